/*
 * A stateless Parcelable: writeToParcel writes nothing, and CREATOR builds a fresh instance
 * without reading, so a round trip consumes no parcel data.
 */
package com.gj.music;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyParcelable extends ParcelableBase {
    public static final Parcelable.Creator<EmptyParcelable> CREATOR = new Parcelable.Creator<EmptyParcelable>() {
        @Override
        public EmptyParcelable createFromParcel(Parcel parcel) {
            return new EmptyParcelable();
        }

        @Override
        public EmptyParcelable[] newArray(int i) {
            return new EmptyParcelable[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
