/*
 * Holds one provider object and, in inject, gives a BindService its repository and a
 * MusicUrlLoader; both come from the provider's streaming service, and the loader also takes its
 * online music API.
 */
package com.gj.music;

import com.gj.mu.ss.BindService;

/**
 * Gives the download service its url loader and data service.
 */
public class ServiceComponent {
    public final ciy disposable;

    public ServiceComponent(ciy disposable) {
        this.disposable = disposable;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public ciy disposable;

        public Builder disposable(ciy disposable) {
            this.disposable = disposable;
            return this;
        }

        public ServiceComponent build() {
            return new ServiceComponent(disposable);
        }
    }

    /**
     * The provider must be set before build, or this throws NullPointerException on its first
     * call.
     */
    public void inject(BindService service) {
        service.musicLibraryRepository = disposable.getStreamingService();
        service.mMusicUrlLoader = new MusicUrlLoader(disposable.getStreamingService(), disposable.getOnlineMusicApi());
    }
}
