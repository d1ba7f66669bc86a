package com.gj.music;

public final class ConfigDefaults {
    public static final ConfigDefaults INSTANCE = new ConfigDefaults();

    public static final Version getDefaultConfig() {
        return new Version(2, 1, 21);
    }
}
