/*
 * Holds configuration that Gson maps from JSON through the @SerializedName keys, and derives a few
 * values at runtime. Most members only return a deserialized field. The logic sits in the
 * constructor, initMediaType, updateState and getAd_review, which combine media_type and
 * video_type with values read through PrefsHelper and from the application's shared instance.
 * media_type decides video_type (4 gives 2, anything else gives 1), and getAd_review can replace
 * ad_review with 0 based on fullscreen state and stored preferences. The getters after updateState
 * expose many of the same fields again under other names, and three of them read only the first
 * Promotion entry.
 */
package com.library.musicplay;

import com.gj.music.LogUtil;
import com.gj.music.MusicApplication;
import com.gj.music.PrefsHelper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills the fields by their annotation keys. A key missing from the JSON leaves its field at
 * the Java default, so an absent int switch reads as 0 and an absent String or list reads as null.
 */
public class FirstEntity {
    /**
     * mp3now_url1
     */
    @SerializedName("mp3now_url1")
    private String mp3now_url1;
    @SerializedName("api2_url")
    private String api2_url;
    @SerializedName("old_domain")
    private String old_domain;
    @SerializedName("review_num")
    private int review_num;
    @SerializedName("mp3now_url2")
    private String mp3now_url2;
    @SerializedName("new_domain")
    private String new_domain;
    @SerializedName("ermusids")
    private List<String> ermusids;
    @SerializedName("api1_url")
    private String api1_url;
    @SerializedName("closeweb")
    private int closeweb;
    @SerializedName("reset_mediatype")
    private int reset_mediatype;
    /**
     * Several fields, this one included, use a JSON key that differs from the field name. The
     * annotation key is what has to match the incoming JSON, while the getters follow the field
     * name.
     */
    @SerializedName("cnvdt")
    private String cnvbody;
    @SerializedName("close_h5")
    private int close_h5;
    @SerializedName("closenewios")
    private int closenewios;
    @SerializedName("upallapp")
    private int upallapp;
    @SerializedName("player_android_sdkversion")
    private int player_android_sdkversion;
    @SerializedName("player_android_params")
    private String player_android_params;
    @SerializedName("player_android_clientVersion")
    private String player_android_clientVersion;
    @SerializedName("cnvurl")
    private String cnvurl;
    /**
     * ytcc_apiname
     */
    @SerializedName("ytcc_apiname")
    private String ytcc_apiname;
    /**
     * The mima_ fields are read under keys that differ from their field names, and each is exposed
     * only through its own matching getter.
     */
    @SerializedName("revalixon")
    private String mima_ht;
    @SerializedName("lorevixar")
    private String mima_s;
    /**
     * mima_ct
     */
    @SerializedName("lorvirexa")
    private String mima_ct;
    /**
     * prompt_type
     */
    @SerializedName("prompt_type")
    private int prompt_type;
    @SerializedName("source_pk")
    private String source_pk;
    @SerializedName("close_mp3now")
    private int close_mp3now;
    @SerializedName("cnvplayhed")
    private String cnvplayhed;
    @SerializedName("ytmus_disable_country")
    private String ytmus_disable_country;
    /**
     * mandatory_content
     */
    @SerializedName("mandatory_content")
    private String mandatory_content;
    @SerializedName("ytandroidurl")
    private String ytandroidurl;
    @SerializedName("mslvcar")
    private String mima_m;
    /**
     * media_type
     */
    @SerializedName("media_type")
    private int media_type;
    @SerializedName("fail")
    private int fail;
    @SerializedName("ytandroidhd")
    private String ytandroidhd;
    @SerializedName("ytandroiddata")
    private String ytandroiddata;
    /**
     * yt_ckie_data
     */
    @SerializedName("yt_ckie_data")
    private String yt_ckie_data;
    @SerializedName("mp3nowhd")
    private String mp3nowhd;
    @SerializedName("vsdthd1")
    private String vsdthd1;
    @SerializedName("vsdthd2")
    private String vsdthd2;
    @SerializedName("vsdthd3")
    private String vsdthd3;
    @SerializedName("vsdthd4")
    private String vsdthd4;
    @SerializedName("vsdturl1")
    private String vsdturl1;
    @SerializedName("vsdturl2")
    private String vsdturl2;
    @SerializedName("vsdturl3")
    private String vsdturl3;
    @SerializedName("vsdturl4")
    private String vsdturl4;
    @SerializedName("vsdtdt1")
    private String vsdtdt1;
    @SerializedName("vsdtdt2")
    private String vsdtdt2;
    @SerializedName("vsdtdt3")
    private String vsdtdt3;
    @SerializedName("vsdtdt4")
    private String vsdtdt4;
    @SerializedName("inter_invalid")
    private int inter_invalid;
    /**
     * Entries are Promotion objects. The welcome getters at the end read only the first entry, and
     * getPromotion_pks returns this list itself as a raw List.
     */
    @SerializedName("promotion_pks")
    private List<Promotion> promotion_pks;

