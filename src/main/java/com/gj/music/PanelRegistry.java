package com.gj.music;

/**
 * Gives the song action sheet its presenter, over the app's data service and online api (as
 * AppComponent does for the screens).
 */
public class PanelRegistry {

    public static void register(SongActionPanel panel) {
        panel.presenter = new MusicListPresenter((StreamingService) MusicApplication.getInstance().getStateHolder(),
                MusicApplication.getInstance().helper);
    }
}
