/*
 * Both jobs read or write through the inherited service on the IO scheduler. Only the load reports
 * back to the view, on its observe scheduler.
 */
package com.gj.music;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Playlist detail: loads the playlist's songs and saves their order after a drag.
 */
public class SonglistPresenter extends BasePresenter<SonglistView> {

    public SonglistPresenter(StreamingService streamingService, OnlineMusicApi onlineMusicApi) {
        super(streamingService, onlineMusicApi);
    }

    public void loadSongs(SongListEntity songList) {
        // getObserveScheduler and bindLifecycle are called on view at subscribe time, so a view
        // must be attached when loadSongs runs. Songs then arrive only while the lifecycle binding
        // lets them through.
        Observable.fromCallable(() -> (List<MusicEntity>) service.queryList(songList.get_id(), 0))
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.<List<MusicEntity>>bindLifecycle())
                .subscribe(list -> {
                    if (view != null) view.showSongs(list);
                }, e -> LogUtil.d(e.toString()));
    }

    public void saveSongOrder(List musicList, SongListEntity songList) {
        // There is no lifecycle binding or observe scheduler here, so the write runs on after the
        // screen closes, and a failure is only logged.
        Observable.fromCallable(() -> service.reorderSongList(songList, musicList))
                .subscribeOn(Schedulers.io())
                .subscribe(ok -> { }, e -> LogUtil.d(e.toString()));
    }
}
