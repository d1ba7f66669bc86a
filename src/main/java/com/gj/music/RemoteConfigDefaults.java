package com.gj.music;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app remote config defaults (RemoteConfigManager sets them before fetching). They hold the
 * ad switches read through AdManager3.getConfigBoolean and, under AdManager3.CONFIG_KEY, the
 * game-core JSON: the ad slot list of each placement (all AdMob, type 0) and the three VIP
 * products (plans 1 and 2 subscriptions, plan 3 a one-time purchase).
 */
public final class RemoteConfigDefaults {
    public static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("loading_open", true);
        DEFAULTS.put("open_play", false);
        DEFAULTS.put("play_dialog", true);
        DEFAULTS.put(AdManager3.CONFIG_KEY, "{\"ads\":["
                + "{\"key\":\"" + AdManager3.SLOT_OPEN + "\",\"slots\":[{\"unitId\":\"admob-open\",\"type\":0}]},"
                + "{\"key\":\"" + AdManager3.SLOT_INTER + "\",\"slots\":[{\"unitId\":\"admob-inter\",\"type\":0}]},"
                + "{\"key\":\"" + AdManager3.SLOT_REWARD + "\",\"slots\":[{\"unitId\":\"admob-reward\",\"type\":0}]},"
                + "{\"key\":\"" + AdManager3.SLOT_NATIVE + "\",\"slots\":[{\"unitId\":\"admob-native\",\"type\":0}]}],"
                + "\"products\":[{\"slotId\":1,\"productId\":\"vip_plan_1\",\"type\":0},"
                + "{\"slotId\":2,\"productId\":\"vip_plan_2\",\"type\":0},"
                + "{\"slotId\":3,\"productId\":\"vip_plan_3\",\"type\":1}],"
                + "\"unityGameId\":\"\",\"unityTestMode\":false}");
    }

    private RemoteConfigDefaults() {
    }
}
