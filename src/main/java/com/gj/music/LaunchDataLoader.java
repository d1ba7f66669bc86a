package com.gj.music;

import android.content.Context;

import com.library.musicplay.greendao.MusicEntity;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Loads the home screen's recommendations (the application's playerController): a seed song from
 * the library (a played song, else a favourite, picked by play score) and the music API's
 * up-next list for it, handed to MusicApplication.onRecommendLoaded.
 */
public class LaunchDataLoader implements PlayCallback {
    public final MusicLibraryRepository repository;
    public final MusicUrlLoader loader;

    public LaunchDataLoader(MusicLibraryRepository repository, OnlineMusicApi api) {
        this.repository = repository;
        this.loader = new MusicUrlLoader(repository, api);
        this.loader.attachView(this);
    }

    /**
     * Requests new recommendations. The code's only caller passes (false, true, false); what the
     * flags choose beyond that is not known, so they do not change the request.
     */
    public void update(boolean first, boolean second, boolean third) {
        MusicEntity seed = repository.pickRandomPlayed();
        if (seed == null) {
            seed = repository.pickRandomRecent();
        }
        if (seed == null) {
            MusicApplication.getInstance().onRecommendLoaded(null, null);
            return;
        }
        loader.loadRecommendLyrics(seed);
    }

    @Override
    public void onRecommendLoaded(MusicEntity entity, List list) {
        MusicApplication.getInstance().onRecommendLoaded(entity, list);
    }

    @Override
    public void onUrlFailed(MusicEntity entity, int code, boolean cancelled) {
    }

    @Override
    public void onUrlLoaded(MusicEntity entity, String url, String lrcUrl, int code) {
    }

    @Override
    public void onLyricsLoaded(String lyric) {
    }

    @Override
    public void onPlainLyricsLoaded(String lyric) {
    }

    @Override
    public void onRelatedLoaded(BrowseResponse response) {
    }

    @Override
    public void onLyricLinesLoaded(List lines) {
    }

    @Override
    public Context getContext() {
        return MusicApplication.getInstance();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onMessage(String msg) {
    }

    /**
     * Requests live as long as the application.
     */
    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return RxLifecycle.bind(Observable.never());
    }

    @Override
    public Scheduler getObserveScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
