/*
 * Holds one shared instance and a static getter that builds a new KotlinVersion from the fixed
 * parts 2, 1 and 21 on every call.
 */
package com.gj.music;

import kotlin.KotlinVersion;

public final class ConfigDefaults {
    public static final ConfigDefaults INSTANCE = new ConfigDefaults();

    public static final KotlinVersion getDefaultConfig() {
        return new KotlinVersion(2, 1, 21);
    }
}
