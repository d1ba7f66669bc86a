package com.gj.music;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Playlists screen: loads the local playlists, saves their order after a drag, and adds one song
 * or several songs to a playlist. Each job runs on the IO scheduler and reports on the view's
 * scheduler while the view lives.
 */
public class SonglistPresenter2 extends BasePresenter<SonglistView2> {

    public SonglistPresenter2(StreamingService streamingService, OnlineMusicApi onlineMusicApi) {
        super(streamingService, onlineMusicApi);
    }

    public void loadData() {
        Observable.fromCallable(() -> service.getLocalSongLists())
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.<List>bindLifecycle())
                .subscribe(list -> {
                    if (view != null) view.showList(list);
                }, e -> LogUtil.d(e.toString()));
    }

    /**
     * The adapter's order after a drag becomes the playlists' sort order.
     */
    public void saveSortOrder(List data) {
        Observable.fromCallable(() -> service.saveSongListOrder(data, true))
                .subscribeOn(Schedulers.io())
                .subscribe(ok -> { }, e -> LogUtil.d(e.toString()));
    }

    public void addMusic(MusicEntity music, SongListEntity songList) {
        Observable.fromCallable(() -> service.insertMusic(songList, music))
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.<Boolean>bindLifecycle())
                .subscribe(ok -> {
                    if (view != null) view.onError();
                }, e -> LogUtil.d(e.toString()));
    }

    public void addMusicList(List musicList, SongListEntity songList) {
        Observable.fromCallable(() -> service.addMusicListToSongList(songList, musicList))
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.<Boolean>bindLifecycle())
                .subscribe(ok -> {
                    if (view != null) view.onError();
                }, e -> LogUtil.d(e.toString()));
    }
}
