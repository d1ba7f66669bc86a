/*
 * Holds one singer's record: name, id, picture strings, source, sort position and two collection
 * flags. Gson fills three fields from JSON keys given by @SerializedName: len, name and singer_id.
 * The class is passed between Android components as a Parcelable. Unlike an active greenDAO
 * entity, it carries no session and no update or delete methods.
 */
package com.library.musicplay.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SingerEntity implements  Parcelable {
    private Long _id;
    /**
     * The annotations fix the JSON keys: "name" and "singer_id" feed fields whose Java names
     * differ. Renaming these fields leaves the JSON format unchanged, but editing an annotation
     * changes it.
     */
    @SerializedName("len")
    private int len;//len个数
    @SerializedName("name")
    private String authorName;//authorName作者
    @SerializedName("singer_id")
    private String authorId;
    private String authorType;
    @SerializedName("pic")
    private String pic; //歌手图片

    private String subTitle; //后缀
    private String long_pic; //长图
    private String resFrom; //数据源
    private int sort;
    private boolean isColl; //是否收藏

    /**
     * Not a constructor parameter, so the all-argument constructor leaves it false. It is the last
     * value parcelled.
     */
    private boolean is_ytm_coll;//是否是youtubemusic收藏

    public boolean isIs_ytm_coll() {
        return is_ytm_coll;
    }

    public void setIs_ytm_coll(boolean is_ytm_coll) {
        this.is_ytm_coll = is_ytm_coll;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLong_pic() {
        return long_pic;
    }

    public void setLong_pic(String long_pic) {
        this.long_pic = long_pic;
    }

    public String getResFrom() {
        return resFrom;
    }

    public void setResFrom(String resFrom) {
        this.resFrom = resFrom;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Takes every field except is_ytm_coll, in declaration order. _id may be null.
     */
    public SingerEntity(Long _id, int len, String authorName, String authorId,
                        String authorType, String pic, String subTitle, String long_pic,
                        String resFrom, int sort, boolean isColl) {
        this._id = _id;
        this.len = len;
        this.authorName = authorName;
        this.authorId = authorId;
        this.authorType = authorType;
        this.pic = pic;
        this.subTitle = subTitle;
        this.long_pic = long_pic;
        this.resFrom = resFrom;
        this.sort = sort;
        this.isColl = isColl;
    }

    public SingerEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public boolean getIsColl() {
        return this.isColl;
    }

    public void setIsColl(boolean isColl) {
        this.isColl = isColl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The byte layout written here is what the Parcel constructor reads back, field for field.
     * Both must change together and at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable _id gets a flag byte: 0 alone for null, or 1 followed by the long, so an _id of
        // 7 writes 1 and then 7.
        if (this._id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this._id);
        }
        dest.writeInt(this.len);
        dest.writeString(this.authorName);
        dest.writeString(this.authorId);
        dest.writeString(this.authorType);
        dest.writeString(this.pic);
        dest.writeString(this.subTitle);
        dest.writeString(this.long_pic);
        dest.writeString(this.resFrom);
        dest.writeInt(this.sort);
        // Each boolean is one byte, 1 or 0. Reading treats any nonzero byte as true.
        dest.writeByte(this.isColl ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_ytm_coll ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A mismatch in order or type shifts every
     * later value.
     */
    public SingerEntity(Parcel in) {
        if (in.readByte() == 0) {
            this._id = null;
        } else {
            this._id = in.readLong();
        }
        this.len = in.readInt();
        this.authorName = in.readString();
        this.authorId = in.readString();
        this.authorType = in.readString();
        this.pic = in.readString();
        this.subTitle = in.readString();
        this.long_pic = in.readString();
        this.resFrom = in.readString();
        this.sort = in.readInt();
        this.isColl = in.readByte() != 0;
        this.is_ytm_coll = in.readByte() != 0;
    }

    /**
     * Android requires this field under this exact name to rebuild SingerEntity from a parcel.
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<SingerEntity> CREATOR = new Creator<SingerEntity>() {
        @Override
        public SingerEntity createFromParcel(Parcel source) {
            return new SingerEntity(source);
        }

        @Override
        public SingerEntity[] newArray(int size) {
            return new SingerEntity[size];
        }
    };
}
