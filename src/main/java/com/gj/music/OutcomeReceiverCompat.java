/*
 * Casts any object to OutcomeReceiver; null passes through, other types throw ClassCastException.
 */
package com.gj.music;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverCompat {
    public static OutcomeReceiver asOutcomeReceiver(Object rawAiSurface) {
        return (OutcomeReceiver) rawAiSurface;
    }
}
