/*
 * Launching builds the same intent as the AndroidX intent-sender contract it wraps, and the result
 * is reduced to an UpgradeResult holding only the code.
 */
package com.gj.music;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Starts the in-app update flow's intent sender (Play app-update) and reports its result code.
 */
public class UpgradeContract extends ActivityResultContract<IntentSenderRequest, UpgradeResult> {
    public final ActivityResultContracts.StartIntentSenderForResult delegate = new ActivityResultContracts.StartIntentSenderForResult();

    @Override
    public Intent createIntent(Context context, IntentSenderRequest input) {
        return delegate.createIntent(context, input);
    }

    @Override
    public UpgradeResult parseResult(int resultCode, Intent intent) {
        // The returned intent is dropped, so the caller sees only the code, for example RESULT_OK
        // (-1) or RESULT_CANCELED (0).
        return new UpgradeResult(resultCode);
    }
}
