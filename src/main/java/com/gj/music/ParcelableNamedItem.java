/*
 * Holds a name and description and carries them through a Parcel. writeToParcel writes name then
 * description, and the Parcel constructor reads them in that same order, so both must change
 * together. Parcel's string methods accept and return null, so unset fields survive the round
 * trip. CREATOR rebuilds instances through that constructor.
 */
package com.gj.music;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableNamedItem implements Parcelable, ParsedItem {


    public static final Parcelable.Creator<ParcelableNamedItem> CREATOR = new Creator<ParcelableNamedItem>() {

        @Override
        public ParcelableNamedItem[] newArray(int size) {
            return new ParcelableNamedItem[size];
        }

        @Override
        public ParcelableNamedItem createFromParcel(Parcel in) {
            return new ParcelableNamedItem(in);
        }
    };

    public String name;
    public String description;

    public ParcelableNamedItem() {

    }

    public ParcelableNamedItem(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
    }


    public void setName(String value) {
        this.name = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
    }
}
