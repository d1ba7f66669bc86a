/*
 * Holds one song list's data: it is a persistable greenDAO entity that can also act as a
 * Parcelable value. The 23-argument constructor sets the stored columns. itemType, isChecked,
 * data, audioCover, likeParams, isLike and the two is_ytm flags are filled only through setters or
 * the Parcel constructor. __setDaoSession attaches the object to a DaoSession and its
 * SongListEntityDao. Both getMusicEntities and delete, update and refresh depend on that
 * attachment and throw DaoException without it. writeToParcel and the Parcel constructor must keep
 * the same field order, and neither carries the session, musicEntities or audioCover, so an
 * unparcelled copy starts detached and without those values.
 */
package com.library.musicplay.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.gj.music.AudioCover;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.AbstractDao;

import java.util.List;

public class SongListEntity implements Parcelable {

    /**
     * Nullable, so the parcel format writes a presence byte before it.
     */
    private Long _id;
    private String name;
    private String id;
    private String playlistId;
    private String pic;
    private String pics;
    private String pic_uri;
    private String long_pic;
    private String type;
    private int resType;
    private int is_mv;
    private String artist;
    private String artistid;
    private String artistType;
    private String artist_pic;
    private String subtitle;
    private String resFrom;
    private String date;
    private String desc;
    private int len;
    private int jump_home;
    private int sort;
    private int clickCount;

    /**
     * itemType and isChecked are not set by the long constructor, but they are carried through the
     * parcel.
     */
    private int itemType;
    private boolean isChecked;

    /**
     * data is a list that callers set and that is parcelled; it is separate from musicEntities,
     * which is loaded lazily from MusicEntityDao and never parcelled.
     */
    private List<MusicEntity> data;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SongListEntityDao myDao;

    /**
     * Not written by writeToParcel, so a parcelled copy always has a null audioCover.
     */
    private AudioCover audioCover;
    private String likeParams;
    private boolean isLike;

    /**
     * Both flags are absent from the long constructor and are carried only by setters and the
     * parcel.
     */
    private boolean is_ytm_my;
    private boolean is_ytm_coll;


    /**
     * null means the relation has not been loaded yet or was cleared by resetMusicEntities.
     */
    private List<MusicEntity> musicEntities;

    /**
     * Leaves every field at its default and the entity detached, with daoSession and myDao null.
     */
    public SongListEntity() {
    }

    /**
     * Sets only the 23 fields passed in; the UI, like and relation fields keep their defaults.
     */
    public SongListEntity(Long _id, String name, String id, String playlistId, String pic, String pics, String pic_uri, String long_pic, String type, int resType, int is_mv, String artist, String artistid, String artistType, String artist_pic, String subtitle, String resFrom, String date, String desc, int len, int jump_home, int sort, int clickCount) {
        this._id = _id;
        this.name = name;
        this.id = id;
        this.playlistId = playlistId;
        this.pic = pic;
        this.pics = pics;
        this.pic_uri = pic_uri;
        this.long_pic = long_pic;
        this.type = type;
        this.resType = resType;
        this.is_mv = is_mv;
        this.artist = artist;
        this.artistid = artistid;
        this.artistType = artistType;
        this.artist_pic = artist_pic;
        this.subtitle = subtitle;
        this.resFrom = resFrom;
        this.date = date;
        this.desc = desc;
        this.len = len;
        this.jump_home = jump_home;
        this.sort = sort;
        this.clickCount = clickCount;
    }

