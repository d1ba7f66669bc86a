/*
 * A Retrofit converter factory that handles only RecommendNextEntity; for any other type it
 * returns null, so Retrofit moves on to the next registered factory. Requests are written with the
 * Gson adapter for the type. Responses are read by walking the JSON tree by hand, copying visitor
 * data, queue parameters, the first automix entry, and the lyrics and related tab endpoints into a
 * new entity. Each group of fields is read inside its own try block, so a missing or differently
 * shaped part leaves only those fields unset.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.youtube.youtube.entity.RecommendNextEntity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class RecommendNextConverterFactory extends Converter.Factory {

    public final Gson gson;

    public static RecommendNextConverterFactory create(Gson gson) {
        return new RecommendNextConverterFactory(gson);
    }

    public static RecommendNextConverterFactory createDefault() {
        return create(new Gson());
    }

    /**
     * Rejects null here, so every converter this factory creates has a Gson instance.
     */
    public RecommendNextConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Compares the raw type exactly, so subclasses are declined as well.
        if (TypeToken.get(type).getRawType() != RecommendNextEntity.class) {
            return null;
        }

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != RecommendNextEntity.class) {
            return null;
        }

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    public static class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Request bodies are always labelled UTF-8 JSON, matching the charset the writer below
         * encodes with.
         */
        public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // Streams the JSON into an in-memory okio buffer instead of building a string first.
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter's own buffer into the okio buffer; reading
            // before this would lose the tail of the JSON.
            jsonWriter.close();
            ByteString content = buffer.readByteString();
            return RequestBody.create(MEDIA_TYPE, content);
        }
    }

    public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {

            // The unchecked cast holds because the factory builds this converter only when the raw
            // type is RecommendNextEntity.
            return (T) parseEntity(value);

        }

        public Object parseEntity(ResponseBody value) throws IOException {

            // Reads the whole body into memory and consumes it, so the body can be read only once.
            String jsonString =value.string();

            JsonParser parser = new JsonParser();
            // A body whose root isn't a JSON object throws out of convert, unlike the optional
            // fields below.
            JsonObject rootObject = parser.parse(jsonString).getAsJsonObject();


            RecommendNextEntity entity = new RecommendNextEntity();

            // A missing responseContext gives null and an exception here, which is swallowed,
            // leaving visitorData unset.
            try {
                JsonObject jsonObject = rootObject.getAsJsonObject("responseContext");
                String token = jsonObject.get("visitorData").getAsString();
                entity.setVisitorData(token);
            }catch (Exception e){}

            try {
                String params = rootObject.get("queueContextParams").getAsString();
                entity.setQueueContextParams(params);
            }catch (Exception e){}

            // Absent contents gives null, so all three tab reads are skipped and the entity keeps
            // only the fields read above.
            JsonObject contents = rootObject.getAsJsonObject("contents");

            if(contents != null){

                // Tab 0 holds the play queue. An empty tabs array or any other shape mismatch
                // throws, and the exception is swallowed.
                try {
                    JsonArray tabs = contents.getAsJsonObject("singleColumnMusicWatchNextResultsRenderer")
                            .getAsJsonObject("tabbedRenderer")
                            .getAsJsonObject("watchNextTabbedResultsRenderer")
                            .getAsJsonArray("tabs");

                    JsonArray items = tabs.get(0).getAsJsonObject()
                            .getAsJsonObject("tabRenderer")
                            .getAsJsonObject("content")
                            .getAsJsonObject("musicQueueRenderer")
                            .getAsJsonObject("content")
                            .getAsJsonObject("playlistPanelRenderer")
                            .getAsJsonArray("contents");


                    for (JsonElement jsonElement: items)
                    {
                        // Items without this key give null and are skipped. The first item that
                        // has it supplies the playlist id and params, and the loop stops, so later
                        // automix items are ignored.
                        JsonObject next = jsonElement.getAsJsonObject().getAsJsonObject("automixPreviewVideoRenderer");
                        if (next != null)
                        {
                            JsonObject endpoint = next.getAsJsonObject("content")
                                    .getAsJsonObject("automixPlaylistVideoRenderer")
                                    .getAsJsonObject("navigationEndpoint")
                                    .getAsJsonObject("watchPlaylistEndpoint");
                            String playlistId = endpoint.get("playlistId").getAsString();
                            String params = endpoint.get("params").getAsString();
                            entity.setAutomixParams(params);
                            entity.setAutomixPlaylistId(playlistId);
                            break;
                        }
                    }
                }catch (Exception e){}

                // Tab 1 is used only when its page type marks it as the lyrics page; otherwise the
                // lyrics fields stay unset.
                try {
                    JsonObject lyricsRender = contents.getAsJsonObject("singleColumnMusicWatchNextResultsRenderer")
                            .getAsJsonObject("tabbedRenderer")
                            .getAsJsonObject("watchNextTabbedResultsRenderer")
                            .getAsJsonArray("tabs")
                            .get(1)
                            .getAsJsonObject()
                            .getAsJsonObject("tabRenderer");
                    if(TextUtils.equals(
                            lyricsRender.
                                    getAsJsonObject("endpoint")
                                    .getAsJsonObject("browseEndpoint")
                                    .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                    .getAsJsonObject("browseEndpointContextMusicConfig")
                                    .get("pageType")
                                    .getAsString(),
                                    "MUSIC_PAGE_TYPE_TRACK_LYRICS")) {
                        String browseId = lyricsRender.
                                getAsJsonObject("endpoint").
                                getAsJsonObject("browseEndpoint")
                                .get("browseId")
                                .getAsString();
                        String title = lyricsRender.get("title").getAsString();
                        entity.setLyricsBrowseId(browseId);
                        entity.setLyricsTitle(title);
                    }
                }catch (Exception e){}

                // Tab 2 follows the same pattern for the related page, walking the endpoint path
                // twice: once for the type check and once for the browse id.
                try {

                    JsonObject relatedRender = contents.getAsJsonObject("singleColumnMusicWatchNextResultsRenderer")
                            .getAsJsonObject("tabbedRenderer")
                            .getAsJsonObject("watchNextTabbedResultsRenderer")
                            .getAsJsonArray("tabs")
                            .get(2)
                            .getAsJsonObject()
                            .getAsJsonObject("tabRenderer");
                    if(TextUtils.equals(
                            relatedRender
                                    .getAsJsonObject("endpoint")
                                    .getAsJsonObject("browseEndpoint")
                                    .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                    .getAsJsonObject("browseEndpointContextMusicConfig")
                                    .get("pageType")
                                    .getAsString(),
                            "MUSIC_PAGE_TYPE_TRACK_RELATED")) {
                        String browseId = relatedRender
                                .getAsJsonObject("endpoint")
                                .getAsJsonObject("browseEndpoint")
                                .get("browseId").getAsString();
                        String title = relatedRender.get("title").getAsString();

                        entity.setRelatedBrowseId(browseId);
                        entity.setRelatedTitle(title);
                    }

                }catch (Exception e){

                }

            }
            return entity;
        }
    }
}
