/*
 * Runtime permission helper: set the permissions with withPermissions, then call request. If all
 * are already granted, the callback runs at once on the caller's thread. Otherwise a one-shot
 * launcher is registered in the activity's result registry under a fresh key and launched. When
 * the result comes back, the launcher unregisters itself and reports. With the default empty
 * array, allGranted is true, so the callback gets true without any prompt.
 */
package com.gj.music;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for runtime permissions and answers true when all are granted. Works at any time of the
 * activity's life (the launcher is registered for one request and then unregistered).
 */
public class PermissionRequester {
    /**
     * Shared by all instances so that every registration gets its own key, e.g.
     * permission_request_1, then permission_request_2.
     */
    public static final AtomicInteger nextKey = new AtomicInteger();

    public interface Callback {
        void onResult(Boolean granted);
    }

    public final ComponentActivity activity;
    public String[] permissions = new String[0];

    public PermissionRequester(ComponentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequester withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(Callback callback) {
        if (allGranted()) {
            callback.onResult(true);
            return;
        }
        // A one-element array lets the result lambda reach the launcher that register returns only
        // after the lambda has been created.
        ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        // The registry's keyed register has no lifecycle owner, so nothing removes this entry
        // automatically; that is why the callback unregisters it.
        holder[0] = activity.getActivityResultRegistry().register("permission_request_" + nextKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    // An empty result counts as denied. Otherwise every value must be TRUE, e.g.
                    // {CAMERA: true, RECORD_AUDIO: false} gives false.
                    boolean granted = !result.isEmpty();
                    for (Boolean value : result.values()) {
                        granted &= Boolean.TRUE.equals(value);
                    }
                    callback.onResult(granted);
                });
        holder[0].launch(permissions);
    }

    public boolean allGranted() {
        for (String permission : permissions) {
            // One missing permission is enough to fail, so request then asks for the whole array
            // again, including the ones already granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
