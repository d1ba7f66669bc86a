/*
 * Retrofit converter factory that serialises request objects to UTF-8 JSON and parses JSON
 * responses, both through one shared Gson instance. On the response side the whole body is read as
 * a string and passed to the Gson adapter for the target type. When that type is LrclibEntity, the
 * response may be either a single object or an array, and only the first array element is kept.
 * For other types the parsed result may then be changed: a Yt5sTokenEntity gets a track list, a
 * Yt5sEntity URL loses its query string, and an AsrLrcEntity's timed events are turned into LRC
 * text by the cleaning, filtering and timestamp helpers.
 */
package com.gj.music;

import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okio.Buffer;
import com.gj.mu.ApiConstants;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.youtube.youtube.entity.AsrLrcEntity;
import com.youtube.youtube.entity.LrclibEntity;
import com.youtube.youtube.entity.Yt5sEntity;
import com.youtube.youtube.entity.Yt5sTokenEntity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Converter implementation using Gson for Retrofit.
 */
public class GsonConverterFactory3 extends  Converter.Factory { // 继承自 Retrofit 的 Converter.Factory
  /**
   * Shared by both converters; the response converter is an inner class and reads it through the
   * outer instance in readFrom.
   */
  public final Gson gson; // Gson 实例用于处理JSON

  /**
   * Uses a Gson built with default settings.
   */
  public static GsonConverterFactory3 create() {
    return create(new Gson());
  }
  public static Gson getGson(GsonConverterFactory3 factory) {
    return factory.gson;
  }
  // 静态工厂方法
  public static GsonConverterFactory3 create(Gson gson) {
    return new GsonConverterFactory3(gson);
  }

  /**
   * Rejects null at once, so later conversions never meet a null Gson.
   */
  public GsonConverterFactory3(Gson gson) {
    if (gson == null) throw new NullPointerException("gson == null"); // gson 不能为null
    this.gson = gson;
  }

  // 创建用于响应体转换的 Converter
  @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                    Annotation[] annotations, Retrofit retrofit) {
    // 从 Gson 获取对应类型的适配器
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    // LrclibEntity 的响应可能是 JSON 数组，需要解包
    return new GsonResponseBodyConverter<>(gson, TypeToken.get(type).getRawType() == LrclibEntity.class,adapter);
  }

  // 创建用于请求体转换的 Converter
  @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                                  Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // An adapter is looked up for each declared parameter type, and a new converter is built for
    // each call to this method.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter); // 使用 GsonRequestBodyConverter
  }

  // 请求体转换器 (Object -> RequestBody)
  public static class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Sent as the content type of every request body that this converter builds.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8"); // JSON MediaType
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
      this.gson = gson;
      this.adapter = adapter;
    }

    // 将Java对象转换为RequestBody
    @Override
    public RequestBody convert(T value) throws IOException {
      // Serialises into an in-memory okio Buffer. Closing jsonWriter flushes the UTF-8
      // OutputStreamWriter. Without that close, encoded bytes could still sit in the writer when
      // readByteString drains the buffer.
      Buffer buffer = new Buffer();
      // 将对象序列化为JSON写入buffer
      OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
      JsonWriter jsonWriter = gson.newJsonWriter(writer);
      adapter.write(jsonWriter, value);
      jsonWriter.close();
      return RequestBody.create(MEDIA_TYPE, buffer.readByteString()); // 创建 RequestBody
    }
  }

  // 响应体转换器 (ResponseBody -> Object)
  public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;
    /**
     * True only when the factory saw LrclibEntity as the raw target type; readFrom then accepts an
     * object or an array.
     */
    public final boolean unwrapArray; // 是否需要解包JSON数组
    public GsonResponseBodyConverter(Gson gson, boolean unwrapArray, TypeAdapter<T> adapter) {
      this.gson = gson;
      this.adapter = adapter;
      this.unwrapArray = unwrapArray;
    }
    private Reader toReader(String text) {
      return new StringReader(text);
    }
    @SuppressWarnings("unchecked")
    @Override public T convert(ResponseBody value) throws IOException {
      // The cast is unchecked because readFrom returns Object; the value comes from the adapter
      // for T.
      return (T) readFrom(value); // 调用 readFrom 进行转换
    }

    /**
     * 【核心方法】清洗字幕文本
     * 1. 还原 HTML 实体
     * 2. 去除 [Music], [Applause] 等标签
     * 3. 合并多行为一行
     */
    public final String cleanText(String text) {
      // Null gives "". Steps run in order, for example "&gt;&gt; hi [Music]\nthere" becomes ">> hi
      // [Music]\nthere", then ">> hi \nthere", then "hi \nthere", then "hi there". Newlines are
      // deleted without a space, so "hi\nthere" becomes "hithere". Because there is no multiline
      // flag, the ">>" is stripped only at the very start.
      if (text == null) return "";

      // 1. 还原 HTML 实体
      text = text.replace("&amp;", "&")
              .replace("&lt;", "<")
              .replace("&gt;", ">")
              .replace("&#39;", "'")
              .replace("&quot;", "\"");

      // 2. 去除方括号内容 (如 [Music], [Laughter])
      text = text.replaceAll("\\[.*?\\]", "");

      // 3. 去除行首的 >>
      text = text.replaceAll("^>>\\s*", "");

      // 4. 【关键】去除换行符和多余空格，合并为一行
      text = text.replace("\n", "");
      text = text.replace("\r", "");
      // 将多个空格合并为一个
      text = text.replaceAll("\\s+", " ").trim();

      return text;
    }

    /**
     * Example: 83456 ms gives 83 s, so minutes 1 and seconds 23, and 456/10 = 45 hundredths,
     * giving "[01:23.45]". Minutes are not wrapped, so 100 minutes or more prints three digits.
     */
    public final String formatTimestamp(long timeInMs) {
      // seconds
      long totalSeconds = timeInMs / 1000;
      long minutes = totalSeconds / 60;
      long seconds = totalSeconds % 60;

      // milliseconds → LRC uses 2-digit
      long millis = (timeInMs % 1000) / 10;

      return String.format("[%02d:%02d.%02d]", minutes, seconds, millis);
    }


    /**
     * 判断是否是歌词行
     * 过滤: 空行, 纯标点符号, 过短的行
     */
    public final boolean isLyricLine(String text) {
      // Returns true only for text of two or more chars that has at least one ASCII letter or
      // digit, a char from the CJK range 4E00–9FA5, or a Hangul syllable. For example "!!" gives
      // false and "hi" gives true.
      if (text == null || text.isEmpty()) return false;

      // 1. 长度过滤: 只有 1 个字符的不算歌词
      if (text.length() <= 1) return false;

      // 2. 纯符号过滤: 如果只包含标点符号，不包含字母/数字/汉字/韩文
      if (text.matches("^[^a-zA-Z0-9\\u4e00-\\u9fa5\\uac00-\\uD7af]+$")) {
        return false;
      }

      return true;
    }

    /**
     * 判断是否只是单个字符或纯符号 (需要合并到上一行)
     */
    public final boolean isSymbolOnly(String text) {
      // Null or any single char after trimming counts as symbol-only. So does a non-empty trimmed
      // string with no letter, digit, CJK or Hangul char. An empty string fails every check and
      // returns false.
      if (text == null) return true;
      String t = text.trim();

      if (t.length() == 1) return true;

      if (t.matches("^[a-zA-Z]$")) return true;

      if (t.matches("^[^a-zA-Z0-9\\u4e00-\\u9fa5\\uac00-\\uD7af]+$")) return true;

      return false;
    }
