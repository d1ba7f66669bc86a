/*
 * Holds dimension resource ids as int fields that other code passes to resource lookups. The
 * fields are public and static but not final, so any code can reassign them at run time and change
 * what later lookups resolve to.
 */
package com.gj.music;

public abstract class DimenResIds {
    public static int cardRadius = 2131165238;
    public static int iconSizeMedium = 2131165239;
    public static int iconSizeSmall = 2131165207;
    public static int itemSpacingTiny = 2131166258;
    public static int marginMedium = 2131165245;
    public static int marginSmall = 2131165243;
    public static int marginTiny = 2131165244;
    public static int paddingMedium = 2131165206;
    public static int paddingSmall = 2131165226;
    public static int paddingTiny = 2131165225;
    public static int textSizeLarge = 2131166255;
    public static int textSizeMedium = 2131166254;
    public static int textSizeSmall = 2131166257;
}
