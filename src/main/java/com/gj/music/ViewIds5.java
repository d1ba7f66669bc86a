/*
 * Holds three fixed integer values named for ad container, ad view and loading views.
 */
package com.gj.music;

public abstract class ViewIds5 {
    public static int adContainerId = 2131362686;
    public static int adViewId = 2131362851;
    public static int loadingId = 2131362163;
}
