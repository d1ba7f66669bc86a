/*
 * Declares one overloaded inject method per target type, ten screen activities plus one item view.
 * Each call's overload is chosen at compile time from the argument's static type, so every target
 * needs its own overload here.
 */
package com.gj.music;

public interface ActivityVisitor {

    void inject(com.gj.mu.ye.PlayActivity activity);

    void inject(com.gj.mu.ye.FeedActivity activity);

    void inject(com.gj.mu.ye.SonglistDetailsActivity activity);

    void inject(com.gj.mu.ye.SettingActivity activity);

    void inject(com.gj.mu.ye.MainActivity activity);

    void inject(com.gj.mu.ye.ManagerMusicActivity activity);

    void inject(com.gj.mu.ss.ItemView library);

    void inject(com.gj.mu.ye.SousuoActivity activity);

    void inject(com.gj.mu.ye.SonglistActivity activity);

    void inject(com.gj.mu.ye.TimedActivity activity);

    void inject(com.gj.mu.ye.MusicActivity activity);
}
