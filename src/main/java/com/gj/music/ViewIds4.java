/*
 * Holds view ID numbers as public static int fields, viewIdA01 to viewIdA42, all written as plain
 * literals with no reference to R. Other code reads them directly. Because the fields are not
 * final, any assignment changes the value for every later reader.
 */
package com.gj.music;

/**
 * 视图元素的ID
 */
public abstract class ViewIds4 {
    /**
     * Field order is not numeric order: viewIdA01 is 2131362014 but viewIdA04 is 2131361864, so
     * the suffix gives no ranking. Each of the 42 fields holds a different literal, so no two of
     * them compare equal.
     */
    public static int viewIdA01 = 2131362014;
    public static int viewIdA02 = 2131362655;
    public static int viewIdA03 = 2131362653;
    public static int viewIdA04 = 2131361864;
    public static int viewIdA05 = 2131362742;
    public static int viewIdA06 = 2131362648;
    public static int viewIdA07 = 2131362758;
    public static int viewIdA08 = 2131362715;
    public static int viewIdA09 = 2131362741;
    public static int viewIdA10 = 2131362760;
    public static int viewIdA11 = 2131362652;
    public static int viewIdA12 = 2131362513;
    public static int viewIdA13 = 2131361869;
    public static int viewIdA14 = 2131362658;
    public static int viewIdA15 = 2131362646;
    public static int viewIdA16 = 2131361879;
    public static int viewIdA17 = 2131362764;
    public static int viewIdA18 = 2131362689;
    public static int viewIdA19 = 2131362022;
    public static int viewIdA20 = 2131362023;
    public static int viewIdA21 = 2131362657;
    public static int viewIdA22 = 2131361959;
    public static int viewIdA23 = 2131362647;
    public static int viewIdA24 = 2131361899;
    public static int viewIdA25 = 2131362032;
    public static int viewIdA26 = 2131362666;
    public static int viewIdA27 = 2131361868;
    public static int viewIdA28 = 2131362685;
    public static int viewIdA29 = 2131361876;
    public static int viewIdA30 = 2131362716;
    public static int viewIdA31 = 2131362659;
    public static int viewIdA32 = 2131362656;
    public static int viewIdA33 = 2131362067;
    public static int viewIdA34 = 2131362013;
    public static int viewIdA35 = 2131361865;
    public static int viewIdA36 = 2131362654;
    public static int viewIdA37 = 2131361872;
    public static int viewIdA38 = 2131362596;
    public static int viewIdA39 = 2131361878;
    public static int viewIdA40 = 2131362759;
    public static int viewIdA41 = 2131361863;
    public static int viewIdA42 = 2131362172;
}
