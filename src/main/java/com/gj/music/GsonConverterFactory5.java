/*
 * A Retrofit converter factory that claims only YtXTokenEntity request and response types. For
 * responses, it tries the body as a JSON object first; if that fails, it pulls the JSON out of a
 * window._conf = JSON.parse('...') assignment. Either way the object is re-serialised and read by
 * the Gson adapter for the requested type. For requests, the value is written by the same adapter
 * as UTF-8 JSON.
 */
package com.gj.music;

import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okio.Buffer;
import okio.ByteString;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.youtube.youtube.entity.YtXTokenEntity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GsonConverterFactory5 extends Converter.Factory {
    public final Gson gson;

    public static Gson getGson(GsonConverterFactory5 factory) {
        return factory.gson;
    }

    public static GsonConverterFactory5 create() {
        return fromGson(new Gson());
    }

    public static GsonConverterFactory5 fromGson(Gson gson) {
        return new GsonConverterFactory5(gson);
    }

    public GsonConverterFactory5(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The raw-type check ignores generic arguments. Returning null tells Retrofit this factory
        // declines, so it moves on to the next converter factory.
        if (TypeToken.get(type).getRawType() != YtXTokenEntity.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != YtXTokenEntity.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter(gson, adapter);
    }


    /**
     * This is an inner class, not a static one, so parseBody reaches the factory's Gson through
     * GsonConverterFactory5.this when it builds the JsonReader.
     */
    public class ResponseBodyConverter implements Converter<ResponseBody, Object> {
        public final Gson gson;
        public final TypeAdapter adapter;

        public ResponseBodyConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        private Reader toReader(String jsonString) {
            StringReader reader = new StringReader(jsonString);
            return reader;
        }

        @Override
        public Object convert(ResponseBody responseBody) throws IOException {
            return parseBody(responseBody);
        }

        // Parses the body as JSON; otherwise takes the JSON embedded in a window._conf assignment.
        public Object parseBody(ResponseBody body) throws IOException {
            // string() reads the whole body into memory and consumes it, so the body cannot be
            // read a second time.
            String responseBodycontent = body.string();

            // If both parse attempts fail, resultObj stays this empty object and the adapter is
            // handed {} instead of an exception being raised.
            JsonObject resultObj = new JsonObject();
            try {
                // This throws on malformed JSON, and getAsJsonObject throws when the top level is
                // an array or a primitive; both cases fall through to the regex path.
                resultObj = new JsonParser().parse(responseBodycontent).getAsJsonObject();
            } catch (Exception e) {
                try {
                    // The lazy group captures the text between the single quotes, e.g.
                    // window._conf = JSON.parse('{"a":1}'); gives {"a":1}. Each match overwrites
                    // resultObj, so the last valid match wins. The captured text is parsed exactly
                    // as it appears, with no JavaScript unescaping.
                    Pattern pattern = Pattern.compile("window._conf\\s*=\\s*JSON.parse\\('(.*?)'\\);");
                    Matcher matcher = pattern.matcher(responseBodycontent);
                    while (matcher.find()) {
                        resultObj = new JsonParser().parse(matcher.group(1)).getAsJsonObject();
                    }
                } catch (Exception e1) {
                }
            }

            // Serialising the object back to text lets the typed adapter read from a stream,
            // whichever path produced the object.
            Reader reader = toReader(resultObj.toString());
            JsonReader jsonReader = getGson(GsonConverterFactory5.this).newJsonReader(reader);
            try {

                return adapter.read(jsonReader);

            } finally {

                // These closes sit in finally, so the readers are released even when adapter.read
                // throws.
                reader.close();
                jsonReader.close();

            }
        }


    }

    /**
     * This is a static nested class, so it relies on the Gson passed to its constructor rather
     * than on the factory instance.
     */
    public static class RequestBodyConverter implements Converter<Object, RequestBody> {
        public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter adapter;

        public RequestBodyConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(Object value) throws IOException {
            Buffer bufferSink = new Buffer();
            // The OutputStreamWriter buffers characters. Closing jsonWriter at the next steps
            // flushes them into bufferSink; without that close, readByteString could miss trailing
            // bytes.
            OutputStreamWriter writer = new OutputStreamWriter(bufferSink.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            jsonWriter.close();
            // readByteString drains the buffer, and the bytes become the request body with a JSON
            // UTF-8 media type.
            ByteString byteString = bufferSink.readByteString();
            return RequestBody.create(MEDIA_TYPE, byteString);
        }

    }

}
