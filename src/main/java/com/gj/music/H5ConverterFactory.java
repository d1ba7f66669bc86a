/*
 * Retrofit converter factory that acts only when the declared type is H5Entity, and returns null
 * for every other type so Retrofit moves on to the next factory. Requests are written as UTF-8
 * JSON through the Gson adapter. Responses are read as text, and the code chooses a parse path
 * from the shape of the body. Stream, thumbnail, visitor and caption fields are copied into a flat
 * JsonObject whose keys include url, videoUrl, i18url, pic, visitorData, lrcurl, iscnv and jsname.
 * That object is then read back through the adapter to build the entity. Subclasses can fill in
 * fields through addExtraFields when no url is found.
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

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.youtube.youtube.entity.H5Entity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;

public abstract class H5ConverterFactory extends Converter.Factory
{
    /**
     * Static accessor through which the inner ResponseBodyConverter reaches the outer factory's
     * Gson.
     */
    public static Gson getGson(H5ConverterFactory factory) {
        return factory.gson;
    }

    public final Gson gson;

    public H5ConverterFactory(Gson gson)
    {
        // Fails fast at construction, so every converter built later can rely on a non-null Gson.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;

    }

    /**
     * Static nested converter that turns an outgoing value into a JSON body with the
     * application/json UTF-8 media type.
     */
    public static class RequestBodyConverter  implements Converter
    {
        public static final  MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public static final  Charset UTF_8 = Charset.forName("UTF-8");
        public final TypeAdapter adapter;
        public final Gson gson;

        public RequestBodyConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(Object value) throws IOException {
            Buffer buffer = new Buffer();

            // The writer feeds the Okio buffer directly, so no intermediate string is built.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);

            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes and closes the UTF-8 writer, so the buffer holds the
            // complete JSON before the bytes are read out.
            jsonWriter.close();

            ByteString byteString = buffer.readByteString();

            return RequestBody.create(MEDIA_TYPE, byteString);
        }
    }

    /**
     * Non-static inner class, so each instance is bound to the enclosing factory and uses that
     * factory's Gson for reading.
     */
    public class ResponseBodyConverter
            implements Converter
    {

        public final TypeAdapter adapter;
        public final Gson gson;

        public ResponseBodyConverter(Gson gson,TypeAdapter adapter){
            this.gson =gson;
            this.adapter = adapter;
        }

        private Reader toReader(String data) {
            return new StringReader(data);
        }

        @Override
        public Object convert(Object responseBody) throws IOException {
           // Retrofit hands response converters a ResponseBody, so the cast matches what Retrofit
           // passes in.
           return this.parseResponse((ResponseBody) responseBody);

        }

        public Object parseResponse(ResponseBody value) throws IOException {

            System.currentTimeMillis();
            String str = value.string();

            JsonObject jsonObject = new JsonObject();
            // The path is chosen by an exact text prefix with no leading whitespace: a body
            // starting with {"responseContext" is parsed whole as a player response, and one
            // starting with {"playerResponse" is unwrapped one level first.
            if (str.startsWith("{\"responseContext\"")){
                extractStreamingFields(new JsonParser().parse(str).getAsJsonObject(),jsonObject);

            }else
            if (str.startsWith("{\"playerResponse\"")){
                JsonObject asJsonObject = new JsonParser().parse(str).getAsJsonObject();
                JsonObject playerResponse = asJsonObject.getAsJsonObject("playerResponse");
                extractStreamingFields(playerResponse,jsonObject);
            }else {
                // Any other body is tried as a player response (streamingData), then a
                // downloadLink object, then a data.server_path object. Every exception is
                // swallowed, so a malformed body just leaves the result empty.
                try {
                    JsonObject asJsonObject = new JsonParser().parse(str).getAsJsonObject();
                  if (asJsonObject.has("streamingData"))
                  {
                      extractStreamingFields(asJsonObject,jsonObject);
                  } else if (asJsonObject.has("downloadLink")){
                      // Replaces the literal six-character text backslash-u0026 with an ampersand,
                      // undoing an escape that survives inside the string value.
                      jsonObject.addProperty("url",asJsonObject.get("downloadLink").getAsString().replace("\\u0026","&"));
                  }else {
                      if (asJsonObject.has("data")) {

                          JsonObject dataJSON = asJsonObject.getAsJsonObject("data");

                          // If server_path is missing, get returns null and the exception is
                          // caught, so neither url nor iscnv is set.
                          jsonObject.addProperty("url", dataJSON.get("server_path").getAsString().replace("\\u0026","&"));
                          jsonObject.addProperty("iscnv", true);
                      }
                  }
                }catch (Exception e){
                }
                // let subclasses fill in the result when no url was found
                if (!jsonObject.has("url"))
                {
                    try {

                        // The body is parsed again so the hook gets its own fresh object. When the
                        // body is not a JSON object, the hook is skipped silently.
                        JsonObject parsed = new JsonParser().parse(str).getAsJsonObject();

                        addExtraFields(parsed, jsonObject);

                    }catch (Exception e){

                    }
                }
            }
            // This pattern runs on the raw text on every path. Anything it finds goes through
            // extractStreamingFields again, and addProperty replaces keys set earlier, for example
            // pic or lrcurl.
            Matcher matcher = ApiConstants.PLAYER_RESPONSE_PATTERN.matcher(str);
            if (matcher.find()){
                try {
                    JsonObject asJsonObject1 = new JsonParser().parse(matcher.group(1)).getAsJsonObject();
                    extractStreamingFields(asJsonObject1,jsonObject);

                    }catch (Exception e){

                }
            }
            // None of this class's own steps add sig, so among the shown code this key can only
            // come from a subclass's addExtraFields.
            if (jsonObject.has("sig")){

                Matcher matcher1 = ApiConstants.ESCAPED_PLAYER_JS_PATTERN.matcher(str);

                // The escaped form is tried first; only when it is absent does the code switch to
                // the plain pattern.
                if (!matcher1.find()){
                    matcher1 = ApiConstants.PLAYER_JS_PATTERN.matcher(str);
                }
                // find(0) resets the matcher and searches from the start, so the match already
                // found at the escaped pattern is found again rather than skipped. group(0) is the
                // whole match, with escaped slashes turned back into plain slashes.
                if (matcher1.find(0)){
                    String group = matcher1.group(0);
                    jsonObject.addProperty("jsname",group.replace("\\/", "/"));

                }
            }
            // The flat result is serialized to a string and fed to the adapter, so the entity's
            // fields must use the key names built above.
            Reader reader = this.toReader(jsonObject.toString());

            Gson factoryGson = getGson (H5ConverterFactory.this) ;
            JsonReader jsonReader = factoryGson.newJsonReader(reader);
            try{

                return adapter.read(jsonReader);

            }finally {
                // Closed in finally so the readers are released even when the adapter throws.
                reader.close();
                jsonReader.close();
            }
        }

        /**
         * Copies stream urls, the HLS url, thumbnail, visitor data and caption url
         * from a player response into the target object.
         */

        public final void extractStreamingFields(JsonObject response, JsonObject jsonObject) {
            // formats
            try {

                // Each block has its own try, so a missing section, such as no streamingData, only
                // skips that block and the later fields are still filled.
                JsonArray formats = response.getAsJsonObject("streamingData").getAsJsonArray("formats");

                if (formats!=null){
                    extractFormats(formats,jsonObject);
                }
            } catch (Exception e) {}

            // adaptiveFormats
            try {
                JsonArray adaptiveFormats = response.getAsJsonObject("streamingData").getAsJsonArray("adaptiveFormats");
                if (adaptiveFormats != null) {
                    // Progressive formats are processed before adaptive ones, and extractFormats
                    // stops once url and videoUrl are both set, so adaptive formats only fill what
                    // is still missing.
                    extractFormats(adaptiveFormats,jsonObject);
                }
            } catch (Exception e) {}



            // hlsManifestUrl, only used for the IOS client
            try {
                JsonObject stringStreamingData = response.getAsJsonObject("streamingData");
                String hlsUrl = stringStreamingData.get("hlsManifestUrl").getAsString();
                if (!TextUtils.isEmpty(hlsUrl)) {
                    // The HLS url is used only when a tracking param has client.name equal to IOS.
                    // In that case it replaces any url already taken from the formats.
                    JsonArray serviceTrackingParams = response.getAsJsonObject("responseContext").getAsJsonArray("serviceTrackingParams");

                    for (JsonElement serviceTrackingParam : serviceTrackingParams) {
                        JsonObject jsonObject1 = serviceTrackingParam.getAsJsonObject();
                        if (jsonObject1.has("params")) {
                            JsonArray params = jsonObject1.getAsJsonArray("params");
                            for (JsonElement param : params) {
                                JsonObject param1 = param.getAsJsonObject();
                                String key = param1.get("key").getAsString();
                                if (TextUtils.equals("client.name", key)) {
                                    String value = param1.get("value").getAsString();
                                    if (TextUtils.equals("IOS", value)) {
                                        jsonObject.addProperty("url", hlsUrl.replace("\\u0026", "&"));
                                    }
                                    // This break leaves only the inner params loop; the outer loop
                                    // goes on to the remaining tracking entries.
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {}
            // last thumbnail from videoDetails
            try {
                JsonArray thumbnails = response.getAsJsonObject("videoDetails").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");

                // Takes the last thumbnail, for example index 3 of a four-item list. An empty list
                // throws and is caught, so pic stays unset.
                jsonObject.addProperty("pic", thumbnails.get(thumbnails.size() - 1).getAsJsonObject().get("url").getAsString());
            } catch (Exception e) {}

            // visitorData from responseContext
            try {
                String visitor_data = response.getAsJsonObject("responseContext").get("visitorData").getAsString();
                jsonObject.addProperty("visitorData",visitor_data);
            }catch (Exception e){
            }
            // fallback: visitor_data from serviceTrackingParams
            try {
                Iterator serviceTrackingParamsIterator = response.getAsJsonObject("responseContext").getAsJsonArray("serviceTrackingParams").iterator();
                // The loop runs only while visitorData is still missing, so it is effectively a
                // fallback when responseContext.visitorData was absent. The break ends the scan
                // for the current entry.
                while (serviceTrackingParamsIterator.hasNext() && !jsonObject.has("visitorData")) {
                    // A non-object element fails the cast, and the catch abandons the rest of this
                    // fallback.
                    JsonObject next = (JsonObject) serviceTrackingParamsIterator.next();

                    if (next.has("params")){
                        Iterator serviceTrackingParams = next.getAsJsonArray("params").iterator();
                        while (serviceTrackingParams.hasNext()){
                            JsonObject nextJsonObject = (JsonObject) serviceTrackingParams.next();
                            if (TextUtils.equals("visitor_data", nextJsonObject.get("key").getAsString())){
                                String visitorData = nextJsonObject.get("value").getAsString();
                                jsonObject.addProperty("visitorData",visitorData);
                                break;
                            }
                        }
                    }
                }

            } catch (Exception e) {}
            // caption url of the first caption track
            try {
                // Looks for captions in the player response and uses the first track only.
                // An empty list throws, and lrcurl stays unset.
                JsonArray captionTracks = response.getAsJsonObject("captions").getAsJsonObject("playerCaptionsTracklistRenderer").getAsJsonArray("captionTracks");
                JsonObject firstCaptionTrack = captionTracks.get(0).getAsJsonObject();
                String baseUrl = firstCaptionTrack.get("baseUrl").getAsString();
                String replaceUrl = withJson3Format(baseUrl);

                jsonObject.addProperty("lrcurl", replaceUrl);
            }catch (Exception e){
                // The exception is dropped; lrcurl is simply left unset.
                e.toString();
            }

        }

        /**
         * Picks the audio url, video url and itag 18 url from a list of formats.
         */
        public final void extractFormats(JsonArray actualJSONArray, JsonObject jsonObject) {

            // Returns at once when both urls are already filled, for example when a second format
            // list or the pattern pass calls this again.
            if(jsonObject.has("url")&&jsonObject.has("videoUrl")){
                return;
            }
            for (JsonElement actualformat : actualJSONArray){
                JsonObject format = actualformat.getAsJsonObject();

                if (format.has("type")){

                    String type = format.get("type").getAsString();
                    // Formats of type FORMAT_STREAM_TYPE_OTF are skipped entirely.
                    if (type!=null&&type.equals("FORMAT_STREAM_TYPE_OTF") ){
                        continue;
                    }
                }
                if (jsonObject.has("url")&&jsonObject.has("videoUrl")){

                    break;
                 }
                // A format without itag throws. The exception reaches the caller's catch and ends
                // the scan of the rest of this array.
                int itag = format.get("itag").getAsInt();

                if (ApiConstants.AUDIO_FORMATS.get(itag)!=null){
                    if (format.has("url")){
                        String videoUrl = format.get("url").getAsString();
                        String replace = videoUrl.replace("\\u0026", "&");
                        // An audio url is written without checking for an earlier one, so the last
                        // matching audio format wins until the loop breaks. For example, audio,
                        // audio, video with urls: the second audio is kept, then the video fills
                        // videoUrl.
                        jsonObject.addProperty("url",replace);
                    }
                }else {

                    if (ApiConstants.VIDEO_FORMATS.get(itag)!=null){
                        if (format.has("url")){
                            // Unlike audio, the first video url is kept and later ones are
                            // skipped.
                            if(jsonObject.has("videoUrl"))
                            {
                                continue;
                            }
                            jsonObject.addProperty("videoUrl", format.get("url").getAsString().replace("\\u0026","&"));
                        }

                    }else if (itag==18){
                        jsonObject.addProperty("i18url",format.get("url").getAsString().replace("\\u0026","&"));
                    }
                }
            }
        }
        /**
         * Rebuilds the url with "fmt" set to "json3".
         */
        public final String withJson3Format (String baseUrl) {
            // Rebuilds the query with every fmt value removed and fmt=json3 added at the end. For
            // example, a base url ending in ?lang=en&fmt=srv3 becomes one ending in
            // ?lang=en&fmt=json3.
            Uri uri = Uri.parse(baseUrl);
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String key : queryParameterNames) {
                if (key.equals("fmt")) {
                    continue;
                }
                // Every value of a repeated key is appended again, so keys that appear more than
                // once keep all their values.
                for (String p : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, p);
                }
            }
            builder.appendQueryParameter("fmt", "json3");
            Uri build = builder.build();
            return build.toString();
        }
    }
    /** Hook for subclasses; called when no url was found in the response. */
    public void addExtraFields(JsonObject source, JsonObject target) {}

    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so it tries the
        // next converter factory.
        if (TypeToken.get(type).getRawType() != H5Entity.class) return null;
        TypeAdapter typeAdapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter(gson, typeAdapter);
    }

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The same H5Entity-only rule applies to responses; other types fall through to the other
        // factories.
        if (TypeToken.get(type).getRawType()!=H5Entity.class)return null;
        TypeAdapter typeAdapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter(gson,typeAdapter);
    }

}
