/*
 * Plugs into Retrofit as a converter factory that accepts only the IpEntity type; both converter
 * methods return null for other raw types so Retrofit tries other factories. Responses go through
 * GsonIpResponseConverter, which reads the whole body as text and either decodes it with the Gson
 * adapter when it starts with a brace or scrapes fields out of HTML with regular expressions.
 * Requests go through GsonRequestBodyConverter, which writes the value as UTF-8 JSON. Both
 * converters use the factory's Gson and the adapter fetched when the converter is created.
 */
package com.gj.music;

import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okio.ByteString;
import okio.Buffer;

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
import com.youtube.youtube.entity.IpEntity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A {@linkplain Converter.Factory converter} which uses GSON to convert
 * {@link IpEntity} objects.
 */
public class GsonIpEntityAdapterFactory extends Converter.Factory {
  /** Create an instance using a default {@link Gson} instance for conversion. */
  public static GsonIpEntityAdapterFactory createDefault() {
    return create(new Gson());
  }

  /** Create an instance using {@code gson} for conversion. */
  public static GsonIpEntityAdapterFactory create(Gson gson) {
    return new GsonIpEntityAdapterFactory(gson);
  }

  public final Gson gson;

  public GsonIpEntityAdapterFactory(Gson gson) {
    if (gson == null) throw new NullPointerException("gson == null");
    this.gson = gson;
  }

