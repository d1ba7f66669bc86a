/*
 * Turns the Bundle returned by an alternative-billing-only availability check into a BillingResult
 * and hands it to a listener. The zza callback takes one of three paths. A null bundle logs an
 * event tagged with requestCode and passes the preset result o000.ooo0o0oo0. A nonzero response
 * code is logged both through zzc.zzo and loggerCallback before being forwarded. A zero code is
 * forwarded without logging. In each path the listener is called once, after any logging.
 */
package com.gj.music;

import android.os.Bundle;

import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.o000;
import com.android.billingclient.api.zzch;
import com.android.billingclient.api.zzcy;
import com.google.android.gms.internal.play_billing.zzaj;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjd;
import com.google.android.gms.internal.play_billing.zzjk;

public final class AlternativeBillingOnlyAvailabilityCallback extends zzaj {
    /**
     * Passed as the second argument to every loggerCallback.logEvent call made by zza.
     */
    public final int requestCode;
    public final AlternativeBillingOnlyAvailabilityListener listener;
    public final LoggerCallback loggerCallback;

    /**
     * Keeps the listener, logger and request code that zza uses on every response.
     */
    public AlternativeBillingOnlyAvailabilityCallback(
            AlternativeBillingOnlyAvailabilityListener listener,
            LoggerCallback loggerCallback,
            int requestCode,
            zzch extensionParams) {
        this.listener = listener;
        this.loggerCallback = loggerCallback;
        this.requestCode = requestCode;
    }

    @Override
    public final void zza(Bundle bundle) {
        if (bundle == null) {
            // A null bundle means the service call failed.
            loggerCallback.logEvent(
                    zzcy.zzb(
                            zzjd
                                    .NULL_BUNDLE_FROM_IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE_SERVICE_CALL,
                            14,
                            o000.ooo0o0oo0, null, zzjk.BROADCAST_ACTION_UNSPECIFIED),
                    requestCode);
            // The listener still gets a result when the bundle is missing, so a caller awaiting
            // the response is answered.
            listener.onAlternativeBillingOnlyAvailabilityResponse(o000.ooo0o0oo0);
            return;
        }

        int responseCode = zzc.zzb(
                bundle, "BillingClient");
        String debugMessage = zzc.zzk(bundle, "BillingClient");
        // Built before the code check so the same BillingResult reaches both the log event and the
        // listener.
        BillingResult billingResult = o000.oooo0(responseCode, debugMessage);
        // Zero is the success code and skips logging; any other value is logged before being
        // forwarded unchanged.
        if (responseCode != 0) {
            zzc.zzo("BillingClient", "isAlternativeBillingOnlyAvailableAsync() failed. Response code: " + responseCode);
            loggerCallback.logEvent(zzcy.zzb(zzjd.BILLING_RESULT_RECEIVED_FROM_PHONESKY,
                    14, billingResult, null, zzjk.BROADCAST_ACTION_UNSPECIFIED), requestCode);
        }
        listener.onAlternativeBillingOnlyAvailabilityResponse(billingResult);
    }
}
