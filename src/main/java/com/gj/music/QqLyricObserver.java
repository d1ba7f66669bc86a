/*
 * Handles the lyric download that QqMusicObserver starts after a search match. Text with more than
 * one line goes to onLyricsLoaded and is parsed by the loader's loadSearchResults. An error, a
 * null response, empty lyrics or a single line falls through to loadKugouLyrics for the same song.
 */
package com.gj.music;

import android.text.TextUtils;

import com.youtube.youtube.entity.QQMusicEntity;

public class QqLyricObserver extends LoginStateObserver<QQMusicEntity> {
    /**
     * Gives access to the shared MusicUrlLoader and the song being matched.
     */
    public final QqMusicObserver outer;
    public QqLyricObserver(QqMusicObserver outer,MusicView2 view) {
        super(view);
        this.outer = outer;
    }

    @Override
    public void onError(Throwable e) {
        outer.loader.loadKugouLyrics(outer.musicEntity);
    }
    @Override
    public void onNext(QQMusicEntity qqMusicEntity) {
        super.onNext(qqMusicEntity);
        if (qqMusicEntity == null) {
            outer.loader.loadKugouLyrics(outer.musicEntity);
            return;
        }
        if (TextUtils.isEmpty(qqMusicEntity.getLyrics())) {
            outer.loader.loadKugouLyrics(outer.musicEntity);
            return;
        }
        String runtimeConstant = qqMusicEntity.getLyrics();
        if (runtimeConstant.split("\\n").length > 1) {
            LogUtil.d("====lrc=====qq==");
            ((PlayCallback) outer.loader.view).onLyricsLoaded(runtimeConstant);
            outer.loader.loadSearchResults(runtimeConstant);
        } else {
            outer.loader.loadKugouLyrics(outer.musicEntity);
        }
    }
}