public Object readFrom(ResponseBody value) throws IOException {
  // string() reads the whole body into memory at once.
  Reader reader = toReader(value.string());
  JsonReader jsonReader = GsonConverterFactory3.getGson(GsonConverterFactory3.this).newJsonReader(reader);

  try {
    Object object;
    // An object is read directly. Any other first token goes through beginArray, which throws
    // unless it is an array. An empty array yields null, and the remaining elements are skipped so
    // that endArray finds the closing bracket.
    if (unwrapArray) {
      if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
        object = adapter.read(jsonReader);
      } else {
        // 取数组的第一个元素，跳过其余元素
        jsonReader.beginArray();
        object = jsonReader.hasNext() ? adapter.read(jsonReader) : null;
        while (jsonReader.hasNext()) {
          jsonReader.skipValue();
        }
        jsonReader.endArray();
      }
    } else {
      object = adapter.read(jsonReader);
      // Every item becomes a type-1 Track. Its URL is the template with every "-" replaced by the
      // item id. With no items but a non-empty entity id, one Track is built from the entity
      // itself. Otherwise the list stays empty. In every case a non-null list is set.
      if (object instanceof Yt5sTokenEntity){
        List<Track> tracks = new ArrayList<>();
        if (((Yt5sTokenEntity) object).getItems() != null && ((Yt5sTokenEntity) object).getItems().size() > 0) {
          for (Yt5sTokenEntity.ItemsDTO item : ((Yt5sTokenEntity) object).getItems()){
            Track track = new Track();
            track.setId(item.getId());
            track.setTitle(item.getTitle());
            track.setType(1);
            track.setUrl(ApiConstants.TRACK_URL_TEMPLATE.replace("-",track.getId()));
            tracks.add(track);
          }
        } else if (!TextUtils.isEmpty(((Yt5sTokenEntity) object).getId())){
          Track track = new Track();
          track.setId(((Yt5sTokenEntity) object).getId());
          track.setTitle(((Yt5sTokenEntity) object).getTitle());
          track.setType(1);
          track.setUrl(ApiConstants.TRACK_URL_TEMPLATE.replace("-",track.getId()));
          tracks.add(track);
        }
        ((Yt5sTokenEntity) object).setTracks(tracks);
      } else if (object instanceof Yt5sEntity){
        // Cuts from the last "?", so "a/b?x=1" becomes "a/b". A URL without "?" is left unchanged.
        String convertSrt = ((Yt5sEntity) object).getUrl();
        // 去掉查询参数
        int queryStart = convertSrt.lastIndexOf("?");
        if (queryStart >= 0) {
          ((Yt5sEntity) object).setUrl(convertSrt.substring(0,queryStart));
        }
      } else if (object instanceof AsrLrcEntity) {
        convertAsrLrc((AsrLrcEntity) object);
      }
    }
    return object;
  } finally {
    // Runs even when parsing throws, so both readers are closed on every path.
    reader.close();
    jsonReader.close();
  }
}
/**
 * Null on either side gives false. Otherwise the texts match if they are equal after trimming, or
 * after removing all whitespace, so "a b" and "ab" match.
 */
