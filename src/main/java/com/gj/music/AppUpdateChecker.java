/*
 * Asks the Play Core update manager for update info and, when an update is available and update
 * type 1 is allowed, starts that update flow through the caller's result launcher. The lookup is
 * asynchronous, and its success listener runs later. For that reason the listener checks again
 * that the activity is not null, finishing or destroyed before launching anything. getInstance
 * hands out one shared instance, and the constructor keeps neither of its arguments.
 */
package com.gj.music;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateChecker {

    public static AppUpdateChecker instance;
    public final int requestCode = 9000;
    public final int resultCode = 9004;

    public AppUpdateChecker(Context context, AppConfig config) {}

    /**
     * Returns the first instance ever created; context and config passed on later calls have no
     * effect.
     */
    public static AppUpdateChecker getInstance(Context context, AppConfig config) {
        if (instance == null) {
            instance = new AppUpdateChecker(context, config);
        }
        return instance;
    }

    public void checkAndStartUpdate(AppCompatActivity activity,
                                    ActivityResultLauncher<IntentSenderRequest> resultHandler) {
        AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
        Task<AppUpdateInfo> task = manager.getAppUpdateInfo();
        task.addOnSuccessListener(info -> {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Both conditions must hold; otherwise nothing is launched and the caller gets no
                // signal.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(1)) {
                    AppUpdateOptions options = AppUpdateOptions.newBuilder(1).build();
                    // The outcome of the flow reaches the caller through resultHandler, not
                    // through a return value.
                    manager.startUpdateFlowForResult(info, resultHandler, options);
                }
            }
        });
    }
}