    /**
     * Promotion has no setters, so its values come only from the JSON, and every getter returns
     * its stored field unchanged.
     */
    public static class Promotion {

        @SerializedName("desc")
        private String desc;

        @SerializedName("pic")
        private String pic;

        @SerializedName("packagename")
        private String packagename;

        /***
         * 图标url
         */
        @SerializedName("icon")
        private String icon;

        @SerializedName("appname")
        private String appname;

        public String getDesc() {
            return desc;
        }

        public String getPic() {
            return pic;
        }

        public String getPackagename() {
            return packagename;
        }

        public String getIcon() {
            return icon;
        }

        public String getAppname() {
            return appname;
        }
    }

    @SerializedName("p5res")
    private String p5res;
    @SerializedName("request_key")
    private String request_key;
    @SerializedName("request_val")
    private String request_val;
    @SerializedName("cnvhed")
    private String cnvhead;
    @SerializedName("ytcc_apihost")
    private String ytcc_apihost;
    @SerializedName("player_ios_clientVersion")
    private String player_ios_clientVersion;
    @SerializedName("cnvdtstr")
    private String cnvdtstr;
    @SerializedName("package")
    private String packageName;
    /**
     * mima_yb
     */
    @SerializedName("loravixen")
    private String mima_yb;
    @SerializedName("solvirexa")
    private String mima_ybei;
    /**
     * yt_ckie_key
     */
    @SerializedName("yt_ckie_key")
    private List<String> yt_ckie_key;
    @SerializedName("prompt_content")
    private String prompt_content;
    @SerializedName("ravelorin")
    private String mima_g;
    @SerializedName("gavlprevi")
    private String mima_g_api;
    @SerializedName("solvioren")
    private String mima_hts;
    @SerializedName("mtsch")
    private int mtsch;
    @SerializedName("ad_open")
    private int ad_open;
    @SerializedName("ad_inter")
    private int ad_inter;
    @SerializedName("ad_banner")
    private int ad_banner;
    @SerializedName("ad_native")
    private int ad_native;
    @SerializedName("ad_reward")
    private int ad_reward;
    @SerializedName("adb_gb")
    private int adb_gb;
    @SerializedName("ad_inter_time")
    private int ad_inter_time;
    @SerializedName("ad_open_time")
    private int ad_open_time;
    /**
     * Raw configured value. Readers get it through getAd_review, which can return 0 instead. The
     * constructor, setAd_review and initMediaType overwrite it.
     */
    @SerializedName("ad_review")
    private int ad_review;
    @SerializedName("loading_interval")
    private int loading_interval;
    @SerializedName("home_ad_ani")
    private int home_ad_ani;

