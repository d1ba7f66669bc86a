package com.gj.mu;

import android.content.Context;
import android.util.SparseArray;

import com.gj.music.AesStringDecryptor2;
import com.gj.music.PrefsHelper;
import com.gj.music.StreamFormat;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public abstract class ApiConstants {

    // User agents
    public static final List<String> USER_AGENTS = Arrays.asList(
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Safari/537.36",
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:88.0) Gecko/20100101 Firefox/88.0",
        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.0.3 Safari/605.1.15",
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Safari/537.36 Edg/90.0.818.51",

        // Android
        "Mozilla/5.0 (Linux; Android 10; Pixel 3 XL Build/QQ1A.200205.002) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Mobile Safari/537.36",
        "Mozilla/5.0 (Android 10; Tablet; rv:88.0) Gecko/88.0 Firefox/88.0",

        // iOS
        "Mozilla/5.0 (iPhone; CPU iPhone OS 14_4 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.0.3 Mobile/15E148 Safari/604.1",

        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Opera/76.0.4017.177",
        "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Safari/537.36",

        // Internet Explorer
        "Mozilla/5.0 (Windows NT 10.0; WOW64; Trident/7.0; AS; rv:11.0) like Gecko",

        // iPad
        "Mozilla/5.0 (iPad; CPU OS 14_4 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.0.3 Mobile/15E148 Safari/604.1",

        // Brave Browser
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Brave/90.0.1234.56",

        // Vivaldi Browser
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Vivaldi/3.8.2259.42",

        "Mozilla/5.0 (iPhone; CPU iPhone OS 14_4 like Mac OS X) AppleWebKit/537.36 (KHTML, like Gecko) CriOS/90.0.4430.93 Mobile/15E148 Safari/537.36",

        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Safari/537.36 Edg/90.0.818.51",

        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Safari/537.36 Edg/90.0.818.51",

        // Samsung Browser
        "Mozilla/5.0 (Linux; Android 10; SM-G973F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Mobile Safari/537.36 SamsungBrowser/13.0",

        "Mozilla/5.0 (Linux; Android 10; SM-G973F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Mobile Safari/537.36 SamsungBrowser/13.0",

        // UC Browser
        "Mozilla/5.0 (Linux; U; Android 10; zh-CN; Nexus 5 Build/IMM76I) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 UCBrowser/12.5.3.1113",

        "Mozilla/5.0 (iPhone; CPU iPhone OS 14_4 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) DuckDuckGo/7.3.0 Mobile/15E148 Safari/604.1"
    );

    public static final String LOCATION_1 = AesStringDecryptor2.decrypt("");
    public static final String LOCATION_2 = AesStringDecryptor2.decrypt("");

    public static final List<String> LOCATION_TYPES = Arrays.asList("GPS", LOCATION_1, LOCATION_2, "");
    public static final String STRING_03 = AesStringDecryptor2.decrypt("");
    public static final String STRING_04 = AesStringDecryptor2.decrypt("");
    public static final String STRING_05 = AesStringDecryptor2.decrypt("");
    public static final String STRING_06 = AesStringDecryptor2.decrypt("");
    public static final String STRING_07 = AesStringDecryptor2.decrypt("");
    public static final String STRING_08 = AesStringDecryptor2.decrypt("");
    public static final String STRING_09 = AesStringDecryptor2.decrypt("");
    public static final String STRING_10 = AesStringDecryptor2.decrypt("");
    public static final String STRING_11 = AesStringDecryptor2.decrypt("");
    public static final String STRING_12 = AesStringDecryptor2.decrypt("");
    public static final String STRING_13 = AesStringDecryptor2.decrypt("");
    public static final String STRING_14 = AesStringDecryptor2.decrypt("");
    public static final String STRING_15 = AesStringDecryptor2.decrypt("");
    public static final String STRING_16 = AesStringDecryptor2.decrypt("");
    public static final String STRING_17 = AesStringDecryptor2.decrypt("");
    public static final String STRING_18 = AesStringDecryptor2.decrypt("");
    public static final String STRING_19 = AesStringDecryptor2.decrypt("");
    public static final String STRING_20 = AesStringDecryptor2.decrypt("");
    public static final String STRING_21 = AesStringDecryptor2.decrypt("");
    public static final String STRING_22 = AesStringDecryptor2.decrypt("");
    public static final String STRING_23 = AesStringDecryptor2.decrypt("");
    public static final String STRING_24 = AesStringDecryptor2.decrypt("");
    public static final String STRING_25 = AesStringDecryptor2.decrypt("");
    public static final String STRING_26 = AesStringDecryptor2.decrypt("");
    public static final String STRING_27 = AesStringDecryptor2.decrypt("");
    public static final String STRING_28 = AesStringDecryptor2.decrypt("");
    public static final String STRING_29 = AesStringDecryptor2.decrypt("");
    public static final String STRING_30 = AesStringDecryptor2.decrypt("");
    public static final String STRING_31 = AesStringDecryptor2.decrypt("");
    public static final String STRING_32 = AesStringDecryptor2.decrypt("");
    public static final String STRING_33 = AesStringDecryptor2.decrypt("");
    public static final String STRING_34 = AesStringDecryptor2.decrypt("");
    public static final String STRING_35 = AesStringDecryptor2.decrypt("");
    public static final String STRING_36 = AesStringDecryptor2.decrypt("");
    public static final String STRING_37 = AesStringDecryptor2.decrypt("");
    public static final String STRING_38 = AesStringDecryptor2.decrypt("");
    public static final String STRING_39 = AesStringDecryptor2.decrypt("");
    public static final String STRING_40 = AesStringDecryptor2.decrypt("");
    public static final String STRING_41 = AesStringDecryptor2.decrypt("");
    public static final String STRING_42 = AesStringDecryptor2.decrypt("");
    public static final String STRING_43 = AesStringDecryptor2.decrypt("");
    public static final String STRING_44 = AesStringDecryptor2.decrypt("");
    public static final String STRING_45 = AesStringDecryptor2.decrypt("");
    public static final String STRING_46 = AesStringDecryptor2.decrypt("");
    public static final String STRING_47 = AesStringDecryptor2.decrypt("");
    public static final String STRING_48 = AesStringDecryptor2.decrypt("");
    public static final String STRING_49 = AesStringDecryptor2.decrypt("");
    public static final String STRING_50 = AesStringDecryptor2.decrypt("");
    public static final String STRING_51 = AesStringDecryptor2.decrypt("");
    public static final String STRING_52 = AesStringDecryptor2.decrypt("");
    public static final String STRING_53 = AesStringDecryptor2.decrypt("");
    public static final String STRING_54 = AesStringDecryptor2.decrypt("");
    public static final String STRING_55 = AesStringDecryptor2.decrypt("");
    public static final String STRING_56 = AesStringDecryptor2.decrypt("");
    public static final String STRING_57 = AesStringDecryptor2.decrypt("");
    public static final String STRING_58 = AesStringDecryptor2.decrypt("");
    public static final String STRING_59 = AesStringDecryptor2.decrypt("");
    public static final String STRING_60 = AesStringDecryptor2.decrypt("");
    public static final String STRING_61 = AesStringDecryptor2.decrypt("");
    public static final String STRING_62 = AesStringDecryptor2.decrypt("");
    public static final String STRING_63 = AesStringDecryptor2.decrypt("");
    public static final String STRING_64 = AesStringDecryptor2.decrypt("");
    public static final String STRING_65 = AesStringDecryptor2.decrypt("");
    public static final String STRING_66 = AesStringDecryptor2.decrypt("");
    public static final String STRING_67 = AesStringDecryptor2.decrypt("");
    public static final String STRING_68 = AesStringDecryptor2.decrypt("");
    public static final String STRING_69 = AesStringDecryptor2.decrypt("");
    public static final String STRING_70 = AesStringDecryptor2.decrypt("");
    public static final String STRING_71 = AesStringDecryptor2.decrypt("");
    public static final String STRING_72 = AesStringDecryptor2.decrypt("");
    public static final String STRING_73 = AesStringDecryptor2.decrypt("");
    public static final String STRING_74 = AesStringDecryptor2.decrypt("");
    public static final String STRING_75 = AesStringDecryptor2.decrypt("");
    public static final String STRING_76 = AesStringDecryptor2.decrypt("");
    public static final String STRING_77 = AesStringDecryptor2.decrypt("");
    public static final String STRING_78 = AesStringDecryptor2.decrypt("");
    public static final String STRING_79 = AesStringDecryptor2.decrypt("");
    public static final String STRING_80 = AesStringDecryptor2.decrypt("");
    public static final String STRING_81 = AesStringDecryptor2.decrypt("");
    public static final String STRING_82 = AesStringDecryptor2.decrypt("");
    public static final String STRING_83 = AesStringDecryptor2.decrypt("");
    public static final String STRING_84 = AesStringDecryptor2.decrypt("");
    public static final String STRING_85 = AesStringDecryptor2.decrypt("");

    // Names the com.gj.music parsers and the download service read from this class. Hosts and
    // service names stay hidden like the strings above.
    public static final String COOKIE_DOMAIN = AesStringDecryptor2.decrypt("");
    public static final List<String> DEFAULT_COOKIE_NAMES = Arrays.asList(AesStringDecryptor2.decrypt(""));
    public static final String TRACK_URL_TEMPLATE = AesStringDecryptor2.decrypt("");
    public static final String THUMBNAIL_URL_TEMPLATE = AesStringDecryptor2.decrypt("");
    public static final String DEFAULT_THUMBNAIL_URL = AesStringDecryptor2.decrypt("");
    public static final String MUSIC_SOURCE = AesStringDecryptor2.decrypt("");
    public static final String DEFAULT_SOURCE = AesStringDecryptor2.decrypt("");
    public static final String DEFAULT_ARTIST_TYPE = "MUSIC_PAGE_TYPE_ARTIST";
    public static final String RES_FROM_PLAYLIST = "YT_PAGE_TYPE_PLAYLIST";
    public static final String RES_FROM_OTHER = "YT_PAGE_TYPE_OTHER";
    public static final String PLACEHOLDER_LANGUAGE = "cccchlcccc";
    public static final String PLACEHOLDER_COUNTRY = "ccccglcccc";
    public static final String PLACEHOLDER_USER_AGENT = "ccccuacccc";
    public static final String DEFAULT_HEADERS = "{\"User-Agent\":\"ccccuacccc\",\"Accept-Language\":\"cccchlcccc-ccccglcccc\"}";

    public static final Pattern YOUTUBE_URL_PATTERN = Pattern.compile("(http|https)://(www\\.|m.|)youtube\\.com/watch\\?v=(.+?)( |\\z|&)");
    public static final Pattern PATTERN_1 = Pattern.compile("");
    public static final Pattern PLAYER_RESPONSE_PATTERN = Pattern.compile("var ytInitialPlayerResponse\\s*=\\s*(\\{.+?\\})\\s*;");
    public static final Pattern INITIAL_DATA_PATTERN = Pattern.compile("var ytInitialData\\s*=\\s*(\\{.+?\\})\\s*;");
    public static final Pattern URL_PARAM_PATTERN = Pattern.compile("url=(.+?)(\\u0026|$)");
    public static final Pattern PATTERN_2 = Pattern.compile("");
    public static final Pattern PATTERN_3 = Pattern.compile("");
    public static final Pattern PATTERN_4 = Pattern.compile("");
    public static final Pattern ESCAPED_PLAYER_JS_PATTERN = Pattern.compile("\\\\/s\\\\/player\\\\/([^\"]+?)\\.js");
    public static final Pattern PLAYER_JS_PATTERN = Pattern.compile("/s/player/([^\"]+?).js");
    public static final Pattern PATTERN_5 = Pattern.compile("");

    public static final SparseArray<StreamFormat> AUDIO_FORMATS = new SparseArray<>();
    public static final SparseArray<StreamFormat> VIDEO_FORMATS = new SparseArray<>();

    static {
        VIDEO_FORMATS.put(134, new StreamFormat(134, "", 360, StreamFormat.VideoCodec.H264, StreamFormat.AudioCodec.NONE, true));
        VIDEO_FORMATS.put(135, new StreamFormat(135, "", 480, StreamFormat.VideoCodec.H264, StreamFormat.AudioCodec.NONE, true));
        VIDEO_FORMATS.put(136, new StreamFormat(136, "", 720, StreamFormat.VideoCodec.H264, StreamFormat.AudioCodec.NONE, true));
        VIDEO_FORMATS.put(137, new StreamFormat(137, "", 1080, StreamFormat.VideoCodec.H264, StreamFormat.AudioCodec.NONE, true));
        VIDEO_FORMATS.put(264, new StreamFormat(264, "", 1440, StreamFormat.VideoCodec.H264, StreamFormat.AudioCodec.NONE, true));
        VIDEO_FORMATS.put(266, new StreamFormat(266, "", 2160, StreamFormat.VideoCodec.H264, StreamFormat.AudioCodec.NONE, true));
        VIDEO_FORMATS.put(298, new StreamFormat(298, "", 720, StreamFormat.VideoCodec.H264, 60, StreamFormat.AudioCodec.NONE, true));
        VIDEO_FORMATS.put(299, new StreamFormat(299, "", 1080, StreamFormat.VideoCodec.H264, 60, StreamFormat.AudioCodec.NONE, true));
        AUDIO_FORMATS.put(139, new StreamFormat(139, "", StreamFormat.VideoCodec.NONE, StreamFormat.AudioCodec.AAC, 128, true));
        AUDIO_FORMATS.put(140, new StreamFormat(140, "", StreamFormat.VideoCodec.NONE, StreamFormat.AudioCodec.AAC, 128, true));
        AUDIO_FORMATS.put(141, new StreamFormat(141, "", StreamFormat.VideoCodec.NONE, StreamFormat.AudioCodec.AAC, 256, true));
    }

    public static String getBaseUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "?" +
                PrefsHelper.getString(context, "", "");
    }

    public static String getOriginUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "";
    }

    public static final String getPlayerKeyUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "/v1/player?key=";

    }

    public static String getVisitorIdUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "/v1/visitor_id?prettyPrint=false";
    }

    public static String getBrowseUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "/v1/browse?prettyPrint=false";
    }

    public static String getDataApiUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "?alt=json&prettyPrint=false&key=";
    }

    public static String getSuggestionsUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "/get_" +
                PrefsHelper.getString(context, "", "") + "_suggestions?prettyPrint=false&key=";
    }

    public static String getNewReleasesUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + ".com/new_releases";
    }

    public static String getHostUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "";
    }

    public static String getSchemeHostUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "";
    }

    public static String getVisitorIdEndpointUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "/v1/visitor_id?prettyPrint=false";
    }

    public static String getVisitorIdAltUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "/v1/visitor_id?prettyPrint=false";
    }

    public static String getDomainUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "";
    }

    /**
     * Get next endpoint URL
     */
    public static final String getNextUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "/v1/next?prettyPrint=false";
    }

    public static String getPlayerUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "/v1/player?prettyPrint=false";
    }

    public static String getVisitorIdBrowseUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "/v1/visitor_id?prettyPrint=false";
    }

    public static final String getApiKeyQueryUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "?key=";
    }

    public static String getBrowseContinuationUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "/v1/browse?" +
                PrefsHelper.getString(context, "", "");
    }

    public static String getReelItemWatchUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "://" +
                PrefsHelper.getString(context, "", "") + "." +
                PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + "/v1/reel/reel_item_watch?prettyPrint=false&t=cccc12cccc&id=ccccvidcccc&$fields=playerResponse";
    }

    public static final String getSearchResultsUrl(Context context) {
        return PrefsHelper.getString(context, "", "") + "" +
                PrefsHelper.getString(context, "", "") + ".com/results?" +
                PrefsHelper.getString(context, "", "") + "";
    }
}
