/*
 * Retrofit converter factory that uses Gson in both directions, but only for types whose raw type
 * is BaseResponse. A response body is read fully as a string and passed through DecodeUtil.decode.
 * It is then cut after its last closing brace and parsed with the adapter for the requested type.
 * A request object is written as UTF-8 JSON into an okio Buffer and sent as an application/json
 * body. For any other type, both factory methods return null, so Retrofit asks the next registered
 * converter factory.
 */
package com.gj.music;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.library.musicplay.BaseResponse;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class GsonConverterFactory2 extends Converter.Factory {
    public final Gson gson;
    public static GsonConverterFactory2 createDefault() {
        return of(new Gson());
    }

    public static  GsonConverterFactory2 of(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

    /**
     * Rejects a null Gson up front, so the converters never need to check it.
     */
    public GsonConverterFactory2(Gson gson) {
        if (gson == null)
            throw new NullPointerException("gson == null");
        this.gson = gson;
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        Class typeAdapterClass = TypeToken.get(adapter.getClass()).getRawType();
        Class typeToken = TypeToken.get(TypeToken.get(type).getRawType()).getRawType();
        // Only the raw type is compared, so a parameterized BaseResponse<X> also matches, and the
        // Gson adapter still targets the full type X.
        if(TypeToken.get(type).getRawType() == BaseResponse.class ){

            return new ResponseBodyConverter<>(gson, adapter);

        }
        // Null tells Retrofit this factory does not handle the type.
        return null;
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        Class typeAdapterClass = TypeToken.get(adapter.getClass()).getRawType();
        Class typeToken = TypeToken.get(TypeToken.get(type).getRawType()).getRawType();
        if(TypeToken.get(type).getRawType() == BaseResponse.class  ){
            return new RequestBodyConverter<>(gson, adapter);
        }

        return null;
    }
    private Gson getGson() {
        return gson;
    }

    /**
     * Not static, so each instance belongs to a factory, and fromResponse builds its JsonReader
     * from that factory's Gson via getGson.
     */
    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {

            /**
             *  DecodeUtil 是服务端返回数据解密的工具
             *
             */
            return fromResponse(value);
        }

        public T fromResponse(ResponseBody response) throws IOException {
            String responseString = response.string();

            String string = DecodeUtil.decode(responseString);
            // Drops anything after the last '}' in the decoded text. For example, {"a":1}xx has
            // its last brace at index 6, and substring(0, 7) keeps {"a":1}. With no brace,
            // lastIndexOf gives -1 and the text becomes empty.
            Reader reader = toReader(string.substring(0, string.lastIndexOf("}") + 1));

            JsonReader jsonReader = getGson().newJsonReader(reader);

            // The finally block closes both readers whether the adapter returns a value or throws.
            try {
                return adapter.read(jsonReader);
            } finally {
                reader.close();
                jsonReader.close();
            }
        }

        public final Reader toReader(String str) {
            return new StringReader(str);
        }

    }

    public static class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // Serializes into an in-memory buffer and then snapshots it as a ByteString, so the
            // body's bytes are fixed before Retrofit sends it.
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the writer flushes the characters that OutputStreamWriter has buffered into
            // the Buffer; reading the bytes before this could miss part of the JSON.
            jsonWriter.close();
            ByteString bs = buffer.readByteString();
            return RequestBody.create(MEDIA_TYPE, bs );
        }
    }
}
