/*
 * Shared helpers: fixed charsets, empty byte constants, a null check, and hash functions for
 * longs, booleans and byte arrays.
 */
package com.gj.music;

import com.google.protobuf.ByteString;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public abstract class ProtobufInternal {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final ByteBuffer EMPTY_BYTE_BUFFER = ByteBuffer.wrap(EMPTY_BYTE_ARRAY);
    public static final ByteString EMPTY_BYTE_STRING = ByteString.copyFrom(EMPTY_BYTE_ARRAY);

    public interface IntRangeChecker {
        boolean isInRange(int i);
    }

    public interface ProtobufList extends List, RandomAccess {
        void makeImmutable();

        boolean isModifiable();

        ProtobufList mutableCopyWithCapacity(int i);
    }

    /**
     * Returns t unchanged so the check can be used inline.
     */
    public static Object checkNotNull(Object t, String str) {
        if (t == null) {
            throw new NullPointerException(str);
        }
        return t;
    }

    /**
     * Folds the high 32 bits into the low 32, the same result as Long.hashCode.
     */
    public static int hashLong(long j) {
        return (int) ((j >>> 32) ^ j);
    }

    public static int hashBoolean(boolean z) {
        // Same values as Boolean.hashCode.
        return z ? 1231 : 1237;
    }

    /**
     * Starting from i, multiplies by 31 and adds each byte of bArr from index i2 for i3 bytes.
     */
    public static int combineHash(int i, byte[] bArr, int i2, int i3) {
        for (int i4 = i2; i4 < i2 + i3; i4++) {
            i = (i * 31) + bArr[i4];
        }
        return i;
    }

    /**
     * Seeds the hash with the length i2 and never returns 0: an empty range has seed 0 and hash 0,
     * so it returns 1.
     */
    public static int hashBytesRange(byte[] bArr, int i, int i2) {
        int combineHash = combineHash(i2, bArr, i, i2);
        if (combineHash == 0) {
            return 1;
        }
        return combineHash;
    }

    public static int hashBytes(byte[] bArr) {
        return hashBytesRange(bArr, 0, bArr.length);
    }

    public static Object requireNonNullClass(Object t) {
        // Throws NullPointerException when t is null.
        t.getClass();
        return t;
    }
}
