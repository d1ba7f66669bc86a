package com.gj.music;

import androidx.annotation.NonNull;

public final class ConfigException extends RuntimeException {
    
    /**
     * Creates a new exception with a detailed message.
     *
     * @param message The exception message.
     */
    public ConfigException(@NonNull String message) {
        super(message);
    }
    
    /**
     * Creates a new exception with a cause.
     *
     * @param cause The cause of the exception.
     */
    public ConfigException(@NonNull Throwable cause) {
        super(cause);
    }
    
    /**
     * Creates a new exception with a detailed message and cause.
     *
     * @param message The exception message.
     * @param cause The cause of the exception.
     */
    public ConfigException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }
}
