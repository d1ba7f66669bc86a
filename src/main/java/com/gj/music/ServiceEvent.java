package com.gj.music;

/**
 * Lifecycle events of a service, as BaseService2 emits them for bindUntilEvent.
 */
public enum ServiceEvent {
    CREATE,
    START_COMMAND,
    BIND,
    DESTROY
}
