/*
 * Lazily creates one shared Editable.Factory. When the DynamicLayout$ChangeWatcher class can be
 * loaded, it builds editables through WatchedSpannableBuilder with that class; otherwise it falls
 * back to the standard Editable.Factory behaviour.
 */
package com.gj.music;

import android.text.Editable;

/**
 * Factory for creating {@link android.text.Editable}s that use the DynamicLayout change watcher
 * class when it can be loaded.
 */
public final class ReflectiveEditableFactory extends Editable.Factory {
    public static volatile Editable.Factory sInstance;
    public static Class sWatcherClass;
    public static final Object LOCK = new Object();

    public ReflectiveEditableFactory() {
        try {
            // The class is loaded without being initialized; any failure leaves sWatcherClass
            // null, which makes newEditable take the plain fallback.
            sWatcherClass =
                    Class.forName(
                            "android.text.DynamicLayout$ChangeWatcher",
                            false,
                            ReflectiveEditableFactory.class.getClassLoader());
        } catch (Throwable t) {
            // Ignored.
        }
    }

    public static Editable.Factory getInstance() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the re-check under LOCK keeps two racing threads from each constructing
        // one.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ReflectiveEditableFactory();
                }
            }
        }

        return sInstance;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        Class watcherClass = sWatcherClass;
        if (watcherClass != null) {
            return WatchedSpannableBuilder.create(watcherClass, source);
        }

        return super.newEditable(source);
    }
}
