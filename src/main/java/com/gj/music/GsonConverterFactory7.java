/*
 * A Retrofit converter factory that handles only BrowseResponse. Responses are read as a JSON tree
 * and walked by hand into a BrowseResponse, while request values are serialized with Gson.
 * parseResponse takes visitor data and login state from responseContext, then sends each section
 * under contents or continuationContents to parseCarouselShelf, parseGridShelf or
 * parseDescriptionShelf. Each of those builds a ShelfHeader and hands its entry array to
 * parseItems, which sorts entries into typed lists through ItemParser and puts them into one
 * shared LinkedHashMap keyed by header. The filled map is set on the BrowseResponse, with the
 * continuation token and chip filters stored beside it.
 */
package com.gj.music;

import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okio.ByteString;
import okio.Buffer;
import com.gj.mu.ItemParser;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GsonConverterFactory7 extends Converter.Factory {

    /**
     * Serializes a request value through the Gson adapter into a UTF-8 JSON request body.
     */
    public static class GsonRequestBodyConverter implements Converter {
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
            // The writer chain fills an in-memory okio Buffer, so the whole body exists before the
            // RequestBody is created.
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
            JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
            this.adapter.write(jsonWriter, value);
            // Closing the JsonWriter also closes and flushes the OutputStreamWriter; without it,
            // characters still held in the writer would be missing when the buffer is read.
            jsonWriter.close();
            // readByteString drains the buffer into one immutable ByteString that backs the
            // request body.
            ByteString byteString = buffer.readByteString();
            return RequestBody.create(MEDIA_TYPE, byteString);
        }
    }

    /**
     * Non-static, so every instance belongs to a factory instance, which is how
     * responseBodyConverter creates it.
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
            // The value must be an ResponseBody; any other type throws ClassCastException.
            ResponseBody responseBody = (ResponseBody) value;
            return parseResponse(responseBody);
        }

        // Each non-empty list is stored under the same header, so a later one replaces an earlier one
        public final void parseItems(JsonArray contentsArray, ShelfHeader shelfHeader, Map map) {
            // Each element must be a JSON object, or the cast throws ClassCastException; because
            // the puts happen only after the loop, such a failure leaves map untouched.
            Iterator<JsonElement> iterator = contentsArray.iterator();
            List<MediaItem2> albumItemList = new ArrayList<>();
            List<Track> songItemList = new ArrayList<>();
            List<Singer> singerList = new ArrayList<>();
            List stripeButtons = new ArrayList<>();
            List<ParcelableNamedItem> items = new ArrayList<>();
            while (iterator.hasNext()) {
                JsonObject jsonObject = (JsonObject) iterator.next();
                // One element can carry several renderer keys, and every present key is checked,
                // so the same element may feed more than one list.
                JsonObject itemInfo1 = jsonObject.getAsJsonObject("musicTwoRowItemRenderer");
                if (itemInfo1 != null) {
                    ParsedItem parsedItem = ItemParser.parseTwoRowItem(itemInfo1);
                    if (parsedItem != null) {
                        // Track is tested before MediaItem2, so an object that is both lands only
                        // in the song list; any other ParsedItem type is dropped.
                        if(parsedItem instanceof Track){
                            songItemList.add((Track)parsedItem);
                        } else if(parsedItem instanceof MediaItem2){
                            albumItemList.add((MediaItem2)parsedItem);
                        } else if(parsedItem instanceof Singer){
                            singerList.add((Singer)parsedItem);
                        }
                    }
                }

                JsonObject itemInfo2 = jsonObject.getAsJsonObject("musicMultiRowListItemRenderer");
                if (itemInfo2 != null) {
                    ParsedItem parsedItem = ItemParser.parseMusicItem(itemInfo2);
                    if (parsedItem != null){
                        // Only Track results from multi-row items are kept; anything else
                        // ItemParser returns is ignored.
                        if(parsedItem instanceof Track){
                            songItemList.add((Track)parsedItem);
                        }
                    }
                }

                JsonObject itemInfo3 = jsonObject.getAsJsonObject("musicNavigationButtonRenderer");
                if (itemInfo3 != null) {
                    ItemParser.addStripeButton(itemInfo3, stripeButtons);
                }

                JsonObject itemInfo4 = jsonObject.getAsJsonObject("musicResponsiveListItemRenderer");
                if (itemInfo4 != null) {
                    // A responsive row is tried as a song, a singer and an album in turn, each
                    // with its own catch, so one failing parse does not stop the others and one
                    // row can end up in several lists.
                    try{
                        Track track = ItemParser.parseSongRow(null, itemInfo4);
                        if (track != null){
                            songItemList.add(track);
                        }
                    }catch (Exception e){
                    }
                    try{
                    Singer singer = ItemParser.parseSingerItem(itemInfo4);
                    if (singer != null){
                        singerList.add(singer);
                    }}catch (Exception e){
                    }
                    try{
                    MediaItem2 mediaItem2 = ItemParser.parseAlbumItem(itemInfo4);
                    if (mediaItem2 != null){
                        albumItemList.add(mediaItem2);
                    }}catch (Exception e){
                    }
                }

                // Entries with a text member, such as description runs, become named items; if
                // navigationEndpoint is present it must hold urlEndpoint.url, otherwise the
                // exception leaves this method.
                if (jsonObject.has("text")) {
                    String text = jsonObject.get("text").getAsString();
                    ParcelableNamedItem parcelableNamedItem = new ParcelableNamedItem();
                    parcelableNamedItem.setName(text);
                    if (jsonObject.has("navigationEndpoint")) {
                        JsonObject navigationEndpoint = jsonObject.getAsJsonObject("navigationEndpoint");
                        parcelableNamedItem.setDescription(navigationEndpoint.getAsJsonObject("urlEndpoint").get("url").getAsString());
                    }
                    items.add(parcelableNamedItem);
                }
            }
            // Callers in this class always pass a header; a null one is replaced so the lists
            // still get a key.
            if (shelfHeader == null) {
                shelfHeader = new ShelfHeader();
            }

            // Puts run in this order on the same header object, so the last non-empty list wins:
            // for example, a shelf with songs and albums but no singers ends up mapped to its
            // albums.
            if (!items.isEmpty()){
                map.put(shelfHeader, (List)items);
            }
            if (!songItemList.isEmpty()) {
                map.put(shelfHeader, (List)songItemList);
            }

            if (!stripeButtons.isEmpty()) {
                map.put(shelfHeader, (List)stripeButtons);
            }

            if (!albumItemList.isEmpty()) {
                map.put(shelfHeader, (List)albumItemList);
            }

            if (!singerList.isEmpty()) {
                map.put(shelfHeader, (List)singerList);
            }
        }



        /**
         * Takes the title from header.runs[0].text and passes description.runs to parseItems,
         * whose text branch turns each run into a named item.
         */
        public final void parseDescriptionShelf(JsonObject root, JsonObject item, BrowseResponse baseYoutube, Map map) {
            // Any failure, from a missing header to a bad run, is swallowed; since parseItems puts
            // only after its loop, the map then gets nothing from this shelf.
            try{
                ShelfHeader shelfHeader = new ShelfHeader();
                JsonObject header = item.getAsJsonObject("header");
                JsonArray runsArray = header.getAsJsonArray("runs");
                JsonObject runItem = (JsonObject) runsArray.get(0);
                String title = runItem.get("text").getAsString();
                shelfHeader.setTitle(title);
                JsonObject descriptionObj = item.getAsJsonObject("description");
                JsonArray descriptionArray = descriptionObj.getAsJsonArray("runs");
                parseItems(descriptionArray, shelfHeader, map);
            }catch (Exception e){
            }
        }

        /**
         * Builds a header from gridHeaderRenderer.title.runs[0] and its browse endpoint, then
         * parses the items array into the map.
         */
        public final void parseGridShelf(JsonObject root, JsonObject item, BrowseResponse baseYoutube, Map map) {
            JsonObject headerItem = item.getAsJsonObject("header");
            ShelfHeader shelfHeader = new ShelfHeader();
            // Without a header, the entries are still keyed by an empty ShelfHeader. A header that
            // is present must contain gridHeaderRenderer with a non-empty title runs array, or the
            // exception reaches the caller.
            if (headerItem!=null){

                JsonObject title = headerItem.getAsJsonObject("gridHeaderRenderer").getAsJsonObject("title");
                JsonArray runsArray = title.getAsJsonArray("runs");
                JsonObject runItem = runsArray.get(0).getAsJsonObject();
                String titleName = runItem.get("text").getAsString();
                shelfHeader.setTitle(titleName);

                JsonObject navigationEndpoint = runItem.getAsJsonObject("navigationEndpoint");
                // When the first run has an endpoint, browseEndpoint.browseId is required. params
                // and pageType are optional, each behind its own catch, so a missing one leaves
                // only that field unset.
                if (navigationEndpoint!=null){
                    String browseId = navigationEndpoint.getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                    shelfHeader.setBrowseId(browseId);
                    try{
                        String params = navigationEndpoint.getAsJsonObject("browseEndpoint").get("params").getAsString();
                        shelfHeader.setParams(params);
                    }catch (Exception e){
                    }

                    try{
                        JsonObject browseEndpoint = navigationEndpoint.getAsJsonObject("browseEndpoint");
                        JsonObject browseEndpointContextSupportedConfigs = browseEndpoint.getAsJsonObject("browseEndpointContextSupportedConfigs");
                        JsonObject browseEndpointContextMusicConfig = browseEndpointContextSupportedConfigs.getAsJsonObject("browseEndpointContextMusicConfig");
                        String pageType = browseEndpointContextMusicConfig.get("pageType").getAsString();
                        shelfHeader.setPageType(pageType);
                    }catch (Exception e){
                    }
                }

            }
            // Grid shelves keep their entries under items rather than contents.
            JsonArray items = item.getAsJsonArray("items");
            if (items != null) {
                parseItems(items, shelfHeader, map);
            }
        }

        /**
         * Serves both carousel and plain list shelves. The title can be set up to three times, and
         * the last source present wins.
         */
        public final void parseCarouselShelf(JsonObject root, JsonObject item, BrowseResponse baseYoutube, Map map) {
            JsonObject headerItem = item.getAsJsonObject("header");
            ShelfHeader shelfHeader = new ShelfHeader();
            if (headerItem!=null){

                // A header that is present must hold musicCarouselShelfBasicHeaderRenderer with a
                // non-empty title runs array; otherwise the exception propagates to the caller.
                JsonObject title = headerItem.getAsJsonObject("musicCarouselShelfBasicHeaderRenderer").getAsJsonObject("title");
                JsonArray runsArray = title.getAsJsonArray("runs");
                JsonObject runItem = runsArray.get(0).getAsJsonObject();
                String titleName = runItem.get("text").getAsString();
                shelfHeader.setTitle(titleName);
                JsonObject accessibilityData = headerItem.getAsJsonObject("musicCarouselShelfBasicHeaderRenderer").getAsJsonObject("accessibilityData");
                // The accessibility label replaces the run text: a run text of "New" with a label
                // of "New releases" leaves the title as "New releases".
                if (accessibilityData != null){
                    shelfHeader.setTitle(accessibilityData.getAsJsonObject("accessibilityData").get("label").getAsString());
                }

                // Same endpoint rule as in the grid header: browseId is required, while params and
                // pageType are optional.
                JsonObject navigationEndpoint = runItem.getAsJsonObject("navigationEndpoint");
                if (navigationEndpoint!=null){
                    String browseId = navigationEndpoint.getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                    shelfHeader.setBrowseId(browseId);
                    try{
                        String params = navigationEndpoint.getAsJsonObject("browseEndpoint").get("params").getAsString();
                        shelfHeader.setParams(params);
                    }catch (Exception e){
                    }
                    try{
                        JsonObject browseEndpoint = navigationEndpoint.getAsJsonObject("browseEndpoint");
                        JsonObject browseEndpointContextSupportedConfigs = browseEndpoint.getAsJsonObject("browseEndpointContextSupportedConfigs");
                        JsonObject browseEndpointContextMusicConfig = browseEndpointContextSupportedConfigs.getAsJsonObject("browseEndpointContextMusicConfig");
                        String pageType = browseEndpointContextMusicConfig.get("pageType").getAsString();
                        shelfHeader.setPageType(pageType);
                    }catch (Exception e){
                    }
                }

            }
            // List shelves carry their title directly on the shelf object. When present, it
            // overrides the header title, and browse fields are overwritten only where this run
            // has its own endpoint values.
            JsonObject titleObj = item.getAsJsonObject("title");
            if (titleObj!=null){
                JsonArray runsArray = titleObj.getAsJsonArray("runs");
                JsonObject runItem = runsArray.get(0).getAsJsonObject();
                String titleName = runItem.get("text").getAsString();
                shelfHeader.setTitle(titleName);

                JsonObject navigationEndpoint = runItem.getAsJsonObject("navigationEndpoint");
                if (navigationEndpoint!=null){
                    String browseId = navigationEndpoint.getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                    shelfHeader.setBrowseId(browseId);
                    try{
                        String params = navigationEndpoint.getAsJsonObject("browseEndpoint").get("params").getAsString();
                        shelfHeader.setParams(params);
                    }catch (Exception e){}
                    try{
                        JsonObject browseEndpoint = navigationEndpoint.getAsJsonObject("browseEndpoint");
                        JsonObject browseEndpointContextSupportedConfigs = browseEndpoint.getAsJsonObject("browseEndpointContextSupportedConfigs");
                        JsonObject browseEndpointContextMusicConfig = browseEndpointContextSupportedConfigs.getAsJsonObject("browseEndpointContextMusicConfig");
                        String pageType = browseEndpointContextMusicConfig.get("pageType").getAsString();
                        shelfHeader.setPageType(pageType);
                    }catch (Exception e){
                    }
                }
            }
            // Carousel and list shelves keep their entries under contents.
            JsonArray contents = item.getAsJsonArray("contents");
            if (contents != null) {
                parseItems(contents, shelfHeader, map);
            }
        }


        /**
         * Reads the whole body into a string and parses it as a JSON object; a body that is not an
         * object throws before any field is read.
         */
        public Object parseResponse(ResponseBody responseBody) throws IOException {
            String json = responseBody.string();
            BrowseResponse baseYoutube = new BrowseResponse();
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            // A LinkedHashMap keeps shelves in the order they are first put, which follows their
            // order in the response.
            Map map = new LinkedHashMap<>();

            // Visitor data is optional; a missing responseContext or field just leaves it unset.
            try{
                JsonObject responseContext = root.getAsJsonObject("responseContext");
                String visitorData = responseContext.get("visitorData").getAsString();
                baseYoutube.setVisitorData(visitorData);
            }catch (Exception ignored){
            }

            // The first "logged_in" tracking param decides the login state
            try{
                JsonObject responseContext = root.getAsJsonObject("responseContext");
                JsonArray serviceTrackingParams = responseContext.getAsJsonArray("serviceTrackingParams");
                for (JsonElement jsonElement: serviceTrackingParams){
                    JsonObject js = (JsonObject) jsonElement;
                    JsonArray params = js.getAsJsonArray("params");
                    boolean searchFound = false;
                    for (JsonElement p: params){
                        JsonObject pp = (JsonObject) p;
                        // The search ends at the first logged_in key in any service. Only the
                        // value "1" sets the flag, so "0" or any other value leaves it as
                        // BrowseResponse already had it; a param without a key throws and ends the
                        // search silently.
                        if (TextUtils.equals(pp.get("key").getAsString(), "logged_in")){
                            searchFound = true;
                            String value = pp.get("value").getAsString();
                            if (TextUtils.equals(value, "1")){
                                baseYoutube.setLogined(true);
                            }
                        }
                        if (searchFound){
                            break;
                        }
                    }
                    if (searchFound){
                        break;
                    }
                }
            }catch (Exception ignored){
            }

            // Browse pages arrive under contents and paged results under continuationContents;
            // both are checked, so one response could feed both.
            JsonObject item1 = root.getAsJsonObject("contents");
            if (item1 != null) {
                JsonObject item2 = item1.getAsJsonObject("singleColumnBrowseResultsRenderer");
                if (item2 != null) {
                    // One try covers the whole single-column path. A failure in any shelf skips
                    // the remaining shelves, the token and the chips, though shelves already put
                    // stay in the map.
                    try{
                        JsonArray tabs = item2.getAsJsonArray("tabs");
                        // Only the first tab is read; other tabs are ignored.
                        JsonObject tab =  tabs.get(0).getAsJsonObject();
                        JsonObject tabRenderer = tab.getAsJsonObject("tabRenderer");
                        JsonObject content = tabRenderer.getAsJsonObject("content");
                        JsonObject item3 = content.getAsJsonObject("sectionListRenderer");
                        JsonArray contents = item3.getAsJsonArray("contents");
                        for (JsonElement element : contents){
                            JsonObject item = (JsonObject) element;

                            // Each section is checked for all three renderer keys independently.
                            JsonObject item6 = item.getAsJsonObject("musicCarouselShelfRenderer");
                            if (item6 != null) {
                                parseCarouselShelf(root, item6, baseYoutube, map);
                            }

                            // Plain list shelves reuse the carousel parser, which also reads a
                            // title placed directly on the shelf.
                            JsonObject musicShelfRenderer = item.getAsJsonObject("musicShelfRenderer");
                            if (musicShelfRenderer != null) {
                                parseCarouselShelf(root, musicShelfRenderer, baseYoutube, map);
                            }

                            JsonObject gridRenderer = item.getAsJsonObject("gridRenderer");
                            if (gridRenderer != null) {
                                parseGridShelf(root, gridRenderer, baseYoutube, map);
                            }
                        }
                        // The token comes from the first continuation's nextContinuationData; its
                        // own catch keeps a malformed entry from skipping the chips below.
                        JsonArray continuations = item3.getAsJsonArray("continuations");
                        if (continuations != null){
                            try{
                                String token = continuations.get(0).getAsJsonObject().getAsJsonObject("nextContinuationData").get("continuation").getAsString();
                                baseYoutube.setToken(token);
                            }catch (Exception e){
                            }
                        }
                        // A header here must hold chipCloudRenderer.chips. Each chip becomes a
                        // HomeType only when its browseEndpoint has params.
                        JsonObject header = item3.getAsJsonObject("header");
                        if ( header != null){
                            JsonArray chips = header.getAsJsonObject("chipCloudRenderer").getAsJsonArray("chips");
                            Iterator<JsonElement> iterator = chips.iterator();
                            List<HomeType> homeTypeList = new ArrayList<>();
                            while (iterator.hasNext()) {
                                JsonObject chipCloudChipRenderer = (JsonObject) iterator.next();
                                JsonObject jsonObject = chipCloudChipRenderer.getAsJsonObject("chipCloudChipRenderer");
                                if (jsonObject != null) {
                                    JsonObject navigationEndpoint = jsonObject.getAsJsonObject("navigationEndpoint");
                                    JsonObject browseEndpoint = navigationEndpoint.getAsJsonObject("browseEndpoint");
                                    if (browseEndpoint.has("params")) {
                                        HomeType homeType = new HomeType();
                                        homeType.setTitle(jsonObject.getAsJsonObject("text").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString());
                                        homeType.setBrowseId(browseEndpoint.get("browseId").getAsString());
                                        homeType.setParams(browseEndpoint.get("params").getAsString());
                                        // Chips with params must also have navigationEndpoint,
                                        // text runs and isSelected. A missing one throws, and
                                        // since setHomeTypes comes after the loop, no chips are
                                        // stored at all.
                                        homeType.setSelected(jsonObject.get("isSelected").getAsBoolean());
                                        homeTypeList.add(homeType);
                                    }
                                }
                            }
                            baseYoutube.setHomeTypes(homeTypeList);

                        }
                    }catch (Exception e){
                    }

                }

                // Unlike the single-column path, this loop has no catch, so an exception from a
                // carousel or grid header propagates out of convert; description shelves catch
                // their own.
                JsonObject sectionListRenderer = item1.getAsJsonObject("sectionListRenderer");
                if (sectionListRenderer != null) {
                    JsonArray contents = sectionListRenderer.getAsJsonArray("contents");
                    for (JsonElement element : contents){
                        JsonObject item = (JsonObject) element;
                        JsonObject item6 = item.getAsJsonObject("musicCarouselShelfRenderer");
                        if (item6 != null) {
                            parseCarouselShelf(root, item6, baseYoutube, map);
                        }
                        JsonObject item7 = item.getAsJsonObject("musicShelfRenderer");
                        if (item7 != null) {
                            parseCarouselShelf(root, item7, baseYoutube, map);
                        }

                        JsonObject item8 = item.getAsJsonObject("gridRenderer");
                        if (item8 != null) {
                            parseGridShelf(root, item8, baseYoutube, map);
                        }
                        // Description shelves are looked for only on this path.
                        JsonObject item10 = item.getAsJsonObject("musicDescriptionShelfRenderer");
                        if (item10 != null) {
                            parseDescriptionShelf(root, item10, baseYoutube, map);
                        }
                    }
                }

            }
            // Continuation pages parse only carousel shelves.
            JsonObject continuationContents = root.getAsJsonObject("continuationContents");
            if(continuationContents != null){
                JsonObject sectionListContinuation = continuationContents.getAsJsonObject("sectionListContinuation");
                if (sectionListContinuation != null){
                    // Here the shelves and the token share one try, so a failing shelf also leaves
                    // the token unset.
                    try{
                        JsonArray contents = sectionListContinuation.getAsJsonArray("contents");
                        for (JsonElement element : contents){
                            JsonObject jsonObject = (JsonObject) element;
                            JsonObject jsonCarousel = jsonObject.getAsJsonObject("musicCarouselShelfRenderer");
                            if (jsonCarousel != null) {
                                parseCarouselShelf(root, jsonCarousel, baseYoutube, map);
                            }
                        }
                        JsonArray continuations = sectionListContinuation.getAsJsonArray("continuations");
                        if (continuations != null){
                            String token = continuations.get(0).getAsJsonObject().getAsJsonObject("nextContinuationData").get("continuation").getAsString();
                            baseYoutube.setToken(token);
                        }
                    }catch (Exception e){
                    }

                 }
            }
            // setBaseYtEntity always receives a map, which is empty when no shelf produced
            // entries.
            baseYoutube.setBaseYtEntity(map);
            return baseYoutube;
        }
    }

    /**
     * A null Gson fails here, at creation, rather than at the first conversion.
     */
    public GsonConverterFactory7(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }else{
            this.gson = gson;
        }
    }

    public static GsonConverterFactory7 create(Gson gson){
        return new GsonConverterFactory7(gson);
    }

    /**
     * Uses a Gson with default settings.
     */
    public static GsonConverterFactory7 createDefault(){
        return create(new Gson());
    }

    /**
     * Returns null for any type whose raw class is not BrowseResponse, which makes Retrofit try
     * the next converter factory; parameterized types are matched by their raw class.
     */
    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeToken typeToken = TypeToken.get(type);
        if(typeToken.getRawType() != BrowseResponse.class){
            return null;
        }
        TypeAdapter typeAdapter = this.gson.getAdapter(typeToken);
        return new GsonResponseBodyConverter(this.gson, typeAdapter);
    }

    /**
     * Request bodies follow the same BrowseResponse-only rule and are written by the Gson adapter
     * for that type.
     */
    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeToken typeToken = TypeToken.get(type);
        if(typeToken.getRawType() != BrowseResponse.class){
            return null;
        }
        TypeAdapter typeAdapter = this.gson.getAdapter(typeToken);
        return new GsonRequestBodyConverter(this.gson, typeAdapter);
    }

    /**
     * Shared by every converter this factory creates, and fixed once the constructor has run.
     */
    public final Gson gson;
}
