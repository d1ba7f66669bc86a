/*
 * Turns JSON responses into BrowseResult objects for Retrofit, and BrowseResult request bodies
 * into UTF-8 JSON; every other type gets null, so Retrofit asks the next factory. Responses are
 * not bound by Gson: parseResponse reads the body as text, builds a JsonObject tree and probes a
 * fixed set of container layouts. Each shelf, playlist panel or video list it finds goes to a
 * parse helper, and every helper appends Album entries to one shared list and reports continuation
 * tokens on the same BrowseResult. Most optional paths sit in their own try/catch, so an absent
 * branch adds nothing instead of failing the call.
 */
package com.gj.music;

import com.gj.mu.ItemParser;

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

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MusicJsonConverterFactory extends Converter.Factory {

    /**
     * Creates an instance backed by a new {@link Gson}.
     */
    public static MusicJsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Creates an instance backed by {@code gson}.
     */
    public static MusicJsonConverterFactory create(Gson gson) {
        return new MusicJsonConverterFactory(gson);
    }

    /**
     * Shared with the converters this factory builds; the response converter receives the same
     * instance as its own gson field.
     */
    public final Gson gson;

    public MusicJsonConverterFactory(Gson gson) {
        // Fails at construction so a null Gson never reaches getAdapter in the converter methods.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // Raw types are compared by identity, so only BrowseResult itself matches; a subclass, or
        // any other return type, yields null and Retrofit moves on to the next registered
        // converter factory.
        if (TypeToken.get(type).getRawType() != BrowseResult.class) {
            return null;
        }

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Same exact BrowseResult rule as for responses, applied to request body parameter types.
        if (TypeToken.get(type).getRawType() != BrowseResult.class) {
            return null;
        }

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * Declared as a non-static inner class, so each instance holds a reference to the enclosing
     * factory and can only be created through one, as responseBodyConverter does.
     */
    public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // The unchecked cast to T holds because this converter is only built when the raw
            // target type is BrowseResult, and parseResponse returns a BrowseResult whenever it
            // does not throw.
            return (T) parseResponse(value);
        }

        /**
         * Walks a list of video-list elements and appends an Album to out for each recognised
         * renderer; a continuationItemRenderer element instead supplies the next-page token. The
         * caller's iterator is consumed, and an element that is not a JSON object makes the cast
         * throw ClassCastException, which stops the walk and reaches the caller's try/catch.
         */
        public final void parseVideoList(JsonObject result, Iterator<JsonElement> iterator, BrowseResult bs, List<Album> out) {
            while (iterator.hasNext()) {
                JsonObject o = (JsonObject) iterator.next();

                // The four renderer checks are independent ifs, not else-ifs, so one element
                // carrying two recognised keys adds an entry for each, in this order.
                JsonObject item = o.getAsJsonObject("playlistVideoRenderer");
                if (item != null) {
                    parseShortVideo(result, item, out);
                }

                item = o.getAsJsonObject("musicResponsiveListItemRenderer");
                if (item != null) {
                    Album album = ItemParser.parseSongRow(result, item);
                    if (album != null) {
                        out.add(album);
                    }
                }
                item = o.getAsJsonObject("musicTwoRowItemRenderer");
                if (item != null) {
                    MusicItem musicItem = ItemParser.parseTwoRowItem(item);
                    // Only results that are Album instances are added; any other MusicItem, and
                    // null, are dropped.
                    if (musicItem != null && musicItem instanceof Album) {
                        out.add((Album) musicItem);
                    }
                }

                item = o.getAsJsonObject("continuationItemRenderer");
                if (item != null) {
                    try {
                        // Path continuationEndpoint.continuationCommand.token; if any step is
                        // missing the chained call throws and setContinuation is not called, so bs
                        // keeps whatever token it already had.
                        bs.setContinuation(item.getAsJsonObject("continuationEndpoint")
                                .getAsJsonObject("continuationCommand").get("token").getAsString());
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        }

        /**
         * Handles the watch-next queue: each contents element's playlistPanelVideoRenderer goes to
         * parsePlaylistPanelVideo, then the first entry of continuations supplies the next-radio
         * token. A missing contents array throws NullPointerException at arr.size(), which is not
         * caught here and so skips the token step as well.
         */
        public final void parsePlaylistPanel(JsonObject result, JsonObject playlistPanel, BrowseResult bs, List<Album> out) {
            JsonArray arr = playlistPanel.getAsJsonArray("contents");
            for (int i = 0; i < arr.size(); i++) {
                JsonObject o = (JsonObject) arr.get(i);
                JsonObject item = o.getAsJsonObject("playlistPanelVideoRenderer");
                // An element without playlistPanelVideoRenderer passes null, on which
                // parsePlaylistPanelVideo returns without adding anything.
                parsePlaylistPanelVideo(result, item, out);
            }
            try {
                bs.setContinuation(playlistPanel.getAsJsonArray("continuations")
                        .get(0).getAsJsonObject().getAsJsonObject("nextRadioContinuationData")
                        .get("continuation").getAsString());
            } catch (Exception e) {
                //ignore
            }
        }

        /**
         * Used for every shelf-like container: reads the item array from contents, or from items
         * when contents is absent, and returns with nothing added when neither exists. Each
         * element can yield a song row, a two-row item, a multi-row item and a continuation token,
         * checked independently in that order.
         */
        public final void parseShelf(JsonObject result, JsonObject item, BrowseResult bs, List<Album> out) {
            JsonArray arr = item.getAsJsonArray("contents");
            if (arr == null) {
                arr = item.getAsJsonArray("items");
            }
            if (arr == null) {
                return;
            }

            for (int i = 0; i < arr.size(); i++) {
                // A non-object element throws ClassCastException here; nothing in this loop
                // catches it, so the rest of the shelf is skipped and the exception reaches the
                // caller.
                JsonObject o = (JsonObject) arr.get(i);

                JsonObject row = o.getAsJsonObject("musicResponsiveListItemRenderer");
                if (row != null) {
                    Album album = ItemParser.parseSongRow(result, row);
                    if (album != null) {
                        out.add(album);
                    }
                }

                JsonObject twoRow = o.getAsJsonObject("musicTwoRowItemRenderer");
                if (twoRow != null) {
                    MusicItem musicItem = ItemParser.parseTwoRowItem(twoRow);
                    if (musicItem != null && musicItem instanceof Album) {
                        out.add((Album) musicItem);
                    }
                }

                // The multi-row renderer goes through ItemParser.parseMusicItem, keeping only
                // Album results as above.
                if (o.getAsJsonObject("musicMultiRowListItemRenderer") != null) {
                    MusicItem musicItem = ItemParser.parseMusicItem(o.getAsJsonObject("musicMultiRowListItemRenderer"));
                    if (musicItem != null && musicItem instanceof Album) {
                        out.add((Album) musicItem);
                    }
                }

                JsonObject continuationItem = o.getAsJsonObject("continuationItemRenderer");
                if (continuationItem != null) {
                    try {
                        bs.setContinuation(continuationItem.getAsJsonObject("continuationEndpoint")
                                .getAsJsonObject("continuationCommand").get("token").getAsString());
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        }

        /**
         * Builds one Album from a playlistVideoRenderer and appends it to out. videoId and the
         * first title run are required: if either is missing the method returns without adding
         * anything. Byline, duration and thumbnail are optional and each has its own try/catch, so
         * a failure there only leaves that field unset, or for the thumbnail swaps in the template
         * URL.
         */
        public final void parseShortVideo(JsonObject result, JsonObject renderer, List<Album> out) {
            if (renderer == null) {
                return;
            }

            Album album = new Album();
            try {
                album.setVideoId(renderer.get("videoId").getAsString());
                album.setTitle(renderer.getAsJsonObject("title").getAsJsonArray("runs").get(0)
                        .getAsJsonObject().get("text").getAsString());
            } catch (Exception e) {
                return;
            }
            try {
                // Concatenates every byline run's text into the subtitle; e.g. runs "Singer", " •
                // ", "Album" give "Singer • Album".
                JsonArray runs = renderer.getAsJsonObject("shortBylineText").getAsJsonArray("runs");
                Iterator<JsonElement> ite = runs.iterator();
                StringBuffer sb = new StringBuffer();
                while (ite.hasNext()) {
                    JsonObject o = (JsonObject) ite.next();
                    String text = o.get("text").getAsString();
                    sb.append(text);
                    //只记录第一个，一般是歌手，后面基本是专辑
                    if (o.has("navigationEndpoint") && TextUtils.isEmpty(album.getArtistName())) {
                        String artistId = o.getAsJsonObject("navigationEndpoint")
                                .getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                        String canonicalBaseUrl = o.getAsJsonObject("navigationEndpoint")
                                .getAsJsonObject("browseEndpoint").get("canonicalBaseUrl").getAsString();
                        album.setArtistName(text);
                        album.setArtistId(artistId);
                        // The page type comes from the channel URL: a canonicalBaseUrl containing
                        // "/user/" marks a user page, any other value a channel page. A linked run
                        // lacking browseId or canonicalBaseUrl throws before the artist is stored
                        // and ends the byline step before the subtitle is set.
                        if (canonicalBaseUrl.contains("/user/")) {
                            album.setArtistPageType("YT_PAGE_TYPE_USER");
                        } else {
                            album.setArtistPageType("YT_PAGE_TYPE_CHANNEL");
                        }
                    }
                }
                // Reached only if every run parsed, so a failure partway leaves the subtitle unset
                // even when the artist fields were already filled.
                album.setSubtitle(sb.toString());
            } catch (Exception e) {
                //ignore
            }
            try {
                // Duration is kept as the display string from lengthText.simpleText, not converted
                // to a number.
                String lengthText = renderer.getAsJsonObject("lengthText").get("simpleText").getAsString();
                album.setDuration(lengthText);
            } catch (Exception e) {
                //ignore
            }

            // Both local video parsers mark their albums with music type 1.
            album.setMusicType(1);
            try {
                // Prefers thumbnailRenderer and falls back to thumbnail; if both are absent,
                // thumbnailObj is null and the next line throws into the fallback below.
                JsonObject thumbnailObj = renderer.getAsJsonObject("thumbnailRenderer");
                if (thumbnailObj == null) {
                    thumbnailObj = renderer.getAsJsonObject("thumbnail");
                }
                JsonArray arr = thumbnailObj.getAsJsonArray("thumbnails");
                // Takes the last listed thumbnail; an empty array makes get(-1) throw, which also
                // lands in the fallback.
                album.setThumbnailUrl(arr.get(arr.size() - 1).getAsJsonObject().get("url").getAsString());
            } catch (Exception e) {
                // fall back to the default thumbnail built from the video id
                album.setThumbnailUrl(ApiConstants.THUMBNAIL_URL_TEMPLATE.replace("-", album.getVideoId()));
            }
            out.add(album);
        }

        /**
         * Same shape as parseShortVideo but for playlistPanelVideoRenderer: the byline comes from
         * longBylineText, the duration from lengthText.runs, the thumbnail only from thumbnail,
         * and the artist's page type from the endpoint's music config rather than from a URL.
         */
        public final void parsePlaylistPanelVideo(JsonObject result, JsonObject renderer, List<Album> out) {
            if (renderer == null) {
                return;
            }

            Album album = new Album();
            try {
                // As in parseShortVideo, videoId and the first title run are required or nothing
                // is added.
                album.setVideoId(renderer.get("videoId").getAsString());
                album.setTitle(renderer.getAsJsonObject("title").getAsJsonArray("runs").get(0)
                        .getAsJsonObject().get("text").getAsString());
            } catch (Exception e) {
                return;
            }
            try {
                JsonArray runs = renderer.getAsJsonObject("longBylineText").getAsJsonArray("runs");
                Iterator<JsonElement> ite = runs.iterator();
                StringBuffer sb = new StringBuffer();
                while (ite.hasNext()) {
                    JsonObject o = (JsonObject) ite.next();
                    String text = o.get("text").getAsString();
                    sb.append(text);
                    //只记录第一个，一般是歌手，后面基本是专辑
                    if (o.has("navigationEndpoint") && TextUtils.isEmpty(album.getArtistName())) {
                        String artistId = o.getAsJsonObject("navigationEndpoint")
                                .getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                        // Unlike parseShortVideo, this run needs the full
                        // browseEndpointContextSupportedConfigs path; if it is missing, the throw
                        // ends the byline step before any artist field or the subtitle is set.
                        String pageType = o.getAsJsonObject("navigationEndpoint")
                                .getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs")
                                .getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                        album.setArtistName(text);
                        // The name is stored for the first linked run whatever its page type, but
                        // id and page type only for an artist or user-channel page. Because the
                        // name is then non-empty, later runs are not examined: e.g. a first link
                        // of type MUSIC_PAGE_TYPE_ALBUM leaves the artist id unset for the whole
                        // row.
                        if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST")
                                || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                            album.setArtistId(artistId);
                            album.setArtistPageType(pageType);
                        }
                    }
                }
                album.setSubtitle(sb.toString());
            } catch (Exception e) {
                //ignore
            }
            try {
                // In this renderer the duration sits under lengthText.runs[0].text, not
                // lengthText.simpleText.
                String lengthText = renderer.getAsJsonObject("lengthText").getAsJsonArray("runs").get(0)
                        .getAsJsonObject().get("text").getAsString();
                album.setDuration(lengthText);
            } catch (Exception e) {
                //ignore
            }

            album.setMusicType(1);
            try {
                // Last listed thumbnail, with the same template fallback as parseShortVideo when
                // the path is absent or the array is empty.
                JsonArray arr = renderer.getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                album.setThumbnailUrl(arr.get(arr.size() - 1).getAsJsonObject().get("url").getAsString());
            } catch (Exception e) {
                // fall back to the default thumbnail built from the video id
                album.setThumbnailUrl(ApiConstants.THUMBNAIL_URL_TEMPLATE.replace("-", album.getVideoId()));
            }
            out.add(album);
        }

        /**
         * Entry point for convert. Reads the whole body into a string, parses it to a tree and
         * fills one BrowseResult with visitor data, items, continuation tokens reported by the
         * helpers, and artist info from the header. Items are appended in this order:
         * single-column tabs and secondary contents, watch-next panel, two-column tabs and
         * secondary contents, continuation shelf, then appended continuation actions.
         */
        public Object parseResponse(ResponseBody value) throws IOException {
            JsonParser parser = new JsonParser();
            String result = value.string();
            BrowseResult bs = new BrowseResult();
            // Malformed JSON, or a top level that is not an object, throws here without being
            // caught, so convert fails instead of returning an empty result.
            JsonObject resultObj = parser.parse(result).getAsJsonObject();

            try {
                JsonObject responseContextObj = resultObj.getAsJsonObject("responseContext");
                // Optional: without responseContext or visitorData the result simply has no
                // visitor data.
                bs.setVisitorData(responseContextObj.get("visitorData").getAsString());
            } catch (Exception e) {
                //ignore
            }

            // One list shared by every helper call below; helpers only append, so entries from
            // different containers accumulate in call order.
            List<Album> out = new ArrayList<>();
            JsonObject contentsObj = resultObj.getAsJsonObject("contents");
            if (contentsObj != null) {
                JsonObject singleColumnBrowseResultsRendererObj =
                        contentsObj.getAsJsonObject("singleColumnBrowseResultsRenderer");
                if (singleColumnBrowseResultsRendererObj != null) {
                    // Only the first tab is read. The whole section loop shares one try, so an
                    // exception in any section, including one thrown inside parseShelf, drops
                    // every later section while keeping items already appended.
                    try {
                        JsonArray contentsObjArr = singleColumnBrowseResultsRendererObj
                                .getAsJsonArray("tabs")
                                .get(0).getAsJsonObject()
                                .getAsJsonObject("tabRenderer")
                                .getAsJsonObject("content")
                                .getAsJsonObject("sectionListRenderer")
                                .getAsJsonArray("contents");
                        // A section may hold several of the four shelf kinds; each one present is
                        // parsed, in the order checked here.
                        for (int i = 0; i < contentsObjArr.size(); i++) {
                            JsonObject sectionObj = (JsonObject) contentsObjArr.get(i);
                            JsonObject musicShelfRendererObj = sectionObj.getAsJsonObject("musicShelfRenderer");
                            if (musicShelfRendererObj != null) {
                                parseShelf(resultObj, musicShelfRendererObj, bs, out);
                            }
                            musicShelfRendererObj = sectionObj.getAsJsonObject("musicCarouselShelfRenderer");
                            if (musicShelfRendererObj != null) {
                                parseShelf(resultObj, musicShelfRendererObj, bs, out);
                            }
                            musicShelfRendererObj = sectionObj.getAsJsonObject("gridRenderer");
                            if (musicShelfRendererObj != null) {
                                parseShelf(resultObj, musicShelfRendererObj, bs, out);
                            }
                            musicShelfRendererObj = sectionObj.getAsJsonObject("musicPlaylistShelfRenderer");
                            if (musicShelfRendererObj != null) {
                                parseShelf(resultObj, musicShelfRendererObj, bs, out);
                            }
                        }
                    } catch (Exception e) {
                        //ignore
                    }

                    try {
                        // Only element 0 of the secondary section list is read; further sections
                        // there are not visited.
                        JsonObject secondsContentObj = singleColumnBrowseResultsRendererObj.getAsJsonObject("secondaryContents")
                                .getAsJsonObject("sectionListRenderer").getAsJsonArray("contents")
                                .get(0).getAsJsonObject();
                        JsonObject musicShelfRendererObj = secondsContentObj.getAsJsonObject("musicShelfRenderer");
                        if (musicShelfRendererObj != null) {
                            parseShelf(resultObj, musicShelfRendererObj, bs, out);
                        }
                        musicShelfRendererObj = secondsContentObj.getAsJsonObject("musicCarouselShelfRenderer");
                        if (musicShelfRendererObj != null) {
                            parseShelf(resultObj, musicShelfRendererObj, bs, out);
                        }
                        musicShelfRendererObj = secondsContentObj.getAsJsonObject("gridRenderer");
                        if (musicShelfRendererObj != null) {
                            parseShelf(resultObj, musicShelfRendererObj, bs, out);
                        }
                        musicShelfRendererObj = secondsContentObj.getAsJsonObject("musicPlaylistShelfRenderer");
                        if (musicShelfRendererObj != null) {
                            parseShelf(resultObj, musicShelfRendererObj, bs, out);
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }

                JsonObject singleColumnMusicWatchNextResultsRendererObj =
                        contentsObj.getAsJsonObject("singleColumnMusicWatchNextResultsRenderer");
                if (singleColumnMusicWatchNextResultsRendererObj != null) {
                    try {
                        // A missing intermediate key throws and is swallowed by the catch; only an
                        // absent final playlistPanelRenderer returns null, which the check below
                        // handles.
                        JsonObject playlistPanelRendererObj = singleColumnMusicWatchNextResultsRendererObj.getAsJsonObject("tabbedRenderer")
                                .getAsJsonObject("watchNextTabbedResultsRenderer")
                                .getAsJsonArray("tabs").get(0).getAsJsonObject()
                                .getAsJsonObject("tabRenderer").getAsJsonObject("content")
                                .getAsJsonObject("musicQueueRenderer").getAsJsonObject("content")
                                .getAsJsonObject("playlistPanelRenderer");
                        if (playlistPanelRendererObj != null) {
                            parsePlaylistPanel(resultObj, playlistPanelRendererObj, bs, out);
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }

                JsonObject twoColumnBrowseResultsRendererObj =
                        contentsObj.getAsJsonObject("twoColumnBrowseResultsRenderer");
                if (twoColumnBrowseResultsRendererObj != null) {
                    try {
                        JsonArray contentsObjArr = twoColumnBrowseResultsRendererObj
                                .getAsJsonArray("tabs")
                                .get(0).getAsJsonObject()
                                .getAsJsonObject("tabRenderer")
                                .getAsJsonObject("content")
                                .getAsJsonObject("sectionListRenderer")
                                .getAsJsonArray("contents");
                        // Two-column pages hold video lists: for each section with
                        // itemSectionRenderer, the playlistVideoListRenderer inside its first
                        // content entry is walked by parseVideoList. As above, one failing section
                        // ends the loop for all later ones.
                        for (int i = 0; i < contentsObjArr.size(); i++) {
                            JsonObject sectionObj = (JsonObject) contentsObjArr.get(i);
                            if (sectionObj.has("itemSectionRenderer")) {
                                parseVideoList(resultObj, sectionObj.getAsJsonObject("itemSectionRenderer")
                                        .getAsJsonArray("contents").get(0).getAsJsonObject()
                                        .getAsJsonObject("playlistVideoListRenderer").getAsJsonArray("contents")
                                        .iterator(), bs, out);
                            }
                        }

                    } catch (Exception e) {
                        //ignore
                    }

                    try {
                        // Secondary contents are handled as in the single-column case, through the
                        // same four shelf kinds.
                        JsonObject secondsContentObj = twoColumnBrowseResultsRendererObj.getAsJsonObject("secondaryContents")
                                .getAsJsonObject("sectionListRenderer").getAsJsonArray("contents")
                                .get(0).getAsJsonObject();
                        JsonObject musicShelfRendererObj = secondsContentObj.getAsJsonObject("musicShelfRenderer");
                        if (musicShelfRendererObj != null) {
                            parseShelf(resultObj, musicShelfRendererObj, bs, out);
                        }
                        musicShelfRendererObj = secondsContentObj.getAsJsonObject("musicCarouselShelfRenderer");
                        if (musicShelfRendererObj != null) {
                            parseShelf(resultObj, musicShelfRendererObj, bs, out);
                        }
                        musicShelfRendererObj = secondsContentObj.getAsJsonObject("gridRenderer");
                        if (musicShelfRendererObj != null) {
                            parseShelf(resultObj, musicShelfRendererObj, bs, out);
                        }
                        musicShelfRendererObj = secondsContentObj.getAsJsonObject("musicPlaylistShelfRenderer");
                        if (musicShelfRendererObj != null) {
                            parseShelf(resultObj, musicShelfRendererObj, bs, out);
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }

            // Continuation pages of a playlist shelf. This branch has no try/catch, so an
            // exception from parseShelf here propagates out of convert.
            JsonObject continuationContentsObj = resultObj.getAsJsonObject("continuationContents");
            if (continuationContentsObj != null) {
                JsonObject musicPlaylistShelfContinuationObj = continuationContentsObj.getAsJsonObject(
                        "musicPlaylistShelfContinuation");
                if (musicPlaylistShelfContinuationObj != null) {
                    parseShelf(resultObj, musicPlaylistShelfContinuationObj, bs, out);
                }
            }

            JsonArray onResponseReceivedActions = resultObj.getAsJsonArray("onResponseReceivedActions");
            if (onResponseReceivedActions != null) {
                try {
                    // Each action's continuationItems go through parseVideoList. The loop is in
                    // one try, so an action without appendContinuationItemsAction throws
                    // NullPointerException and stops processing of the later actions.
                    for (int i = 0; i < onResponseReceivedActions.size(); i++) {
                        JsonArray arr = ((JsonObject) onResponseReceivedActions.get(i))
                                .getAsJsonObject("appendContinuationItemsAction")
                                .getAsJsonArray("continuationItems");
                        parseVideoList(resultObj, arr.iterator(), bs, out);
                    }
                } catch (Exception e) {
                    //ignore
                }
            }

            JsonObject headerObj = resultObj.getAsJsonObject("header");
            if (headerObj != null) {
                try {
                    JsonArray arr = headerObj.getAsJsonObject("musicDetailHeaderRenderer")
                            .getAsJsonObject("subtitle")
                            .getAsJsonArray("runs");
                    Iterator<JsonElement> iter = arr.iterator();
                    // Takes artist info from the first subtitle run that has a navigationEndpoint,
                    // then stops; runs without one, such as separators, are skipped. If the
                    // browseEndpoint or pageType path is missing, the throw keeps whatever was
                    // already set, e.g. the name without the id.
                    while (iter.hasNext()) {
                        JsonObject item = (JsonObject) iter.next();
                        JsonObject itemInfoObj = item.getAsJsonObject("navigationEndpoint");
                        if (itemInfoObj != null) {
                            bs.setArtistName(item.get("text").getAsString());
                            bs.setArtistId(itemInfoObj.getAsJsonObject("browseEndpoint").get("browseId").getAsString());
                            bs.setArtistPageType(itemInfoObj.getAsJsonObject("browseEndpoint")
                                    .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                    .getAsJsonObject("browseEndpointContextMusicConfig")
                                    .get("pageType").getAsString());
                            break;
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }

            // Items are attached once, after every source has been parsed; an unrecognised
            // response yields a BrowseResult with an empty list.
            bs.setItems(out);
            return bs;
        }
    }

    /**
     * Converts objects to JSON request bodies encoded in UTF-8.
     */
    public static class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Content type sent with every request body; the charset matches the UTF_8 writer below.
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
            Buffer sink = new Buffer();
            // Gson writes characters through this UTF-8 writer into an in-memory okio Buffer.
            OutputStreamWriter writer = new OutputStreamWriter(sink.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter's buffered characters into the sink; reading
            // the buffer before this could return a truncated body.
            jsonWriter.close();
            // Reads the whole buffer into an immutable ByteString, leaving the buffer empty.
            ByteString content = sink.readByteString();
            return RequestBody.create(MEDIA_TYPE, content);
        }
    }
}
