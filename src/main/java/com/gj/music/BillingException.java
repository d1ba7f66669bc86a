/*
 * An unchecked exception type offering the four standard RuntimeException constructors for
 * combinations of message and cause.
 */
package com.gj.music;

public final class BillingException extends RuntimeException {
    public BillingException() {
    }

    public BillingException(String message) {
        super(message);
    }

    public BillingException(Throwable cause) {
        super(cause);
    }

    public BillingException(String message, Throwable cause) {
        super(message, cause);
    }
}
