/*
 * Presenter for the multi-select screen: it queries one playlist's songs on the io scheduler and
 * delivers them to the SongListView on the view's scheduler, tied to the view's lifecycle.
 */
package com.gj.music;

import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Multi-select screen: loads the songs of the playlist it was opened with.
 */
public class ManagerMusicPresenter extends BasePresenter<SongListView> {

    public ManagerMusicPresenter(StreamingService streamingService, OnlineMusicApi onlineMusicApi) {
        super(streamingService, onlineMusicApi);
    }

    public void loadSongList(SongListEntity songList) {
        // get_id() is read inside the callable on the io thread, so a null songList becomes an
        // error that the error handler only logs.
        Observable.fromCallable(() -> service.queryList(songList.get_id(), 0))
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.<List>bindLifecycle())
                .subscribe(list -> {
                    // The view is checked again here because the result arrives asynchronously,
                    // after loadSongList has returned.
                    if (view != null) view.onLoaded(list);
                }, e -> LogUtil.d(e.toString()));
    }
}
