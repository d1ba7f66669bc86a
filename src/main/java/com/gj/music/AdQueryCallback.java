/*
 * Adapts the Google Mobile Ads query-info generation callback to a QueryInfoListener. It attaches
 * the ad unit id given at construction to each successful result, while failures pass on only the
 * error text.
 */
package com.gj.music;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class AdQueryCallback extends QueryInfoGenerationCallback {
    public String unitId;
    public QueryInfoListener callback;

    public AdQueryCallback(String unitId, QueryInfoListener callback) {
        this.unitId = unitId;
        this.callback = callback;
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // Hands on both the query string and the whole QueryInfo, so the listener can use either.
        callback.onSuccess(unitId, queryInfo.getQuery(), queryInfo);
    }
}
