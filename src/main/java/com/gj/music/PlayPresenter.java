package com.gj.music;

import com.library.musicplay.greendao.MusicEntity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Full player page data: whether the song on screen is already downloaded (the page then hides
 * its download button).
 */
public class PlayPresenter extends BasePresenter<Toggleable> {

    public PlayPresenter(MusicLibraryRepository service, OnlineMusicApi api) {
        super(service, api);
    }

    public void loadMusicInfo(MusicEntity entity) {
        Observable.fromCallable(() -> service.checkDownloaded(entity))
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.<Boolean>bindLifecycle())
                .subscribe(downloaded -> {
                    if (view != null) {
                        view.setEnabled(downloaded);
                    }
                }, Throwable::printStackTrace);
    }
}
