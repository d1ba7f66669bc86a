/*
 * On the destroy event of the observed lifecycle, reads the InputMethodManager's served view by
 * reflection. If that view is no longer attached to a window, it clears the manager's
 * next-served-view field while holding the manager's handler as a lock, then calls isActive. The
 * three reflected fields are looked up once, lazily, and cached in static fields shared by every
 * instance. The static state records whether that lookup worked, so a failed lookup is never
 * retried.
 */
package com.gj.music;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.oo0o0o0;

import java.lang.reflect.Field;

public final class InputMethodLeakFixer implements androidx.lifecycle.oo00000 {

    public static Field servedViewField;
    public static Field nextServedViewField;
    public static Field handlerField;

    // 0: fields not looked up yet, 1: fields ready, 2: lookup failed.
    public static int state = 0;

    /**
     * Context used to fetch the InputMethodManager; the object holds a strong reference to it.
     */
    public Activity activity;

    public InputMethodLeakFixer(Activity activity) {
        this.activity = activity;
    }

    public static void initializeFields() {
        try {
            // Set to failed first so that a NoSuchFieldException leaves state at 2; only a full
            // success reaches 1.
            state = 2;
            Class<?> cls = InputMethodManager.class;
            servedViewField = cls.getDeclaredField("mServedView");
            servedViewField.setAccessible(true);
            nextServedViewField = cls.getDeclaredField("mNextServedView");
            nextServedViewField.setAccessible(true);
            handlerField = cls.getDeclaredField("mH");
            handlerField.setAccessible(true);
            state = 1;
        } catch (NoSuchFieldException unused) {
        }
    }

    @Override
    public void onStateChanged(fy lifecycleOwner, oo0o0o0.oooo0 event) {
        // Every event other than ON_DESTROY is ignored.
        if (event != oo0o0o0.oooo0.ON_DESTROY) {
            return;
        }
        // The first destroy event triggers the one-time field lookup.
        if (state == 0) {
            initializeFields();
        }
        if (state != 1) {
            return;
        }
        // "input_method" is the string value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        Object handler;
        try {
            handler = handlerField.get(inputMethodManager);
            if (handler == null) {
                return;
            }
        } catch (IllegalAccessException unused) {
            return;
        }
        // Reading the served view and clearing the next one both happen inside this single lock.
        synchronized (handler) {
            View view;
            try {
                view = (View) servedViewField.get(inputMethodManager);
            } catch (IllegalAccessException unused2) {
                return;
            } catch (ClassCastException unused3) {
                return;
            }
            if (view == null) {
                return;
            }
            // An attached served view means nothing is changed.
            if (view.isAttachedToWindow()) {
                return;
            }
            try {
                // Only the next-served-view field is cleared; the served view itself stays as it
                // is.
                nextServedViewField.set(inputMethodManager, null);
            } catch (IllegalAccessException unused4) {
                return;
            }
        }
        // The result is discarded, and the call runs only after the lock is released.
        inputMethodManager.isActive();
    }
}
