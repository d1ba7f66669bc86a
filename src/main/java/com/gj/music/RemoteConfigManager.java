/*
 * Wraps Firebase Analytics and Remote Config behind a lazily created shared instance. The
 * constructor sets a one-hour minimum fetch interval, installs defaults, starts a
 * fetch-and-activate, and registers a real-time listener that activates each pushed update; at
 * each stage the "jsondata" string is logged. Any exception during setup is caught and logged,
 * which can leave analytics or remoteConfig unset. logEvent2 sends events through getAnalytics.
 */
package com.gj.music;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {

    public Context context;
    public FirebaseAnalytics analytics;
    public FirebaseRemoteConfig remoteConfig;

    public static RemoteConfigManager instance;

    public RemoteConfigManager(Context context) {
        this.context = context;
        try {
            analytics = FirebaseAnalytics.getInstance(context);
            remoteConfig =FirebaseRemoteConfig.getInstance();
            remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build()
            );
            remoteConfig.setDefaultsAsync(RemoteConfigDefaults.DEFAULTS);

            // Runs asynchronously; onFetchComplete logs the value once the fetched values are
            // active.
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this::onFetchComplete);

            remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
                @Override
                public void onUpdate(ConfigUpdate configUpdate) {
                    // Activating makes the pushed values visible to later getString calls; the
                    // completion callback logs "jsondata" again.
                    remoteConfig.activate().addOnCompleteListener(this::onActivateComplete);
                    Log.e("jsdk", "====firebase=3=" + remoteConfig.getString("jsondata"));
                }

                @Override
                public void onError(FirebaseRemoteConfigException error) {

                }

                public final void onActivateComplete(Task<Boolean> booleanTask) {
                    Log.e("jsdk", "====firebase=2=" + remoteConfig.getString("jsondata"));
                }
            });
            // Runs right after the asynchronous calls are only issued, so the value logged here
            // may still be the default or an earlier activated one.
            Log.e("jsdk", "====firebase=0=" + remoteConfig.getString("jsondata"));
        } catch (Exception e) {
            Log.e("jsdk", "firebase init failed" + e.toString());
        }
    }

    public final void onFetchComplete(Task<Boolean> task) {
        // Logs only on success; a failed fetch produces no output.
        if (task.isSuccessful()) {
            task.getResult();
            Log.e("jsdk", "====firebase=1=" + remoteConfig.getString("jsondata"));
        }
    }



    /**
     * The Context of the first call is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigManager(context);
        }
        return instance;
    }

    /**
     * Gets {@link FirebaseAnalytics} instance.
     *
     * @return {@link FirebaseAnalytics}
     */
    public synchronized FirebaseAnalytics getAnalytics() {
        return this.analytics;
    }

    public  synchronized  FirebaseRemoteConfig getRemoteConfig() {
        return this.remoteConfig;
    }


    public void logEvent2(String action, String label) {
        Bundle bundle = new Bundle();
        // The bundle stores the label under the key "action", while the action argument becomes
        // the event name.
        bundle.putString("action", label);
        try {
            Log.e("jsdk", "=====track===" + label);
            // If setup failed and analytics was never set, this call throws and the catch below
            // logs it.
            getAnalytics().logEvent(action, bundle);
        } catch (Exception e) {
            Log.e("jsdk", "firebase init failed");
        }
    }

}
