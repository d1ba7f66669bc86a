/*
 * Parcelable form of StringPair. Both constructors delegate to StringPair, and the static CREATOR,
 * which Android looks up by name when unparceling, rebuilds instances through the Parcel
 * constructor and allocates typed arrays.
 */
package com.gj.music;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringPair extends StringPair {
    public ParcelableStringPair(String key, String value) {
        super(key, value);
    }

    public ParcelableStringPair(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ParcelableStringPair> CREATOR = new Parcelable.Creator<ParcelableStringPair>() {
        @Override
        public ParcelableStringPair[] newArray(int size) {
            return new ParcelableStringPair[size];
        }

        @Override
        public ParcelableStringPair createFromParcel(Parcel in) {
            return new ParcelableStringPair(in);
        }
    };
}
