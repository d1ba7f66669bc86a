/*
 * Gives BrowseResponse a concrete Parcelable form. Both the Parcel constructor and writeToParcel
 * hand the whole parcel to the superclass, so the field layout is decided there, and this class
 * adds no data of its own.
 */
package com.library.musicplay.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.gj.music.BrowseResponse;

public class YoutubeMusicHomeEntityA extends BrowseResponse implements Parcelable {

    public YoutubeMusicHomeEntityA(Parcel in) {
        super(in);
    }


    public YoutubeMusicHomeEntityA() {
    }

    /**
     * Rebuilds instances through the Parcel constructor, so it can read only parcels written by
     * the writeToParcel below.
     */
    public static final Creator<YoutubeMusicHomeEntityA> CREATOR = new Creator<YoutubeMusicHomeEntityA>() {
        @Override
        public YoutubeMusicHomeEntityA createFromParcel(Parcel in) {
            return new YoutubeMusicHomeEntityA(in);
        }

        @Override
        public YoutubeMusicHomeEntityA[] newArray(int size) {
            return new YoutubeMusicHomeEntityA[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

}
