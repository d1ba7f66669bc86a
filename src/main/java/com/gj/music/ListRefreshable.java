package com.gj.music;

/**
 * View of MusicListPresenter: refreshed after each change.
 */
public interface ListRefreshable extends MusicView2 {

    void refresh();
}
