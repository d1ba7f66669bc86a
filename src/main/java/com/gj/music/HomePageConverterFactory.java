/*
 * Plugs into Retrofit as a converter factory that claims only the HomePage type. For responses it
 * walks a browse JSON tree by hand into a HomePage of shelves, and for requests it serializes the
 * value with Gson as UTF-8 JSON. parseHomePage reads the whole body, stores the optional
 * visitorData, then visits each section of the first tab, sending grid sections to parseGridShelf
 * and carousel sections to parseCarouselShelf. Both shelf parsers feed each
 * musicTwoRowItemRenderer entry to parseTwoRowItem, and each adds a shelf only when it ended up
 * with at least one item.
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
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 主页
 */
public class HomePageConverterFactory extends Converter.Factory{
	public final Gson gson;

    public HomePageConverterFactory(Gson gson) {
        // Fails fast at construction, so every converter built later can rely on a non-null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static HomePageConverterFactory create(Gson gson) {
        return new HomePageConverterFactory(gson);
    }

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static HomePageConverterFactory createDefault() {
        return create(new Gson());
    }

    @Override
    public Converter responseBodyConverter(Type type,
                                           Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory declines the type, so it moves on to the next
        // registered factory. The raw-type check also matches a parameterized HomePage.
        if(TypeToken.get(type).getRawType() != HomePage.class){
        	return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new HomePageConverter(gson, adapter);
    }

    @Override
    public Converter requestBodyConverter(Type type,
                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    	if(TypeToken.get(type).getRawType() != HomePage.class){
        	return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Request bodies go through the Gson adapter for the declared type, not through the
        // hand-written parser used for responses.
        return new RequestBodyConverter(gson, adapter);
    }

    public static class RequestBodyConverter implements Converter {
        /**
         * Declares the body as UTF-8 JSON, matching the charset of the writer used in convert.
         */
        public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter adapter;

        public RequestBodyConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

		public RequestBody convert(Object value) throws IOException {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer, so the buffer holds every encoded byte before it is read
            // out as a ByteString.
            jsonWriter.close();
            ByteString byteString = buffer.readByteString();
            return RequestBody.create(MEDIA_TYPE, byteString);
        }
    }

    /**
     * Declared as an inner class, so each instance is tied to the factory instance that created
     * it.
     */
    public class HomePageConverter implements Converter{
    	public final Gson gson;
        public final TypeAdapter adapter;

        public HomePageConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }
        
        /**
         * Retrofit hands in the raw ResponseBody, so the cast holds for any body this converter
         * receives.
         */
        public Object convert(Object value) throws IOException {
	    	return parseHomePage((ResponseBody) value);
		}
        
        /**
         * Only non-artist entries are appended to list. For an artist page type the fields go into
         * singer and nothing is appended.
         */
        private void parseTwoRowItem(JsonObject contents, JsonObject obj, List list){
			Playlist item = new Playlist();	
			boolean iSinger = true;
			Singer singer = new Singer();
			singer.setSource(ApiConstants.DEFAULT_SOURCE);
			
			// browseId, pageType and title are required: if any step of these paths is missing,
			// the method returns before appending anything.
			try{
				String pageType = null;
				String browseId = obj.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
				pageType = obj.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
				if( TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST") ){
					iSinger = true;
					singer.setBrowseId(browseId);
					singer.setPageType(pageType);
				} else {
					iSinger = false;
					item.setId(browseId);
					item.setPageType(pageType);
				}
				String title = obj.getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
				if( iSinger ){
					singer.setName(title);
				} else {
					item.setTitle(title);
				}
			}catch(Exception e){
				return;
			}
			// Each optional field sits in its own try block, so a missing subtitle or thumbnail
			// leaves that field unset without dropping the entry.
			try{
				String subtitle = obj.getAsJsonObject("subtitle").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
				item.setSubtitle(subtitle);
			}catch(Exception e){
			}
			// the first run with a navigation endpoint is taken as the artist
			try{
				// Concatenates all run texts, and the guard below keeps only the first linked run
				// as the artist. For runs "Album", " • " and linked "X", the subtitle is "Album",
				// the subtitle text is "Album • X" and the artist name is "X".
				Iterator<JsonElement> iter = obj.getAsJsonObject("subtitle").getAsJsonArray("runs").iterator();
				StringBuffer sb = new StringBuffer();
				while (iter.hasNext()) {
					JsonObject json = (JsonObject) iter.next();
					JsonObject json2 = json.getAsJsonObject("navigationEndpoint");
					String text = json.get("text").getAsString();
					sb.append(text);
					if( json2 != null ){
						if( TextUtils.isEmpty(item.getArtistId()) ){
							item.setArtistName(text);
							item.setArtistId(json2.getAsJsonObject("browseEndpoint").get("browseId").getAsString());
							item.setArtistPageType(json2.getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString());
						}
					}
				}
				item.setSubtitleText(sb.toString());
			}catch(Exception e){
			}
			try{
				JsonObject json = obj.getAsJsonObject("thumbnailRenderer");
				// Prefers thumbnailRenderer and falls back to thumbnail.
				if( json == null ) json = obj.getAsJsonObject("thumbnail");
				JsonArray array = json.getAsJsonObject("musicThumbnailRenderer").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
				// Takes the last entry of thumbnails, which is index 2 for three entries. An empty
				// array throws here, and the exception is caught, so no image is set.
				JsonObject json2 = array.get( array.size() - 1 ).getAsJsonObject();
				if( iSinger ){
					singer.setAvatar(json2.get("url").getAsString());
				} else {
					item.setThumbnail(json2.get("url").getAsString());
				}
			}catch(Exception e){
			}
			if( !iSinger ){
				try{
					JsonObject json = obj.getAsJsonObject("thumbnailOverlay");
					if( json == null ) json = obj.getAsJsonObject("overlay");
					// Reads the playlist id from the play button's watch-playlist endpoint, trying
					// thumbnailOverlay first and then overlay.
					String text = json.getAsJsonObject("musicItemThumbnailOverlayRenderer").getAsJsonObject("content").getAsJsonObject("musicPlayButtonRenderer").getAsJsonObject("playNavigationEndpoint").getAsJsonObject("watchPlaylistEndpoint").get("playlistId").getAsString();
					item.setPlaylistId(text);
				}catch(Exception e){
				}
				list.add(item);
			}
        }
        
        public final void parseCarouselShelf(JsonObject contents, JsonObject obj, HomePage dst, List dstShelves){
        	Shelf sf = new Shelf();
        	SectionHeader header = new SectionHeader();
        	JsonObject json = obj.getAsJsonObject("header");
        	// A carousel without a header is skipped entirely. With a header, the title path is
        	// not guarded, so a malformed header throws out of convert.
        	if( json != null ){
	        	String title = json.getAsJsonObject("musicCarouselShelfBasicHeaderRenderer").getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
	        	header.setTitle(title);
	        	
	        	Iterator<JsonElement> iter = obj.getAsJsonArray("contents").iterator();
				List items = new ArrayList();
				while (iter.hasNext()) {
					JsonObject json2 = (JsonObject) iter.next();
					JsonObject obj2 = json2.getAsJsonObject("musicTwoRowItemRenderer");
					// Entries that carry no musicTwoRowItemRenderer are ignored.
					if( obj2 != null ){
						parseTwoRowItem(contents, obj2, items);
					}
				}
				if (items.size() > 0) {
					sf.setHeader(header);
					sf.setItems(items);
					dstShelves.add(sf);
				}
        	}
        }
        
        public final void parseGridShelf(JsonObject contents, JsonObject obj, HomePage dst, List dstShelves){
        	Shelf sf = new Shelf();

        	SectionHeader header = new SectionHeader();
        	JsonObject json = obj.getAsJsonObject("header");
        	if( json != null ){
	        	// The grid layout differs from the carousel layout: its header comes from
	        	// gridHeaderRenderer and its entries from items rather than contents.
	        	JsonObject json2 = json.getAsJsonObject("gridHeaderRenderer");
	        	JsonObject json_title = json2.getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject();
	        	header.setTitle(json_title.get("text").getAsString());
	        	JsonObject json_nav = json_title.getAsJsonObject("navigationEndpoint");
	        	if( json_nav != null ){
	        		header.setBrowseId( json_nav.getAsJsonObject("browseEndpoint").get("browseId").getAsString() );
	        		// params is optional. When it is absent, get returns null and getAsString
	        		// throws, which is caught here, so params stays unset while browseId is kept.
	        		try{
		        		JsonElement json_params = json_nav.getAsJsonObject("browseEndpoint").get("params");
		        		header.setParams( json_params.getAsString() );
	        		}catch(Exception e){}
	        	}
	        	
	        	Iterator<JsonElement> iter = obj.getAsJsonArray("items").iterator();
				List items = new ArrayList();
				while (iter.hasNext()) {
					JsonObject entry = (JsonObject) iter.next();
					JsonObject obj2 = entry.getAsJsonObject("musicTwoRowItemRenderer");
					if( obj2 != null ){
						parseTwoRowItem(contents, obj2, items);
					}
				}
				if (items.size() > 0) {
					sf.setHeader(header);
					sf.setItems(items);
					dstShelves.add(sf);
				}
        	}
        }

        public Object parseHomePage(ResponseBody body) throws IOException{
        	// Reads the entire body into memory as a string before parsing.
        	String result = body.string();
        	HomePage p = new HomePage();
        	List shelves = new ArrayList();
			// Malformed JSON, or a top-level value that is not an object, throws here and
			// propagates to the caller.
			JsonObject contents = new JsonParser().parse(result).getAsJsonObject();
			try{
			// visitorData is optional and is skipped silently when its path is missing.
			p.setVisitorData( contents.getAsJsonObject("responseContext").get("visitorData").getAsString() );
			}catch(Exception e){}
			JsonObject json = contents.getAsJsonObject("contents");
			if( json != null ){
				json = json.getAsJsonObject("singleColumnBrowseResultsRenderer");
				if( json != null ){
					JsonArray tabs = json.getAsJsonArray("tabs");
					// Only the first tab is read. A missing tabs array or content path throws and
					// aborts the conversion.
					JsonArray sections = tabs.get(0).getAsJsonObject().getAsJsonObject("tabRenderer").getAsJsonObject("content").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents");
					for( JsonElement element : sections ){
						JsonObject section = (JsonObject) element;
						JsonObject tmp = section.getAsJsonObject("gridRenderer");
						if( tmp != null ){
							parseGridShelf(contents, tmp, p, shelves);
						}
						// Both renderer keys are checked for every section, so one section holding
						// both would yield a grid shelf followed by a carousel shelf.
						tmp = section.getAsJsonObject("musicCarouselShelfRenderer");
						if( tmp != null ){
							parseCarouselShelf(contents, tmp, p, shelves);
						}
					}
				}
			}
			// Shelves keep section order. When the contents path is absent, the HomePage carries
			// an empty list rather than null.
			p.setShelves(shelves);
			return p;
        }
    }
}
