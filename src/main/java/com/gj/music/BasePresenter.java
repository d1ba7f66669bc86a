package com.gj.music;

/**
 * Base of the presenters: the data service, the online api and the attached view.
 */
public class BasePresenter<V> {
    public MusicLibraryRepository service;
    public OnlineMusicApi api;
    public V view;

    public BasePresenter(MusicLibraryRepository service, OnlineMusicApi api) {
        this.service = service;
        this.api = api;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
