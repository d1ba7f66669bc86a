package com.gj.music;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * What MusicUrlLoader reports to its view (the music and download services): stream URLs, lyrics
 * and related lists.
 */
public interface PlayCallback extends MusicView2 {
    /**
     * The resolver with this code failed, or was switched off (cancelled = true).
     */
    void onUrlFailed(MusicEntity entity, int code, boolean cancelled);

    void onUrlLoaded(MusicEntity entity, String url, String lrcUrl, int code);

    /**
     * Timed (LRC) lyric text.
     */
    void onLyricsLoaded(String lyric);

    void onPlainLyricsLoaded(String lyric);

    void onRelatedLoaded(BrowseResponse response);

    /**
     * The up-next list for the entity (radio queue).
     */
    void onRecommendLoaded(MusicEntity entity, List list);

    /**
     * Parsed LRC lines.
     */
    void onLyricLinesLoaded(List lines);
}
