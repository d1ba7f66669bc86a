/*
 * Holds four int arrays and thirty-eight int fields as public, static, non-final state. Nothing in
 * this class reads them. Any class can reassign a field or overwrite array elements, and every
 * other reader then sees the change.
 */
package com.gj.music;

public abstract class AttrIndices2 {
    /**
     * Thirty-two ascending values running from 0x7f04050f to 0x7f04052f; 0x7f040524 is the only
     * value skipped in that run.
     */
    public static int[] attrGroupA = {
            0x7f04050f,
            0x7f040510,
            0x7f040511,
            0x7f040512,
            0x7f040513,
            0x7f040514,
            0x7f040515,
            0x7f040516,
            0x7f040517,
            0x7f040518,
            0x7f040519,
            0x7f04051a,
            0x7f04051b,
            0x7f04051c,
            0x7f04051d,
            0x7f04051e,
            0x7f04051f,
            0x7f040520,
            0x7f040521,
            0x7f040522,
            0x7f040523,
            0x7f040525,
            0x7f040526,
            0x7f040527,
            0x7f040528,
            0x7f040529,
            0x7f04052a,
            0x7f04052b,
            0x7f04052c,
            0x7f04052d,
            0x7f04052e,
            0x7f04052f
    };

    /**
     * Six contiguous ascending values; the trailing comma after the last one adds no element.
     */
    public static int[] attrGroupB = {
            0x7f04035c,
            0x7f04035d,
            0x7f04035e,
            0x7f04035f,
            0x7f040360,
            0x7f040361,
    };

    /**
     * Twenty-four ascending values in four contiguous runs. It starts three values below
     * attrGroupA and skips several values in between. It is a separate array, so changing an
     * element in one group never changes another group.
     */
    public static int[] attrGroupC = {
            0x7f04050c,
            0x7f04050d,
            0x7f04050e,
            0x7f04050f,
            0x7f040510,
            0x7f040511,
            0x7f040517,
            0x7f040518,
            0x7f040519,
            0x7f04051a,
            0x7f04051b,
            0x7f04051d,
            0x7f04051e,
            0x7f04051f,
            0x7f040520,
            0x7f040521,
            0x7f040525,
            0x7f040526,
            0x7f040527,
            0x7f040528,
            0x7f040529,
            0x7f04052a,
            0x7f04052b,
            0x7f04052c
    };

    /**
     * Twenty-five ascending values: three at the start, then one unbroken run from 0x7f04051a to
     * 0x7f04052f that includes 0x7f040524, which attrGroupA lacks.
     */
    public static int[] attrGroupD = {
            0x7f04050f,
            0x7f040510,
            0x7f040511,
            0x7f04051a,
            0x7f04051b,
            0x7f04051c,
            0x7f04051d,
            0x7f04051e,
            0x7f04051f,
            0x7f040520,
            0x7f040521,
            0x7f040522,
            0x7f040523,
            0x7f040524,
            0x7f040525,
            0x7f040526,
            0x7f040527,
            0x7f040528,
            0x7f040529,
            0x7f04052a,
            0x7f04052b,
            0x7f04052c,
            0x7f04052d,
            0x7f04052e,
            0x7f04052f
    };

    /**
     * These thirty-eight fields cover every value from 0 to 31. Values 0 through 5 each appear on
     * two fields; for example, attrSlot04 and attrSlot08 are both 0. The numeric suffix in a name
     * does not follow the field's value. Only attrGroupA has at least 32 entries, so it is the
     * only array in which every one of these values is a valid position.
     */
    public static int attrSlot26 = 0x5;
    public static int attrSlot03 = 0x17;
    public static int attrSlot35 = 0x12;
    public static int attrSlot19 = 0x9;
    public static int attrSlot34 = 0x4;
    public static int attrSlot02 = 0x19;
    public static int attrSlot07 = 0x4;
    public static int attrSlot13 = 0x1c;
    public static int attrSlot33 = 0x18;
    public static int attrSlot23 = 0x1e;
    public static int attrSlot16 = 0xc;
    public static int attrSlot29 = 0x1a;
    public static int attrSlot22 = 0xe;
    public static int attrSlot04 = 0x0;
    public static int attrSlot01 = 0xb;
    public static int attrSlot10 = 0x16;
    public static int attrSlot18 = 0x1b;
    public static int attrSlot32 = 0x1;
    public static int attrSlot38 = 0x10;
    public static int attrSlot14 = 0x13;
    public static int attrSlot25  =0x1f;
    public static int attrSlot30 = 0xf;
    public static int attrSlot11 = 0x11;
    public static int attrSlot28 = 0x1d;
    public static int attrSlot15 = 0x7;
    public static int attrSlot08 = 0x0;
    public static int attrSlot27 = 0x1;
    public static int attrSlot20 = 0x14;
    public static int attrSlot31 = 0xa;
    public static int attrSlot12 = 0x3;
    public static int attrSlot37 = 0x5;
    public static int attrSlot24 = 0x2;
    public static int attrSlot06 = 0x15;
    public static int attrSlot21 = 0x8;
    public static int attrSlot17 = 0xd;
    public static int attrSlot36 = 0x6;
    public static int attrSlot05 = 0x3;
    public static int attrSlot09 = 0x2;

}
