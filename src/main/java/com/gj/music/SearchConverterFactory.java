/*
 * Plugs into Retrofit to turn search result responses into PlaylistEntity objects; only
 * PlaylistEntity types get converters, and other types fall through to later factories. A response
 * is read whole, the JSON is cut out by a pattern when it matches, and four layouts are walked:
 * music shelves go through addMusicShelfItems, and playlist or lockup sections go through
 * addPlaylistItems. Every helper appends MediaItem2 entries to one shared list and writes the
 * next-page token into the same result. Request values of that type are serialized by the Gson
 * adapter into a UTF-8 JSON body.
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

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Search Converter工厂
 */
public class SearchConverterFactory extends Converter.Factory {
    /**
     * Gson instance handed to both converter kinds; the constructor guarantees it is never null.
     */
    public final Gson gson;

    public static SearchConverterFactory withGson(Gson gson) {
        return new SearchConverterFactory(gson);
    }

    /**
     * Builds the factory on a default-configured Gson; withGson takes a customised one instead.
     */
    public static SearchConverterFactory create() {
        return withGson(new Gson());
    }

    public SearchConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit asks each factory in turn, and null here lets a later factory handle the type;
        // the check is on the raw type, so generic forms of PlaylistEntity match too.
        if (TypeToken.get(type).getRawType() != PlaylistEntity.class) {
            return null;
        } else {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new SearchConverterFactory.GsonResponseConverter(gson, adapter);
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Same raw-type gate as for responses: only PlaylistEntity bodies are serialized by this
        // factory.
        if (TypeToken.get(type).getRawType() != PlaylistEntity.class) {
            return null;
        } else {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new SearchConverterFactory.GsonRequestBodyConverter(gson, adapter);
        }
    }

    /**
     * 响应结果
     */
    public class GsonResponseConverter implements Converter<ResponseBody, Object> {

        public final Gson gson;
        public final TypeAdapter<?> adapter;

