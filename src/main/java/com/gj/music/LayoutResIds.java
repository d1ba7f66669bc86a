/*
 * Gives twenty layout ids under layoutResNN names, all distinct. As static non-final ints they
 * cannot be switch labels. Their suffix order does not follow the values: layoutRes19 holds the
 * smallest and layoutRes17 the largest.
 */
package com.gj.music;

// Resource ids as generated at build time
public abstract class LayoutResIds {
    public static int layoutRes01 = 2131558422;
    public static int layoutRes02 = 2131558405;
    public static int layoutRes03 = 2131558430;
    public static int layoutRes04 = 2131558414;
    public static int layoutRes05 = 2131558418;
    public static int layoutRes06 = 2131558424;
    public static int layoutRes07 = 2131558425;
    public static int layoutRes08 = 2131558420;
    public static int layoutRes09 = 2131558419;
    public static int layoutRes10 = 2131558426;
    public static int layoutRes11 = 2131558408;
    public static int layoutRes12 = 2131558416;
    public static int layoutRes13 = 2131558427;
    public static int layoutRes14 = 2131558421;
    public static int layoutRes15 = 2131558406;
    public static int layoutRes16 = 2131558415;
    public static int layoutRes17 = 2131558650;
    public static int layoutRes18 = 2131558417;
    public static int layoutRes19 = 2131558403;
    public static int layoutRes20 = 2131558428;

}
