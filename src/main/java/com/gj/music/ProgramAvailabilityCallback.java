/*
 * Callback for the asynchronous billing-program availability check that turns the backend's Bundle
 * reply into a listener call. Both branches build availability details for the stored apiVersion.
 * A null bundle is logged as a failure and reported with a fixed result. Any other bundle is
 * converted into a BillingResult by a helper that receives this callback's name, the API call
 * code, the event logger and loggingId.
 */
package com.gj.music;

import android.os.Bundle;
import android.os.Handler;

import com.android.billingclient.api.BillingProgramAvailabilityDetails;
import com.android.billingclient.api.BillingProgramAvailabilityListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.o000;
import com.google.android.gms.internal.play_billing.zzab;
import com.google.android.gms.internal.play_billing.zzjd;

import java.util.concurrent.ExecutorService;

public final class ProgramAvailabilityCallback extends zzab {
    public final BillingProgramAvailabilityListener listener;
    public final int apiVersion;
    public final BillingEventLogger eventLogger;
    public final int loggingId;
    public final Handler handler;
    public final ExecutorService executor;

    public ProgramAvailabilityCallback(BillingProgramAvailabilityListener listener, int apiVersion, BillingEventLogger eventLogger, int loggingId, Handler handler, ExecutorService executor) {
        // A null listener is rejected here at construction rather than when a response arrives.
        if (listener == null) {
            throw new NullPointerException();
        }
        this.listener = listener;
        this.apiVersion = apiVersion;
        this.eventLogger = eventLogger;
        this.loggingId = loggingId;
        this.handler = handler;
        this.executor = executor;
    }

    @Override
    public void onDelegateToBackendResponse(Bundle bundle) {
        BillingResult result;
        // Both branches pass this same details object, so the listener receives the apiVersion
        // whether the call succeeded or not.
        BillingProgramAvailabilityDetails details = new BillingProgramAvailabilityDetails(this.apiVersion);
        if (bundle == null) {
            // The failure is logged under the availability API call code and this callback's
            // loggingId before the listener is told.
            BillingLogging.logFailure(zzjd.NULL_BUNDLE_FROM_DELEGATE_TO_BACKEND_SERVICE_CALL, o000.ooo0o0oo0, this.eventLogger, BillingApiCall.IS_BILLING_PROGRAM_AVAILABLE_ASYNC.zzb(), this.loggingId);
            this.listener.onBillingProgramAvailabilityResponse(o000.ooo0o0oo0, details);
        } else {
            // The string literal identifies this callback to the conversion helper, which also
            // receives the logger and loggingId.
            result = com.android.billingclient.api.o0o0oooooo.oooo0(bundle, "IsBillingProgramAvailableDelegateToBackendCallback", BillingApiCall.IS_BILLING_PROGRAM_AVAILABLE_ASYNC.zzb(), this.eventLogger, this.loggingId);
            if (this.listener == null) {
                BillingLogging.logFailure(zzjd.NULL_LISTENER_IN_DELEGATE_TO_BACKEND_CALLBACK, result, this.eventLogger, BillingApiCall.IS_BILLING_PROGRAM_AVAILABLE_ASYNC.zzb(), this.loggingId);
            } else {
                this.listener.onBillingProgramAvailabilityResponse(result, details);
            }
        }
    }
}
