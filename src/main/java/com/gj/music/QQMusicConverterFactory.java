/*
 * Plugs into Retrofit as a converter factory that handles only QQMusicEntity bodies and declines
 * every other type by returning null, so Retrofit moves on to its next factory. Responses are not
 * bound through the Gson adapter: the raw JSON is mined by hand for the first song's mid, name and
 * singers and for a Base64 lyric field. Requests are written with the Gson adapter as UTF-8 JSON.
 */
package com.gj.music;

import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okio.Buffer;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.youtube.youtube.entity.QQMusicEntity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Iterator;

public class QQMusicConverterFactory extends Converter.Factory {
    public final Gson gson;

    public QQMusicConverterFactory(Gson gson) {
        // A null Gson is rejected here, so both converters always receive a non-null instance.
        if (gson != null) {
            this.gson = gson;
            return;
        }
        throw new NullPointerException("gson == null");
    }

    public static QQMusicConverterFactory create(Gson gson) {
        return new QQMusicConverterFactory(gson);
    }

    public static QQMusicConverterFactory createDefault() {
        return create(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        // getRawType drops generic arguments and the check is by identity, so a subclass of
        // QQMusicEntity is declined as well.
        if (TypeToken.get(type).getRawType() != QQMusicEntity.class) {
            return null;
        }
        return new QQMusicResponseConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != QQMusicEntity.class) {
            return null;
        }
        return new JsonRequestBodyConverter<>(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    public static class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF8 = Charset.forName("UTF-8");
        public final TypeAdapter<T> adapter;
        public final Gson gson;

        public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.adapter = typeAdapter;
        }

        @Override
        public RequestBody convert(T obj) throws IOException {
            Buffer buffer = new Buffer();
            // Gson's newJsonWriter applies that Gson's settings, such as null serialization and
            // pretty printing, to the output.
            JsonWriter newJsonWriter = this.gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), UTF8));
            this.adapter.write(newJsonWriter, obj);
            // Closing flushes the OutputStreamWriter's pending characters into the buffer; read
            // before this, the byte string could miss the end of the JSON.
            newJsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    /**
     * An inner class, so each converter holds a reference to the factory that created it.
     */
    public class QQMusicResponseConverter implements Converter<ResponseBody, QQMusicEntity> {
        public final TypeAdapter<?> adapter;
        public final Gson gson;

        public QQMusicResponseConverter(Gson gson, TypeAdapter<?> typeAdapter) {
            this.gson = gson;
            this.adapter = typeAdapter;
        }

        @Override
        public QQMusicEntity convert(ResponseBody responseBody) throws IOException {
            return parseSong(responseBody);
        }

        public QQMusicEntity parseSong(ResponseBody responseBody) throws IOException {
            // string() reads the whole body into memory and closes it, so the body cannot be read
            // a second time.
            String string = responseBody.string();
            QQMusicEntity qqMusicEntity = new QQMusicEntity();
            // This parse sits outside both try blocks, so a body that is not a JSON object throws
            // out of convert instead of producing an empty entity.
            JsonObject asJsonObject = new JsonParser().parse(string).getAsJsonObject();
            // Expects data.song.list to be an array whose first element has songmid, songname and
            // a singer array of objects with name; a missing key or an empty list throws and is
            // swallowed, and any field assigned before that point keeps its value.
            try {
                JsonArray asJsonArray = asJsonObject.getAsJsonObject("data").getAsJsonObject("song").getAsJsonArray("list");
                String asString2 = asJsonArray.get(0).getAsJsonObject().get("songmid").getAsString();
                String asString3 = asJsonArray.get(0).getAsJsonObject().get("songname").getAsString();
                qqMusicEntity.setSongMid(asString2);
                qqMusicEntity.setSongName(asString3);
                Iterator<JsonElement> it = asJsonArray.get(0).getAsJsonObject().getAsJsonArray("singer").iterator();
                // Names are joined with no separator, so singers A and B give "AB", and an empty
                // singer array gives an empty string.
                StringBuffer stringBuffer = new StringBuffer();
                while (it.hasNext()) {
                    stringBuffer.append(it.next().getAsJsonObject().get("name").getAsString());
                }
                qqMusicEntity.setSinger(stringBuffer.toString());
            } catch (Exception unused) {
            }
            // The lyric lookup runs even when the song lookup failed, so a body carrying only
            // lyric still fills the lyrics.
            try {
                String asString4 = asJsonObject.get("lyric").getAsString();
                // Flag 0 is DEFAULT Base64, and the bytes become text in the platform default
                // charset; a missing, non-string or undecodable lyric leaves lyrics unset.
                qqMusicEntity.setLyrics(new String(Base64.decode(asString4, 0)));
            } catch (Exception unused2) {
            }
            return qqMusicEntity;
        }
    }
}
