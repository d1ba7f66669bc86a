package com.gj.music;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Home screen data: the saved playlists, the saved songs and the one-time import from the sister
 * app. Reads run on the io scheduler and arrive on the view's scheduler.
 */
public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(MusicLibraryRepository service, OnlineMusicApi api) {
        super(service, api);
    }

    public void loadSongs() {
        Observable.fromCallable(() -> new ArrayList<>(service.getLocalSongLists()))
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.<List>bindLifecycle())
                .subscribe(lists -> {
                    if (view != null) {
                        view.showTopSongs(lists);
                    }
                }, Throwable::printStackTrace);
        loadHotSongs();
    }

    public void loadHotSongs() {
        Observable.fromCallable(() -> new ArrayList<>(MusicApplication.getInstance().getDaoSession().getMusicEntityDao().loadAll()))
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.<List>bindLifecycle())
                .subscribe(songs -> {
                    if (view != null) {
                        view.showRandomSongs(songs);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Imports the songs and lists of the app packageName through its provider, then reports.
     */
    public void loadWelcome(String packageName, String title, String url) {
        Observable.fromCallable(() -> service.importFromProvider(packageName, title, url))
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.<Boolean>bindLifecycle())
                .subscribe(done -> {
                    if (view != null) {
                        view.onStopPlayback();
                    }
                }, error -> {
                    error.printStackTrace();
                    if (view != null) {
                        view.onStopPlayback();
                    }
                });
    }
}
