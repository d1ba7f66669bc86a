/*
 * Two-step builder for ciy: create stores the ConfigTask module and build passes it to the ciy
 * constructor. Calling build before create, or after create(null), throws IllegalStateException
 * naming ConfigTask.
 */
package com.gj.music;

/**
 * Builder of the app component (ciy): App.initPlayer calls
 * ApiFactory.newInstance().create(new ConfigTask(app)).build().
 */
public final class ApiFactory {

    public ConfigTask module;

    public static ApiFactory newInstance() {
        return new ApiFactory();
    }

    public ApiFactory create(ConfigTask module) {
        this.module = module;
        return this;
    }

    public ciy build() {
        if (module == null) {
            throw new IllegalStateException(ConfigTask.class.getCanonicalName() + " must be set");
        }
        return new ciy(module);
    }
}
