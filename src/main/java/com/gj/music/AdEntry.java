/*
 * Apart from the show count, every field is set once at construction. Each public constructor
 * fills only the fields of one network and leaves the others null, so readers must check getType
 * before trusting a getter.
 */
package com.gj.music;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * One cached native-slot ad with its load time and show count. The type tells which network
 * object it holds: 0 an AdMob NativeAd, 1 a MAX native ad (ad, view and its loader), 2 a MAX MREC
 * view.
 */
public class AdEntry {
    /**
     * Stored exactly as the caller passed it; no unit is enforced here.
     */
    private final long createTime;
    private final String unitId;
    private final int type;
    private NativeAd nativeAd;
    private MaxAdView adView;
    private MaxAd ad;
    private MaxNativeAdView nativeAdView;
    private MaxNativeAdLoader loader;
    /**
     * Starts at 0 and changes only through setShowCount, which accepts any value without a bound.
     */
    private int showCount;

    public AdEntry(long createTime, String unitId, NativeAd nativeAd) {
        // The AdMob constructor always fixes the type at 0.
        this(createTime, unitId, 0);
        this.nativeAd = nativeAd;
    }

    /**
     * The type comes from the caller and is not checked against the kind of object stored.
     */
    public AdEntry(long createTime, String unitId, int type, MaxAdView adView) {
        this(createTime, unitId, type);
        this.adView = adView;
    }

    public AdEntry(long createTime, String unitId, int type, MaxAd ad, MaxNativeAdView nativeAdView, MaxNativeAdLoader loader) {
        this(createTime, unitId, type);
        this.ad = ad;
        this.nativeAdView = nativeAdView;
        this.loader = loader;
    }

    /**
     * The shared private constructor sets the final fields; the network fields stay null until the
     * public constructor fills its own.
     */
    private AdEntry(long createTime, String unitId, int type) {
        this.createTime = createTime;
        this.unitId = unitId;
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getType() {
        return type;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public MaxAdView getAdView() {
        return adView;
    }

    public MaxAd getAd() {
        return ad;
    }

    public MaxNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public MaxNativeAdLoader getLoader() {
        return loader;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
}
