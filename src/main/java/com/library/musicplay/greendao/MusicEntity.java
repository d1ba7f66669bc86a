/*
 * Holds one song's record for the player: catalogue text such as title, author and album, several
 * URL strings, download and local-file state, and play statistics. It is stored through greenDAO
 * and passed between Android components as a Parcelable. An instance comes from the all-argument
 * constructor, from the empty constructor plus setters, or from a Parcel, and none of these attach
 * it to a session. Only __setDaoSession fills daoSession and myDao. Until then, update, delete,
 * refresh and getSongListEntities throw DaoException. writeToParcel and the Parcel constructor
 * must move the same fields in the same order.
 */
package com.library.musicplay.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.gj.music.AudioCover;
import org.greenrobot.greendao.DaoException;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Its transient fields daoSession and myDao are skipped by Java serialization and never parcelled,
 * so a copy made either way arrives detached from any session.
 */
public class MusicEntity implements Parcelable {
    /**
     * Nullable key. A null value survives parcelling through a presence byte, and
     * getSongListEntities passes this value to the relation query.
     */
    private Long _id;
    private String albumId;
    private String title;
    private String author;
    private String id;

    private String authorId;

    private String authorType;
    private String pic;
    private String lrc;
    private String album; //专辑名称
    private String subtitle;
    private String mus_school;
    private String publish_date;
    private String created_at;
    private String is_my;
    private String url;

    private String i18Url;

    private String i18Url_2;
    private boolean iscnv = false;
    private String urlVideo;
    private String lrcurl;
    private String path; //路径
    private String desc; //描述
    private String ytmMusicType;
    private String fileName; //文件名称
    private boolean isLocalSonglist; //是否是本地列表

    private long fileSize;
    private boolean isDownload;
    private boolean isDownloadSuccess;
    private boolean isLocalMusic;
    private String progress;//下载进度
    private int sort;
    private int weekPlayCount;//周播放次数
    private int monthPlayCount;//月播放次数
    private long lastPlayTime;//最近一次播放时间
    /**
     * Insertion-ordered map from a string key to a count. Neither writeToParcel nor the Parcel
     * constructor carries it, so a parcelled copy has it null.
     */
    private LinkedHashMap<String, Integer> daysPlayCount;//天播放次数

    private String country;//国家
    private String time;//时间
    private long duration; //歌曲播放时长
    private long likecount;//火力值
    private int is_mv; //是否是MV
    private double fenshu;
    private boolean isOldPlay = false;
    private boolean isStartDownload;
    private boolean isChecked;

    //每首歌分配的videoId
    private String playlistSetVideoId;
    private long requsetUrlTime;
    private long localAddTime;

    /**
     * Not a constructor argument and never parcelled, so only setAudioCover gives it a value, and
     * a parcelled copy loses it.
     */
    private AudioCover audioCover;

    public String getYtmMusicType() {
        return ytmMusicType;
    }

    public void setYtmMusicType(String ytmMusicType) {
        this.ytmMusicType = ytmMusicType;
    }

    public LinkedHashMap<String, Integer> getDaysPlayCount() {
        return daysPlayCount;
    }

    public void setDaysPlayCount(LinkedHashMap<String, Integer> daysPlayCount) {
        this.daysPlayCount = daysPlayCount;
    }

    public String getIs_my() {
        return is_my;
    }

    public void setIs_my(String is_my) {
        this.is_my = is_my;
    }

    public AudioCover getAudioCover() {
        return audioCover;
    }

    public void setAudioCover(AudioCover audioCover) {
        this.audioCover = audioCover;
    }

    public int getWeekPlayCount() {
        return weekPlayCount;
    }

    public void setWeekPlayCount(int weekPlayCount) {
        this.weekPlayCount = weekPlayCount;
    }

    public int getMonthPlayCount() {
        return monthPlayCount;
    }

