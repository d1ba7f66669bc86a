/*
 * An unchecked Android runtime exception that carries only a message.
 */
package com.gj.music;

import android.util.AndroidRuntimeException;

public final class BillingRuntimeException extends AndroidRuntimeException {
    public BillingRuntimeException(String message) {
        super(message);
    }
}
