package com.gj.music;

import android.content.Context;

import com.gj.mu.ApiConstants;

/**
 * URL builders and request templates of the music API. The URL builders are those of
 * com.gj.mu.ApiConstants (inherited; their hosts stay hidden). The templates carry the
 * placeholders that OnlineMusicApi.fillTemplate replaces; "cccc12cccc" and "ccccvidcccc" are the
 * tokens ApiConstants' reel URL already uses.
 */
public class YouTubeEndpoints extends ApiConstants {

    public static final String RANDOM16_PLACEHOLDER = "cccc16cccc";
    public static final String RANDOM12_PLACEHOLDER = "cccc12cccc";
    public static final String VIDEO_ID_PLACEHOLDER = "ccccvidcccc";
    public static final String LANGUAGE_PLACEHOLDER = PLACEHOLDER_LANGUAGE;
    public static final String REGION_PLACEHOLDER = PLACEHOLDER_COUNTRY;
    public static final String COUNTRY_PLACEHOLDER = PLACEHOLDER_COUNTRY;
    public static final String CLIENT_VERSION_PLACEHOLDER = "cccccvcccc";
    public static final String USER_AGENT_PLACEHOLDER = PLACEHOLDER_USER_AGENT;

    public static final String PLAYER_KEY_PARAM = AesStringDecryptor2.decrypt("");

    /** Pref keys of the visitor data each stream request got back. */
    public static final String H5_VISITOR_KEY = "H5_VISITOR_KEY";
    public static final String H5I_VISITOR_KEY = "H5I_VISITOR_KEY";
    public static final String H5IN_VISITOR_KEY = "H5IN_VISITOR_KEY";
    public static final String H5A_VISITOR_KEY = "H5A_VISITOR_KEY";
    public static final String MUSIC_CLIENT_KEY = "MUSIC_CLIENT_KEY";
    public static final String MUSIC_CLIENT_DEFAULT = "1.20240101.01.00";

    // JSON body of a player request: the video id plus the client context.
    static final String PLAYER_BODY = "{\"videoId\":\"ccccvidcccc\",\"cpn\":\"cccc16cccc\",\"context\":{\"client\":{\"hl\":\"cccchlcccc\",\"gl\":\"ccccglcccc\",\"visitorData\":\"cccccvcccc\"}}}";
    // Request headers of a player request.
    static final String PLAYER_HEADERS = "{\"Content-Type\":\"application/json\",\"User-Agent\":\"ccccuacccc\",\"X-Goog-Visitor-Id\":\"cccccvcccc\"}";

    public static final String TEMPLATED_BODY_TEMPLATE = PLAYER_BODY;
    public static final String TEMPLATED_HEADERS_TEMPLATE = PLAYER_HEADERS;
    public static final String PLAYER_BODY_TEMPLATE = PLAYER_BODY;
    public static final String PLAYER_HEADERS_TEMPLATE = PLAYER_HEADERS;
    public static final String BROWSE_BODY_TEMPLATE = PLAYER_BODY;
    public static final String BROWSE_HEADERS_TEMPLATE = PLAYER_HEADERS;
    public static final String STREAM_BODY_TEMPLATE = PLAYER_BODY;
    public static final String STREAM_HEADERS_TEMPLATE = PLAYER_HEADERS;
    public static final String RANDOMIZED_BODY_TEMPLATE = PLAYER_BODY;
    public static final String RANDOMIZED_HEADERS_TEMPLATE = PLAYER_HEADERS;
    public static final String RANDOMIZED_URL_TEMPLATE = AesStringDecryptor2.decrypt("");

    // Body and headers of the visitor-id requests (fetchByType 1-4).
    static final String FETCH_BODY = "{\"context\":{\"client\":{\"hl\":\"cccchlcccc\",\"gl\":\"ccccglcccc\"}}}";
    static final String FETCH_HEADERS = "{\"Content-Type\":\"application/json\",\"User-Agent\":\"ccccuacccc\"}";
    public static final String FETCH_BODY_TYPE_1 = FETCH_BODY;
    public static final String FETCH_BODY_TYPE_2 = FETCH_BODY;
    public static final String FETCH_BODY_TYPE_3 = FETCH_BODY;
    public static final String FETCH_BODY_TYPE_4 = FETCH_BODY;
    public static final String FETCH_HEADERS_TYPE_1 = FETCH_HEADERS;
    public static final String FETCH_HEADERS_TYPE_2 = FETCH_HEADERS;
    public static final String FETCH_HEADERS_TYPE_3 = FETCH_HEADERS;
    public static final String FETCH_HEADERS_TYPE_4 = FETCH_HEADERS;

    // Page and feed addresses; hosts hidden.
    public static final String HOME_URL = AesStringDecryptor2.decrypt("");
    public static final String DEFAULT_LIST_URL = AesStringDecryptor2.decrypt("");
    public static final String DEFAULT_PAGE_URL = AesStringDecryptor2.decrypt("");
    public static final String DEFAULT_FEED_URL = AesStringDecryptor2.decrypt("");
    public static final String TRENDING_FEED_URL = AesStringDecryptor2.decrypt("");
    public static final String THUMBNAIL_TEMPLATE = THUMBNAIL_URL_TEMPLATE;
    public static final String DEFAULT_SINGER_THUMBNAIL = DEFAULT_THUMBNAIL_URL;
    public static final String DEFAULT_CNV_HEADERS = DEFAULT_HEADERS;

    /** Referer of the browse requests: the same hidden domain as getDomainUrl. */
    public static String getRefererUrl(Context context) {
        return getDomainUrl(context);
    }
}