    @SerializedName("banner_invalid")
    private int banner_invalid;
    @SerializedName("bnexpandnum")
    private int bnexpandnum;
    @SerializedName("sytm")
    private int sytm;
    @SerializedName("search_native")
    private int search_native;
    @SerializedName("reward_time")
    private int reward_time;
    @SerializedName("yt_ios_dt")
    private String yt_ios_dt;
    @SerializedName("yt_ios_hed")
    private String yt_ios_hed;
    @SerializedName("yt_ios_url")
    private String yt_ios_url;
    @SerializedName("ytnewiosurl")
    private String ytnewiosurl;
    @SerializedName("ytnewioshed")
    private String ytnewioshed;
    @SerializedName("ytnewiosdt")
    private String ytnewiosdt;
    @SerializedName("yt_ckie_url")
    private String yt_ckie_url;
    @SerializedName("yt_ckie_hd")
    private String yt_ckie_hd;
    @SerializedName("yt_ckie_ckhd")
    private String yt_ckie_ckhd;
    @SerializedName("player_android_osversion")
    private String player_android_osversion;
    @SerializedName("player_ios_devicemodel")
    private String player_ios_devicemodel;
    @SerializedName("mandatory_up")
    private int mandatory_up;

    /**
     * Can come from JSON, but the constructor, initMediaType and updateState also assign it: 2
     * alongside media_type 4, otherwise 1. getPlayerType is its only getter.
     */
    @SerializedName("video_type")
    private int video_type;

    @SerializedName("client_version")
    private String client_version;
    /**
     * Read under the JSON key cnvmp3sw, through both getClosecnv and getCnvSwitch.
     */
    @SerializedName("cnvmp3sw")
    private int closecnv;
    @SerializedName("management")
    private int management;
    @SerializedName("search_source")
    private int search_source;
    @SerializedName("close_ytcc")
    private int close_ytcc;
    @SerializedName("cls_adpay")
    private int cls_adpay;
    @SerializedName("close_new_ad")
    private int close_new_ad;
    @SerializedName("close_h5_ios")
    private int close_h5_ios;
    @SerializedName("upgrade")
    private int upgrade;
    @SerializedName("upgrade_message")
    private String upgrade_message;


    /**
     * When the boolean preference "MUMA" is true, the media_type argument is replaced by 4 before
     * it is stored, so the check below gives video_type 2 in that case. Otherwise video_type
     * follows the argument. Example: new FirstEntity(1, 0) with the preference false gives
     * media_type 1, video_type 1 and ad_review 0. With the preference true it gives media_type 4
     * and video_type 2. Every other field keeps its Java default until it is set elsewhere.
     */
    public FirstEntity(int media_type, int review) {
        if (PrefsHelper.getBoolean(MusicApplication.getInstance(), "MUMA", false)) {
            video_type = 2;
            media_type = 4;
        }
        this.media_type = media_type;
        if (media_type == 4) {
            video_type = 2;
        } else {
            video_type = 1;
        }
        ad_review = review;
    }

    public int getClose_h5() {
        return close_h5;
    }

    public String getUpgrade_message() {
        return upgrade_message;
    }

    public void setAd_review(int ad_review) {
        this.ad_review = ad_review;
    }

    public String getMandatory_content() {
        return mandatory_content;
    }

    public int getFail() {
        return fail;
    }

    public int getAd_inter() {
        return ad_inter;
    }

    public String getVsdtdt4() {
        return vsdtdt4;
    }

    public String getMima_ybei() {
        return mima_ybei;
    }

    public String getCnvurl() {
        return cnvurl;
    }

    public int getUpallapp() {
        return upallapp;
    }

    public String getMp3now_url1() {
        return mp3now_url1;
    }

    public String getPrompt_content() {
        return prompt_content;
    }

    public String getMima_m() {
        return mima_m;
    }

    public String getYtandroidurl() {
        return ytandroidurl;
    }

    public String getMima_yb() {
        return mima_yb;
    }

    public int getMtsch() {
        return mtsch;
    }

    public String getYtnewioshed() {
        return ytnewioshed;
    }

    /**
     * Returns the internal list as a raw List, so callers must cast its elements, and any change
     * they make alters this entity. getYt_ckie_key, getPromotion_pks and getCookieNames behave the
     * same way.
     */
    public List getErmusids() {
        return ermusids;
    }

    public String getCnvbody() {
        return cnvbody;
    }

    public int getAd_open() {
        return ad_open;
    }

    public String getMima_ct() {
        return mima_ct;
    }