public final boolean isSameText(String preLyricLineText, String oLyricLineStr) {

  if (preLyricLineText == null || oLyricLineStr == null) return false;

  preLyricLineText = preLyricLineText.trim();
  oLyricLineStr = oLyricLineStr.trim();

  // 1️⃣ 完全一致
  if (preLyricLineText.equals(oLyricLineStr)) return true;

  // 2️⃣ 忽略空格
  String preLyricLineTextC = preLyricLineText.replaceAll("\\s+", "");
  String oLyricLineStrC = oLyricLineStr.replaceAll("\\s+", "");
  if (preLyricLineTextC.equals(oLyricLineStrC)) return true;

  return false;
}

    /**
     * Walks the events in order and keeps one pending line with its start time. For example,
     * "Hello world" at 1000 ms and then "!" at 1800 ms merge, because 800 < 1200. A later "Next"
     * at 3000 ms flushes "[00:01.00]Hello world !" and starts a new pending line at 3000. Each
     * flushed line ends with "\n".
     */
    public final void convertAsrLrc(AsrLrcEntity entity) {

      StringBuilder srtBuilder = new StringBuilder();
      StringBuilder textBuffer = new StringBuilder();
      // -1 means nothing is pending; it also stops a symbol-only first line from being merged into
      // nothing.
      long bufferStartMs = -1;

      for (AsrLrcEntity.EventsDTO item : entity.getEvents()) {

        // Events without segments are skipped. getEvents() itself is iterated directly, so it must
        // not be null.
        if (item.getSegs() == null || item.getSegs().isEmpty()) continue;

        long start = item.getStartMs();

        StringBuilder textBuilder = new StringBuilder();
        for (AsrLrcEntity.EventsDTO.SegsDTO segs : item.getSegs()) {
          if (segs.getText() != null) textBuilder.append(segs.getText());
        }

        // 清洗 + 去换行
        String lyricLine = cleanText(textBuilder.toString());

        // A line is kept if either check passes. Cleaned empty text fails both and is dropped.
        if (!isLyricLine(lyricLine) && !isSymbolOnly(lyricLine)) continue;
        // The gap is measured from the start of the pending line, not from the previous event. A
        // symbol line identical to the whole pending text is not appended and starts a new line
        // instead.
        boolean longLyricStart = isSameText(lyricLine, textBuffer.toString());
        boolean isSymbolOnly = isSymbolOnly(lyricLine);
        if (
                // 条件1: 与缓冲内容不同，且当前是修饰行
                !longLyricStart && isSymbolOnly &&
                        // 条件2: 且时间间隔在 1.2秒 内
                        (bufferStartMs != -1 && (start - bufferStartMs) < 1200)) {

          // 拼接逻辑
          textBuffer.append(" ").append(lyricLine);

        }
        // 3. 普通歌词行 (或超过时间间隔的修饰行)
        else {
          // 先把之前攒着的 buffer 写入结果
          if (textBuffer.length() > 0) {
            // Flushes the pending text under the time of its first event before the current line
            // replaces it.
            srtBuilder
                    .append(formatTimestamp(bufferStartMs))
                    .append(textBuffer.toString().trim())
                    .append("\n");
          }

          // 开始新的一行
          textBuffer = new StringBuilder(lyricLine);
          bufferStartMs = start;
        }

      }

      // 4. 最后一行处理
      if (textBuffer.length() > 0) {
        // Without this step the last pending line would never be written. If no line passed the
        // filters, the LRC text is "".
        srtBuilder
                .append(formatTimestamp(bufferStartMs))
                .append(textBuffer.toString().trim())
                .append("\n");
      }

      String srtContent = srtBuilder.toString();

      entity.setLrc(srtContent);
    }
  }
}
