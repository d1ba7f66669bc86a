// Stand-in for SafeDK's instrumentation logger com.safedk.android.utils.Logger
// (not served on Maven Central). Only the member the app calls; it logs nothing.
package com.safedk.android.utils;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
    }
}
