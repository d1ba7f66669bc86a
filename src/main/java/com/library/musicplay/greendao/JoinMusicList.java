package com.library.musicplay.greendao;

/**
 * Join row linking one song (mId, a MusicEntity _id) to one list (lId, a SongListEntity _id).
 * sort orders the songs of a list; id is the row key.
 */
public class JoinMusicList {
    private Long id;
    private Long lId;
    private Long mId;
    private int sort;

    public JoinMusicList() {
    }

    public JoinMusicList(Long id, Long lId, Long mId, int sort) {
        this.id = id;
        this.lId = lId;
        this.mId = mId;
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLId() {
        return lId;
    }

    public void setLId(Long lId) {
        this.lId = lId;
    }

    public Long getMId() {
        return mId;
    }

    public void setMId(Long mId) {
        this.mId = mId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
