/*
 * Holds an optional row id and a long time value. Gson reads time from the JSON key "time", and
 * Parcelable lets the object travel between Android components.
 */
package com.library.musicplay.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipEntity implements Parcelable {

    private Long _id;
    @SerializedName("time")
    private long time;

    /**
     * Reads the layout that writeToParcel writes: a flag byte, the id only when the flag is
     * nonzero, then time. The two methods must change together.
     */
    public VipEntity(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        time = in.readLong();
    }


    public static final Creator<VipEntity> CREATOR = new Creator<VipEntity>() {
        @Override
        public VipEntity createFromParcel(Parcel in) {
            return new VipEntity(in);
        }

        @Override
        public VipEntity[] newArray(int size) {
            return new VipEntity[size];
        }
    };

    public long getTime() {
        return this.time;
    }

    public Long get_id() {
        return this._id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public VipEntity(Long _id, long time) {
        this._id = _id;
        this.time = time;
    }

    public VipEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A 0 byte marks a null _id, so the reader skips the id long. For example, an _id of 7 writes
     * the byte 1, then 7, then time.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }

        dest.writeLong(this.time);
    }
}