  @Override public Converter responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
	    // The raw class is compared by identity, so a subclass or any type whose raw class is not
	    // exactly IpEntity is declined with null.
	    if (TypeToken.get(type).getRawType() != IpEntity.class) return null;
	    TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
	    return new GsonIpResponseConverter(gson, adapter);
  }

  @Override public Converter requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
	    if (TypeToken.get(type).getRawType() != IpEntity.class) return null;
	    TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
	    return new GsonRequestBodyConverter(gson, adapter);
  }
  
	public static Gson getGson(GsonIpEntityAdapterFactory gsonAdapterFactory) {
		return gsonAdapterFactory.gson;
	}
 
  /**
   * Non-static inner class, so each instance is bound to the factory that created it and reads
   * JSON with that factory's Gson.
   */
  public class GsonIpResponseConverter implements Converter {
    public final Gson gson;
    public final TypeAdapter adapter;

    public GsonIpResponseConverter(Gson gson, TypeAdapter adapter) {
      this.gson = gson;
      this.adapter = adapter;
    }
    
	private Reader newStringReader(String notProperJSONString) {
		return new StringReader(notProperJSONString);
	}

	@Override
	public Object convert(Object value) throws IOException {
		ResponseBody body = (ResponseBody) value;
		return parseBody(body);
	}

	/**
	 * The body is read into one string because both the JSON branch and the HTML scraping need the
	 * full text, and a response body can be read only once.
	 */
	public Object parseBody(ResponseBody body) throws IOException {
		String html = body.string();

		IpEntity entity = new IpEntity();
		// Only a body whose very first character is an opening brace is decoded as JSON and
		// returned directly; leading whitespace sends it down the HTML path.
		if (html.startsWith("{")) {
			Reader reader = newStringReader(html);
			JsonReader jsonReader = getGson(GsonIpEntityAdapterFactory.this).newJsonReader(reader);
			try {
				return adapter.read(jsonReader);
			} finally {
				reader.close();
				jsonReader.close();
			}
		}
		// Each inner div is searched for information paragraphs, and each label/value span pair in
		// them is matched by label; a later match overwrites an earlier one.
		Pattern p1 = Pattern.compile("<div\\s*class\\s*=\\s*\"inner\">([\\s\\S]+?)</div>");
		Matcher m1 = p1.matcher(html);
		while (m1.find()) {
			String r1 = m1.group(1);
			Pattern p3 = Pattern.compile("<p\\s*class\\s*=\\s*\"information\">([\\s\\S]+?)</p>");
			Matcher m3 = p3.matcher(r1);
			while (m3.find()) {
				String r3 = m3.group(1);
				Pattern p4 = Pattern.compile("<span>(.+?):</span>\\s*<span>([\\s\\S]+?)</span>");
				Matcher m4 = p4.matcher(r3);
				while (m4.find()) {
					try {
						String r4 = m4.group(1);
						String r5 = m4.group(2);
						// ASN, ISP, City and Country must match exactly, ignoring case, while any
						// label containing region sets the region; other labels are ignored.
						if (r4.equalsIgnoreCase("ASN")) {
							entity.setAsn(r5);
						} else if (r4.equalsIgnoreCase("ISP")) {
							entity.setIsp(r5);
						} else if (r4.equalsIgnoreCase("City")) {
							entity.setCity(r5);
						} else if (r4.equalsIgnoreCase("Country")) {
							entity.setCountry(r5);
						} else if (r4.toLowerCase().contains("region")) {
							entity.setRegion(r5);
						}
					} catch (Exception ex) {
					}
				}

			}
		}

		Pattern p2 = Pattern.compile("https://whatismyipaddress.com/ip/(\\d+\\.\\d+\\.\\d+\\.\\d+)");
		Matcher m2 = p2.matcher(html);
		if (m2.find()) {
			entity.setIp(m2.group(1));
		}
		// The embedded structured-data JSON is used only when no address came from the link
		// pattern, and it overwrites region, city and country set earlier.
		if (TextUtils.isEmpty(entity.getIp())) {
			p2 = Pattern.compile("<script\\s*type\\s*=\\s*'application/ld\\+json'>\\s*(\\{[\\s\\S]+?\\})\\s*</script>");
			m2 = p2.matcher(html);
			while (m2.find()) {
				String g1 = m2.group(1);
				// A missing key or unexpected JSON shape throws here, and nothing in this block
				// catches it, so convert fails.
				JsonObject json = new JsonParser().parse(g1).getAsJsonObject();
				entity.setIp(json.get("name").getAsString());
				String region = json.getAsJsonObject("contentLocation").getAsJsonObject("address").get("addressRegion")
						.getAsString();
				entity.setRegion(region);
				// City is the text before the first comma, e.g. region Austin, Texas gives city
				// Austin; with no comma the city keeps its earlier value.
				if (region.contains(",")) {
					entity.setCity(region.split(",")[0]);
				}
				JsonArray arr = json.getAsJsonArray("variableMeasured");
				Iterator<JsonElement> list = arr.iterator();
				StringBuffer measured = new StringBuffer();
				while (list.hasNext()) {
					measured.append(list.next().getAsString());
				}
				entity.setVariableMeasured(measured.toString());
				entity.setCountry(json.getAsJsonObject("contentLocation").getAsJsonObject("address")
						.get("addressCountry").getAsString());
			}
			p2 = Pattern.compile("<h6\\s*class\\s*=\\s*\"uppercase-small-title\">ASN type</h6>\\s*<span>([\\s\\S]*?)</span>");
			m2 = p2.matcher(html);
			while (m2.find()) {
				entity.setAsnType(m2.group(1));
			}
			// The pattern needs literal newline characters between the tags, so table markup
			// written on one line or with carriage returns leaves timezone unset.
			p2 = Pattern.compile("<tr>\n\\s*<td>Timezone</td>\n\\s*<td>([\\s\\S]*?)</td>\n\\s*</tr>\n");
			m2 = p2.matcher(html);
			while (m2.find()) {
				entity.setTimezone(m2.group(1));
			}
		}
		return entity;
	}
  }
  
  public static class GsonRequestBodyConverter implements Converter {
	    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
	    public static final Charset UTF_8 = Charset.forName("UTF-8");

	    public final Gson gson;
	    public final TypeAdapter adapter;

	    public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
	      this.gson = gson;
	      this.adapter = adapter;
	    }

	    /**
	     * Closing the JsonWriter flushes the UTF-8 writer into the buffer before the bytes are
	     * read; without it, characters still held in the writer would be missing from the request
	     * body.
	     */
	    @Override public RequestBody convert(Object value) throws IOException {
	      Buffer buffer = new Buffer();
	      Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
	      JsonWriter jsonWriter = gson.newJsonWriter(writer);
	      adapter.write(jsonWriter, value);
	      jsonWriter.close();
	      ByteString byteString = buffer.readByteString();
	      return RequestBody.create(MEDIA_TYPE, byteString);
	    }
  }
}
