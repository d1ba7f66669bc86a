/*
 * Retrofit converter factory that handles only WatchNextInfo; for any other type both factory
 * methods return null, which lets Retrofit try its next factory. Responses are not mapped by Gson.
 * Instead, the body is parsed as a JSON tree and two optional values are picked out by hand.
 * Requests of that type are serialized through the Gson adapter into a UTF-8 JSON body.
 */
package com.gj.music;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okio.ByteString;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class JsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    public static JsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public JsonConverterFactory(Gson gson) {
        // Fails at construction rather than later inside a converter.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only the exact WatchNextInfo class matches; subclasses are declined too.
        if (TypeToken.get(type).getRawType() != WatchNextInfo.class) return null;
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter(gson, adapter);
    }

    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != WatchNextInfo.class) return null;
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter(gson, adapter);
    }

    public class GsonResponseBodyConverter implements Converter {
        public final Gson gson;
        public final TypeAdapter adapter;

        public GsonResponseBodyConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public Object convert(Object value) throws IOException {
            return parseResponse((ResponseBody) value);
        }

        /**
         * Reads the whole body as a string, which consumes it, and requires the top level to be a
         * JSON object; a parse failure or a non-object escapes to the caller, since it is outside
         * any try. Later fields are optional, and a missing or mistyped path leaves the matching
         * WatchNextInfo field unset.
         */
        public Object parseResponse(ResponseBody responseBody) throws IOException {
            String response = responseBody.string();
            JsonObject jsonObject = (new JsonParser()).parse(response).getAsJsonObject();
            WatchNextInfo info;

            info = new WatchNextInfo();

            // responseContext->visitorData
            try {
                JsonObject responseContext = jsonObject.getAsJsonObject("responseContext");
                String visitorData = responseContext.get("visitorData").getAsString();
                info.setVisitorData(visitorData);
            } catch (Exception ignored) {
            }

            // lyrics browse id
            // contents->singleColumnMusicWatchNextResultsRenderer->tabbedRenderer->watchNextTabbedResultsRenderer->tabs[1]->tabRenderer->endpoint->browseEndpoint : browseId,pageType(supportedConfigs->browseEndpointContextMusicConfig)
            JsonObject contents = jsonObject.getAsJsonObject("contents");
            // getAsJsonObject returns null for an absent member, so a response without contents
            // skips the lyrics lookup.
            if (contents != null) {
                try {
                    // get(1) picks the second tab; fewer tabs throw and are caught below like any
                    // other missing step.
                    JsonObject browseEndpoint = contents.getAsJsonObject("singleColumnMusicWatchNextResultsRenderer")
                            .getAsJsonObject("tabbedRenderer")
                            .getAsJsonObject("watchNextTabbedResultsRenderer")
                            .getAsJsonArray("tabs").get(1).getAsJsonObject()
                            .getAsJsonObject("tabRenderer")
                            .getAsJsonObject("endpoint")
                            .getAsJsonObject("browseEndpoint");
                    String pageType = browseEndpoint.getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                    // browseId is stored only when the tab's pageType is the track-lyrics type;
                    // any other page type leaves it unset.
                    if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_TRACK_LYRICS")) {
                        String browseId = browseEndpoint.get("browseId").getAsString();
                        info.setLyricsBrowseId(browseId);
                    }
                } catch (Exception ignored) {
                }
            }

            return info;
        }
    }

    public static class GsonRequestBodyConverter implements Converter {
        /**
         * Content type sent with every body this converter creates.
         */
        public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(Object value) throws IOException {
            // Writes the value with the adapter into an in-memory buffer.
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter, so the buffer holds every
            // byte before it is read.
            jsonWriter.close();
            ByteString byteString = buffer.readByteString();
            return RequestBody.create(MEDIA_TYPE, byteString);
        }
    }
}
