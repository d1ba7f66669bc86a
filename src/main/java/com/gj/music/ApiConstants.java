package com.gj.music;

/**
 * Where a saved playlist came from (SongListEntity.resFrom): a playlist of the music service,
 * or any other kind of page (album, artist, ...).
 */
public abstract class ApiConstants {
    public static final String RES_FROM_PLAYLIST = "playlist";
    public static final String RES_FROM_OTHER = "other";
}
