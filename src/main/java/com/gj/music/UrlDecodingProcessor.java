/*
 * Converter factory that, after the parent's extra fields, copies one URL string from the source
 * JSON into the destination's url property. The location comes from app config: getUrlPaths is
 * Base64-decoded and split on commas into path steps. processObject and processArray consume these
 * steps one at a time from a shared iterator, recursing into objects or arrays until a kind-3 step
 * reads the value.
 */
package com.gj.music;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class UrlDecodingProcessor extends H5ConverterFactory {

    public static UrlDecodingProcessor create(Gson gson) {
        return new UrlDecodingProcessor(gson);
    }

    public static UrlDecodingProcessor createDefault() {
        return create(new Gson());
    }

    public UrlDecodingProcessor(Gson gson) {
        super(gson);
    }

    // Each path entry is "key|||kind", kind 1 = object, 2 = array, 3 = url value
    public final void processObject(Iterator<String> iterator,
                               JsonObject json, JsonObject destJson) {
        // An exhausted iterator or an unknown kind ends the walk without adding url.
        if (iterator.hasNext()) {
            String next = iterator.next();
            String[] split = next.split("\\|\\|\\|");
            if (TextUtils.equals(split[1],"1")) {
                processObject(iterator, json.getAsJsonObject(split[0]), destJson);
            } else if (TextUtils.equals(split[1],"2")) {
                processArray(iterator, json.getAsJsonArray(split[0]), destJson);
            } else if (TextUtils.equals(split[1],"3")) {
                // Turns the literal backslash-u0026 escape text into an ampersand.
                String url = json.get(split[0]).getAsString().replace("\\u0026", "&");
                destJson.addProperty("url",url);
            }
        }
    }

    /**
     * Same step format as processObject, but the key is an array index parsed with
     * Integer.parseInt, so a non-numeric key throws NumberFormatException. A kind-3 step here also
     * sets iscnv to true.
     */
    public final void processArray(Iterator<String> iterator,
                              JsonArray arrays, JsonObject destJson) {
        if (iterator.hasNext()) {
            String next = iterator.next();
            String[] split = next.split("\\|\\|\\|");
            if (TextUtils.equals(split[1],"1")) {
                processObject(iterator, (JsonObject) arrays.get(Integer.parseInt(split[0])), destJson);
            } else if (TextUtils.equals(split[1],"2")) {
                processArray(iterator, (JsonArray) arrays.get(Integer.parseInt(split[0])), destJson);
            } else if (TextUtils.equals(split[1],"3")) {
                String url = arrays.get(Integer.parseInt(split[0])).getAsString().replace("\\u0026", "&");
                destJson.addProperty("url",url);
                destJson.addProperty("iscnv",true);
            }
        }
    }

    @Override
    public void addExtraFields(JsonObject srcJson, JsonObject destJson) {
        super.addExtraFields(srcJson,destJson);
        MusicApplication instance = MusicApplication.getInstance();
        String xixi = instance.getConfig().getUrlPaths();
        // Example: decoded steps a|||1, b|||2, 0|||3 read srcJson.a.b[0] into destJson.url and set
        // iscnv.
        String prefix = new String(Base64.decode(xixi, Base64.DEFAULT));
        List<String> extraElements = Arrays.asList(prefix.split(","));
        Iterator<String> iterator = extraElements.iterator();
        processObject(iterator,srcJson,destJson);
    }
}
