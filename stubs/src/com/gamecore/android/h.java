// Stand-in for the maker's game-core SDK module (com.gamecore.android, outside code, not served):
// the game-core config object. It reads its JSON from Firebase Remote Config under the key the
// app passes in (read on every call, so it follows the config once it is set), shaped
//   {"ads":[{"key":..,"slots":[{"unitId":..,"type":..,"mode":..}]}],
//    "products":[{"slotId":..,"productId":..,"type":..}], "unityGameId":.., "unityTestMode":..}
// Missing or unreadable JSON gives empty (never null) lists.
package com.gamecore.android;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class h {
    private final String configKey;
    private final String privacyLink;

    public h(Context context, String configKey, String privacyLink) {
        this.configKey = configKey;
        this.privacyLink = privacyLink;
    }

    private JSONObject config() {
        try {
            return new JSONObject(FirebaseRemoteConfig.getInstance().getString(configKey));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public List<AdConfig> getAdConfigs() {
        List<AdConfig> configs = new ArrayList<>();
        JSONArray ads = config().optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            if (ad == null) continue;
            List<AdSlot> slots = new ArrayList<>();
            JSONArray list = ad.optJSONArray("slots");
            for (int j = 0; list != null && j < list.length(); j++) {
                JSONObject s = list.optJSONObject(j);
                if (s != null) slots.add(new AdSlot(s.optString("unitId"), s.optInt("type", 3), s.optInt("mode"), 0, null));
            }
            configs.add(new AdConfig(ad.optString("key"), slots));
        }
        return configs;
    }

    public List<AdSlot> getSlots() {
        List<AdSlot> products = new ArrayList<>();
        JSONArray list = config().optJSONArray("products");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject p = list.optJSONObject(i);
            if (p != null) products.add(new AdSlot(null, p.optInt("type"), 0, p.optInt("slotId"), p.optString("productId")));
        }
        return products;
    }

    public String getUnityGameId() {
        return config().optString("unityGameId");
    }

    public boolean isUnityTestMode() {
        return config().optBoolean("unityTestMode");
    }

    public String getPrivacyLink() {
        return privacyLink;
    }
}
