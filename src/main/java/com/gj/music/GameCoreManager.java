package com.gj.music;

import android.content.Context;

import com.gamecore.android.h;

/**
 * Holds the game-core config object: ad slot lists per placement key and the product list, read
 * from remote config under the key given at init.
 */
public class GameCoreManager {
    public static GameCoreManager instance;
    public h gameCore;

    public GameCoreManager(Context context, String configKey, String privacyLink) {
        this.gameCore = new h(context.getApplicationContext(), configKey, privacyLink);
    }

    /**
     * Only the first call builds the manager; later arguments are ignored.
     */
    public static GameCoreManager getInstance(Context context, String configKey, String privacyLink) {
        if (instance == null) {
            instance = new GameCoreManager(context, configKey, privacyLink);
        }
        return instance;
    }

    public h getGameCore() {
        return gameCore;
    }
}
