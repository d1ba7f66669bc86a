/*
 * Retrofit converter factory that handles only YoutubeKeyAndVersionEntity and returns null for
 * every other type, so Retrofit moves on to its next factory. The response side treats the body as
 * page text rather than pure JSON. It cuts out an embedded ytInitialData object and reads it with
 * the Gson adapter, then fills in the version, API key and token from tracking parameters and from
 * regex searches over that same text. The request side writes the value as UTF-8 JSON through the
 * adapter. The response converter is an inner class that reaches the Gson through its enclosing
 * factory, while the request converter is static and holds its own.
 */
package com.gj.music;

import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okio.Buffer;
import okio.ByteString;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.youtube.youtube.entity.YoutubeKeyAndVersionEntity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GsonConverterFactory6 extends Converter.Factory {
  /**
   * Shared by both converters; the constructor rejects null, so later calls can use it without
   * checks.
   */
  public final Gson gson;

  public static GsonConverterFactory6 create() {
    return wrap(new Gson());
  }

  public GsonConverterFactory6(Gson gson) {
    if (gson == null) throw new NullPointerException("gson == null");
    this.gson = gson;
  }

  @Override
  public Converter responseBodyConverter(
      Type type, Annotation[] annotations, Retrofit retrofit) {
    // Comparing raw types means a parameterized form of the entity type would still be accepted
    // here.
    if (TypeToken.get(type).getRawType() != YoutubeKeyAndVersionEntity.class) return null;
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter(gson, adapter);
  }

  @Override
  public Converter requestBodyConverter(
      Type type,
      Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations,
      Retrofit retrofit) {
    if (TypeToken.get(type).getRawType() != YoutubeKeyAndVersionEntity.class) return null;
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter(gson, adapter);
  }

  public static GsonConverterFactory6 wrap(Gson gson) {
    return new GsonConverterFactory6(gson);
  }

  public static Gson getGson(GsonConverterFactory6 factory) {
    return factory.gson;
  }

  /**
   * Not static, so it can only be built through a factory instance; parsing uses that factory's
   * Gson rather than the gson field below.
   */
  public class GsonResponseBodyConverter implements Converter {
    public final Gson gson;
    public final TypeAdapter<?> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<?> adapter) {
      this.gson = gson;
      this.adapter = adapter;
    }

    public Object convert(Object value) throws IOException {
      ResponseBody responseBody = (ResponseBody) value;
      return parseResponse(responseBody);
    }

    /**
     * Works in two independent try blocks, so a failure while reading the version or key never
     * prevents the token search, and the reverse also holds. The result can be null when the first
     * block throws before creating the entity and no token is found.
     */
    public Object parseResponse(ResponseBody value) throws IOException {
      YoutubeKeyAndVersionEntity youtubeKeyAndVersionEntity = null;
      Reader stringReader = null;
      JsonReader jsonReader = null;
      // Read outside the try, so a body read failure reaches the caller as IOException; every
      // later pattern searches this one string.
      String html = value.string();
      try {
        // The non-greedy group stops at the first "};" on the same line, because "." does not
        // match line breaks by default.
        Pattern compile = Pattern.compile("window\\[\"ytInitialData\"\\]\\s*=\\s*(\\{.*?\\});");
        Matcher matcher = compile.matcher(html);
        boolean found = false;
        if (matcher.find()) {
          found = true;
        }
        if (!found) {
          compile = Pattern.compile("var\\s*ytInitialData\\s*=\\s*(\\{.*?\\});");
          matcher = compile.matcher(html);
          if (matcher.find()) {
            found = true;
          }
        }
        String cver = null;
        String aapik = null;
        if (found == true) {
          // The shared matcher still holds the successful match from whichever of the two patterns
          // found it.
          stringReader = newStringReader(String.valueOf(matcher.group(1)));
          jsonReader = getGson(GsonConverterFactory6.this).newJsonReader(stringReader);
          youtubeKeyAndVersionEntity =
              (YoutubeKeyAndVersionEntity) adapter.read(jsonReader);
          // Holds the ECATCHER "client.version" value, which is used only as a last resort.
          String _cver = null;
          // A missing response context or tracking list is treated as empty, so the fallbacks
          // below still run.
          Iterator trackingParams =
              youtubeKeyAndVersionEntity.getResponseContext() == null
                      || youtubeKeyAndVersionEntity.getResponseContext().getServiceTrackingParams()
                          == null
                  ? Collections.emptyList().iterator()
                  : youtubeKeyAndVersionEntity
                      .getResponseContext()
                      .getServiceTrackingParams()
                      .iterator();
          while (trackingParams.hasNext()) {
            YoutubeKeyAndVersionEntity.ResponseContextDTO.ServiceTrackingParamDTO trackingParam =
                (YoutubeKeyAndVersionEntity.ResponseContextDTO.ServiceTrackingParamDTO)
                    trackingParams.next();
            if (TextUtils.equals(trackingParam.getService(), "CSI")) {
              List params = trackingParam.getParams();
              if (params != null) {
                Iterator paramIterator = params.iterator();
                while (paramIterator.hasNext()) {
                  YoutubeKeyAndVersionEntity.ResponseContextDTO
                          .ServiceTrackingParamDTO.ParamsDTO
                      param =
                          (YoutubeKeyAndVersionEntity.ResponseContextDTO
                                  .ServiceTrackingParamDTO
                                  .ParamsDTO)
                              paramIterator.next();
                  // Null entries are skipped; if several "cver" entries exist, the last non-empty
                  // one is kept.
                  if (param != null) {
                    if (TextUtils.equals(param.getKey(), "cver")
                        && !TextUtils.isEmpty(param.getValue())) {
                      cver = param.getValue();
                    }
                  }
                }
              }
            } else if (TextUtils.equals(trackingParam.getService(), "ECATCHER")) {
              List params = trackingParam.getParams();
              if (params != null) {
                Iterator paramIterator = params.iterator();
                while (paramIterator.hasNext()) {
                  YoutubeKeyAndVersionEntity.ResponseContextDTO
                          .ServiceTrackingParamDTO.ParamsDTO
                      param =
                          (YoutubeKeyAndVersionEntity.ResponseContextDTO
                                  .ServiceTrackingParamDTO
                                  .ParamsDTO)
                              paramIterator.next();
                  if (param != null) {
                    if (TextUtils.equals(param.getKey(), "client.version")
                        && !TextUtils.isEmpty(param.getValue())) {
                      _cver = param.getValue();
                    }
                  }
                }
              }
            }
          }
          // These page-wide matches override the CSI value; for example, a CSI cver of "1.0" with
          // INNERTUBE_CONTEXT_CLIENT_VERSION":"2.0" in the page ends as "2.0".
          String[] patterns = new String[]{
            "INNERTUBE_CONTEXT_CLIENT_VERSION\":\"([0-9\\.]+?)\"",
            "innertube_context_client_version\":\"([0-9\\.]+?)\"",
            "client.version=([0-9\\.]+)"
          };
          int count = patterns.length;
          // Every pattern is tried; the last non-empty match wins.
          for (int i = 0; i < count; i++) {
            String pattern = patterns[i];
            matcher = Pattern.compile(pattern).matcher(html);
            if (matcher.find()) {
              String version = matcher.group(1);
              if (!TextUtils.isEmpty(version)) {
                cver = version;
              }
            }
          }
          // The ECATCHER version is only used when no other version was found.
          if (TextUtils.isEmpty(cver) && !TextUtils.isEmpty(_cver)) cver = _cver;
          // The upper-case key form takes priority and the camel-case form is searched only when
          // it is absent.
          compile = Pattern.compile("INNERTUBE_API_KEY\":\"([0-9a-zA-Z_-]+?)\"");
          matcher = compile.matcher(html);
          if (matcher.find() == true) aapik = matcher.group(1);
          else {
            compile = Pattern.compile("innertubeApiKey\":\"([0-9a-zA-Z_-]+?)\"");
            matcher = compile.matcher(html);
            if (matcher.find() == true) aapik = matcher.group(1);
          }
        }
        // Mostly reached when no ytInitialData block matched; unlike the loop above, the first
        // matching pattern wins here.
        if (TextUtils.isEmpty(cver)) {
          String[] patterns =
              new String[]{
                "INNERTUBE_CONTEXT_CLIENT_VERSION\":\"([0-9\\.]+?)\"",
                "innertube_context_client_version\":\"([0-9\\.]+?)\"",
                "client.version=([0-9\\.]+)"
              };
          for (int i = 0; i < patterns.length; i++) {
            String pattern = patterns[i];
            compile = Pattern.compile(pattern);
            matcher = compile.matcher(html);
            if (matcher.find() == true) {
              cver = matcher.group(1);
              break;
            }
          }
        }
        if (TextUtils.isEmpty(aapik)) {
          String[] patterns =
              new String[]{
                "INNERTUBE_API_KEY\":\"([0-9a-zA-Z_-]+?)\"",
                "innertubeApiKey\":\"([0-9a-zA-Z_-]+?)\""
              };
          for (int i = 0; i < patterns.length; i++) {
            String pattern = patterns[i];
            compile = Pattern.compile(pattern);
            matcher = compile.matcher(html);
            if (matcher.find()) {
              aapik = matcher.group(1);
              break;
            }
          }
        }
        // Created even when ytInitialData was absent, so the version and key are still returned;
        // either may be null.
        if (youtubeKeyAndVersionEntity == null) {
          youtubeKeyAndVersionEntity = new YoutubeKeyAndVersionEntity();
        }
        youtubeKeyAndVersionEntity.setVersion(cver);
        youtubeKeyAndVersionEntity.setApiKey(aapik);
      } catch (Exception e) {
      } finally {
        // Runs whether or not parsing threw; an exception above is dropped, leaving the entity
        // with whatever had been set before it.
        if (stringReader != null) stringReader.close();
        if (jsonReader != null) jsonReader.close();
      }
      try {
        // Takes the first quoted string beginning with "Cgt", up to the next quote; [\s\S] lets it
        // span line breaks.
        Pattern compile = Pattern.compile(
                "\"(Cgt[\\s\\S]*?)\"");
        Matcher matcher = compile.matcher(html);
        if (matcher.find()) {
          String token = matcher.group(1);
          if (youtubeKeyAndVersionEntity == null) {
            youtubeKeyAndVersionEntity = new YoutubeKeyAndVersionEntity();
          }
          youtubeKeyAndVersionEntity.setToken(token);
        } else {
          // Fallback that treats the whole body as nested JSON arrays and walks indices
          // [0][2][0][0][13]; a non-JSON body, a missing level or a non-array throws, and the
          // token is left unset.
          String token =
              (new JsonParser())
                  .parse(html)
                  .getAsJsonArray()
                  .get(0)
                  .getAsJsonArray()
                  .get(2)
                  .getAsJsonArray()
                  .get(0)
                  .getAsJsonArray()
                  .get(0)
                  .getAsJsonArray()
                  .get(13)
                  .getAsString();
          if (youtubeKeyAndVersionEntity == null) {
            youtubeKeyAndVersionEntity = new YoutubeKeyAndVersionEntity();
          }
          youtubeKeyAndVersionEntity.setToken(token);
        }
      } catch (Exception e) {
      }
      return youtubeKeyAndVersionEntity;
    }

    private Reader newStringReader(String value) {
      return new StringReader(value);
    }
  }

  /**
   * Static, unlike the response converter, and uses the Gson passed in when it is built.
   */
  public static class GsonRequestBodyConverter implements Converter {
    public static final MediaType MEDIA_TYPE =
        MediaType.parse("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<Object> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<?> adapter) {
      this.gson = gson;
      // Unchecked cast so that write accepts any Object; a value of the wrong type fails inside
      // the adapter.
      this.adapter = (TypeAdapter<Object>) adapter;
    }

    public RequestBody convert(Object value) throws IOException {
      Buffer buffer = new Buffer();
      Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
      JsonWriter jsonWriter = gson.newJsonWriter(writer);
      adapter.write(jsonWriter, value);
      // Closing flushes the OutputStreamWriter, so all encoded bytes are in the buffer before it
      // is read.
      jsonWriter.close();
      ByteString content = buffer.readByteString();
      return RequestBody.create(MEDIA_TYPE, content);
    }
  }
}
