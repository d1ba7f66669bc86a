/*
 * Holds a thirteen-entry int array of fixed attribute values and thirteen int fields. The field
 * values run from 0 to 12, with fontNone left at its default of 0, and each one names a distinct
 * position in that array.
 */
package com.gj.music;

public abstract class FontStyleable {
    public static int font = 11;
    public static int fontNone;
    public static int fontProviderFetchStrategy = 3;
    public static int fontStyle = 7;
    public static int fontFamily = 12;
    public static int fontVariationSettings = 9;
    public static int fontWeight = 8;
    public static int fontProviderCerts = 2;
    public static int fontProviderPackage = 5;
    public static int ttcIndex = 10;
    public static int fontProviderFetchTimeout = 4;
    public static int fontProviderAuthority = 1;
    public static int fontProviderQuery = 6;
    public static int[] fontAttributes = new int[]{16843037, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545};
}
