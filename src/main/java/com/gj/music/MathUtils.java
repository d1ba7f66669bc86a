package com.gj.music;

public abstract class MathUtils {
    /**
     * For n=65, 64 has 25 leading zeros, so the result is 1 << 7 = 128.
     */
    public static int nextPowerOfTwo(int n) {
        // n-1 because for ex if n= 64, ideally the round next power of 2 should be 64
        return 1 << 32 - Integer.numberOfLeadingZeros(n - 1);
    }
}