    /**
     * Passing null detaches the entity: myDao becomes null, so delete, update and refresh throw
     * DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSongListEntityDao() : null;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getPic_uri() {
        return pic_uri;
    }

    public void setPic_uri(String pic_uri) {
        this.pic_uri = pic_uri;
    }

    public String getLong_pic() {
        return long_pic;
    }

    public void setLong_pic(String long_pic) {
        this.long_pic = long_pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public int getIs_mv() {
        return is_mv;
    }

    public void setIs_mv(int is_mv) {
        this.is_mv = is_mv;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public String getArtistType() {
        return artistType;
    }

    public void setArtistType(String artistType) {
        this.artistType = artistType;
    }

    public String getArtist_pic() {
        return artist_pic;
    }

    public void setArtist_pic(String artist_pic) {
        this.artist_pic = artist_pic;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getResFrom() {
        return resFrom;
    }

    public void setResFrom(String resFrom) {
        this.resFrom = resFrom;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getJump_home() {
        return jump_home;
    }

    public void setJump_home(int jump_home) {
        this.jump_home = jump_home;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }


    public List<MusicEntity> getData() {
        return data;
    }

    public void setData(List<MusicEntity> data) {
        this.data = data;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public AudioCover getAudioCover() {
        return audioCover;
    }

    public void setAudioCover(AudioCover audioCover) {
        this.audioCover = audioCover;
    }

    public String getLikeParams() {
        return likeParams;
    }

    public void setLikeParams(String likeParams) {
        this.likeParams = likeParams;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isIs_ytm_my() {
        return is_ytm_my;
    }

    public void setIs_ytm_my(boolean is_ytm_my) {
        this.is_ytm_my = is_ytm_my;
    }

    public boolean isIs_ytm_coll() {
        return is_ytm_coll;
    }

    public void setIs_ytm_coll(boolean is_ytm_coll) {
        this.is_ytm_coll = is_ytm_coll;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<MusicEntity> getMusicEntities() {
        // The query runs outside the lock. If two threads both see null, each queries, but only
        // the first to enter the synchronized block stores its list and the other result is
        // dropped, so every caller gets the same list.
        if (musicEntities == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicEntityDao targetDao = daoSession.getMusicEntityDao();
            List<MusicEntity> musicEntitiesNew = targetDao._querySongListEntity_MusicEntities(_id);
            synchronized (this) {
                if(musicEntities == null) {
                    musicEntities = musicEntitiesNew;
                }
            }
        }
        return musicEntities;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMusicEntities() {
        // Synchronized on this, like the assignment in getMusicEntities, so a reset cannot
        // interleave with a concurrent store.
        musicEntities = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        // delete, update and refresh all need myDao, which is set only by __setDaoSession with a
        // non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }


    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence byte for the nullable key: a null _id writes just byte 0, while _id 7 writes
        // byte 1 followed by the long 7. The Parcel constructor reads the byte first to tell the
        // two cases apart.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(playlistId);
        dest.writeString(pic);
        dest.writeString(pics);
        dest.writeString(pic_uri);
        dest.writeString(long_pic);
        dest.writeString(type);
        dest.writeInt(resType);
        dest.writeInt(is_mv);
        dest.writeString(artist);
        dest.writeString(artistid);
        dest.writeString(artistType);
        dest.writeString(artist_pic);
        dest.writeString(subtitle);
        dest.writeString(resFrom);
        dest.writeString(date);
        dest.writeString(desc);
        dest.writeInt(len);
        dest.writeInt(jump_home);
        dest.writeInt(sort);
        dest.writeInt(clickCount);
        // Android's typed-list encoding preserves a null list, so a null data comes back as null.
        dest.writeTypedList(data);
        // Booleans are written as one byte each, 1 or 0, and read back with != 0.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(itemType);

        // These trailing fields must be read in exactly this order by the Parcel constructor; a
        // mismatch would shift every later value.
        dest.writeByte((byte) (is_ytm_my ? 1 : 0));
        dest.writeByte((byte) (is_ytm_coll ? 1 : 0));

        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeString(likeParams);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. daoSession, myDao, musicEntities
     * and audioCover stay null, so calls that need the session throw DaoException until
     * __setDaoSession is called.
     */
    public SongListEntity(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        name = in.readString();
        id = in.readString();
        playlistId = in.readString();
        pic = in.readString();
        pics = in.readString();
        pic_uri = in.readString();
        long_pic = in.readString();
        type = in.readString();
        resType = in.readInt();
        is_mv = in.readInt();
        artist = in.readString();
        artistid = in.readString();
        artistType = in.readString();
        artist_pic = in.readString();
        subtitle = in.readString();
        resFrom = in.readString();
        date = in.readString();
        desc = in.readString();
        len = in.readInt();
        jump_home = in.readInt();
        sort = in.readInt();
        clickCount = in.readInt();
        // Each element is rebuilt through MusicEntity.CREATOR, so MusicEntity's own parcel format
        // must match what writeTypedList wrote.
        data = in.createTypedArrayList(MusicEntity.CREATOR);
        isChecked = in.readByte() != 0;
        itemType = in.readInt();

        is_ytm_my = in.readByte() != 0;
        is_ytm_coll = in.readByte() != 0;

        isLike = in.readByte() != 0;
        likeParams = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray supplies typed arrays
     * of the requested size.
     */
    public static final Parcelable.Creator<SongListEntity> CREATOR = new Parcelable.Creator<SongListEntity>() {
        @Override
        public SongListEntity createFromParcel(Parcel source) {
            return new SongListEntity(source);
        }

        @Override
        public SongListEntity[] newArray(int size) {
            return new SongListEntity[size];
        }
    };
}
