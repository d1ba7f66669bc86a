package com.gj.music;

/**
 * The feedback screen as its presenter (AccountPresenter) sees it.
 */
public interface ContentContract extends MusicView2 {
    void success();
}
