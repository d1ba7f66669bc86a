/*
 * Forwards the int given to zza unchanged to delegate.zzb, with nothing else in between.
 */
package com.gj.music;

import com.google.android.gms.internal.play_billing.zzaz;
import com.google.android.gms.internal.play_billing.zzp;

public final class CallbackAdapter extends zzaz {
    public final zzp delegate;

    public CallbackAdapter(zzp delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void zza(int i) {
        delegate.zzb(i);
    }
}
