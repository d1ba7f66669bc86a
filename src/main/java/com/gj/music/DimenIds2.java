/*
 * Holds two fixed integer values named for small and medium margins.
 */
package com.gj.music;

public abstract class DimenIds2 {
    public static int marginSmall = 2131165292;
    public static int marginMedium = 2131165291;
}