    public int getReset_mediatype() {
        return reset_mediatype;
    }

    public String getCnvhead() {
        return cnvhead;
    }

    public int getSytm() {
        return sytm;
    }

    public String getYt_ios_url() {
        return yt_ios_url;
    }

    public String getRequest_val() {
        return request_val;
    }

    public int getAdb_gb() {
        return adb_gb;
    }

    public String getVsdtdt1() {
        return vsdtdt1;
    }

    public void setAd_inter(int ad_inter) {
        this.ad_inter = ad_inter;
    }

    public String getNew_domain() {
        return new_domain;
    }

    public String getYt_ios_dt() {
        return yt_ios_dt;
    }

    /**
     * Stores media_type and derives video_type the same way the constructor does (4 gives 2,
     * anything else 1). It then overwrites ad_review, ad_inter, ad_open, ad_banner, ad_native and
     * ad_reward with 1, discarding any values read from JSON. It ignores the "MUMA" preference, so
     * initMediaType(1) gives media_type 1 and video_type 1 even when that preference is true,
     * until updateState runs.
     */
    public void initMediaType(int media_type) {
        this.media_type = media_type;
        if (media_type == 4) {
            video_type = 2;
        } else {
            video_type = 1;
        }
        ad_review = 1;
        ad_inter = 1;
        ad_open = 1;
        ad_banner = 1;
        ad_native = 1;
        ad_reward = 1;
    }

    public String getYtnewiosdt() {
        return ytnewiosdt;
    }

    public String getPlayer_ios_devicemodel() {
        return player_ios_devicemodel;
    }

    public int getSearch_native() {
        return search_native;
    }

    public void setAd_native(int ad_native) {
        this.ad_native = ad_native;
    }

    public String getMima_hts() {
        return mima_hts;
    }

    public int getClose_h5_ios() {
        return close_h5_ios;
    }

    public int getClose_new_ad() {
        return close_new_ad;
    }

    public String getVsdthd2() {
        return vsdthd2;
    }

    public List getYt_ckie_key() {
        return yt_ckie_key;
    }

    public String getYtandroiddata() {
        return ytandroiddata;
    }

    public int getMedia_type() {
        return media_type;
    }

    public String getApi2_url() {
        return api2_url;
    }

    public String getYt_ckie_data() {
        return yt_ckie_data;
    }

    public String getCnvplayhed() {
        return cnvplayhed;
    }

    public String getApi1_url() {
        return api1_url;
    }

    public String getRequest_key() {
        return request_key;
    }

    public String getVsdturl3() {
        return vsdturl3;
    }

    public int getClosecnv() {
        return closecnv;
    }

    public String getVsdthd1() {
        return vsdthd1;
    }

    public String getMima_g_api() {
        return mima_g_api;
    }

    public int getPrompt_type() {
        return prompt_type;
    }

