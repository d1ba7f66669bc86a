/*
 * Single-method callback that delivers one CallbackResult through onResult.
 */
package com.gj.music;

public interface ResultCallback3 {
        void onResult(CallbackResult result);
    }
