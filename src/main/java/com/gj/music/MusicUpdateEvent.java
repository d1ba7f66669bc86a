package com.gj.music;

/**
 * EventBus event: the current song (id, null when none) and whether it is playing.
 */
public class MusicUpdateEvent {
    public final String id;
    public final boolean selected;

    public MusicUpdateEvent(String id, boolean selected) {
        this.id = id;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }
}
