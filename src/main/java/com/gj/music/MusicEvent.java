package com.gj.music;

/**
 * EventBus event: the saved songs or lists changed; local tells whether local music did.
 */
public class MusicEvent {
    public final boolean local;

    public MusicEvent(boolean local) {
        this.local = local;
    }

    public boolean isLocal() {
        return local;
    }
}
