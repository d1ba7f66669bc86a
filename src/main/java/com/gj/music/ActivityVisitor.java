package com.gj.music;

/**
 * Has one method per screen class. Adding a screen means adding a method here, and every
 * implementer must supply it.
 */
public interface ActivityVisitor {

    void visitPlay(com.gj.mu.ye.PlayActivity activity);

    void visitFeed(com.gj.mu.ye.FeedActivity activity);

    void visitSonglistDetails(com.gj.mu.ye.SonglistDetailsActivity activity);

    void visitSetting(com.gj.mu.ye.SettingActivity activity);

    void visitMain(com.gj.mu.ye.MainActivity activity);

    void visitManagerMusic(com.gj.mu.ye.ManagerMusicActivity activity);

    void visitTab(com.gj.mu.ss.ItemView library);

    void visitSousuo(com.gj.mu.ye.SousuoActivity activity);

    void visitSonglist(com.gj.mu.ye.SonglistActivity activity);

    void visitTimed(com.gj.mu.ye.TimedActivity activity);

    void visitMusic(com.gj.mu.ye.MusicActivity activity);
}
