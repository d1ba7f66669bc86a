/*
 * Callback contract that reports, per ad id, either a loaded AdInfo or a failure.
 */
package com.gj.music;

public interface AdInfoListener {
    void onSuccess(String adId, AdInfo adBean);
    void onFailure(String adId);
}
