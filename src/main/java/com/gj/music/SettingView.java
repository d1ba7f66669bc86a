package com.gj.music;

/**
 * The settings screen as its presenter (SearchPresenter2) sees it.
 */
public interface SettingView extends MusicView2 {
    void setSubtitle(String subTitle);
}
