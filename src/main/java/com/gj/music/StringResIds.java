/*
 * Holds the app-name string resource id in a public static field that can be reassigned.
 */
package com.gj.music;

public abstract class StringResIds {
    public static int appNameRes = 2131952683;
}