    public int getAd_native() {
        return ad_native;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getReview_num() {
        return review_num;
    }

    public String getVsdtdt2() {
        return vsdtdt2;
    }

    public String getVsdthd4() {
        return vsdthd4;
    }

    public String getMima_ht() {
        return mima_ht;
    }

    public String getYt_ckie_url() {
        return yt_ckie_url;
    }

    /**
     * Returns 0 while review ads are suppressed, otherwise the configured value.
     */
    public int getAd_review() {
        // The checks run in order, and the first one that matches returns 0. ad_review is returned
        // only when none of them match. The log calls mark entry and the two fullscreen branches.
        LogUtil.log("=getAd_review=1=");

        // Reads the media type from the config held by the application instance, not from this
        // object. At 2 or below, a navigator that reports isFullscreenShowing forces 0.
        if (MusicApplication.getInstance().getConfig().getMedia_type() <= 2) {
            LogUtil.log("=getAd_review=2=");
            if (MusicApplication.getInstance().getNavigator().isFullscreenShowing()) {
                LogUtil.log("=getAd_review=3=");
                return 0;
            }
        }
        // A true "HUIYUAN" preference forces 0 whatever the media type is.
        if (PrefsHelper.getBoolean(MusicApplication.getInstance(), "HUIYUAN", false)) {
            return 0;
        }
        // A stored "DAO_VIP_TIME1" of exactly -1 forces 0, even though the difference computed
        // below would be negative for it.
        if (PrefsHelper.getLong(MusicApplication.getInstance(), "DAO_VIP_TIME1", 0L) == -1L) {
            return 0;
        }
        // The stored long is compared with System.currentTimeMillis, so it is treated as
        // milliseconds since the epoch. A positive difference means the stored time is still
        // ahead, and that forces 0. Example: a stored value of now + 60000 gives 60000 and returns
        // 0, while the default 0 gives a negative difference and falls through to ad_review.
        long time = PrefsHelper.getLong(MusicApplication.getInstance(), "DAO_VIP_TIME1", 0L) - System.currentTimeMillis();
        if (time > 0) {
            return 0;
        }
        return ad_review;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public void setAd_banner(int ad_banner) {
        this.ad_banner = ad_banner;
    }

    public String getVsdthd3() {
        return vsdthd3;
    }

    public String getVsdturl1() {
        return vsdturl1;
    }

    public List getPromotion_pks() {
        return promotion_pks;
    }

    public String getYtnewiosurl() {
        return ytnewiosurl;
    }

    public String getMima_s() {
        return mima_s;
    }

    public String getMima_g() {
        return mima_g;
    }

    public String getPlayer_ios_clientVersion() {
        return player_ios_clientVersion;
    }

    public String getYtmus_disable_country() {
        return ytmus_disable_country;
    }

    public int getMandatory_up() {
        return mandatory_up;
    }

    public int getClosenewios() {
        return closenewios;
    }

    public String getOld_domain() {
        return old_domain;
    }

    public int getBnexpandnum() {
        return bnexpandnum;
    }

    public int getAd_inter_time() {
        return ad_inter_time;
    }

    public String getVsdturl2() {
        return vsdturl2;
    }

    public int getInter_invalid() {
        return inter_invalid;
    }

    public int getAd_open_time() {
        return ad_open_time;
    }

    public String getCnvdtstr() {
        return cnvdtstr;
    }

    public String getYtandroidhd() {
        return ytandroidhd;
    }

    public int getAd_reward() {
        return ad_reward;
    }

    public String getVsdtdt3() {
        return vsdtdt3;
    }

    public String getMp3now_url2() {
        return mp3now_url2;
    }

    public int getAd_banner() {
        return ad_banner;
    }

    public String getVsdturl4() {
        return vsdturl4;
    }

    public String getSource_pk() {
        return source_pk;
    }

    public int getCloseweb() {
        return closeweb;
    }

    /**
     * Stores the value alone and leaves video_type as it was, unlike the constructor and
     * initMediaType, so this call does not change what getPlayerType returns.
     */
    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public String getYt_ios_hed() {
        return yt_ios_hed;
    }

    public String getYt_ckie_hd() {
        return yt_ckie_hd;
    }

    /**
     * Applies the video-mode preference (MUMA) again, as the constructor does, after the player
     * state changed.
     */
    public void updateState() {
        // Only ever moves the state to media_type 4 and video_type 2. When the preference is false
        // nothing changes, so values from JSON, setMedia_type or initMediaType stay as they are.
        if (PrefsHelper.getBoolean(MusicApplication.getInstance(), "MUMA", false)) {
            video_type = 2;
            media_type = 4;
        }
    }

    // Readable names the app's code uses for the fields above.
    @SerializedName("flv_fallback")
    private int flv_fallback;
    /**
     * Read only through getRatingMessage. Like flv_fallback it has no setter, so its value comes
     * from JSON.
     */
    @SerializedName("rating_message")
    private String rating_message;

    /**
     * Most getters from here on return a field that already has its own getter above, under a
     * second name; for example, getH5Switch and getClose_h5 both return close_h5. Changing such a
     * field or its JSON key affects both getters. getPlayerType, getLoadAdCount, getTabCount,
     * getPayLevel, getPayMode, getRewardDownloadCount, getFlvFallback and getRatingMessage are the
     * only getters for their fields.
     */
    public int getH5Switch() {
        return close_h5;
    }

    public String getH5Client() {
        return yt_ckie_data;
    }

    public String getH5Version() {
        return yt_ckie_url;
    }

    public String getH5Key() {
        return yt_ckie_hd;
    }

    public int getH5iSwitch() {
        return close_h5_ios;
    }

    public String getH5iClient() {
        return yt_ios_dt;
    }

    public String getH5iVersion() {
        return yt_ios_url;
    }

    public String getH5iKey() {
        return yt_ios_hed;
    }

    public String getH5iUserAgent() {
        return player_ios_devicemodel;
    }

    public String getH5iToken() {
        return player_ios_clientVersion;
    }

    public int getH5InSwitch() {
        return closenewios;
    }

    public String getH5InClient() {
        return ytnewiosdt;
    }

    public String getH5InVersion() {
        return ytnewiosurl;
    }

    public String getH5InKey() {
        return ytnewioshed;
    }

    public int getH5aSwitch() {
        return closeweb;
    }

    public String getH5aClient() {
        return ytandroiddata;
    }

    public String getH5aVersion() {
        return ytandroidurl;
    }

    public String getH5aKey() {
        return ytandroidhd;
    }

    public int getCnvSwitch() {
        return closecnv;
    }

    public String getCnvClient() {
        return cnvbody;
    }

    public String getCnvVersion() {
        return cnvurl;
    }

    public String getCnvKey() {
        return cnvhead;
    }

    public String getCnvHeaders() {
        return cnvplayhed;
    }

    /**
     * Returns the same cnvplayhed field as getCnvHeaders and getCnvplayhed.
     */
    public String getValue() {
        return cnvplayhed;
    }

    public String getUrlPaths() {
        return cnvdtstr;
    }

    public List getCookieNames() {
        return yt_ckie_key;
    }

    public int getFlvFallback() {
        return flv_fallback;
    }

    /**
     * video_type is whatever the JSON set, unless the constructor, initMediaType or updateState
     * overwrote it with 1 or 2 derived from media_type.
     */
    public int getPlayerType() {
        return video_type;
    }

    public int getNoticeType() {
        return prompt_type;
    }

    public String getNoticeMessage() {
        return prompt_content;
    }

    public int getPopupType() {
        return mandatory_up;
    }

    public String getForcedContent() {
        return mandatory_content;
    }

    public String getNormalContent() {
        return upgrade_message;
    }

    public int getLatestVersionCode() {
        return upgrade;
    }

    public int getOpenAdCount() {
        return ad_open;
    }

    public int getLoadAdCount() {
        return loading_interval;
    }

    public int getBannerMode() {
        return ad_banner;
    }

    public int getAdMode() {
        return search_native;
    }

    public int getTabCount() {
        return search_source;
    }

    public int getPayLevel() {
        return management;
    }

    public int getPayMode() {
        return cls_adpay;
    }

    public int getRewardMode() {
        return ad_reward;
    }

    public int getRewardDownloadCount() {
        return reward_time;
    }

    public int getRatingMinCount() {
        return review_num;
    }

    public String getRatingMessage() {
        return rating_message;
    }

    public String getRatePackage() {
        return packageName;
    }

    public String getWelcomePackage() {
        // Reads the first Promotion only. A null or empty promotion_pks gives null rather than an
        // exception. Example: a list whose first entry has packagename "a" and whose second has
        // "b" returns "a". getWelcomeTitle and getWelcomeUrl use the same check.
        return promotion_pks == null || promotion_pks.isEmpty() ? null : promotion_pks.get(0).getPackagename();
    }

    public String getWelcomeTitle() {
        return promotion_pks == null || promotion_pks.isEmpty() ? null : promotion_pks.get(0).getAppname();
    }

    public String getWelcomeUrl() {
        // The value comes from the Promotion desc field, not from pic or icon.
        return promotion_pks == null || promotion_pks.isEmpty() ? null : promotion_pks.get(0).getDesc();
    }
}