    public void setMonthPlayCount(int monthPlayCount) {
        this.monthPlayCount = monthPlayCount;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public boolean getIsOldPlay() {
        return isOldPlay;
    }

    public void setIsOldPlay(boolean isOldPlay) {
        this.isOldPlay = isOldPlay;
    }

    public double getFenshu() {
        return fenshu;
    }

    public void setFenshu(double fenshu) {
        this.fenshu = fenshu;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    public String getI18Url() {
        return i18Url;
    }

    public void setI18Url(String i18Url) {
        this.i18Url = i18Url;
    }

    public String getI18Url_2() {
        return i18Url_2;
    }

    public void setI18Url_2(String i18Url_2) {
        this.i18Url_2 = i18Url_2;
    }

    public boolean getIscnv() {
        return iscnv;
    }

    public void setIscnv(boolean iscnv) {
        this.iscnv = iscnv;
    }

    public String getLrcurl() {
        return lrcurl;
    }

    public void setLrcurl(String lrcurl) {
        this.lrcurl = lrcurl;
    }

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public boolean getIsLocalSonglist() {
        return isLocalSonglist;
    }

    public void setIsLocalSonglist(boolean isLocalSonglist) {
        this.isLocalSonglist = isLocalSonglist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public long getLikecount() {
        return likecount;
    }

    public void setLikecount(long likecount) {
        this.likecount = likecount;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns 0 whatever the fields hold, so every MusicEntity reports the same item type.
     */
    public int getItemType() {
        return 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public String getMus_school() {
        return mus_school;
    }

    public void setMus_school(String mus_school) {
        this.mus_school = mus_school;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean getIsDownloadSuccess() {
        return isDownloadSuccess;
    }

    public void setIsDownloadSuccess(boolean downloadSuccess) {
        isDownloadSuccess = downloadSuccess;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public boolean getIsLocalMusic() {
        return isLocalMusic;
    }

    public void setIsLocalMusic(boolean isLocalMusic) {
        this.isLocalMusic = isLocalMusic;
    }

    public boolean isStartDownload() {
        return isStartDownload;
    }

    public void setStartDownload(boolean startDownload) {
        isStartDownload = startDownload;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    /**
     * Parameter order differs from field order: authorId and authorType come before id, and
     * subtitle comes after fileName. Most neighbouring parameters are Strings, so a swapped
     * argument still compiles. isStartDownload, isChecked, playlistSetVideoId, requsetUrlTime,
     * localAddTime and audioCover are not parameters and keep their Java defaults of false, null
     * or 0.
     */
    public MusicEntity(Long _id, String albumId, String title, String author,
                       String authorId, String authorType, String id, String pic,
                       String lrc, String album, String mus_school,
                       String publish_date, String created_at, String is_my,
                       String url, String i18Url, String i18Url_2, boolean iscnv,
                       String urlVideo, String lrcurl, String path, String desc,
                       String ytmMusicType, String fileName, String subtitle,
                       boolean isLocalSonglist, long fileSize, boolean isDownload,
                       boolean isDownloadSuccess, boolean isLocalMusic, String progress,
                       int sort, LinkedHashMap<String, Integer> daysPlayCount,
                       int weekPlayCount, int monthPlayCount, long lastPlayTime, String country,
                       String time, long duration, long likecount, int is_mv,
                       double fenshu, boolean isOldPlay) {
        this._id = _id;
        this.albumId = albumId;
        this.title = title;
        this.author = author;
        this.authorId = authorId;
        this.authorType = authorType;
        this.id = id;
        this.pic = pic;
        this.lrc = lrc;
        this.album = album;
        this.mus_school = mus_school;
        this.publish_date = publish_date;
        this.created_at = created_at;
        this.is_my = is_my;
        this.url = url;
        this.i18Url = i18Url;
        this.i18Url_2 = i18Url_2;
        this.iscnv = iscnv;
        this.urlVideo = urlVideo;
        this.lrcurl = lrcurl;
        this.path = path;
        this.desc = desc;
        this.ytmMusicType = ytmMusicType;
        this.fileName = fileName;
        this.subtitle = subtitle;
        this.isLocalSonglist = isLocalSonglist;
        this.fileSize = fileSize;
        this.isDownload = isDownload;
        this.isDownloadSuccess = isDownloadSuccess;
        this.isLocalMusic = isLocalMusic;
        this.progress = progress;
        this.sort = sort;
        // The map reference is stored as given, so later changes the caller makes to that map show
        // through this entity.
        this.daysPlayCount = daysPlayCount;
        this.weekPlayCount = weekPlayCount;
        this.monthPlayCount = monthPlayCount;
        this.lastPlayTime = lastPlayTime;
        this.country = country;
        this.time = time;
        this.duration = duration;
        this.likecount = likecount;
        this.is_mv = is_mv;
        this.fenshu = fenshu;
        this.isOldPlay = isOldPlay;
    }

    /**
     * Every field starts at its Java default (null, 0 or false), and the entity stays detached
     * until __setDaoSession is called.
     */
    public MusicEntity() {
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returning 0 tells Android the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getIs_mv() {
        return is_mv;
    }

    public void setIs_mv(int is_mv) {
        this.is_mv = is_mv;
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void update() {
        // myDao is set only by __setDaoSession. An entity built by a constructor or from a parcel
        // has none, so this throws DaoException instead of failing on a null reference.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getRequsetUrlTime() {
        return requsetUrlTime;
    }

    public void setRequsetUrlTime(long requsetUrlTime) {
        this.requsetUrlTime = requsetUrlTime;
    }

    public String getPlaylistSetVideoId() {
        return playlistSetVideoId;
    }

    public void setPlaylistSetVideoId(String playlistSetVideoId) {
        this.playlistSetVideoId = playlistSetVideoId;
    }

    public long getLocalAddTime() {
        return localAddTime;
    }

    public void setLocalAddTime(long localAddTime) {
        this.localAddTime = localAddTime;
    }

    /**
     * The order and types written here are the parcel format. The Parcel constructor reads back in
     * exactly this sequence, so any field added, removed or moved must change in both places at
     * the same position, or every later value is read from the wrong bytes. audioCover,
     * daysPlayCount, the relation list and the DAO session are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // _id is nullable, so a flag byte comes first: null writes only 0, while a key of 42
        // writes 1 and then the long 42.
        if (this._id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this._id);
        }
        dest.writeString(this.albumId);
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.authorId);
        dest.writeString(this.authorType);
        dest.writeString(this.id);
        dest.writeString(this.pic);
        dest.writeString(this.lrc);
        dest.writeString(this.album);
        dest.writeString(this.mus_school);
        dest.writeString(this.publish_date);
        dest.writeString(this.created_at);
        dest.writeString(this.is_my);
        dest.writeString(this.url);
        dest.writeString(this.i18Url);
        dest.writeString(this.i18Url_2);
        // Each boolean goes out as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.iscnv ? (byte) 1 : (byte) 0);
        dest.writeString(this.urlVideo);
        dest.writeString(this.lrcurl);
        dest.writeString(this.path);
        dest.writeString(this.desc);
        dest.writeString(this.ytmMusicType);
        dest.writeString(this.fileName);
        dest.writeString(this.subtitle);
        dest.writeByte(this.isLocalSonglist ? (byte) 1 : (byte) 0);
        dest.writeLong(this.fileSize);
        dest.writeByte(this.isDownload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDownloadSuccess ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLocalMusic ? (byte) 1 : (byte) 0);
        dest.writeString(this.progress);
        dest.writeInt(this.sort);
        dest.writeInt(this.weekPlayCount);
        dest.writeInt(this.monthPlayCount);
        dest.writeLong(this.lastPlayTime);
        dest.writeString(this.country);
        dest.writeString(this.time);
        dest.writeLong(this.duration);
        dest.writeLong(this.likecount);
        dest.writeInt(this.is_mv);
        dest.writeDouble(this.fenshu);
        dest.writeByte(this.isOldPlay ? (byte) 1 : (byte) 0);
        // These last five values are restored only by the Parcel constructor and the setters. The
        // all-argument constructor never sets them.
        dest.writeByte(this.isStartDownload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.playlistSetVideoId);
        dest.writeLong(this.requsetUrlTime);
        dest.writeLong(this.localAddTime);
    }

    /**
     * Each value must be read with the same type and in the same order that writeToParcel wrote
     * it. Reading a String where a long was written shifts everything after it.
     */
    public MusicEntity(Parcel in) {
        this.fenshu = 0;
        this.isOldPlay = false;
        // A zero flag byte means _id was null and no long follows. Otherwise the next long is the
        // key.
        if (in.readByte() == 0) {
            this._id = null;
        } else {
            this._id = in.readLong();
        }
        this.albumId = in.readString();
        this.title = in.readString();
        this.author = in.readString();
        this.authorId = in.readString();
        this.authorType = in.readString();
        this.id = in.readString();
        this.pic = in.readString();
        this.lrc = in.readString();
        this.album = in.readString();
        this.mus_school = in.readString();
        this.publish_date = in.readString();
        this.created_at = in.readString();
        this.is_my = in.readString();
        this.url = in.readString();
        this.i18Url = in.readString();
        this.i18Url_2 = in.readString();
        this.iscnv = in.readByte() != 0;
        this.urlVideo = in.readString();
        this.lrcurl = in.readString();
        this.path = in.readString();
        this.desc = in.readString();
        this.ytmMusicType = in.readString();
        this.fileName = in.readString();
        this.subtitle = in.readString();
        this.isLocalSonglist = in.readByte() != 0;
        this.fileSize = in.readLong();
        this.isDownload = in.readByte() != 0;
        this.isDownloadSuccess = in.readByte() != 0;
        this.isLocalMusic = in.readByte() != 0;
        this.progress = in.readString();
        this.sort = in.readInt();
        this.weekPlayCount = in.readInt();
        this.monthPlayCount = in.readInt();
        this.lastPlayTime = in.readLong();
        this.country = in.readString();
        this.time = in.readString();
        this.duration = in.readLong();
        this.likecount = in.readLong();
        this.is_mv = in.readInt();
        this.fenshu = in.readDouble();
        this.isOldPlay = in.readByte() != 0;
        this.isStartDownload = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
        this.playlistSetVideoId = in.readString();
        this.requsetUrlTime = in.readLong();
        this.localAddTime = in.readLong();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild entities from a
     * parcel. newArray serves typed arrays, whose slots start null.
     */
    public static final Creator<MusicEntity> CREATOR = new Creator<MusicEntity>() {
        @Override
        public MusicEntity createFromParcel(Parcel source) {
            return new MusicEntity(source);
        }

        @Override
        public MusicEntity[] newArray(int size) {
            return new MusicEntity[size];
        }
    };

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    private List<SongListEntity> songListEntities;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient MusicEntityDao myDao;

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<SongListEntity> getSongListEntities() {
        // The cached list is returned as long as the field is non-null. Only a null field triggers
        // a query to the song-list DAO, keyed by this entity's _id.
        if (songListEntities == null) {
            // Copying the field to a local means the null check and the later DAO lookup see the
            // same session, even if __setDaoSession runs on another thread meanwhile.
            final DaoSession daoSession = this.daoSession;
            // Without a session the relation cannot be resolved, so this throws DaoException
            // rather than returning null or an empty list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SongListEntityDao targetDao = daoSession.getSongListEntityDao();
            // The query runs outside the lock, so two threads may both query. For example, threads
            // A and B both see null and both query. A stores its list, then B finds the field set
            // and returns A's list, and B's result is dropped.
            List<SongListEntity> songListEntitiesNew = targetDao._queryMusicEntity_SongListEntities(_id);
            synchronized (this) {
                // Second null check inside the lock. Without it, a slower thread would overwrite a
                // list another thread had already returned.
                if (songListEntities == null) {
                    songListEntities = songListEntitiesNew;
                }
            }
        }
        // Returns the cached list itself, so every caller shares one instance until
        // resetSongListEntities clears it.
        return songListEntities;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetSongListEntities() {
        // Synchronized on this, the same lock as the store in getSongListEntities, so a reset
        // cannot interleave with that check-and-set.
        songListEntities = null;
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Reloads this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Attaches this entity to a DAO session, or detaches it when the session is null.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // This is the only place the class sets daoSession and myDao. Passing null detaches the
        // entity.
        this.daoSession = daoSession;
        // Both fields change together, so after a null session update, delete and refresh throw
        // again.
        myDao = daoSession != null ? daoSession.getMusicEntityDao() : null;
    }
}
