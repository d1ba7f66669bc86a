/*
 * Gives forty-five ids fixed integer values under imageResNN names. No two fields share a value.
 * The suffix numbering does not follow the values: imageRes44 holds the smallest (2131230736) and
 * imageRes33 the largest (2131230813), so ids cannot be ordered or computed from the suffix. The
 * fields are static but not final, so they are not compile-time constants and cannot serve as
 * switch case labels. Any code with access can also reassign them at runtime.
 */
package com.gj.music;

// Resource ids as generated at build time
public abstract class ImageResIds {
    public static int imageRes01 = 2131230756;
    public static int imageRes02 = 2131230794;
    public static int imageRes03 = 2131230787;
    public static int imageRes04 = 2131230738;
    public static int imageRes05 = 2131230806;
    public static int imageRes06 = 2131230785;
    public static int imageRes07 = 2131230807;
    public static int imageRes08 = 2131230802;
    public static int imageRes09 = 2131230805;
    public static int imageRes10 = 2131230809;
    public static int imageRes11 = 2131230786;
    public static int imageRes12 = 2131230766;
    public static int imageRes13 = 2131230743;
    public static int imageRes14 = 2131230797;
    public static int imageRes15 = 2131230773;
    public static int imageRes16 = 2131230751;
    public static int imageRes17 = 2131230810;
    public static int imageRes18 = 2131230801;
    public static int imageRes19 = 2131230757;
    public static int imageRes20 = 2131230760;
    public static int imageRes21 = 2131230796;
    public static int imageRes22 = 2131230753;
    public static int imageRes23 = 2131230784;
    public static int imageRes24 = 2131230752;
    public static int imageRes25 = 2131230762;
    public static int imageRes26 = 2131230799;
    public static int imageRes27 = 2131230740;
    public static int imageRes28 = 2131230812;
    public static int imageRes29 = 2131230800;
    public static int imageRes30 = 2131230745;
    public static int imageRes31 = 2131230803;
    public static int imageRes32 = 2131230798;
    public static int imageRes33 = 2131230813;
    public static int imageRes34 = 2131230795;
    public static int imageRes35 = 2131230763;
    public static int imageRes36 = 2131230811;
    public static int imageRes37 = 2131230755;
    public static int imageRes38 = 2131230739;
    public static int imageRes39 = 2131230788;
    public static int imageRes40 = 2131230744;
    public static int imageRes41 = 2131230767;
    public static int imageRes42 = 2131230746;
    public static int imageRes43 = 2131230808;
    public static int imageRes44 = 2131230736;
    public static int imageRes45 = 2131230765;

}
