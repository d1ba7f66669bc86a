/*
 * Retrofit converter factory that handles only SearchMusicEntity and returns null for every other
 * type. Responses are read as text, optionally narrowed to a regex capture, and parsed as a JSON
 * tree. ResponseConverter then walks that tree through four known result layouts. Each layout adds
 * tracks to one shared list and may set the next-page token on one shared entity. Outgoing
 * entities are written by RequestConverter with the Gson adapter for the requested type, producing
 * a UTF-8 JSON request body.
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
import com.gj.mu.ItemParser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.youtube.youtube.entity.SearchMusicEntity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class SearchMusicConverterFactory extends Converter.Factory {

    /**
     * Gson used to look up type adapters in both directions; the constructor guarantees it is
     * non-null.
     */
    public final Gson gson;

    public SearchMusicConverterFactory(Gson gson) {
        if (gson==null) throw new NullPointerException("gson == null");
        this.gson= gson;
    }

    public static SearchMusicConverterFactory create(Gson gson) {
        return new SearchMusicConverterFactory(gson);
    }

    public static SearchMusicConverterFactory createDefault() {
        return create(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only the erased raw class is compared. Returning null tells Retrofit this factory does
        // not handle the type, so later factories get a chance.
        Class<?> rawType= TypeToken.get(type).getRawType();
        if (rawType !=SearchMusicEntity.class) {
            return null;
        }

        TypeAdapter<?> adapter= gson.getAdapter(TypeToken.get(type));
        return new ResponseConverter(gson,adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        Class<?> rawType= TypeToken.get(type).getRawType();
        if (rawType !=SearchMusicEntity.class) {
            return null;
        }
        TypeAdapter<?> adapter= gson.getAdapter(TypeToken.get(type));
        return new RequestConverter(gson,adapter);
    }


    /**
     * Converts a response body into a populated SearchMusicEntity; convert simply delegates to
     * parseResponse.
     */
    public class ResponseConverter implements Converter<ResponseBody, Object> {
        public final Gson gson;
        public final TypeAdapter adapter;



        public ResponseConverter(Gson gson, TypeAdapter adapter) {
            this.gson= gson;
            this.adapter= adapter;
        }

        @Override
        public Object convert(ResponseBody value) throws IOException {
            return parseResponse(value);
        }


        /**
         * Handles one entry of a section list: o1 is a continuation renderer carrying the
         * next-page token, and o2 is an item section whose videoRenderer entries become tracks in
         * data. Either may be null and is then skipped. Exceptions from missing video id, title or
         * artist fields are not caught here; they propagate to the caller and end its loop.
         */
        public final void parseSection(JsonObject o1, JsonObject o2, SearchMusicEntity resultVO, List<Track> data){

            if (o1!=null) {
                JsonObject continuationEndpoint = o1.getAsJsonObject("continuationEndpoint");
                JsonObject continuationCommand = continuationEndpoint.getAsJsonObject("continuationCommand");
                // When o1 is non-null, the path continuationEndpoint, continuationCommand, token
                // must exist; a missing link throws to the caller.
                String token = continuationCommand.get("token").getAsString();
                // Null or empty tokens are ignored, so no setter call is made for them.
                if (!TextUtils.isEmpty(token)) {
                    try {
                        resultVO.setNextPageToken(token);
                    } catch (Exception ignored) {

                    }
                }
            }

            if (o2!=null) {
                JsonArray contents = o2.getAsJsonArray("contents");
                // The label lets the badge loop skip the whole video item rather than just the
                // current badge.
                g:
                for (JsonObject item11 : (Iterable<JsonObject>) (Iterable) contents) {
                    JsonObject item = item11.getAsJsonObject("videoRenderer");
                    // A missing badges array or a malformed badge throws here and is swallowed.
                    // The item is therefore kept unless a LIVE badge was found before the failure.
                    try {
                        JsonArray badges = item.getAsJsonArray("badges");
                        for (JsonObject object : (Iterable<JsonObject>) (Iterable) badges) {
                            JsonObject tmp = object.getAsJsonObject("metadataBadgeRenderer");
                            // live streams are skipped
                            if (tmp.get("style").getAsString().contains("LIVE")) {
                                continue g;
                            }
                        }
                    } catch (Exception ignored) {

                    }
                    if (item != null) {

                        Track song = new Album();
                        song.setVideoId(item.get("videoId").getAsString());
                        song.setTitle(item.getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString());
                        song.setArtist(item.getAsJsonObject("ownerText").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString());
                        song.setType(1);
                        // Items without lengthText are dropped before being added, even though the
                        // video id, title and artist were already set on the discarded object.
                        if (item.getAsJsonObject("lengthText") == null) {
                            continue;
                        }
                        song.setDuration(item.getAsJsonObject("lengthText").get("simpleText").getAsString());
                        try {
                            // Prefers thumbnailRenderer and falls back to thumbnail. Whichever is
                            // used must contain musicThumbnailRenderer; otherwise the null
                            // dereference lands in the catch below.
                            JsonObject imageRender = item.getAsJsonObject("thumbnailRenderer");
                            if (imageRender == null) {
                                imageRender = item.getAsJsonObject("thumbnail");
                            }

                            JsonArray thumbs = imageRender.getAsJsonObject("musicThumbnailRenderer").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                            // Takes the last thumbnail entry: with three entries, size minus one
                            // is 2, which is the third and final one.
                            song.setThumbnailUrl(thumbs.get(thumbs.size() - 1).getAsJsonObject().get("url").getAsString());
                        } catch (Exception ignored) {
                            // Any failure in the thumbnail path builds the URL from the template,
                            // replacing every '-' with the video id, so each kept track still gets
                            // a thumbnail URL.
                            song.setThumbnailUrl(ApiConstants.THUMBNAIL_URL_TEMPLATE.replace("-", song.getVideoId()));
                        }

                        data.add(song);
                    }
                }
            }
        }

        /**
         * Tries four layouts in a fixed order: the two-column search page, appended continuation
         * commands, the first tab of a tabbed search, and a music shelf continuation. Each block
         * is guarded on its own. A layout that is absent or malformed adds nothing, while the
         * later blocks still run.
         */
        public Object parseResponse(ResponseBody value) throws IOException {
            // Reading the body as a string consumes it, so this can run only once per response.
            String string = value.string();
            String jsonStr = string;
            // When the pattern matches, only its first capture group is parsed as JSON; otherwise
            // the whole body must already be a JSON object.
            Matcher matcher = ApiConstants.INITIAL_DATA_PATTERN.matcher(string);
            if (matcher.find()) {
                jsonStr = matcher.group(1);
            }
            JsonParser parser = new JsonParser();
            // Parse errors and a non-object root are not caught, so they propagate out of convert.
            JsonObject msgBodyObj = parser.parse(jsonStr).getAsJsonObject();
            SearchMusicEntity resultVO = new SearchMusicEntity();
            // One list is shared by every layout below, so tracks from several layouts are
            // concatenated in layout order.
            List<Track> data = new ArrayList<>();
            JsonObject contents = msgBodyObj.getAsJsonObject("contents");
            if (contents!=null) {
                JsonObject renderer = contents.getAsJsonObject("twoColumnSearchResultsRenderer");

                if (renderer!=null) {
                    // One try wraps the whole loop. An exception from any section stops the
                    // remaining sections, while tracks already added stay in data.
                    try {
                        JsonArray array = renderer.getAsJsonObject("primaryContents").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents");
                        for (JsonObject o : (Iterable<JsonObject>) (Iterable) array) {
                            JsonObject continuationRenderer = o.getAsJsonObject("continuationItemRenderer");
                            JsonObject sectionRenderer = o.getAsJsonObject("itemSectionRenderer");
                            parseSection(continuationRenderer, sectionRenderer, resultVO, data);
                        }
                    } catch (Exception e) {

                    }

                    // The continuations array is consulted only when the section scan left no
                    // token set.
                    if (TextUtils.isEmpty(resultVO.getNextPageToken())) {
                        try {
                            JsonArray continuations = renderer.getAsJsonObject("primaryContents").getAsJsonObject("sectionListRenderer").getAsJsonArray("continuations");
                            // Every non-empty continuation is set in turn, so with several entries
                            // the last one is set last.
                            for (JsonObject o : (Iterable<JsonObject>) (Iterable) continuations) {
                                JsonObject o2 = o.getAsJsonObject("nextContinuationData");
                                if (o2 != null) {
                                    String token = o2.get("continuation").getAsString();
                                    if (!TextUtils.isEmpty(token)) {
                                        try {
                                            resultVO.setNextPageToken(token);
                                        } catch (Exception ignored) {

                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }

            // This block runs whether or not the search layout above matched, and it reads only
            // the first command's appendContinuationItemsAction.
            JsonArray array2 = msgBodyObj.getAsJsonArray("onResponseReceivedCommands");

            if (array2!=null) {
                try {
                    JsonArray continuationItems = array2.get(0).getAsJsonObject().getAsJsonObject("appendContinuationItemsAction").getAsJsonArray("continuationItems");
                    for (JsonObject o : (Iterable<JsonObject>) (Iterable) continuationItems) {
                        JsonObject continuationRenderer = o.getAsJsonObject("continuationItemRenderer");
                        JsonObject sectionRenderer = o.getAsJsonObject("itemSectionRenderer");
                        parseSection(continuationRenderer, sectionRenderer, resultVO, data);
                    }
                }catch (Exception e){

                }
            }

            if (contents!=null) {
                try {
                    // Only the first tab is read. Its section list holds shelves, and entries
                    // without musicShelfRenderer are skipped.
                    JsonArray object = contents.getAsJsonObject("tabbedSearchResultsRenderer")
                            .getAsJsonArray("tabs").get(0).getAsJsonObject().getAsJsonObject("tabRenderer")
                            .getAsJsonObject("content").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents");

                    for (JsonObject object2 : (Iterable<JsonObject>) (Iterable) object) {
                        JsonObject musicContainerContent = object2.getAsJsonObject("musicShelfRenderer");
                        if (musicContainerContent == null) {
                            continue;
                        }
                        try {
                            // Token failures are caught separately, so a shelf without
                            // continuations still contributes its songs. Each shelf that has a
                            // token sets it again.
                            resultVO.setNextPageToken(musicContainerContent.getAsJsonArray("continuations")
                                    .get(0).getAsJsonObject().getAsJsonObject("nextContinuationData").get("continuation").getAsString());
                        } catch (Exception e) {
                        }
                        for (JsonObject item : (Iterable<JsonObject>) (Iterable) musicContainerContent.getAsJsonArray("contents")) {
                            JsonObject musicResponsiveListItemRenderer = item.getAsJsonObject("musicResponsiveListItemRenderer");
                            if (musicResponsiveListItemRenderer == null) {
                                continue;
                            }
                            // Row parsing is delegated to ItemParser, which receives the whole
                            // response root along with the row; null results are dropped.
                            Track song = ItemParser.parseSongRow(msgBodyObj, musicResponsiveListItemRenderer);
                            if (song != null) {
                                data.add(song);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }



            // Handles a continuation response. If musicShelfContinuation is missing, the null
            // dereference on its contents is caught and the block adds nothing.
            JsonObject continuationContents = msgBodyObj.getAsJsonObject("continuationContents");
            if (continuationContents!=null) {
                try {
                    JsonObject musicShelfContinuation = continuationContents.getAsJsonObject("musicShelfContinuation");
                    try {
                        resultVO.setNextPageToken(musicShelfContinuation.getAsJsonArray("continuations")
                                .get(0).getAsJsonObject().getAsJsonObject("nextContinuationData").get("continuation").getAsString());
                    } catch (Exception e) {
                    }
                    for (JsonObject item : (Iterable<JsonObject>) (Iterable) musicShelfContinuation.getAsJsonArray("contents")) {
                        JsonObject musicResponsiveListItemRenderer = item.getAsJsonObject("musicResponsiveListItemRenderer");
                        if (musicResponsiveListItemRenderer == null) {
                            continue;
                        }
                        Track song = ItemParser.parseSongRow(msgBodyObj, musicResponsiveListItemRenderer);
                        if (song != null) {
                            data.add(song);
                        }
                    }
                } catch (Exception e) {

                }
            }

            // data is never null here; when no layout matched, it is passed empty.
            resultVO.setMusicList(data);

            return resultVO;
        }

    }

    /**
     * Serialises a SearchMusicEntity with the Gson adapter for the declared type and sends it as a
     * JSON body; being static, it needs no factory instance.
     */
    public static class RequestConverter implements Converter<SearchMusicEntity, RequestBody> {
        public static final MediaType JSON_MEDIA_TYPE= MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF8= Charset.forName("UTF-8");
        public final Gson gson;
        public final TypeAdapter adapter;

        public RequestConverter(Gson gson, TypeAdapter adapter) {
            this.gson= gson;
            this.adapter= adapter;
        }

        @Override
        public RequestBody convert(SearchMusicEntity searchMusicEntity) throws IOException {
            Buffer buffer= new Buffer();
            // Characters written through this writer are encoded as UTF-8 into the in-memory okio
            // buffer, matching the charset in JSON_MEDIA_TYPE.
            OutputStreamWriter writer= new OutputStreamWriter(buffer.outputStream(),UTF8);
            JsonWriter jsonWriter= gson.newJsonWriter(writer);
            adapter.write(jsonWriter,searchMusicEntity);
            // Closing the JsonWriter closes and flushes the underlying writer. Reading the buffer
            // before this could miss characters still held by OutputStreamWriter.
            jsonWriter.close();
            ByteString content= buffer.readByteString();
            // readByteString drains the buffer, and the body carries those bytes with the JSON
            // media type.
            return RequestBody.create(JSON_MEDIA_TYPE,content);
        }
    }
}
