package com.gj.music;

public abstract class MathUtils2{

    /**
     * Adds two longs but throws instead of wrapping around. For example, Long.MAX_VALUE + 1 throws
     * ArithmeticException.
     */
    public static long addExact(long a, long b) {
        long result = a + b;

        /*
         * Overflow iff both arguments have the opposite sign of the
         * result
         */
        if (((a ^ result) < 0) & ((b ^ result) < 0)) {
            throw new ArithmeticException();
        }
        return result;
    }

}
