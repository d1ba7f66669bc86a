/*
 * Fourteen public static int fields, all distinct and listed out of numeric order. They are
 * non-final, so they are not compile-time constants: readers fetch the current value, and any
 * class may reassign one at runtime.
 */
package com.gj.music;

public abstract class StyleIds {
    public static int styleSlot01 = 0x7f120012;
    public static int styleSlot02 = 0x7f120007;
    public static int styleSlot03 = 0x7f12000a;
    public static int styleSlot04 = 0x7f12000e;
    public static int styleSlot05 = 0x7f120016;
    public static int styleSlot06 = 0x7f120010;
    public static int styleSlot07 = 0x7f12000f;
    public static int styleSlot08 = 0x7f120009;
    public static int styleSlot09 = 0x7f12000c;
    public static int styleSlot10 = 0x7f120011;
    public static int styleSlot11 = 0x7f120008;
    public static int styleSlot12 = 0x7f12000b;
    public static int styleSlot13 = 0x7f12000d;
    public static int styleSlot14 = 0x7f120002;
}
