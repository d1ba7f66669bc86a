/*
 * Retrofit converter factory that handles only SongInfo bodies and declines every other type by
 * returning null. The response converter reads the raw JSON text itself, walks result.audios and
 * copies the webm entry's url and cdn_url into a new SongInfo. Requests go through the Gson
 * TypeAdapter instead: they are serialized as UTF-8 JSON into an okio Buffer and wrapped in a
 * RequestBody. One Gson instance, fixed at construction, is shared by every converter the factory
 * creates.
 */
package com.gj.music;

import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okio.ByteString;
import okio.Buffer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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

public class GsonConverterFactory4 extends Converter.Factory {

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory4 create(Gson gson) {
        return new GsonConverterFactory4(gson);
    }

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory4 createDefault() {
        return create(new Gson());
    }

    public final Gson gson;

    /**
     * Rejects a null Gson at once, so create(null) fails here rather than at the first conversion.
     */
    public GsonConverterFactory4(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Only a raw type of exactly SongInfo qualifies; a subclass does not, since == compares Class
     * objects. Returning null lets Retrofit consult the next registered converter factory.
     */
    @Override
    public Converter responseBodyConverter(Type type,
                                           Annotation[] annotations,
                                           Retrofit retrofit) {

        TypeAdapter adapter;

        //判断将要返回的类型
        if (TypeToken.get(type).getRawType()  == SongInfo.class) {
            adapter = gson.getAdapter(TypeToken.get(type));
        } else {
            return null;
        }
        return new GsonResponseBodyConverter(gson, adapter);
    }

    /**
     * Same SongInfo-only rule as the response side; any other body type gets null.
     */
    @Override
    public Converter requestBodyConverter(Type type,
                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter adapter;

        //判断将要请求的类型
        if (TypeToken.get(type).getRawType() == SongInfo.class) {
            adapter = gson.getAdapter(TypeToken.get(type));
        } else {
            return null;
        }
        return new GsonRequestBodyConverter(gson, adapter);
    }

    /**
     * Inner, non-static class, so each instance is created through a factory instance, as in
     * responseBodyConverter.
     */
    public class GsonResponseBodyConverter implements Converter {
        public final Gson gson;
        public final TypeAdapter adapter;

        public GsonResponseBodyConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public Object convert(Object value) throws IOException {
            // Retrofit hands response converters a ResponseBody, hence the cast.
            return parseWebmAudio((ResponseBody) value);
        }


        /**
         * Expects JSON shaped like {"result":{"audios":[{"type":..,"url":..,"cdn_url":..}]}}. Each
         * entry whose type is webm overwrites title with url and mid with cdn_url, so the last
         * webm entry wins. With no webm entry, an empty SongInfo is returned. A missing result,
         * audios or field raises an exception that becomes an IOException.
         */
        public Object parseWebmAudio(ResponseBody value) throws IOException {
            SongInfo child;

            child = new SongInfo();
            // string() reads the whole body; it sits outside the try, so a read failure propagates
            // as-is rather than as a malformed-response IOException.
            String source = value.string();
            try {
                JsonObject decodeJson = new JsonParser().parse(source).getAsJsonObject();
                JsonObject result = decodeJson.getAsJsonObject("result");
                JsonArray audioArray = result.getAsJsonArray("audios");

                // The cast is unchecked; an element that is not an object throws
                // ClassCastException, which the catch below reports as an IOException.
                for (JsonObject audio : (Iterable<JsonObject>) (Iterable) audioArray) {
                    String type = audio.get("type").getAsString();
                    if (TextUtils.equals(type,"webm")) {
                        String url = audio.get("url").getAsString();
                        String cdn_url = audio.get("cdn_url").getAsString();
                        child.setTitle(url);
                        child.setMid(cdn_url);
                    }
                }

            } catch (Exception e) {
                // malformed responses are reported as a failed conversion
                throw new IOException("Malformed audio response", e);
            }
            // Any parse failure has already been thrown above, so only a fully parsed record
            // reaches here.
            return child;
        }
    }

    /**
     * Static, unlike the response converter, so it holds no reference to the factory.
     */
    public static class GsonRequestBodyConverter implements Converter {
        public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(Object value) throws IOException {
            Buffer buffer = new Buffer();
            // Encodes characters as UTF-8, matching the charset declared in MEDIA_TYPE.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes buffered characters into the okio Buffer; reading before this could
            // yield a truncated body.
            jsonWriter.close();
            ByteString content = buffer.readByteString();
            return RequestBody.create(MEDIA_TYPE, content);
        }
    }
}
