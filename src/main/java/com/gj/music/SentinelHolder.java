/*
 * One shared Object, unique by identity, returned by getSentinel.
 */
package com.gj.music;

public abstract class SentinelHolder {
    public static final Object sentinel = new Object();

    public static final Object getSentinel() {
        return sentinel;
    }
}
