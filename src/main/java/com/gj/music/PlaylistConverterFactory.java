/*
 * Supplies Retrofit converters only for AccountInfo and returns null for every other type.
 * Requests are written as JSON through a Gson TypeAdapter. Responses are walked by hand as a
 * JsonObject tree, which picks out visitor data, a logged-in flag, items and playlists, a toast or
 * popup message, and the account name, photo and channel id. Each optional part of the response is
 * read inside its own try block, so a missing or differently shaped part leaves that AccountInfo
 * field unset instead of failing the whole parse. The collected items list is attached to the
 * AccountInfo at the end.
 */
package com.gj.music;

import okio.Buffer;

import com.gj.mu.ItemParser;

import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okio.ByteString;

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
import java.util.ArrayList;
import java.util.List;

public class PlaylistConverterFactory extends Converter.Factory {
    /**
     * Provides the TypeAdapter looked up for each converter and, for requests, the JsonWriter.
     */
    public final Gson gson;

    public static PlaylistConverterFactory create(Gson gson) {
        return new PlaylistConverterFactory(gson);
    }

    public static PlaylistConverterFactory createDefault() {
        return create(new Gson());
    }

    public PlaylistConverterFactory(Gson gson) {
        // Fails at construction, so a null Gson is not first noticed when a converter runs.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }


    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit move on to other factories, so this factory handles
        // AccountInfo alone, matched by raw type.
        Class rawType = TypeToken.get(type).getRawType();
        if (rawType != AccountInfo.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter(gson, adapter);
    }

    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        Class rawType = TypeToken.get(type).getRawType();
        if (rawType != AccountInfo.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter(gson, adapter);
    }


    public static class RequestBodyConverter implements Converter {
        /**
         * The charset in the media type matches the UTF8 charset used to encode the body bytes.
         */
        public static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        public static final java.nio.charset.Charset UTF8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter adapter;

        public RequestBodyConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(Object value) throws IOException {
            // Serializes into an in-memory okio Buffer, then takes its bytes as a ByteString for
            // the request body.
            Buffer bufferSink = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(bufferSink.outputStream(),UTF8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter also closes the OutputStreamWriter and flushes buffered
            // characters into the Buffer; reading before this could miss the trailing bytes.
            jsonWriter.close();
            ByteString bs = bufferSink.readByteString();
            return RequestBody.create(mediaType,bs);
        }
    }

    /**
     * Builds an AccountInfo by walking the raw JSON tree in parseResponse rather than through the
     * Gson adapter.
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
            // The cast holds because Retrofit passes the ResponseBody to converters returned from
            // responseBodyConverter.
            return parseResponse((ResponseBody) value);
        }

        /**
         * One element can add up to two entries: a MusicItem from musicTwoRowItemRenderer and a
         * Playlist from playlistAddToOptionRenderer. An element that is not a JSON object throws
         * ClassCastException out of the loop, and both callers catch it.
         */
        public final void collectRenderers(JsonArray arr, List out) {
            for (JsonObject o : (Iterable<JsonObject>) (Iterable) arr) {
                JsonObject twoRow = o.getAsJsonObject("musicTwoRowItemRenderer");
                if (twoRow != null) {
                    try {
                        MusicItem it = ItemParser.parseTwoRowItem(twoRow);
                        // A null result or an exception from the parser drops only that entry, so
                        // the rest of the array is still read.
                        if (it != null) {
                            out.add(it);
                        }
                    } catch (Exception ex) {
                        // ignore
                    }
                }
                JsonObject plist = o.getAsJsonObject("playlistAddToOptionRenderer");
                if (plist != null) {
                    parsePlaylist(plist, out);
                }
            }
        }

        /**
         * Appends the section's items array and then its playlists array to the same list, in that
         * order.
         */
        public final void collectSections(JsonObject contents, JsonObject sect, List items) {
            JsonArray arr = sect.getAsJsonArray("items");
            if (arr != null) {
                collectRenderers(arr, items);
            }
            arr = sect.getAsJsonArray("playlists");
            if (arr != null) {
                collectRenderers(arr, items);
            }
        }

        /**
         * Adds a Playlist only when both playlistId and the first title run can be read; every
         * other field is optional and stays unset on failure.
         */
        public final void parsePlaylist(JsonObject tr, List items) {
            Playlist pl = new Playlist();

            try {
                pl.setPlaylistId(tr.get("playlistId").getAsString());
                pl.setTitle(tr.getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString());
            } catch (Exception ex) {
                // Without an id and a title, nothing is added to items.
                return;
            }

            try {
                JsonArray arr = tr.getAsJsonObject("shortBylineText").getAsJsonArray("runs");
                StringBuffer sb = new StringBuffer();
                // Runs are joined with no separator; for example, "Mix", ", " and "20 songs" give
                // "Mix, 20 songs".
                for (JsonObject jo : (Iterable<JsonObject>) (Iterable) arr) {
                    sb.append(jo.get("text").getAsString());
                }
                pl.setSubtitle(sb.toString());
            } catch (Exception ex) {
                // ignore
            }

            try {
                JsonObject th = tr.getAsJsonObject("thumbnailRenderer");
                // Either key may hold the same nested musicThumbnailRenderer shape.
                if (th == null) {
                    th = tr.getAsJsonObject("thumbnail");
                }
                JsonArray thth = th.getAsJsonObject("musicThumbnailRenderer").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                // Takes the last thumbnail, for example index 2 of three. An empty array gives
                // index -1, the get throws, and the URL stays unset.
                pl.setThumbnailUrl(thth.get(thth.size() - 1).getAsJsonObject().get("url").getAsString());
            } catch (Exception ex) {
                // ignore
            }

            try {
                JsonObject ov = tr.getAsJsonObject("thumbnailOverlay");
                if (ov == null) {
                    ov = tr.getAsJsonObject("overlay");
                }
                String plid = ov.getAsJsonObject("musicItemThumbnailOverlayRenderer").
                        getAsJsonObject("content").
                        getAsJsonObject("musicPlayButtonRenderer").
                        getAsJsonObject("playNavigationEndpoint").
                        getAsJsonObject("watchPlaylistEndpoint").
                        get("playlistId").getAsString();
                // When the overlay's play button carries a playlistId, it replaces the id read
                // from the top-level field.
                pl.setPlaylistId(plid);
            } catch (Exception ex) {
                // ignore
            }

            try {
                JsonObject like = tr.getAsJsonObject("addToPlaylistServiceEndpoint").
                        getAsJsonObject("likeEndpoint");
                // The presence of likeEndpoint alone sets liked; if likeParams is missing, liked
                // stays true and the params stay unset.
                if (like != null) {
                    pl.setLiked(true);
                    pl.setLikeParams(like.get("likeParams").getAsString());
                }
            } catch (Exception ex) {
                // ignore
            }

            items.add(pl);
        }

        public Object parseResponse(ResponseBody body) throws IOException {

            String content = body.string();
            AccountInfo acin = new AccountInfo();
            // body.string() reads the whole body into memory. This parse sits outside any try, so
            // malformed JSON or a non-object root throws out of parseResponse.
            JsonObject root = new JsonParser().parse(content).getAsJsonObject();
            // One accumulator for every item and playlist source below; it is attached even when
            // empty.
            List items = new ArrayList();

            JsonArray arr;

            try {
                acin.setVisitorData(root.getAsJsonObject("responseContext").get("visitorData").getAsString());
            } catch (Exception ex) {
                // ignore
            }


            try {
                // A missing responseContext or serviceTrackingParams throws into the catch below
                // and leaves loggedIn unchanged.
                arr = root.getAsJsonObject("responseContext").getAsJsonArray("serviceTrackingParams");
                // Stop at the first tracking entry that carries the "logged_in" key.
                trackingParams:
                for (JsonObject o : (Iterable<JsonObject>) (Iterable) arr) {
                    JsonArray arr2 = o.getAsJsonArray("params");
                    for (JsonObject o2 : (Iterable<JsonObject>) (Iterable) arr2) {
                        if (TextUtils.equals(o2.get("key").getAsString(), "logged_in")) {
                            // Only the exact value "1" sets loggedIn; any other value leaves it
                            // unchanged but still ends the search.
                            if (TextUtils.equals(o2.get("value").getAsString(), "1")) {
                                acin.setLoggedIn(true);
                            }
                            break trackingParams;
                        }

                    }
                }

            } catch (Exception ex) {
                // ignore
            }

            // contents may be an object holding singleColumnBrowseResultsRenderer or an array
            // whose first element holds addToPlaylistRenderer; at most one of the two checks below
            // can match.
            if (root.has("contents")) {
                JsonObject contents = null;

                if (root.get("contents").isJsonObject()) {
                    contents = root.getAsJsonObject("contents").getAsJsonObject("singleColumnBrowseResultsRenderer");
                    if (contents != null) {
                        try {
                            arr = contents.getAsJsonArray("tabs");
                            // Only the first tab's section list is read.
                            arr = arr.get(0).getAsJsonObject().
                                    getAsJsonObject("tabRenderer").
                                    getAsJsonObject("content").
                                    getAsJsonObject("sectionListRenderer").getAsJsonArray("contents");

                            for (JsonObject o : (Iterable<JsonObject>) (Iterable) arr) {
                                // Only sections with a gridRenderer contribute; other section
                                // kinds are skipped.
                                JsonObject grid = o.getAsJsonObject("gridRenderer");
                                if (grid != null) {
                                    collectSections(root, grid, items);
                                }
                            }
                        } catch (Exception ex) {
                            // ignore
                        }
                    }
                }
                if (root.get("contents").isJsonArray()) {
                    try {
                        // Only the first element of the contents array is examined.
                        contents = root.getAsJsonArray("contents").get(0).getAsJsonObject().getAsJsonObject("addToPlaylistRenderer");
                        if (contents != null) {
                            collectSections(root, contents, items);
                        }
                    } catch (Exception ex) {
                        // ignore
                    }
                }
            }

            // Only the first action is read; it supplies the message text and, for a popup with an
            // account menu, the account details.
            if (root.has("actions")) {
                try {
                    // Toast and popup texts both append here, so an action carrying both yields
                    // their runs concatenated.
                    StringBuffer sb = new StringBuffer();
                    JsonObject jo = root.getAsJsonArray("actions").get(0).getAsJsonObject();

                    if (jo.has("addToToastAction")) {
                        arr = jo.getAsJsonObject("addToToastAction").
                                getAsJsonObject("item").
                                getAsJsonObject("notificationActionRenderer").
                                getAsJsonObject("responseText").
                                getAsJsonArray("runs");
                        for (JsonObject o : (Iterable<JsonObject>) (Iterable) arr) {
                            sb.append(o.get("text").getAsString());
                        }
                    }

                    if (jo.has("openPopupAction")) {
                        JsonObject popup = jo.getAsJsonObject("openPopupAction").getAsJsonObject("popup");
                        if (popup.has("notificationActionRenderer")) {
                            arr = popup.getAsJsonObject("notificationActionRenderer").
                                    getAsJsonObject("responseText").
                                    getAsJsonArray("runs");
                            for (JsonObject o : (Iterable<JsonObject>) (Iterable) arr) {
                                sb.append(o.get("text").getAsString());
                            }
                        }
                        if (popup.has("multiPageMenuRenderer")) {
                            // Name and photo lie outside the inner try. If either path is missing,
                            // the outer catch also skips setMessage, and any text already
                            // collected is not stored.
                            String s = popup.getAsJsonObject("multiPageMenuRenderer").
                                    getAsJsonObject("header").
                                    getAsJsonObject("activeAccountHeaderRenderer").
                                    getAsJsonObject("accountName").
                                    getAsJsonArray("runs").get(0).getAsJsonObject().
                                    get("text").getAsString();
                            acin.setAccountName(s);
                            s = popup.getAsJsonObject("multiPageMenuRenderer").
                                    getAsJsonObject("header").
                                    getAsJsonObject("activeAccountHeaderRenderer").
                                    getAsJsonObject("accountPhoto").
                                    getAsJsonArray("thumbnails").get(0).getAsJsonObject().
                                    get("url").getAsString();
                            // The account photo uses the first thumbnail, while playlists use the
                            // last.
                            acin.setAccountPhotoUrl(s);

                            // The channel lookup has its own try, so a failure here still lets the
                            // message be set.
                            try {
                                JsonArray sections = popup.getAsJsonObject("multiPageMenuRenderer").
                                        getAsJsonArray("sections");
                                arr = sections.get(0).getAsJsonObject().
                                        getAsJsonObject("multiPageMenuSectionRenderer").
                                        getAsJsonArray("items");
                                // Every item in the first section is checked, and the last
                                // ACCOUNT_BOX match sets the channel id; an item without
                                // compactLinkRenderer or icon ends the loop through the catch.
                                for (JsonObject o : (Iterable<JsonObject>) (Iterable) arr) {
                                    String iconType = o.getAsJsonObject("compactLinkRenderer").
                                            getAsJsonObject("icon").get("iconType").getAsString();
                                    if (TextUtils.equals(iconType, "ACCOUNT_BOX")) {
                                        String channelId = o.getAsJsonObject("compactLinkRenderer").
                                                getAsJsonObject("navigationEndpoint").
                                                getAsJsonObject("browseEndpoint").get("browseId").
                                                getAsString();
                                        acin.setChannelId(channelId);
                                    }
                                }
                            } catch (Exception ex) {
                                // ignore
                            }
                        }
                    }

                    acin.setMessage(sb.toString());
                } catch (Exception ex) {
                    // ignore
                }
            }

            // Set outside any try, so every path that reaches here attaches the list, which is
            // empty when nothing was parsed.
            acin.setPlaylists(items);

            return acin;
        }

    }
}
