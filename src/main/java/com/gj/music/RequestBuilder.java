/*
 * Each method puts its arguments into a new Gson JsonObject under fixed keys and returns the JSON
 * string; nothing is sent from here. The report body also embeds whole entities, which the shared
 * Gson instance turns into JSON trees.
 */
package com.gj.music;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.library.musicplay.GoodEntity;
import com.youtube.youtube.entity.DataCenterEntity;
import com.youtube.youtube.entity.IpEntity;

/**
 * Builds the JSON bodies of the backend requests (see ApiClient).
 */
public class RequestBuilder {

    public final Gson gson = new Gson();

    public String buildConfigJson(Context context, String language, String country) {
        JsonObject json = new JsonObject();
        json.addProperty("package", context.getPackageName());
        try {
            // versionCode of the running package; if the package lookup throws, version 0 is sent
            // instead of the request failing.
            json.addProperty("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            json.addProperty("version", 0);
        }
        json.addProperty("language", language);
        json.addProperty("country", country);
        return json.toString();
    }

    public String buildSearchJson(String query) {
        JsonObject json = new JsonObject();
        json.addProperty("query", query);
        return json.toString();
    }

    public String buildAdClickJson(String ip, String deviceId, int one, int two) {
        JsonObject json = new JsonObject();
        json.addProperty("ip", ip);
        // The device id goes out under the key devid.
        json.addProperty("devid", deviceId);
        json.addProperty("one", one);
        json.addProperty("two", two);
        return json.toString();
    }

    public String buildFeedbackJson(String title, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("content", content);
        json.addProperty("title", title);
        return json.toString();
    }

    public String buildReportJson(int offset, GoodEntity track, IpEntity x, IpEntity y, IpEntity z,
                                  DataCenterEntity w, Location location, boolean isPunishedFail, int errorCode) {
        JsonObject json = new JsonObject();
        json.addProperty("offset", offset);
        // gson.toJsonTree turns a null entity into JsonNull, so the key is still written, with a
        // null value.
        json.add("device", gson.toJsonTree(track));
        json.add("ip1", gson.toJsonTree(x));
        json.add("ip2", gson.toJsonTree(y));
        json.add("ip3", gson.toJsonTree(z));
        json.add("dc", gson.toJsonTree(w));
        // lat and lng are written only when a location is given; otherwise both keys are absent
        // from the body.
        if (location != null) {
            json.addProperty("lat", location.getLatitude());
            json.addProperty("lng", location.getLongitude());
        }
        json.addProperty("punishedFail", isPunishedFail);
        json.addProperty("errorCode", errorCode);
        return json.toString();
    }
}
