/*
 * Receives the QQ song search started by MusicUrlLoader.searchQqLyrics. When both title and singer
 * pass loader.isSimilar, it fetches lyrics by song mid through a QqLyricObserver kept in
 * loader.kugouLyricsObserver, so disposeLyricTasks can cancel it. A mismatch or an error falls
 * through to loadKugouLyrics.
 */
package com.gj.music;

import com.library.musicplay.greendao.MusicEntity;
import com.youtube.youtube.entity.QQMusicEntity;

public class QqMusicObserver extends LoginStateObserver<QQMusicEntity> {
    public final MusicUrlLoader loader;
    public final MusicEntity musicEntity;

    public QqMusicObserver(MusicUrlLoader loader,MusicView2 view,MusicEntity musicEntity) {
        super(view);
        this.loader = loader;
        this.musicEntity = musicEntity;
    }

    @Override
    public void onError(Throwable e) {
        loader.loadKugouLyrics(musicEntity);
    }

    @Override
    public void onNext(QQMusicEntity qqMusicEntity) {
        super.onNext(qqMusicEntity);
        if (loader.isSimilar(qqMusicEntity.getSongName(), musicEntity.getTitle()) &&
                              loader.isSimilar(qqMusicEntity.getSinger(), musicEntity.getAuthor())) {
            // A view that has gone ends the chain here without falling through to Kugou.
            if (loader.view == null) {
                return;
            }
            loader.kugouLyricsObserver = new QqLyricObserver( this,    loader.view);
            loader.api.getQqLyric(qqMusicEntity.getSongMid()).compose(RxSchedulers.ioToMain()).compose(((PlayCallback) loader.view).bindLifecycle()).subscribe(loader.kugouLyricsObserver);
        } else {
            loader.loadKugouLyrics(musicEntity);
        }
    }
}
