/*
 * A plain holder for one search-history row, read and written through HistoryEntityDao. id stays
 * null until an insert fills it in.
 */
package com.library.musicplay.greendao;

/**
 * One search-history row: the searched text (data) and when it was last searched (time, ms).
 */
public class HistoryEntity {
    /**
     * Boxed so that null means not yet stored. HistoryEntityDao then binds no id and SQLite
     * assigns one.
     */
    private Long id;
    private String data;
    private long time;

    public HistoryEntity() {
    }

    /**
     * For new rows: id is left null for the insert to set.
     */
    public HistoryEntity(String data, long time) {
        this.data = data;
        this.time = time;
    }

    public HistoryEntity(Long id, String data, long time) {
        this.id = id;
        this.data = data;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
