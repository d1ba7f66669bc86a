/*
 * Wraps the Unity Ads SDK behind a lazily created singleton. Construction initialises the SDK with
 * the game id from AdsBridge.getGameCore(). load records each placement whose ad loaded in
 * loadedAds, and show consumes that record before displaying. Callers must load a placement before
 * showing it; a show without a recorded load only reports onClosed(false). With an empty game id
 * the SDK is never initialised and isReady always returns false.
 */
package com.gj.music;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnityAdsManager {
    public Context context;
    public HashMap loadedAds = new HashMap();
    public List pendingAds = new ArrayList();

    public static UnityAdsManager instance;

    public UnityAdsManager(Context context){
        // Only the application context is kept, so the singleton holds no reference to the
        // caller's activity.
        this.context=context.getApplicationContext();
        if(TextUtils.isEmpty(AdsBridge.getGameCore().getUnityGameId()))
            return;
        // The initialisation listeners only log, so nothing here waits for or records the outcome.
        UnityAds.initialize(context.getApplicationContext(),
                AdsBridge.getGameCore().getUnityGameId(), AdsBridge.getGameCore().isUnityTestMode(), new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        Log.e("jsdk", "unity====onInitializationComplete");
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                        Log.e("jsdk", "unity====onInitializationFailed:" + s);
                    }
                });

    }

    public static UnityAdsManager getInstance(Context context){
        // Only the first call's context is used; later calls return the existing instance.
        if(instance==null)
            instance = new UnityAdsManager(context);
        return instance;
    }

    public boolean isReady(String pid){
        if(TextUtils.isEmpty(AdsBridge.getGameCore().getUnityGameId()))
            return false;
        if(loadedAds.containsKey(pid))
            return true;
        return false;
    }

    public void load(final String pid, final LoadCallback2 loadCallback){
        // A placement already recorded as loaded reports success at once, without another SDK
        // load.
        if(loadedAds.containsKey(pid)){
            loadCallback.onResult(true);
            return;
        }
        // With no game id, success is reported although nothing was loaded. isReady therefore
        // stays false, and a following show calls onClosed(false).
        if(TextUtils.isEmpty(AdsBridge.getGameCore().getUnityGameId())){
            loadCallback.onResult(true);
            return;
        }
        Log.e("jsdk", "unity====loadfullbegin:");
        UnityAds.load(pid, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // The SDK-supplied placement id is recorded as loaded, and isReady then checks for
                // it.
                loadedAds.put(placementId,placementId);
                Log.e("jsdk", "unity====loadfullsucc:" + placementId);
                loadCallback.onResult(true);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Log.e("jsdk", "unity====loadfullfailed:" + placementId);
                loadCallback.onResult(false);
            }
        });
    }

    public void show(final String pid, Activity activity, final ShowCallback callback){
        if(isReady(pid)){
            // The record is removed before showing, so each successful load allows exactly one
            // show; a second show needs a new load.
            loadedAds.remove(pid);

            UnityAds.show(activity, pid, new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    // Failure reports onShown(false) and then onClosed(false), in that order.
                    callback.onShown(false);
                    callback.onClosed(false);
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {
                    callback.onShown(true);
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {

                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    // Only the COMPLETED state reports true; any other completion state, such as a
                    // skip, reports false.
                    callback.onClosed(state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED));
                }
            });
        } else {
            callback.onClosed(false);
        }
    }
}
