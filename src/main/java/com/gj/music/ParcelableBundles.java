/*
 * Stores VersionedParcelable objects inside Bundles by wrapping each one in ParcelImpl and nesting
 * it in an inner Bundle under a fixed key. Reading reverses these steps.
 */
package com.gj.music;

import androidx.versionedparcelable.VersionedParcelable;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public abstract class ParcelableBundles {
    /**
     * The key inside the inner Bundle; writer and reader both rely on it.
     */
    private static final String EXTRA = "a";

    public static Parcelable toParcelable(VersionedParcelable bundle) {
        return new ParcelImpl(bundle);
    }

    public static VersionedParcelable fromParcelable(Parcelable parcelable) {
        if (parcelable instanceof ParcelImpl) {
            return ((ParcelImpl) parcelable).getVersionedParcel();
        }
        throw new IllegalArgumentException("Invalid parcel");
    }

    public static void putInBundle(Bundle bundle, String key, VersionedParcelable value) {
        // A null value writes nothing, so a later read of that key returns null.
        if (value == null) {
            return;
        }
        Bundle inner = new Bundle();
        inner.putParcelable(EXTRA, toParcelable(value));
        bundle.putParcelable(key, inner);
    }

    public static VersionedParcelable readFromBundle(Bundle bundle, String key) {
        try {
            Bundle inner = (Bundle) bundle.getParcelable(key);
            if (inner == null) {
                return null;
            }
            // Sets the inner Bundle's class loader so that ParcelImpl can be unparcelled. Any
            // RuntimeException during the read, including one for a payload that is not a
            // ParcelImpl, yields null.
            inner.setClassLoader(ParcelableBundles.class.getClassLoader());
            return fromParcelable(inner.getParcelable(EXTRA));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
