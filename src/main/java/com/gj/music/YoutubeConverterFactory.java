/*
 * Converts Retrofit response bodies into BrowsePage objects by walking a browse-result JSON tree
 * and turns BrowsePage request bodies into JSON. The factory matches only types whose raw class is
 * BrowsePage and hands out a BrowseResponseConverter for responses and a GsonRequestBodyConverter
 * for requests. parseResponse reaches the section list, passes each carousel shelf to
 * parseCarousel, and that method sends every shelf item to parseSongItem, parseVideoItem or
 * parseArtistItem according to the item's renderer and the shelf header's page type. The item
 * parsers append to lists that parseCarousel then files into two maps keyed by ShelfHeader, which
 * become the page's items and playlists.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.youtube.youtube.entity.Singer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YoutubeConverterFactory extends Converter.Factory {
    /**
     * Shared by both converter kinds this factory creates; the constructor rejects null, so later
     * code can use it without checks.
     */
    public final Gson gson;

    public YoutubeConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static YoutubeConverterFactory create(Gson gson) {
        return new YoutubeConverterFactory(gson);
    }

    /**
     * Builds the factory on a plain Gson instance with default settings.
     */
    public static YoutubeConverterFactory createDefault() {
        return create(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null for any other type tells Retrofit this factory cannot handle it, so
        // Retrofit asks the next registered converter factory. A parameterized type is matched by
        // its raw class.
        if (!(TypeToken.get(type).getRawType() == BrowsePage.class)) {
            return null;
        }
        Type returnType = type;
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(returnType));
        return new BrowseResponseConverter(gson, adapter);
    }

    /**
     * An inner class, so each instance is tied to the enclosing factory. convert ignores the Gson
     * adapter it holds and builds the result by hand from the JSON tree in parseResponse.
     */
    public class BrowseResponseConverter implements Converter<ResponseBody, Object> {
        public final Gson gson;
        public final TypeAdapter adapter;

        public BrowseResponseConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public Object convert(ResponseBody value) throws IOException {
            return parseResponse(value);
        }

        /**
         * Builds one ShelfHeader from the carousel's "header" block and then its "title" block. If
         * both are present, the values from "title" are written last and win. The header's page
         * type is read before the items because it decides how list-style items are parsed.
         */
        public final void parseCarousel(JsonObject sectionObj, JsonObject carouselObj
                , BrowsePage bp, Map<ShelfHeader, List<Singer>> artistData
                , Map<ShelfHeader, List<Track>> trackData) {

            JsonObject headerObj = carouselObj.getAsJsonObject("header");
            ShelfHeader h = new ShelfHeader();
            if (headerObj != null) {
                // These reads are not wrapped in a try block, so a header without
                // title.runs[0].text throws out of convert and fails the whole response.
                JsonObject headerItemObj = headerObj.getAsJsonObject("musicCarouselShelfBasicHeaderRenderer")
                        .getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject();
                h.setTitle(headerItemObj.get("text").getAsString());
                JsonObject navigationObj = headerItemObj.getAsJsonObject("navigationEndpoint");
                if (navigationObj != null) {
                    h.setBrowseId(navigationObj.getAsJsonObject("browseEndpoint").get("browseId").getAsString());
                    // params and pageType are optional. A missing step throws
                    // NullPointerException, which is swallowed and leaves the field unset.
                    // browseId above is required once a navigationEndpoint exists.
                    try {
                        h.setParams(navigationObj.getAsJsonObject("browseEndpoint").get("params").getAsString());
                    } catch (Exception o) {
                    }
                    try {
                        h.setPageType(navigationObj.getAsJsonObject("browseEndpoint")
                                .getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString());
                    } catch (Exception o) {

                    }
                }
            }
            JsonObject titleObj = carouselObj.getAsJsonObject("title");
            if (titleObj != null) {
                JsonObject titleItemObj = titleObj.getAsJsonArray("runs").get(0).getAsJsonObject();
                h.setTitle(titleItemObj.get("text").getAsString());
                JsonObject navigationObj = titleItemObj.getAsJsonObject("navigationEndpoint");
                if (navigationObj != null) {
                    h.setBrowseId(navigationObj.getAsJsonObject("browseEndpoint").get("browseId").getAsString());
                    try {
                        h.setParams(navigationObj.getAsJsonObject("browseEndpoint").get("params").getAsString());
                    } catch (Exception o) {
                    }
                    try {
                        h.setPageType(navigationObj.getAsJsonObject("browseEndpoint")
                                .getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString());
                    } catch (Exception o) {

                    }
                }
            }
            // Every element of contents is cast to JsonObject, so a non-object element throws
            // ClassCastException. An item can match both renderer checks below and is then parsed
            // twice.
            Iterator iterator = carouselObj.getAsJsonArray("contents").iterator();
            List<Singer> artists = new ArrayList<>();
            List<Track> videos = new ArrayList<>();
            List<Track> songs = new ArrayList<>();

            while (iterator.hasNext()) {
                JsonObject itemObject = (JsonObject) iterator.next();
                JsonObject musicTwoRowItemRenderer = itemObject.getAsJsonObject("musicTwoRowItemRenderer");
                if (musicTwoRowItemRenderer != null) {
                    parseSongItem(sectionObj, musicTwoRowItemRenderer, songs);
                }
                JsonObject musicResponsiveListItemRenderer = itemObject.getAsJsonObject("musicResponsiveListItemRenderer");
                if (musicResponsiveListItemRenderer != null) {
                    // TextUtils.equals accepts null, so a header with no page type takes the
                    // artist branch. Only MUSIC_PAGE_TYPE_PLAYLIST routes list items to the video
                    // parser.
                    if (TextUtils.equals("MUSIC_PAGE_TYPE_PLAYLIST", h.getPageType())) {
                        parseVideoItem(sectionObj, musicResponsiveListItemRenderer, videos);
                    } else {
                        parseArtistItem(sectionObj, musicResponsiveListItemRenderer, artists);
                    }
                }

            }
            // Songs and videos share one header key in trackData, so when both lists are non-empty
            // the videos put replaces the songs under that header. Empty shelves add no entry at
            // all.
            if (songs.size() > 0) trackData.put(h, songs);
            if (videos.size() > 0) trackData.put(h, videos);
            if (artists.size() > 0) artistData.put(h, artists);

        }

        /**
         * The video id and title are required: if either is missing, the catch returns before
         * anything is added. The music video type is optional and is kept only when present.
         */
        public final void parseSongItem(JsonObject sectionObj, JsonObject vObj, List<Track> songs) {
            Track track = new Track();
            try {
                JsonObject veObj = vObj.getAsJsonObject("navigationEndpoint").getAsJsonObject("watchEndpoint");
                track.setVideoId(veObj.get("videoId").getAsString());
                try {
                    if (veObj.has("watchEndpointMusicSupportedConfigs")) {
                        track.setMusicVideoType(veObj.getAsJsonObject("watchEndpointMusicSupportedConfigs")
                                .getAsJsonObject("watchEndpointMusicConfig").get("musicVideoType").getAsString());
                    }
                } catch (Exception o) {
                }
                track.setTitle(vObj.getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString());
            } catch (Exception p) {
                return;
            }
            // Joins the text of every subtitle run in order. For example, runs "Song", " • ",
            // "Artist" give "Song • Artist".
            try {
                JsonArray listObj = vObj.getAsJsonObject("subtitle").getAsJsonArray("runs");
                Iterator iter = listObj.iterator();

                StringBuffer sb = new StringBuffer();

                while (iter.hasNext()) {

                    JsonObject album = (JsonObject) iter.next();

                    String text = album.get("text").getAsString();
                    sb.append(text);
                    // Only the first run with a navigationEndpoint that still leaves the artist id
                    // empty is considered. Its text always becomes artistName, but the id and type
                    // are kept only for artist or user-channel pages. Example: runs "Album X"
                    // (album page) and "Artist Y" (artist page) first set the name to "Album X"
                    // and leave the id empty, so "Artist Y" then overwrites the name and sets the
                    // id.
                    if (album.has("navigationEndpoint") && TextUtils.isEmpty(track.getArtistId())) {
                        String browseId = album.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                        // A link run without the nested pageType throws here. That aborts the
                        // whole loop, and the subtitle stays unset because setSubtitle runs only
                        // after the loop.
                        String pageType = album.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint")
                                .getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                        track.setArtistName(text);
                        if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                            track.setArtistId(browseId);
                            track.setArtistType(pageType);
                        }
                    }
                }
                track.setSubtitle(sb.toString());
            } catch (Exception o) {
            }
            track.setType(1);
            try {
                // Prefers thumbnailRenderer and falls back to thumbnail. The last entry of the
                // thumbnails array is used, so with three entries index 2 is chosen.
                JsonObject thumbnailObject = vObj.getAsJsonObject("thumbnailRenderer");
                if (thumbnailObject == null) {
                    thumbnailObject = vObj.getAsJsonObject("thumbnail");
                }
                JsonArray thObj = thumbnailObject.getAsJsonObject("musicThumbnailRenderer")
                        .getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                track.setThumbnailUrl(thObj.get(thObj.size() - 1).getAsJsonObject().get("url").getAsString());
            } catch (Exception o) {
                // On any failure, every "-" in the default URL is replaced with the video id. The
                // video id is always set at this point because a missing one returned earlier.
                track.setThumbnailUrl(ApiConstants.DEFAULT_THUMBNAIL_URL.replace("-", track.getVideoId()));
            }
            songs.add(track);
        }

        /**
         * Adds a Singer only when the browse id, an artist or user-channel page type, and the name
         * in flexColumns[0] are all found. Any other page type or a missing field returns without
         * adding anything.
         */
        public final void parseArtistItem(JsonObject sectionObj, JsonObject vObj, List<Singer> data) {
            if (vObj != null) {
                Singer entry = new Singer();
                entry.setType(ApiConstants.DEFAULT_ARTIST_TYPE);
                try {
                    entry.setBrowseId(vObj.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString());
                    String pageType = vObj.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint")
                            .getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                    if (!TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST") && !TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                        return;
                    }
                    entry.setPageType(pageType);
                    entry.setName(vObj.getAsJsonArray("flexColumns").get(0).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                            .getAsJsonObject("text").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString());
                } catch (Exception vvv) {
                    return;
                }
                try {
                    // The subtitle comes from flexColumns[1]. If that column's text has no runs
                    // array, flexColumns[2] is used instead. A failure anywhere leaves the
                    // subtitle unset but still keeps the entry.
                    JsonArray r = vObj.getAsJsonArray("flexColumns").get(1).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                            .getAsJsonObject("text").getAsJsonArray("runs");

                    Iterator iter = (r == null ? vObj.getAsJsonArray("flexColumns").get(2).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                            .getAsJsonObject("text").getAsJsonArray("runs") : r).iterator();
                    StringBuffer sb = new StringBuffer();

                    while (iter.hasNext()) {
                        JsonObject album = (JsonObject) iter.next();
                        sb.append(album.get("text").getAsString());
                    }
                    entry.setSubtitle(sb.toString());
                } catch (Exception ve) {
                }
                // Same thumbnail choice as for songs, but with no fallback URL, so an artist
                // without a thumbnail keeps whatever default Singer has.
                try {
                    JsonObject thumbnailObject = vObj.getAsJsonObject("thumbnailRenderer");
                    if (thumbnailObject == null) {
                        thumbnailObject = vObj.getAsJsonObject("thumbnail");
                    }
                    JsonArray thObj = thumbnailObject.getAsJsonObject("musicThumbnailRenderer")
                            .getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                    entry.setThumbnailUrl(thObj.get(thObj.size() - 1).getAsJsonObject().get("url").getAsString());
                } catch (Exception c) {
                }
                data.add(entry);
            }

        }

        /**
         * Reads the video id from playlistItemData and the title from the first run of
         * flexColumns[0]. Either one missing drops the item. When that title run carries a
         * navigationEndpoint, its musicVideoType is required too, so a partial endpoint also drops
         * the item.
         */
        public final void parseVideoItem(JsonObject sectionObj, JsonObject vObj, List<Track> data) {
            if (vObj != null) {
                Track track = new Track();
                try {
                    track.setVideoId(vObj.getAsJsonObject("playlistItemData").get("videoId").getAsString());
                    JsonObject r = vObj.getAsJsonArray("flexColumns").get(0).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                            .getAsJsonObject("text").getAsJsonArray("runs").get(0).getAsJsonObject();
                    track.setTitle(r.get("text").getAsString());
                    if (r.has("navigationEndpoint")) {
                        track.setMusicVideoType(r.getAsJsonObject("navigationEndpoint").getAsJsonObject("watchEndpoint").getAsJsonObject("watchEndpointMusicSupportedConfigs")
                                .getAsJsonObject("watchEndpointMusicConfig").get("musicVideoType").getAsString());
                    }

                } catch (Exception vvv) {
                    return;
                }
                try {
                    // The subtitle is built like parseArtistItem's, from flexColumns[1] with a
                    // fallback to flexColumns[2]. The first linked run sets the artist exactly as
                    // in parseSongItem.
                    JsonArray r = vObj.getAsJsonArray("flexColumns").get(1).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                            .getAsJsonObject("text").getAsJsonArray("runs");

                    Iterator iter = (r == null ? vObj.getAsJsonArray("flexColumns").get(2).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                            .getAsJsonObject("text").getAsJsonArray("runs") : r).iterator();
                    StringBuffer sb = new StringBuffer();

                    while (iter.hasNext()) {
                        JsonObject album = (JsonObject) iter.next();
                        String text = album.get("text").getAsString();
                        sb.append(text);
                        if (album.has("navigationEndpoint") && TextUtils.isEmpty(track.getArtistId())) {
                            String browseId = album.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                            String pageType = album.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint")
                                    .getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                            track.setArtistName(text);
                            if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                                track.setArtistId(browseId);
                                track.setArtistType(pageType);
                            }
                        }
                    }
                    track.setSubtitle(sb.toString());
                } catch (Exception ve) {
                }
                try {
                    // The album name is the first run of fixedColumns[0] and is optional.
                    track.setAlbumName(vObj.getAsJsonArray("fixedColumns").get(0).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFixedColumnRenderer")
                            .getAsJsonObject("text").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString());
                } catch (Exception ve) {
                }
                track.setType(1);
                try {
                    JsonObject thumbnailObject = vObj.getAsJsonObject("thumbnailRenderer");
                    if (thumbnailObject == null) {
                        thumbnailObject = vObj.getAsJsonObject("thumbnail");
                    }
                    JsonArray thObj = thumbnailObject.getAsJsonObject("musicThumbnailRenderer")
                            .getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                    track.setThumbnailUrl(thObj.get(thObj.size() - 1).getAsJsonObject().get("url").getAsString());
                } catch (Exception c) {
                    // Reached when no thumbnail is found. The video id is non-null here because a
                    // missing one returned earlier.
                    track.setThumbnailUrl(ApiConstants.DEFAULT_THUMBNAIL_URL.replace("-", track.getVideoId()));
                }
                data.add(track);
            }

        }

        /**
         * ResponseBody.string reads the whole body into memory at once. If contents or
         * singleColumnBrowseResultsRenderer is absent, the page still comes back with both maps
         * set but empty.
         */
        public Object parseResponse(ResponseBody value) throws IOException {
            String result = value.string();
            BrowsePage bp = new BrowsePage();
            JsonObject rootObj = new JsonParser().parse(result).getAsJsonObject();

            // A LinkedHashMap keeps the shelves in the order they appear in the response. The
            // artist map is a HashMap, so its iteration order is not tied to the response.
            LinkedHashMap<ShelfHeader, List<Track>> data = new LinkedHashMap<>();
            Map<ShelfHeader, List<Singer>> playlistData = new HashMap<>();
            JsonObject c_obj = rootObj.getAsJsonObject("contents");
            if (c_obj != null) {
                JsonObject srb = c_obj.getAsJsonObject("singleColumnBrowseResultsRenderer");
                if (srb != null) {
                    // Only the first tab is read. The raw double cast lets the for-each loop
                    // iterate JsonElements as JsonObjects, so a non-object section throws
                    // ClassCastException.
                    for (JsonObject sectionObj : (Iterable<JsonObject>) (Iterable) srb.getAsJsonArray("tabs")
                            .get(0).getAsJsonObject().getAsJsonObject("tabRenderer").getAsJsonObject("content")
                            .getAsJsonObject("sectionListRenderer")
                            .getAsJsonArray("contents")) {

                        // Sections without a musicCarouselShelfRenderer are skipped silently.
                        JsonObject carouselObj = sectionObj.getAsJsonObject("musicCarouselShelfRenderer");
                        if (carouselObj != null) {
                            // The artist map is passed before the track map, which matches
                            // parseCarousel's parameter order.
                            parseCarousel(rootObj, carouselObj, bp, playlistData, data);
                        }
                    }
                }
            }
            bp.setItems(data);
            bp.setPlaylists(playlistData);

            return bp;
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Matches BrowsePage request types the same way responseBodyConverter does, so only those
        // bodies are serialized as JSON here.
        if (!(TypeToken.get(type).getRawType() == BrowsePage.class)) {
            return null;
        }
        Type returnType = type;
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(returnType));
        return new GsonRequestBodyConverter<>(gson, adapter);

    }

    /**
     * Serializes a value through its Gson TypeAdapter into a UTF-8 JSON request body.
     */
    public static class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Parsed once from a fixed string and shared by every conversion.
         */
        public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // Wraps the okio Buffer's output stream in a UTF-8 writer so that Gson's character
            // output becomes bytes in the buffer.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer chain. Without it the bytes still held in the
            // OutputStreamWriter would not reach the buffer, and readByteString could return a
            // truncated body.
            jsonWriter.close();
            // Takes all the bytes out of the buffer as an immutable ByteString, so the body holds
            // a fixed copy of the JSON.
            ByteString content = buffer.readByteString();
            return RequestBody.create(MEDIA_TYPE, content);
        }
    }
}
