/*
 * Builds and sends the app's HTTP requests for video, music-browse, search, feed and lyric
 * endpoints, returning each as an RxJava Observable produced by the shared HttpClient. There are
 * two styles. Template requests start from a default body, URL and header-JSON string in
 * YouTubeEndpoints, let a non-empty Base64 argument replace each one, and run all three through
 * fillTemplate before turning the header JSON into a map. Structured requests build their JSON
 * body in code, mostly through addClientContext, and add headers through addCommonHeaders. Many
 * methods first check a stored preference, or that a URL begins with "h", and otherwise return an
 * Observable that only signals an error. Calls share no state except the httpClient field.
 */
package com.gj.music;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class OnlineMusicApi {
    /**
     * Every request method hands its headers, URL and body to this client and returns the
     * Observable it gives back; each method chooses which of the client's entry points to call.
     */
    public HttpClient httpClient;

    public OnlineMusicApi(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Builds a string of exactly length characters, each picked independently and uniformly from
     * str through random.nextInt(str.length()); for example, length 3 over "ab" could give "bab".
     * A length of 0 returns "", and an empty str with a positive length makes nextInt throw.
     */
    public static String randomString(String str, int length, Random random) {
        StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            result.append(str.charAt(random.nextInt(str.length())));
        }
        return result.toString();
    }

    /**
     * Sends a GET with an empty header map; title and artist are percent-encoded before they go
     * into the query string.
     */
    public Observable getLrclibLyrics(String title, String artist, long durationSeconds) {
        Map<String, String> headers = new HashMap<>();
        try {
            // URLEncoder uses form encoding, so spaces become '+' and non-ASCII letters become
            // UTF-8 %XX bytes; "Let It Be" becomes "Let+It+Be". If encoding throws, the catch
            // keeps whatever had been encoded by then.
            title = URLEncoder.encode(title, "UTF-8");
            artist = URLEncoder.encode(artist, "UTF-8");
        } catch (Exception ignored) {
        }
        return this.httpClient.get(headers, "https://lrclib.net/api/get?artist_name=" + artist + "&track_name=" + title);
    }

    /**
     * Each of the body, the URL and the header JSON comes from a YouTubeEndpoints default unless
     * the matching player, playerKey or playerToolbar argument is non-empty, in which case that
     * argument is Base64-decoded and used instead. All three are then filled with the same
     * videoId, language, region and version.
     */
    public Observable postPlayerRequest(Context context, String videoId, String language, String gl,
                                        String clientVersion, String player, String playerKey, String playerToolbar) {
        String bodyJson;
        bodyJson = YouTubeEndpoints.PLAYER_BODY_TEMPLATE;
        if (!TextUtils.isEmpty(player)) {
            // Flag 0 is Base64.DEFAULT; the decoded bytes become a String in the platform charset,
            // which is UTF-8 on Android.
            bodyJson = new String(Base64.decode(player, 0));
        }
        bodyJson = fillTemplate(bodyJson, videoId, language, gl, clientVersion, null);

        String url;
        // The fixed key parameter and "&prettyPrint=false" are appended before fillTemplate runs,
        // so any placeholders inside the key parameter are filled as well.
        url = YouTubeEndpoints.getPlayerKeyUrl(context) + YouTubeEndpoints.PLAYER_KEY_PARAM + "&prettyPrint=false";
        if (!TextUtils.isEmpty(playerKey)) {
            url = new String(Base64.decode(playerKey, 0));
        }
        url = fillTemplate(url, videoId, language, gl, clientVersion, null);

        String headersJson;
        headersJson = YouTubeEndpoints.PLAYER_HEADERS_TEMPLATE;
        if (!TextUtils.isEmpty(playerToolbar)) {
            headersJson = new String(Base64.decode(playerToolbar, 0));
        }
        // The user agent is composed from two stored preferences, each "" when absent, around a
        // fixed iOS device string that ends with the region code; with region "US" it ends ";
        // US)".
        headersJson = fillTemplate(headersJson, videoId, language, gl, clientVersion, "com." + PrefsHelper.getString(context, "pre_data_8", "") + ".ios." + PrefsHelper.getString(context, "pre_data_5", "") + "/19.28.1(iPhone16,2; U; CPU iOS 17_5_1 like Mac OS X; " + gl + ")");

        // With a null media type OkHttp encodes the string as UTF-8 and the body supplies no
        // Content-Type, so any content type has to come from the header JSON.
        RequestBody body = RequestBody.create(null, bodyJson);

        Map<String, String> headers = new HashMap<>();
        // The header text must parse as a single JSON object whose values are primitives:
        // getAsJsonObject throws on any other root, and getAsString throws on nested objects or
        // arrays.
        JsonObject headerObj = new JsonParser().parse(headersJson).getAsJsonObject();
        for (String key : headerObj.keySet()) {
            headers.put(key, headerObj.get(key).getAsString());
        }
        return this.httpClient.post(headers, url, body);
    }

    /**
     * Follows the same pattern as postPlayerRequest. Here continuation fills the video-id
     * placeholder, the default URL comes from getReelItemWatchUrl, and the caller's userAgent
     * fills the user-agent placeholder in the headers only.
     */
    public Observable postBrowseRequest(Context context, String continuation, String language, String gl,
                                        String clientVersion, String userAgent, String detail, String detailKey, String detailToolbar) {
        String bodyJson;
        bodyJson = YouTubeEndpoints.BROWSE_BODY_TEMPLATE;
        if (!TextUtils.isEmpty(detail)) {
            bodyJson = new String(Base64.decode(detail, 0));
        }
        bodyJson = fillTemplate(bodyJson, continuation, language, gl, clientVersion, null);

        String url;
        url = YouTubeEndpoints.getReelItemWatchUrl(context);
        if (!TextUtils.isEmpty(detailKey)) {
            url = new String(Base64.decode(detailKey, 0));
        }
        url = fillTemplate(url, continuation, language, gl, clientVersion, null);

        String headersJson;
        headersJson = YouTubeEndpoints.BROWSE_HEADERS_TEMPLATE;
        if (!TextUtils.isEmpty(detailToolbar)) {
            headersJson = new String(Base64.decode(detailToolbar, 0));
        }
        // When userAgent is empty, fillTemplate leaves the user-agent placeholder in the header
        // text unchanged.
        headersJson = fillTemplate(headersJson, continuation, language, gl, clientVersion, userAgent);
        RequestBody body = RequestBody.create(null, bodyJson);

        Map<String, String> headers = new HashMap<>();
        JsonObject headerObj = new JsonParser().parse(headersJson).getAsJsonObject();
        for (String key : headerObj.keySet()) {
            headers.put(key, headerObj.get(key).getAsString());
        }
        return this.httpClient.post(headers, url, body);
    }

    /**
     * Writes into the caller's map. origin and referer are always set under lowercase keys.
     * Authorization and Cookie are added only for a non-empty cookie, and the Authorization value
     * is derived from that cookie's SAPISID and the origin. Content-Type is written last, so it
     * overwrites any earlier value under that exact key.
     */
    public final void addCommonHeaders(Map<String, String> headers, String origin, String referer, String cookie) {
        headers.put("origin", origin);
        headers.put("referer", referer);
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Authorization", buildAuthorization(cookie, origin));
            headers.put("Cookie", cookie);
        }
        headers.put("Content-Type", "application/json");
    }

    /**
     * The body holds {"input": query} plus the client context. A fixed visitor value is placed
     * both in the context and in the x-goog-visitor-id header, and endPoint is appended to the
     * suggestions URL exactly as given.
     */
    public Observable getSuggestions(Context context, String query, String language, String gl, String clientVersion, String endPoint) {
        JsonObject formData = new JsonObject();
        formData.addProperty("input", query);
        addClientContext(formData, language, gl, "CgtYcnROMklyOWM5QSjJsoCWBg%3D%3D", clientVersion);
        RequestBody body = RequestBody.create(null, formData.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Origin", YouTubeEndpoints.getSchemeHostUrl(context));
        headers.put("Referer", YouTubeEndpoints.getDomainUrl(context));
        headers.put("Content-Type", "application/json");
        headers.put("x-goog-visitor-id", "CgtYcnROMklyOWM5QSjJsoCWBg%3D%3D");
        String url = YouTubeEndpoints.getSuggestionsUrl(context) + endPoint;
        // Only a URL beginning with "h", as http and https URLs do, is sent. Otherwise no request
        // is made, and the returned Observable reports an error with no message once subscribed.
        if(url.startsWith("h")) {
            return this.httpClient.postPayload(headers, url, body);
        } else {
            return new Observable() {

                @Override
                protected void subscribeActual(Observer event) {
                    event.onError(new Throwable());
                }
            };
        }
    }

    /**
     * Returns 12 characters from a 64-symbol alphabet (A–Z, a–z, 0–9, '-' and '_'), which gives
     * 64^12 = 2^72 possible tokens. Each call creates its own Random.
     */
    public String randomToken12() {
        return randomString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_", 12, new Random());
    }

    /**
     * A null clientVersion or videoId becomes "". language, gl and a non-empty userAgent are
     * inserted as given, and String.replace throws NullPointerException when a replacement is
     * null. Each call draws one 16-character and one 12-character token, and every occurrence of a
     * placeholder in this template gets that same token. The separate calls for a request's body,
     * URL and headers therefore get independent tokens.
     */
    public final String fillTemplate(String template, String videoId, String language, String gl, String clientVersion, String userAgent) {
        String clientVer = clientVersion != null ? clientVersion : "";
        String vId = videoId != null ? videoId : "";
        // An empty userAgent skips only the user-agent substitution; the other five steps run in
        // the same order in both branches. The order matters: a value inserted early that contains
        // a later placeholder is replaced again.
        if (TextUtils.isEmpty(userAgent)) {
            // The last step uses replaceAll, which reads the video-id placeholder as a regular
            // expression and vId as a replacement pattern, so a '$' or '\' in vId has pattern
            // meaning there.
            return template
                .replace(YouTubeEndpoints.RANDOM16_PLACEHOLDER, randomToken16())
                .replace(YouTubeEndpoints.LANGUAGE_PLACEHOLDER, language)
                .replace(YouTubeEndpoints.REGION_PLACEHOLDER, gl)
                .replace(YouTubeEndpoints.CLIENT_VERSION_PLACEHOLDER, clientVer)
                .replace(YouTubeEndpoints.RANDOM12_PLACEHOLDER, randomToken12())
                .replaceAll(YouTubeEndpoints.VIDEO_ID_PLACEHOLDER, vId);
        }
        return template
                .replace(YouTubeEndpoints.RANDOM16_PLACEHOLDER, randomToken16())
                .replace(YouTubeEndpoints.LANGUAGE_PLACEHOLDER, language)
                .replace(YouTubeEndpoints.REGION_PLACEHOLDER, gl)
                .replace(YouTubeEndpoints.CLIENT_VERSION_PLACEHOLDER, clientVer)
                .replace(YouTubeEndpoints.RANDOM12_PLACEHOLDER, randomToken12())
                .replace(YouTubeEndpoints.USER_AGENT_PLACEHOLDER, userAgent)
                .replaceAll(YouTubeEndpoints.VIDEO_ID_PLACEHOLDER, vId);
    }

    /**
     * requestType 1 to 4 selects one of four default body, URL and header templates. A non-empty
     * encodedBody, originKey or originToolbar replaces the matching default after Base64 decoding.
     * For types 1 and 2 the origin argument becomes the user agent; types 3 and 4 use the composed
     * iOS string built from preferences instead.
     */
    public Observable fetchByType(Context context, int requestType, String language, String gl,
                                  String origin, String encodedBody, String originKey, String originToolbar) {
        String detailUserAgent = origin;
        if (requestType == 3 || requestType == 4) {
            detailUserAgent = "com." + PrefsHelper.getString(context, "pre_data_8", "") + ".ios." + PrefsHelper.getString(context, "pre_data_5", "") + "/19.28.1(iPhone16,2; U; CPU iOS 17_5_1 like Mac OS X; " + gl + ")";
        }
        String bodyJson = encodedBody;
        String defaultBody;
        if (TextUtils.isEmpty(encodedBody)) {
            defaultBody = encodedBody;
            if (requestType == 1) {
                defaultBody = YouTubeEndpoints.FETCH_BODY_TYPE_1;
            } else if (requestType == 2) {
                defaultBody = YouTubeEndpoints.FETCH_BODY_TYPE_2;
            } else if (requestType == 3) {
                defaultBody = YouTubeEndpoints.FETCH_BODY_TYPE_3;
            } else if (requestType == 4) {
                defaultBody = YouTubeEndpoints.FETCH_BODY_TYPE_4;
            }
            bodyJson = defaultBody;
        } else {
            bodyJson = new String(Base64.decode(encodedBody, 0));
        }
        // The body and URL are filled with a null video id and a null version, which fillTemplate
        // turns into "", so those placeholders are emptied in these templates.
        bodyJson = fillTemplate(bodyJson, null, language, gl, null, null);

        // Despite its name, defaultKey ends up holding the request URL that is posted to below.
        String defaultKey = originKey;
        if (TextUtils.isEmpty(originKey)) {
            String visitorEndpoint;
            visitorEndpoint = originKey;
            if (requestType == 1) {
                visitorEndpoint = YouTubeEndpoints.getVisitorIdEndpointUrl(context);
            } else if (requestType == 2) {
                visitorEndpoint = YouTubeEndpoints.getVisitorIdUrl(context);
            } else if (requestType == 3) {
                visitorEndpoint = YouTubeEndpoints.getVisitorIdBrowseUrl(context);
            } else if (requestType == 4) {
                visitorEndpoint = YouTubeEndpoints.getVisitorIdAltUrl(context);
            }
            defaultKey = visitorEndpoint;
        } else {
            defaultKey = new String(Base64.decode(originKey, 0));
        }
        defaultKey = fillTemplate(defaultKey, null, language, gl, null, null);

        String headersString = originToolbar;
        if (TextUtils.isEmpty(originToolbar)) {
            String defaultHeaders = originToolbar;
            if (requestType == 1) {
                defaultHeaders = YouTubeEndpoints.FETCH_HEADERS_TYPE_1;
            } else if (requestType == 2) {
                defaultHeaders = YouTubeEndpoints.FETCH_HEADERS_TYPE_2;
            } else if (requestType == 3) {
                defaultHeaders = YouTubeEndpoints.FETCH_HEADERS_TYPE_3;
            } else if (requestType == 4) {
                defaultHeaders = YouTubeEndpoints.FETCH_HEADERS_TYPE_4;
            }
            headersString = defaultHeaders;
        } else {
            headersString = new String(Base64.decode(originToolbar, 0));
        }
        // Only the header template receives the user agent, so the choice made for types 3 and 4
        // above affects just the headers.
        headersString = fillTemplate(headersString, null, language, gl, null, detailUserAgent);
        Map<String, String> headers = new HashMap<>();
        JsonObject headerObj = new JsonParser().parse(headersString).getAsJsonObject();
        for (String key : headerObj.keySet()) {
            headers.put(key, headerObj.get(key).getAsString());
        }
        RequestBody body = RequestBody.create(null, bodyJson);
        return this.httpClient.post(headers, defaultKey, body);
    }

    /**
     * encrypted goes into the body as "videoId". A non-empty originKey only switches on two fixed
     * "params" and "playerParams" values; its own text is not sent. originToolbar is the visitor
     * data, placed both in the context and in the x-goog-visitor-id header, and origin is the
     * cookie handed to addCommonHeaders.
     */
    public Observable getRecommendNext(Context context, String encrypted, String origin, String originKey, String originToolbar, String language, String gl, String clientVersion) {
        String browseId = encrypted;
        String params = originKey;
        JsonObject formData = new JsonObject();
        if (!TextUtils.isEmpty(browseId)) {
            formData.addProperty("videoId", browseId);
        }
        if (!TextUtils.isEmpty(params)) {
            formData.addProperty("params", "8gEAmgMDCNgE");
        }
        if (!TextUtils.isEmpty(params)) {
            formData.addProperty("playerParams","igMDCNgE");
        }
        addClientContext(formData, language, gl, originToolbar, clientVersion);
        RequestBody body = RequestBody.create(null, formData.toString());
        Map<String, String> headers = new HashMap<>();
        addCommonHeaders(headers, YouTubeEndpoints.getSchemeHostUrl(context), YouTubeEndpoints.getDomainUrl(context), origin);
        if (!TextUtils.isEmpty(originToolbar)) {
            headers.put("x-goog-visitor-id", originToolbar);
        }
        // The request is sent through postJson to the next URL only when the "pre_data_5"
        // preference is non-empty; otherwise the returned Observable only reports an error.
        if (!TextUtils.isEmpty (PrefsHelper.getString(context, "pre_data_5", ""))) {
            return this.httpClient.postJson(headers, YouTubeEndpoints.getNextUrl(context), body);
        } else {
            return new Observable() {

                @Override
                protected void subscribeActual(Observer event) {
                    event.onError(new Throwable());
                }
            };
        }
    }

    public final String buildAuthorization(String cookie, String origin) {

        String sapisid = null;

        // The cookie is split on ';' and each piece is trimmed before the test, so "a=1;
        // SAPISID=xyz" matches. A later SAPISID piece overwrites an earlier one. split("=")[1]
        // takes the text after the first '=' up to any further '='. With no match, sapisid stays
        // null and the text "null" goes into the hash input.
        String[] cookies = cookie.split(";");

        for (String c : cookies) {
            if (c.trim().startsWith("SAPISID=")) {
                sapisid = c.split("=")[1];
            }
        }

        try {

            // The time is in whole seconds since the epoch. The same value appears in the hashed
            // input and in the returned header, so the two agree.
            long time = System.currentTimeMillis() / 1000;

            // With time 1000, sapisid "abc" and origin O, the hashed text is "1000 abc O".
            String input = time + " " + sapisid + " " + origin;

            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));

            StringBuilder sb = new StringBuilder();
            // SHA-1 yields 20 bytes, and each one becomes two lowercase hex digits, 40 in all. b &
            // 0xff turns byte -1 into 255, giving "ff"; byte 10 gives "0a".
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }

            // The header value then reads "SAPISIDHASH 1000_" followed by the 40 hex digits.
            return "SAPISIDHASH " + time + "_" + sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // null is returned only when SHA-1 is unavailable; addCommonHeaders would then store a
        // null Authorization value.
        return null;
    }

    /**
     * Builds a WEB-client context inline instead of calling addClientContext, so it carries no
     * visitor data and no "formData" member. query and page are each added only when non-empty. No
     * headers are sent, and the request goes through postBody to the API-key URL with endPoint
     * appended.
     */
    public Observable postSearch(Context context, String query, String page, String language, String gl, String clientVersion, String endPoint) {
        JsonObject formData = new JsonObject();
        if(!TextUtils.isEmpty(query)) {
            formData.addProperty("query", query);
        }
        if(!TextUtils.isEmpty(page)) {
            formData.addProperty("continuation", page);
        }
        JsonObject client = new JsonObject();
        JsonObject clientC = new JsonObject();
        clientC.addProperty("hl", language);
        clientC.addProperty("gl", gl);
        clientC.addProperty("clientName", "WEB");
        clientC.addProperty("clientVersion", clientVersion);
        client.add("client", clientC);
        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", false);
        client.add("user", user);
        formData.add("context", client);
        RequestBody body = RequestBody.create(null, formData.toString());
        String url = YouTubeEndpoints.getApiKeyQueryUrl(context) + endPoint;
        if(url.startsWith("h")) {
            return this.httpClient.postBody(new HashMap(), url, body);
        } else {
            return new Observable() {

                @Override
                protected void subscribeActual(Observer event) {
                    event.onError(new Throwable());
                }
            };
        }
    }

    /**
     * The body takes query, params and continuation only when each is non-empty, and originToolbar
     * serves as the visitor data. origin is the cookie for addCommonHeaders. Either branch is
     * blocked when the data API URL does not begin with "h", even if the continuation URL would be
     * used.
     */
    public Observable postSearchWithParams(Context context, String query, String origin, String params, String originToolbar, String continuation, String language, String gl, String clientVersion, String apiKey) {
        JsonObject formData = new JsonObject();
        if (!TextUtils.isEmpty(query)) {
            formData.addProperty("query", query);
        }
        if (!TextUtils.isEmpty(params)) {
            formData.addProperty("params", params);
        }
        if(!TextUtils.isEmpty(continuation)) {
            formData.addProperty("continuation", continuation);
        }
        addClientContext(formData, language, gl, originToolbar, clientVersion);
        RequestBody body = RequestBody.create(null, formData.toString());
        Map<String, String> headers = new HashMap<>();
        addCommonHeaders(headers, YouTubeEndpoints.getSchemeHostUrl(context), YouTubeEndpoints.getDomainUrl(context), origin);
        if (!TextUtils.isEmpty(originToolbar)) {
            headers.put("x-goog-visitor-id", originToolbar);
        }
        if (!YouTubeEndpoints.getDataApiUrl(context).startsWith("h")) {
            return new Observable() {

                @Override
                protected void subscribeActual(Observer event) {
                    event.onError(new Throwable());
                }
            };
        } else if (!TextUtils.isEmpty(continuation)) {
            // For base B, continuation "C1" and key "K", the URL is B +
            // "C1&continuation=C1&alt=json&prettyPrint=false&key=K". The continuation appears
            // twice in the URL and once more in the body.
            return this.httpClient.postBody(headers, YouTubeEndpoints.getBaseUrl(context) + continuation + "&continuation=" + continuation + "&alt=json&prettyPrint=false&key=" + apiKey, body);
        } else {
            return this.httpClient.postBody(headers, YouTubeEndpoints.getDataApiUrl(context) + apiKey, body);
        }
    }

    /**
     * Sends a GET to the fixed home URL through getPage with a desktop-browser user agent and no
     * other headers.
     */
    public Observable fetchHomePage() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 5.1; U; en; rv:1.8.1) Gecko/20061208 Firefox/2.0.0 Opera 9.50");
        return this.httpClient.getPage(headers, YouTubeEndpoints.HOME_URL);
    }

    /**
     * Posts {"browseId": ...} plus the client context through postBrowse. originToolbar is the
     * visitor data and origin is the cookie. The request is sent only when the "pre_data_5"
     * preference is non-empty.
     */
    public Observable browseRequest(Context context, String browseId, String origin, String originKey, String originToolbar, String language, String gl, String clientVersion) {
        JsonObject formData = new JsonObject();
        if(!TextUtils.isEmpty(browseId)) {
            formData.addProperty("browseId", browseId);
        }
        addClientContext(formData, language, gl, originToolbar, clientVersion);
        RequestBody body = RequestBody.create(null, formData.toString());
        Map<String, String> headers = new HashMap<>();
        addCommonHeaders(headers, YouTubeEndpoints.getSchemeHostUrl(context), YouTubeEndpoints.getDomainUrl(context), origin);
        if (!TextUtils.isEmpty(originToolbar)) {
            headers.put("x-goog-visitor-id", originToolbar);
        }
        if (!TextUtils.isEmpty (PrefsHelper.getString(context, "pre_data_5", ""))) {
            return this.httpClient.postBrowse(headers, YouTubeEndpoints.getBrowseUrl(context), body);
        } else {
            return new Observable() {

                @Override
                protected void subscribeActual(Observer event) {
                    event.onError(new Throwable());
                }
            };
        }
    }

    /**
     * songMid is inserted into an otherwise fixed query string. The request also carries a browser
     * user agent and a player-page referer, and it goes through getQq.
     */
    public Observable getQqLyric(String songMid) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent","Mozilla/5.0 (Windows NT 5.1; U; en; rv:1.8.1) Gecko/20061208 Firefox/2.0.0 Opera 9.50");
        headers.put("referer", "https://y.qq.com/portal/player.html");
        return this.httpClient.getQq(headers, "https://c.y.qq.com/lyric/fcgi-bin/fcg_query_lyric_new.fcg?-=MusicJsonCallback_lrc&pcachetime=1575960972454&songmid="+songMid+"&g_tk=5381&loginUin=1152921504787087510&hostUin=0&format=json&inCharset=utf8&outCharset=utf-8&notice=0&platform=yqq.json&needNewCode=0");
    }

    /**
     * Title and artist are joined with one space into the "w" search term, and the query asks for
     * page 1 with 10 results.
     */
    public Observable searchQq(String title, String artist) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent","Mozilla/5.0 (Windows NT 5.1; U; en; rv:1.8.1) Gecko/20061208 Firefox/2.0.0 Opera 9.50");
        return this.httpClient.getQq(headers, "https://c.y.qq.com/soso/fcgi-bin/search_cp?t=0&aggr=1&cr=1&catZhida=1&lossless=0&flag_qc=0&p=1&w="+title+" "+artist+"&n=10&g_tk=938407465&loginUin=0&hostUin=0&format=json&inCharset=utf8&outCharset=utf-8&notice=0&platform=yqq&needNewCode=0");
    }

    /**
     * data, assets and data2 are the Base64 overrides for the body, the URL and the header JSON.
     * The default URL comes from getPlayerUrl, and deviceId fills the user-agent placeholder in
     * the headers only.
     */
    public Observable postTemplatedRequest(Context context, String videoId, String language, String gl,
                                           String clientVersion, String deviceId, String hmacSha256Sig, String data, String assets, String data2) {
        String bodyJson;
        bodyJson = YouTubeEndpoints.TEMPLATED_BODY_TEMPLATE;
        if (!TextUtils.isEmpty(data)) {
            bodyJson = new String(Base64.decode(data, 0));
        }
        bodyJson = fillTemplate(bodyJson, videoId, language, gl, clientVersion, null);

        String url;
        url = YouTubeEndpoints.getPlayerUrl(context);
        if (!TextUtils.isEmpty(assets)) {
            url = new String(Base64.decode(assets, 0));
        }
        url = fillTemplate(url, videoId, language, gl, clientVersion, null);

        String headersJson;
        headersJson = YouTubeEndpoints.TEMPLATED_HEADERS_TEMPLATE;
        if (!TextUtils.isEmpty(data2)) {
            headersJson = new String(Base64.decode(data2, 0));
        }
        headersJson = fillTemplate(headersJson, videoId, language, gl, clientVersion, deviceId);

        Map<String, String> headers = new HashMap<>();
        JsonObject headerObj = new JsonParser().parse(headersJson).getAsJsonObject();
        for (String key : headerObj.keySet()) {
            headers.put(key, headerObj.get(key).getAsString());
        }
        RequestBody body = RequestBody.create(null, bodyJson);
        return this.httpClient.post(headers, url, body);
    }

    /**
     * Title and artist are joined with one space into the keyword, and the first page of 10 songs
     * is requested with empty headers.
     */
    public Observable searchKugouSongs(String title, String artist) {
        HashMap<String,String> headers = new HashMap<String,String>();
        return this.httpClient.getKugou(headers,"http://mobilecdn.kugou.com/api/v3/search/song?keyword="+title+" "+artist+"&page=1&pagesize=10");
    }

    /**
     * Matches postSearchWithParams in body, headers, guard and URL choice; the only difference is
     * that the request goes through postForm instead of postBody.
     */
    public Observable postSearchPaged(Context context, String query, String origin, String params, String originToolbar, String continuation, String language, String gl, String clientVersion, String apiKey) {
        JsonObject formData = new JsonObject();
        if (!TextUtils.isEmpty(query)) {
            formData.addProperty("query", query);
        }
        if (!TextUtils.isEmpty(params)) {
            formData.addProperty("params", params);
        }
        if(!TextUtils.isEmpty(continuation)) {
            formData.addProperty("continuation", continuation);
        }
        addClientContext(formData, language, gl, originToolbar, clientVersion);
        RequestBody body = RequestBody.create(null, formData.toString());
        Map<String, String> headers = new HashMap<>();
        addCommonHeaders(headers, YouTubeEndpoints.getSchemeHostUrl(context), YouTubeEndpoints.getDomainUrl(context), origin);
        if (!TextUtils.isEmpty(originToolbar)) {
            headers.put("x-goog-visitor-id", originToolbar);
        }
        if (!YouTubeEndpoints.getDataApiUrl(context).startsWith("h")) {
            return new Observable() {

                @Override
                protected void subscribeActual(Observer event) {
                    event.onError(new Throwable());
                }
            };
        } else if (!TextUtils.isEmpty(continuation)) {
            return this.httpClient.postForm(headers, YouTubeEndpoints.getBaseUrl(context) + continuation + "&continuation=" + continuation + "&alt=json&prettyPrint=false&key=" + apiKey, body);
        } else {
            return this.httpClient.postForm(headers, YouTubeEndpoints.getDataApiUrl(context) + apiKey, body);
        }
    }

    /**
     * Asks for lyrics in LRC format with UTF-8 charset for the given id and accesskey, using empty
     * headers.
     */
    public Observable downloadKugouLyrics(String id, String accesskey) {
        HashMap<String,String> headers = new HashMap<String,String>();
        return this.httpClient.getKugou(headers,"https://lyrics.kugou.com/download?ver=1&client=pc&id="+id+"&accesskey="+accesskey+"&fmt=lrc&charset=utf8");
    }

    /**
     * Both checks must pass, a non-empty "pre_data_5" preference and a search-results URL
     * beginning with "h", before a GET goes through getOrigin. Failing either check returns an
     * Observable that only reports an error.
     */
    public Observable getSiteConfig(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty (PrefsHelper.getString(context, "pre_data_5", ""))) {
            String url = YouTubeEndpoints.getSearchResultsUrl(context);
            if (url.startsWith("h")) {
                return this.httpClient.getOrigin(headers, url);
            } else {
                return new Observable() {

                    @Override
                    protected void subscribeActual(Observer event) {
                        event.onError(new Throwable());
                    }
                };
            }
        } else {
            return new Observable() {

                @Override
                protected void subscribeActual(Observer event) {
                    event.onError(new Throwable());
                }
            };
        }
    }

    /**
     * Sends a GET to the fixed default-list URL with no headers through getDefault.
     */
    public Observable fetchDefaultList() {
        HashMap<String,String> headers = new HashMap<String,String>();
        return this.httpClient.getDefault(headers, YouTubeEndpoints.DEFAULT_LIST_URL);
    }

    /**
     * Sends a GET to whatever URL the caller passes, with no headers and no "h" prefix check.
     */
    public Observable fetchFromUrl(String url) {
        HashMap<String,String> headers = new HashMap<String,String>();
        return this.httpClient.getUrl(headers,url);
    }

    /**
     * Differs from browseRequest in two ways: here originKey is the visitor data, used in both the
     * context and the header, and the request goes through postAlt.
     */
    public Observable browseWithVisitor(Context context, String browseId, String origin, String originKey, String language, String gl, String clientVersion) {
        JsonObject formData = new JsonObject();
        if (!TextUtils.isEmpty(browseId)) {
            formData.addProperty("browseId", browseId);
        }
        addClientContext(formData, language, gl, originKey, clientVersion);
        RequestBody body = RequestBody.create(null, formData.toString());
        Map<String, String> headers = new HashMap<>();
        addCommonHeaders(headers, YouTubeEndpoints.getSchemeHostUrl(context), YouTubeEndpoints.getDomainUrl(context), origin);
        if (!TextUtils.isEmpty(originKey)) {
            headers.put("x-goog-visitor-id", originKey);
        }
        if (!TextUtils.isEmpty (PrefsHelper.getString(context, "pre_data_5", ""))) {
            return this.httpClient.postAlt(headers, YouTubeEndpoints.getBrowseUrl(context), body);
        } else {
            return new Observable() {

                @Override
                protected void subscribeActual(Observer event) {
                    event.onError(new Throwable());
                }
            };
        }
    }

    /**
     * Shares getFeed and the browser user agent with fetchTrendingFeed; only the URL differs.
     */
    public Observable fetchDefaultPage() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 5.1; U; en; rv:1.8.1) Gecko/20061208 Firefox/2.0.0 Opera 9.50");
        return this.httpClient.getFeed(headers, YouTubeEndpoints.DEFAULT_PAGE_URL);
    }

    /**
     * Returns 16 characters from the same 64-symbol alphabet as randomToken12, which gives 2^96
     * possible tokens.
     */
    public String randomToken16() {
        return randomString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_", 16, new Random());
    }

    /**
     * Like postSearch, but a fixed "params" value is added only together with a query, so a
     * continuation-only call carries no params. The request goes through postForm.
     */
    public Observable searchYoutube(Context context, String query, String page, String language, String gl, String clientVersion, String endPoint) {
        JsonObject formData = new JsonObject();
        if(!TextUtils.isEmpty(query)) {
            formData.addProperty("query", query);
            // Part of the same guarded step: this fixed value is sent only when query is
            // non-empty.
            formData.addProperty("params", "EgIQAw%3D%3D");
        }
        if(!TextUtils.isEmpty(page)) {
            formData.addProperty("continuation", page);
        }
        JsonObject client = new JsonObject();
        JsonObject clientC = new JsonObject();
        clientC.addProperty("hl", language);
        clientC.addProperty("gl", gl);
        clientC.addProperty("clientName", "WEB");
        clientC.addProperty("clientVersion", clientVersion);
        client.add("client", clientC);
        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", false);
        client.add("user", user);
        formData.add("context", client);
        RequestBody body = RequestBody.create(null, formData.toString());
        String url = YouTubeEndpoints.getApiKeyQueryUrl(context) + endPoint;
        if(url.startsWith("h")) {
            return this.httpClient.postForm(new HashMap(), url, body);
        } else {
            return new Observable() {

                @Override
                protected void subscribeActual(Observer event) {
                    event.onError(new Throwable());
                }
            };
        }
    }

    /**
     * Works like postPlayerRequest. browseId fills the video-id placeholder, the default URL comes
     * from getOriginUrl, and detail, detailKey and detailToolbar are the Base64 overrides for the
     * body, the URL and the headers.
     */
    public Observable postStreamRequest(Context context, String browseId, String language, String gl,
                                        String clientVersion, String detail, String detailKey, String detailToolbar) {
        String bodyJson;
        bodyJson = YouTubeEndpoints.STREAM_BODY_TEMPLATE;
        if (!TextUtils.isEmpty(detail)) {
            bodyJson = new String(Base64.decode(detail, 0));
        }
        bodyJson = fillTemplate(bodyJson, browseId, language, gl, clientVersion, null);

        String url;
        url = YouTubeEndpoints.getOriginUrl(context);
        if (!TextUtils.isEmpty(detailKey)) {
            url = new String(Base64.decode(detailKey, 0));
        }
        url = fillTemplate(url, browseId, language, gl, clientVersion, null);

        String headersJson;
        headersJson = YouTubeEndpoints.STREAM_HEADERS_TEMPLATE;
        if (!TextUtils.isEmpty(detailToolbar)) {
            headersJson = new String(Base64.decode(detailToolbar, 0));
        }
        headersJson = fillTemplate(headersJson, browseId, language, gl, clientVersion, "com." + PrefsHelper.getString(context, "pre_data_8", "") + ".ios." + PrefsHelper.getString(context, "pre_data_5", "") + "/19.28.1(iPhone16,2; U; CPU iOS 17_5_1 like Mac OS X; " + gl + ")");

        RequestBody body = RequestBody.create(null, bodyJson);

        Map<String, String> headers = new HashMap<>();
        JsonObject headerObj = new JsonParser().parse(headersJson).getAsJsonObject();
        for (String key : headerObj.keySet()) {
            headers.put(key, headerObj.get(key).getAsString());
        }
        return this.httpClient.post(headers, url, body);
    }

    /**
     * The referer comes from getRefererUrl, and originToolbar goes into the context only, with no
     * x-goog-visitor-id header. With a continuation C, the URL is the browse-continuation base + C
     * + "&continuation=" + C + "&prettyPrint=false"; without one, it is the plain browse URL.
     */
    public Observable browseWithParams(Context context, String browseId, String continuation, String origin, String params, String originToolbar, String language, String gl, String clientVersion, String param) {
        JsonObject formData = new JsonObject();
        if (!TextUtils.isEmpty(browseId)) {
            formData.addProperty("browseId", browseId);
        }
        if (!TextUtils.isEmpty(params)) {
            formData.addProperty("params", params);
        }
        if(!TextUtils.isEmpty(continuation)) {
            formData.addProperty("continuation", continuation);
        }
        addClientContext(formData, language, gl, originToolbar, clientVersion);
        RequestBody body = RequestBody.create(null, formData.toString());
        Map<String, String> headers = new HashMap<>();
        addCommonHeaders(headers, YouTubeEndpoints.getSchemeHostUrl(context), YouTubeEndpoints.getRefererUrl(context), origin);
        if (!TextUtils.isEmpty (PrefsHelper.getString(context, "pre_data_5", ""))) {
            if(!TextUtils.isEmpty(continuation)) {
                return this.httpClient.postBrowse(headers, YouTubeEndpoints.getBrowseContinuationUrl(context) + continuation + "&continuation=" + continuation + "&prettyPrint=false", body);
            } else {
                return this.httpClient.postBrowse(headers, YouTubeEndpoints.getBrowseUrl(context), body);
            }
        } else {
            return new Observable() {

                @Override
                protected void subscribeActual(Observer event) {
                    event.onError(new Throwable());
                }
            };
        }
    }

    /**
     * Searches by hash alone; the keyword, duration and album-id parameters are sent empty.
     */
    public Observable searchKugouLyrics(String hash) {
        HashMap<String,String> headers = new HashMap<String,String>();
        return this.httpClient.getKugou(headers,"http://krcs.kugou.com/search?ver=1&man=yes&client=mobi&keyword=&duration=&hash="+hash+"&album_audio_id=");
    }

    /**
     * Takes no Context, so it reads no preferences. deviceId, hmacSha256Sig and playerKey are the
     * Base64 overrides for the body, the URL and the header JSON respectively.
     */
    public Observable postRandomizedRequest(String videoId, String language, String gl,
                                            String clientVersion, String deviceId, String hmacSha256Sig, String playerKey) {
        String bodyJson;
        bodyJson = YouTubeEndpoints.RANDOMIZED_BODY_TEMPLATE;
        if (!TextUtils.isEmpty(deviceId)) {
            bodyJson = new String(Base64.decode(deviceId, 0));
        }
        bodyJson = fillTemplate(bodyJson, videoId, language, gl, clientVersion, null);

        String url;
        url = YouTubeEndpoints.RANDOMIZED_URL_TEMPLATE;
        if (!TextUtils.isEmpty(hmacSha256Sig)) {
            url = new String(Base64.decode(hmacSha256Sig, 0));
        }
        url = fillTemplate(url, videoId, language, gl, clientVersion, null);

        String headersJson;
        headersJson = YouTubeEndpoints.RANDOMIZED_HEADERS_TEMPLATE;
        if (!TextUtils.isEmpty(playerKey)) {
            headersJson = new String(Base64.decode(playerKey, 0));
        }
        // Math.random() lies in [0,1), so the truncated product ranges from 0 to 19; 0.42 gives
        // 8.4, which becomes 8. USER_AGENTS therefore needs at least 20 entries.
        int index = (int) (Math.random() * 20);
        String randomUserAgent = (String) YouTubeEndpoints.USER_AGENTS.get(index);
        headersJson = fillTemplate(headersJson, videoId, language, gl, clientVersion, randomUserAgent);

        Map<String, String> headers = new HashMap<>();
        JsonObject headerObj = new JsonParser().parse(headersJson).getAsJsonObject();
        for (String key : headerObj.keySet()) {
            headers.put(key, headerObj.get(key).getAsString());
        }
        // Unlike the other template requests, this body carries an application/json media type, so
        // OkHttp takes the Content-Type from the body.
        RequestBody body = RequestBody.create(bodyJson, MediaType.parse("application/json"));
        return this.httpClient.post(headers, url, body);
    }

    /**
     * Sends a GET to the fixed default-feed URL with no headers through getHome.
     */
    public Observable fetchDefaultFeed() {
        HashMap<String,String> headers = new HashMap<String,String>();
        return this.httpClient.getHome(headers, YouTubeEndpoints.DEFAULT_FEED_URL);
    }

    /**
     * playlistId, params and queueContextParams are each added only when non-empty. visitorData
     * goes into both the context and the header, and the request goes through postMusic to the
     * next URL only when the "pre_data_5" preference is non-empty.
     */
    public Observable getPlaylist(Context context, String playlistId, String origin, String params, String queueContextParams, String visitorData, String language, String gl, String clientVersion) {
        JsonObject formData = new JsonObject();
        if (!TextUtils.isEmpty(playlistId)) {
            formData.addProperty("playlistId", playlistId);
        }
        if (!TextUtils.isEmpty(params)) {
            formData.addProperty("params", params);
        }
        if (!TextUtils.isEmpty(queueContextParams)) {
            formData.addProperty("queueContextParams",queueContextParams);
        }
        addClientContext(formData, language, gl, visitorData, clientVersion);
        RequestBody body = RequestBody.create(null, formData.toString());
        Map<String, String> headers = new HashMap<>();
        addCommonHeaders(headers, YouTubeEndpoints.getSchemeHostUrl(context), YouTubeEndpoints.getDomainUrl(context), origin);
        if (!TextUtils.isEmpty(visitorData)) {
            headers.put("x-goog-visitor-id", visitorData);
        }
        if (!TextUtils.isEmpty (PrefsHelper.getString(context, "pre_data_5", ""))) {
            return this.httpClient.postMusic(headers, YouTubeEndpoints.getNextUrl(context), body);
        } else {
            return new Observable() {

                @Override
                protected void subscribeActual(Observer event) {
                    event.onError(new Throwable());
                }
            };
        }
    }

    /**
     * Sends a GET to the trending URL through getFeed with the desktop-browser user agent.
     */
    public Observable fetchTrendingFeed() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 5.1; U; en; rv:1.8.1) Gecko/20061208 Firefox/2.0.0 Opera 9.50");
        return this.httpClient.getFeed(headers, YouTubeEndpoints.TRENDING_FEED_URL);
    }

    /**
     * Adds two top-level members to the caller's body. "formData" holds selectedValues with gl as
     * its only element, and "context" holds a WEB_REMIX client with hl, gl and version, plus empty
     * experiment, location, capability, request and player containers. visitorData is included
     * only when non-empty, and JsonObject.add replaces any existing member with the same name.
     */
    public final void addClientContext(JsonObject formData, String language, String gl, String visitorData, String clientVersion) {
        JsonObject formData2 = new JsonObject();
        JsonArray selectedValues = new JsonArray();
        selectedValues.add(gl);
        formData2.add("selectedValues", selectedValues);
        formData.add("formData", formData2);
        JsonObject ctx = new JsonObject();
        JsonObject client = new JsonObject();
        client.addProperty("hl", language);
        client.addProperty("gl", gl);
        client.addProperty("clientName", "WEB_REMIX");
        client.addProperty("clientVersion", clientVersion);
        client.addProperty("experimentsToken", "");
        if (!TextUtils.isEmpty(visitorData)) {
            client.addProperty("visitorData", visitorData);
        }
        client.add("experimentIds", new JsonArray());
        client.add("locationInfo", new JsonObject());
        client.add("musicAppInfo", new JsonObject());
        ctx.add("client", client);
        ctx.add("capabilities", new JsonObject());
        JsonObject request = new JsonObject();
        request.add("internalExperimentFlags", new JsonArray());
        request.add("sessionIndex", new JsonObject());
        ctx.add("request", request);
        ctx.add("activePlayers", new JsonObject());
        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", false);
        ctx.add("user", user);
        formData.add("context", ctx);
    }

    /**
     * Sends a GET to the host URL through getOrigin, with Origin and Referer both set to the
     * scheme-and-host URL, and only when that URL begins with "h".
     */
    public Observable fetchWithOrigin(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Origin", YouTubeEndpoints.getSchemeHostUrl(context));
        headers.put("Referer", YouTubeEndpoints.getSchemeHostUrl(context));
        String url = YouTubeEndpoints.getHostUrl(context);
        if(url.startsWith("h")) {
            return this.httpClient.getOrigin(headers, url);
        } else {
            return new Observable() {

                @Override
                protected void subscribeActual(Observer event) {
                    event.onError(new Throwable());
                }
            };
        }
    }
}
