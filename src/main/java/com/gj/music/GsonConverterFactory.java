/*
 * Supplies Retrofit converters only for SearchResult, and returns null for every other type so
 * Retrofit consults its next factory. The response converter reads the body, cuts out embedded
 * JSON when INITIAL_DATA_PATTERN matches, and walks the search sections or a continuation block.
 * It hands each shelf to parseShelf, which appends Singer entries to one shared list and may set a
 * continuation token on the shared SearchResult. The request converter serializes a value through
 * a Gson TypeAdapter into a UTF-8 JSON body.
 */
package com.gj.music;

import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okio.ByteString;
import okio.Buffer;
import com.gj.mu.ApiConstants;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.youtube.youtube.entity.Singer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

/**
 * A converter factory which uses Gson and only handles {@link SearchResult} bodies.
 */
public class GsonConverterFactory extends Converter.Factory {
    
    /**
     * Shared by both converters; the factory looks up an adapter from it for each requested type.
     */
    public final Gson gson;
    
    public GsonConverterFactory(Gson gson) {
        if (gson == null)
            throw new NullPointerException("gson == null");
        this.gson = gson;
    }
    
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }
    
    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }
    
    @Override
    public Converter responseBodyConverter(Type type,
                                           Annotation[] annotations, Retrofit retrofit) {
        // 这里做判断，符合条件的返回自定式转换器
        if (TypeToken.get(type).getRawType() != SearchResult.class) {
            // Only the raw type is compared; returning null lets Retrofit try the next registered
            // factory.
            return null;
        }
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter(gson, adapter);
    }
    
    @Override
    public Converter requestBodyConverter(Type type,
                                          Annotation[] parameterAnnotations,
                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != SearchResult.class) {
            return null;
        }
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter(gson, adapter);
    }

    /**
     * Inner, non-static class, so each instance holds a reference to the enclosing factory; it
     * builds the SearchResult by walking the JSON tree field by field.
     */
    public class ResponseBodyConverter implements Converter {
        public final Gson gson;
        public final TypeAdapter adapter;

        public ResponseBodyConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public Object convert(Object value) throws IOException {
            return parseResponse((ResponseBody) value);
        }

        /**
         * Appends one Singer per kept entry to items and may set the continuation on searchresult;
         * parseResponse owns both and shares them across all shelves of one response. A null shelf
         * leaves both untouched.
         */
        public final void parseShelf(JsonObject item, SearchResult searchresult, List<Singer> items) {
            if (item == null) { return; }

            try {
                // The path is continuations[0].nextContinuationData.continuation; if any step is
                // missing, the exception is swallowed and any earlier continuation stays.
                String continuationToken = item.getAsJsonArray("continuations")
                        .get(0)
                        .getAsJsonObject()
                        .getAsJsonObject("nextContinuationData")
                        .get("continuation")
                        .getAsString();
                searchresult.setContinuation(continuationToken);
            } catch (Exception e) {
            }

            //contents
            JsonArray contents = item.getAsJsonArray("contents");
            // A shelf without a contents array makes this loop throw NullPointerException, which
            // is not caught and leaves convert.
            for (JsonElement content : contents) {
                // Elements lacking a musicResponsiveListItemRenderer are skipped; a non-object
                // element would fail the cast.
                JsonObject resp = ((JsonObject) content).getAsJsonObject("musicResponsiveListItemRenderer");
                if (resp == null) {
                    continue;
                }
                try {
                    // Greyed-out entries are skipped; when the policy field is absent, get returns
                    // null, the exception is swallowed and the entry is kept.
                    if (TextUtils.equals(resp.get("musicItemRendererDisplayPolicy").getAsString(), "MUSIC_ITEM_RENDERER_DISPLAY_POLICY_GREY_OUT")) {
                        continue;
                    }
                } catch (Exception e) {}
                Singer song = new Singer();
                song.setSource(ApiConstants.MUSIC_SOURCE);
                try {
                    // browseId, pageType and name are required; a missing piece in any of them
                    // throws into the catch below.
                    String musicType = resp
                            .getAsJsonObject("navigationEndpoint")
                            .getAsJsonObject("browseEndpoint")
                            .get("browseId")
                            .getAsString();
                    song.setBrowseId(musicType);

                    String pageType = resp
                            .getAsJsonObject("navigationEndpoint")
                            .getAsJsonObject("browseEndpoint")
                            .getAsJsonObject("browseEndpointContextSupportedConfigs")
                            .getAsJsonObject("browseEndpointContextMusicConfig")
                            .get("pageType")
                            .getAsString();

                    // only artist entries are kept; any other page type ends this shelf
                    if (!TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST")) {
                        // Entries already added from this shelf stay in items, and parseResponse
                        // still goes on to the next shelf.
                        return;
                    }
                    song.setPageType(pageType);
                    // name
                    song.setName(resp.getAsJsonArray("flexColumns")
                            .get(0)
                            .getAsJsonObject()
                            .getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                            .getAsJsonObject("text")
                            .getAsJsonArray("runs")
                            .get(0)
                            .getAsJsonObject().get("text").getAsString());
                } catch (Exception e) {
                    // Returning rather than continuing drops this entry and every later entry of
                    // the same shelf.
                    return;
                }
                // subtitle from the second (or else the third) column
                try {
                    // Subtitle and thumbnail are optional; their failures are caught and only
                    // leave that field unset.
                    JsonArray text = resp.getAsJsonArray("flexColumns")
                            .get(1)
                            .getAsJsonObject()
                            .getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                            .getAsJsonObject("text")
                            .getAsJsonArray("runs");
                    if (text == null) {
                        // Column 2 is used only when column 1 exists but has no runs; if column 1
                        // is absent, get(1) throws and no description is set.
                        text = resp.getAsJsonArray("flexColumns")
                                .get(2)
                                .getAsJsonObject()
                                .getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                                .getAsJsonObject("text")
                                .getAsJsonArray("runs");
                    }
                    Iterator<JsonElement> it = text.iterator();

                    // Run texts are concatenated as they are, so runs "A", " • ", "B" give "A •
                    // B".
                    StringBuffer popularity = new StringBuffer();

                    while (it.hasNext()) {
                        JsonObject name = (JsonObject) it.next();
                        String songName = name.get("text").getAsString();
                        popularity.append(songName);
                    }
                    song.setDescription(popularity.toString());
                } catch (Exception e) {
                }
                // icon
                try {
                    JsonObject thumbnail = resp.getAsJsonObject("thumbnailRenderer");
                    // thumbnailRenderer is preferred and thumbnail is the fallback; either must
                    // hold musicThumbnailRenderer.thumbnail.thumbnails.
                    if (thumbnail == null) {
                        thumbnail = resp.getAsJsonObject("thumbnail");
                    }
                    JsonArray icons = thumbnail
                            .getAsJsonObject("musicThumbnailRenderer")
                            .getAsJsonObject("thumbnail")
                            .getAsJsonArray("thumbnails");
                    // The last thumbnail is taken, for example index 2 of three; an empty array
                    // makes get(-1) throw, so the thumbnail stays unset.
                    song
                            .setThumbnail(icons
                                    .get(icons.size() - 1)
                                    .getAsJsonObject()
                                    .get("url")
                                    .getAsString());
                } catch (Exception e) {
                }
                // Reached only after the required fields parsed, even when the description or
                // thumbnail is missing.
                items.add(song);
            }
        }

        public Object parseResponse(ResponseBody value) throws IOException {

            String response = value.string();
            Matcher matcher = ApiConstants.INITIAL_DATA_PATTERN.matcher(response);
            // When the pattern matches, its first group replaces the body; otherwise the whole
            // body must already be JSON.
            if (matcher.find()) {
                response = matcher.group(1);
            }
            // A body whose top level is not a JSON object throws here, and the exception leaves
            // convert.
            JsonObject root = new JsonParser().parse(response).getAsJsonObject();

            SearchResult searchresult = new SearchResult();
            List<Singer> items = new ArrayList<>();

            JsonObject shelf = root.getAsJsonObject("contents");
            // A first search page carries contents; the fixed path reads only the first tab, and a
            // missing step throws NullPointerException out of convert.
            if (shelf != null) {

                //---------------------search-----------------------
                JsonArray contents = shelf
                        .getAsJsonObject("tabbedSearchResultsRenderer")
                        .getAsJsonArray("tabs")
                        .get(0)
                        .getAsJsonObject()
                        .getAsJsonObject("tabRenderer")
                        .getAsJsonObject("content")
                        .getAsJsonObject("sectionListRenderer")
                        .getAsJsonArray("contents");

                for (JsonElement content : contents) {
                    // Sections without a musicShelfRenderer pass null, which parseShelf ignores.
                    parseShelf(((JsonObject) content).getAsJsonObject("musicShelfRenderer"), searchresult, items);
                }
            }
            shelf = root.getAsJsonObject("continuationContents");
            // A next-page response carries continuationContents; both blocks are checked, so a
            // body holding both adds entries from each to the same list.
            if (shelf != null) {
                //----------------------获取下一页-------------
                parseShelf(shelf.getAsJsonObject("musicShelfContinuation"), searchresult, items);
            }
            searchresult.setItems(items);

            return searchresult;
        }
    }

    /**
     * Static, so it needs no factory instance; it serializes any value with the Gson adapter for
     * the requested type.
     */
    public static class RequestBodyConverter implements Converter {
        public static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        public static final Charset utf8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter adapter;

        public RequestBodyConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(Object value) throws IOException {
            Buffer buffer = new Buffer();
            // The writer encodes in UTF-8, which matches the charset declared in mediaType.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), utf8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter closes and flushes the OutputStreamWriter; without this,
            // characters still held in the writer would be missing from the bytes read next.
            jsonWriter.close();
            ByteString byteString = buffer.readByteString();
            return RequestBody.create(mediaType, byteString);
        }
    }
}