        public GsonResponseConverter(Gson gson, TypeAdapter<?> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public Object convert(ResponseBody value) throws IOException {
            // Returns the PlaylistEntity built by parseResponse, typed as Object to satisfy the
            // converter interface.
            return parseResponse(value);
        }

        /**
         * Reads one section of the two-column or continuation layout. A continuationItemRenderer
         * supplies the next-page token, and an itemSectionRenderer supplies items that are either
         * a playlistRenderer or a lockupViewModel. Null content, or a section holding neither,
         * adds nothing.
         */
        public final void addPlaylistItems(JsonObject content, PlaylistEntity result, List<MediaItem2> itemList) {
            if (content == null) {
                return;
            }
            JsonObject itemSectionRenderer = content.getAsJsonObject("itemSectionRenderer");
            JsonObject continuationItemRenderer = content.getAsJsonObject("continuationItemRenderer");
            // A missing step in the continuation path throws inside this try, so the token keeps
            // whatever an earlier section wrote; when several sections carry one, the last one
            // read wins.
            try {
                String continuation = continuationItemRenderer.getAsJsonObject("continuationEndpoint").getAsJsonObject("continuationCommand").get("token").getAsString();
                result.setNextPageToken(continuation);
            } catch (Exception e) {
                //ignore
            }
            if (itemSectionRenderer == null) {
                return;
            }
            JsonArray itemArray = itemSectionRenderer.getAsJsonArray("contents");
            // A missing contents array or a non-object entry throws out of this method, which ends
            // the caller's loop over the remaining sections.
            for (JsonElement itemInArray : itemArray) {
                JsonObject item = (JsonObject) itemInArray;
                JsonObject playlistRenderer = item.getAsJsonObject("playlistRenderer");
                if (null != playlistRenderer) {
                    // A missing policy makes get return null and throw, which is swallowed so the
                    // item is kept; only the explicit grey-out value skips it, and continue then
                    // also skips any lockupViewModel on the same entry.
                    try {
                        String displayPolicy = playlistRenderer.get("musicItemRendererDisplayPolicy").getAsString();
                        if (TextUtils.equals(displayPolicy, "MUSIC_ITEM_RENDERER_DISPLAY_POLICY_GREY_OUT")) {
                            continue;
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                    MediaItem2 mediaItem = new MediaItem2();
                    try {
                        // The playlist id comes from the first run of viewPlaylistText, and the
                        // page type is fixed rather than read from the response. Id and title must
                        // both resolve before any optional field is tried.
                        String playlistId = playlistRenderer.getAsJsonObject("viewPlaylistText").getAsJsonArray("runs").get(0).getAsJsonObject()
                                .getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                        mediaItem.setBrowseId(playlistId);
                        mediaItem.setPageType("YT_PAGE_TYPE_PLAYLIST");

                        String title = playlistRenderer.getAsJsonObject("title").get("simpleText").getAsString();
                        mediaItem.setTitle(title);
                    } catch (Exception e) {
                        return;
                    }
                    try {
                        JsonObject shortBylineText = playlistRenderer.getAsJsonObject("shortBylineText");
                        JsonArray runArray = shortBylineText.getAsJsonArray("runs");
                        // Texts are joined up to and including the first linked run, e.g. runs
                        // "Mix", " • ", "Artist"(linked), " • ", "10 videos" give subtitle "Mix •
                        // Artist" and author Artist.
                        StringBuffer textBuilder = new StringBuffer();
                        for (JsonElement runInArray : runArray) {
                            JsonObject run = (JsonObject) runInArray;
                            String text = run.get("text").getAsString();
                            textBuilder.append(text);
                            if (run.has("navigationEndpoint") && TextUtils.isEmpty(mediaItem.getAuthorId())) {
                                // the first linked run names the author; the runs after it are not read
                                String channelId = run.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint")
                                        .get("browseId").getAsString();
                                // A missing canonicalBaseUrl throws here after the text was
                                // already appended, which aborts this block and leaves both
                                // subtitle and author unset.
                                JsonObject browseEndpoint = run.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint");
                                String canonicalBaseUrl = browseEndpoint.get("canonicalBaseUrl").getAsString();
                                mediaItem.setAuthorName(text);
                                mediaItem.setAuthorId(channelId);
                                // Example: a canonicalBaseUrl of "/user/abc" gives the user page
                                // type, and any other value, such as "/@abc", gives the channel
                                // type.
                                if (canonicalBaseUrl.contains("/user/")) {
                                    mediaItem.setAuthorPageType("YT_PAGE_TYPE_USER");
                                } else {
                                    mediaItem.setAuthorPageType("YT_PAGE_TYPE_CHANNEL");
                                }
                                break;
                            }
                        }
                        mediaItem.setSubtitle(textBuilder.toString());
                    } catch (Exception e) {
                        //ignore
                    }
                    try {
                        JsonObject thumbnailRenderer = playlistRenderer.getAsJsonObject("thumbnailRenderer");
                        // Either key may hold the renderer; if both are absent the null chain
                        // throws and the item simply has no thumbnail.
                        if (thumbnailRenderer == null) {
                            thumbnailRenderer = playlistRenderer.getAsJsonObject("thumbnail");
                        }
                        JsonArray thumbnails = thumbnailRenderer.getAsJsonObject("playlistVideoThumbnailRenderer")
                                .getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");

                        // The last entry of the thumbnails array is taken; an empty array makes
                        // index -1 throw, which leaves the URL unset.
                        mediaItem.setThumbnailUrl(thumbnails.get(thumbnails.size() - 1).getAsJsonObject().get("url").getAsString());
                    } catch (Exception e) {
                        //ignore
                    }
                    try {
                        String videoCount = playlistRenderer.get("videoCount").getAsString();
                        // Integer.parseInt accepts only a plain integer string such as "12"; text
                        // with separators or words throws NumberFormatException, and the count
                        // stays unset.
                        mediaItem.setVideoCount(Integer.parseInt(videoCount));
                    } catch (Exception e) {
                        //ignore
                    }
                    try {
                        // The watch playlist id comes from the play button overlay and is kept
                        // apart from the browse id above; either overlay key is accepted.
                        JsonObject thumbnailOverlay = playlistRenderer.getAsJsonObject("thumbnailOverlay");
                        if (thumbnailOverlay == null) {
                            thumbnailOverlay = playlistRenderer.getAsJsonObject("overlay");
                        }
                        String playlistId = thumbnailOverlay.getAsJsonObject("musicItemThumbnailOverlayRenderer")
                                .getAsJsonObject("content").getAsJsonObject("musicPlayButtonRenderer")
                                .getAsJsonObject("playNavigationEndpoint").getAsJsonObject("watchPlaylistEndpoint")
                                .get("playlistId").getAsString();
                        mediaItem.setWatchPlaylistId(playlistId);
                    } catch (Exception e) {
                        //ignore
                    }
                    // The item is added once id and title are known, whether or not the optional
                    // fields above succeeded.
                    itemList.add(mediaItem);
                }
                // Checked independently of playlistRenderer, so an entry that carries both shapes
                // yields two items.
                JsonObject lockupViewModel = item.getAsJsonObject("lockupViewModel");
                if (null != lockupViewModel) {
                    MediaItem2 mediaItem = new MediaItem2();
                    try {
                        JsonArray sources = lockupViewModel.getAsJsonObject("contentImage").getAsJsonObject("collectionThumbnailViewModel")
                                .getAsJsonObject("primaryThumbnail").getAsJsonObject("thumbnailViewModel")
                                .getAsJsonObject("image").getAsJsonArray("sources");

                        // Same rule as the other thumbnails: the last source's url is used, and an
                        // empty array leaves it unset.
                        mediaItem.setThumbnailUrl(sources.get(sources.size() - 1).getAsJsonObject().get("url").getAsString());
                    } catch (Exception e) {
                        //ignore
                    }
                    // a failure in any metadata row drops the whole item
                    try {
                        // Only the first part of each row is read, and its first command run's
                        // webPageType decides what the row means. Rows are read in order, so a
                        // later row overwrites author or browse id set by an earlier one.
                        JsonArray rows = lockupViewModel.getAsJsonObject("metadata").getAsJsonObject("lockupMetadataViewModel")
                                .getAsJsonObject("metadata").getAsJsonObject("contentMetadataViewModel").getAsJsonArray("metadataRows");
                        for (JsonElement rowElement : rows) {
                            JsonObject row = (JsonObject) rowElement;
                            if (row.has("metadataParts")) {
                                JsonArray partArray = row.getAsJsonArray("metadataParts");
                                JsonObject part = partArray.get(0).getAsJsonObject();
                                String pageType = part.getAsJsonObject("text").getAsJsonArray("commandRuns").get(0).getAsJsonObject().getAsJsonObject("onTap")
                                        .getAsJsonObject("innertubeCommand").getAsJsonObject("commandMetadata").getAsJsonObject("webCommandMetadata")
                                        .get("webPageType").getAsString();

                                // Rows pointing at a watch page carry nothing this item needs and
                                // are passed over before their browse endpoint is read.
                                if (pageType.contains("WATCH")) {
                                    continue;
                                }
                                JsonArray commandRuns = part.getAsJsonObject("text").getAsJsonArray("commandRuns");
                                String browseId = commandRuns.get(0)
                                        .getAsJsonObject().getAsJsonObject("onTap").getAsJsonObject("innertubeCommand")
                                        .getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                                String text = part.getAsJsonObject("text").get("content").getAsString();

                                // The contains checks run in the order CHANNEL, PLAYLIST, USER, so
                                // the first word found decides; a page type containing none of
                                // them leaves the row without effect.
                                if (pageType.contains("CHANNEL")) {
                                    mediaItem.setAuthorName(text);
                                    mediaItem.setAuthorId(browseId);
                                    mediaItem.setAuthorPageType("YT_PAGE_TYPE_CHANNEL");
                                } else if (pageType.contains("PLAYLIST")) {
                                    mediaItem.setBrowseId(browseId);
                                } else if (pageType.contains("USER")) {
                                    mediaItem.setAuthorName(text);
                                    mediaItem.setAuthorId(browseId);
                                    mediaItem.setAuthorPageType("YT_PAGE_TYPE_USER");
                                }
                            }
                        }
                        // Title and the fixed playlist page type are set only after all rows
                        // succeed; if no row had a PLAYLIST type, the item is still added, but
                        // without a browse id.
                        String title = lockupViewModel.getAsJsonObject("metadata").getAsJsonObject("lockupMetadataViewModel")
                                .getAsJsonObject("title").get("content").getAsString();
                        mediaItem.setTitle(title);
                        mediaItem.setPageType("YT_PAGE_TYPE_PLAYLIST");

                        itemList.add(mediaItem);
                    } catch (Exception e) {
                        //ignore
                    }

                }
            }
        }

        /**
         * Reads one musicShelfRenderer or musicShelfContinuation object. Its first continuation
         * entry supplies the next-page token, and each musicResponsiveListItemRenderer in contents
         * becomes a MediaItem2. Null content adds nothing, and entries of any other shape are
         * passed over.
         */
        public final void addMusicShelfItems(JsonObject content, PlaylistEntity result, List<MediaItem2> itemList) {
            if (content == null) {
                return;
            }
            // The token path differs from the one in addPlaylistItems; when it is missing, any
            // token written earlier stays in place.
            try {
                result.setNextPageToken(content.getAsJsonArray("continuations").get(0).getAsJsonObject().getAsJsonObject("nextContinuationData").get("continuation").getAsString());
            } catch (Exception e) {
                //ignore
            }

            // A shelf without a contents array makes the loop below throw, and that exception
            // escapes to the caller.
            JsonArray itemArray = content.getAsJsonArray("contents");

            for (JsonElement itemInArray : itemArray) {
                JsonObject item = (JsonObject) itemInArray;
                JsonObject musicResponsiveListItemRenderer = item.getAsJsonObject("musicResponsiveListItemRenderer");
                if (musicResponsiveListItemRenderer != null) {
                    try {
                        String displayPolicy = musicResponsiveListItemRenderer.get("musicItemRendererDisplayPolicy").getAsString();
                        if (TextUtils.equals(displayPolicy, "MUSIC_ITEM_RENDERER_DISPLAY_POLICY_GREY_OUT")) {
                            continue;
                        }
                    } catch (Exception e) {
                        //ignore
                    }

                    MediaItem2 mediaItem = new MediaItem2();
                    // Browse id, page type and title must all resolve, and here the page type is
                    // taken from the response rather than fixed. Each optional field after this
                    // has its own try, so a gap in one leaves only that field unset.
                    try {
                        String browseId = musicResponsiveListItemRenderer.getAsJsonObject("navigationEndpoint")
                                .getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                        String pageType = musicResponsiveListItemRenderer.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint")
                                .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                .getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                        String title = musicResponsiveListItemRenderer.getAsJsonArray("flexColumns").get(0).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                                .getAsJsonObject("text").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();

                        mediaItem.setBrowseId(browseId);
                        mediaItem.setPageType(pageType);
                        mediaItem.setTitle(title);
                    } catch (Exception e) {
                        return;
                    }
                    try {
                        // Subtitle runs come from the second flex column, or from the third when
                        // the second has no runs; getAsJsonArray yields null for an absent key,
                        // which triggers the fallback. Fewer than two columns throws and leaves
                        // the subtitle unset.
                        JsonArray runArray = musicResponsiveListItemRenderer.getAsJsonArray("flexColumns").get(1).getAsJsonObject()
                                .getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs");

                        if (runArray == null) {
                            runArray = musicResponsiveListItemRenderer.getAsJsonArray("flexColumns").get(2).getAsJsonObject()
                                    .getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs");
                        }

                        StringBuffer textBuilder = new StringBuffer();
                        // Unlike addPlaylistItems there is no break: every run's text joins the
                        // subtitle, and the empty-author check keeps the first linked run as
                        // author. E.g. "Song", " • ", "Artist"(linked), " • ", "Album"(linked)
                        // give "Song • Artist • Album" with author Artist.
                        for (JsonElement runInArray : runArray) {
                            JsonObject run = (JsonObject) runInArray;
                            String text = run.get("text").getAsString();
                            textBuilder.append(text);
                            if (run.has("navigationEndpoint") && TextUtils.isEmpty(mediaItem.getAuthorId())) {
                                String channelId = run.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint")
                                        .get("browseId").getAsString();
                                String pageType = run.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint")
                                        .getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig")
                                        .get("pageType").getAsString();

                                mediaItem.setAuthorName(text);
                                mediaItem.setAuthorId(channelId);
                                // The author page type is copied from the run's own music config
                                // rather than derived from a URL.
                                mediaItem.setAuthorPageType(pageType);
                            }
                        }
                        mediaItem.setSubtitle(textBuilder.toString());
                    } catch (Exception e) {
                        //ignore
                    }
                    try {
                        // Either key may hold the renderer, and the last thumbnail's url is used;
                        // an absent renderer or an empty array leaves the URL unset.
                        JsonObject thumbnailRenderer = musicResponsiveListItemRenderer.getAsJsonObject("thumbnailRenderer");
                        if (thumbnailRenderer == null) {
                            thumbnailRenderer = musicResponsiveListItemRenderer.getAsJsonObject("thumbnail");
                        }
                        JsonArray thumbnails = thumbnailRenderer.getAsJsonObject("musicThumbnailRenderer")
                                .getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");

                        mediaItem.setThumbnailUrl(thumbnails.get(thumbnails.size() - 1).getAsJsonObject().get("url").getAsString());
                    } catch (Exception e) {
                        //ignore
                    }
                    try {
                        JsonObject thumbnailOverlay = musicResponsiveListItemRenderer.getAsJsonObject("thumbnailOverlay");
                        if (thumbnailOverlay == null) {
                            thumbnailOverlay = musicResponsiveListItemRenderer.getAsJsonObject("overlay");
                        }
                        // The play button overlay supplies the watch playlist id, kept apart from
                        // the browse id; either overlay key is accepted.
                        String playlistId = thumbnailOverlay.getAsJsonObject("musicItemThumbnailOverlayRenderer")
                                .getAsJsonObject("content").getAsJsonObject("musicPlayButtonRenderer")
                                .getAsJsonObject("playNavigationEndpoint").getAsJsonObject("watchPlaylistEndpoint")
                                .get("playlistId").getAsString();
                        mediaItem.setWatchPlaylistId(playlistId);
                    } catch (Exception e) {
                        //ignore
                    }

                    // The item is added once browse id, page type and title are known, regardless
                    // of the optional fields.
                    itemList.add(mediaItem);
                }
            }
        }

        /**
         * Builds one PlaylistEntity from the whole response. The body is read fully as a string,
         * which also closes it, so it cannot be read again.
         */
        public Object parseResponse(ResponseBody value) throws IOException {
            String response = value.string();
            // When INITIAL_DATA_PATTERN matches, its first group is taken as the JSON; otherwise
            // the whole body is parsed as JSON directly.
            Matcher matcher = ApiConstants.INITIAL_DATA_PATTERN.matcher(response);
            String json;
            if (matcher.find()) {
                json = matcher.group(1);
            } else {
                json = response;
            }
            // Malformed JSON, or a top level that is not an object, throws here without being
            // caught and fails the call.
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            // result and itemList are shared by every helper call below. All items append to the
            // one list, and each continuation token found overwrites the previous one, so the
            // token from the last layout processed wins.
            PlaylistEntity result = new PlaylistEntity();
            List<MediaItem2> itemList = new ArrayList<>();

            JsonObject contents = jsonObject.getAsJsonObject("contents");
            if (contents != null) {
                try {
                    // Only the first tab is read. Sections without a musicShelfRenderer pass null
                    // and add nothing, and any exception stops the remaining sections but keeps
                    // the items already added.
                    JsonArray tabArray = contents.getAsJsonObject("tabbedSearchResultsRenderer").getAsJsonArray("tabs");
                    JsonObject tabRenderer = tabArray.get(0).getAsJsonObject().getAsJsonObject("tabRenderer");
                    JsonArray sectionListContents = tabRenderer.getAsJsonObject("content").getAsJsonObject("sectionListRenderer")
                            .getAsJsonArray("contents");
                    for (JsonElement contentInArray : sectionListContents) {
                        JsonObject content = (JsonObject) contentInArray;
                        JsonObject musicShelfRenderer = content.getAsJsonObject("musicShelfRenderer");
                        addMusicShelfItems(musicShelfRenderer, result, itemList);
                    }


                } catch (Exception e) {
                    //ignore
                }
                try {
                    // Two-column layout: every section goes to addPlaylistItems, which picks out
                    // item sections and continuation items itself.
                    JsonObject twoColumnSearchResultsRenderer = contents.getAsJsonObject("twoColumnSearchResultsRenderer");
                    JsonArray contentsArray = twoColumnSearchResultsRenderer.getAsJsonObject("primaryContents").getAsJsonObject("sectionListRenderer")
                            .getAsJsonArray("contents");
                    for (JsonElement contentInArray : contentsArray) {
                        JsonObject content = (JsonObject) contentInArray;
                        addPlaylistItems(content, result, itemList);
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
            // Continuation page of a music shelf. This call sits outside any try, so an exception
            // thrown in addMusicShelfItems propagates out of convert.
            JsonObject continuationContents = jsonObject.getAsJsonObject("continuationContents");
            if (continuationContents != null) {
                addMusicShelfItems(continuationContents.getAsJsonObject("musicShelfContinuation"), result, itemList);
            }
            // Continuation page of the two-column layout: each command's appended items are
            // treated as sections. A command without appendContinuationItemsAction throws and ends
            // the loop, keeping the earlier items.
            JsonArray onResponseReceivedCommands = jsonObject.getAsJsonArray("onResponseReceivedCommands");
            if (onResponseReceivedCommands != null) {
                try {
                    for (JsonElement commandInArray : onResponseReceivedCommands) {
                        JsonObject command = (JsonObject) commandInArray;
                        JsonObject appendContinuationItemsAction = command.getAsJsonObject("appendContinuationItemsAction");
                        JsonArray continuationItems = appendContinuationItemsAction.getAsJsonArray("continuationItems");
                        for (JsonElement itemInArray : continuationItems) {
                            JsonObject item = (JsonObject) itemInArray;
                            addPlaylistItems(item, result, itemList);
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
            // When no layout matched, an entity with an empty list is returned rather than null.
            result.setPlaylists(itemList);
            return result;
        }
    }

    /**
     * Serializes a request value through its Gson adapter into a UTF-8 JSON body.
     */
    public static class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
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
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // The JsonWriter writes through an OutputStreamWriter into the okio Buffer; closing it
            // flushes the writer, so it must come before readByteString or the bytes could be
            // missing or cut short.
            jsonWriter.close();
            ByteString content = buffer.readByteString();
            // MEDIA_TYPE declares UTF-8 JSON, which matches the UTF8 charset used by the writer.
            return RequestBody.create(MEDIA_TYPE, content);
        }
    }
}
