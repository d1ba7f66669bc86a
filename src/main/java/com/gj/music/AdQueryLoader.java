/*
 * Requests a Google Mobile Ads query-info signal for an ad unit. load looks up the unit id for the
 * callback kind through getAdUnitId and passes control to generateQuery. generateQuery builds a
 * fresh AdRequest from the stored builder, maps the kind to an AdFormat and starts
 * QueryInfo.generate. The result arrives asynchronously through an AdQueryCallback that wraps the
 * loader callback and the listener in a LoadCallback.
 */
package com.gj.music;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class AdQueryLoader extends BaseSignalLoader implements SignalProvider {

    public AdFormat2 requestBuilder;

    public AdQueryLoader(AdFormat2 builder) {
        requestBuilder = builder;
    }

    @Override
    public void generateQuery(final Context context, final String adUnitId, AdProviderCallback bannerCallBack, final SignalLoader callback,
                              final SignalListener queryInfoCallback) {
        AdRequest request = requestBuilder.buildRequest();
        QueryInfo.generate(context, toAdFormat(bannerCallBack), request, new AdQueryCallback(adUnitId, new LoadCallback(callback, queryInfoCallback)));
    }


    @Override
    public void load(Context context, AdProviderCallback bannerCallBack, SignalLoader callback, SignalListener listener) {
        generateQuery(context, getAdUnitId(bannerCallBack), bannerCallBack, callback, listener);
    }

    /**
     * BANNER and REWARDED map to the same-named format, and any other value falls to INTERSTITIAL;
     * a null argument makes the switch throw NullPointerException.
     */
    public AdFormat toAdFormat(AdProviderCallback bannerCallBack){
        AdFormat format;
        switch (bannerCallBack) {
            case BANNER:
                format = AdFormat.BANNER;
                break;
            case REWARDED:
                format = AdFormat.REWARDED;
                break;
            default:
                format = AdFormat.INTERSTITIAL;
                break;
        }
        return format;
    }


}
