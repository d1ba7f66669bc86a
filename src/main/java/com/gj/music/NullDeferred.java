/*
 * PlaybackSource whose get always yields null and whose dispatch just hands the event to
 * EventCompleter.complete, shared via INSTANCE.
 */
package com.gj.music;

public final class NullDeferred extends PlaybackSource implements ValueSource {
    public static final PlaybackSource INSTANCE = new NullDeferred();

    @Override
    public Object get() {
        return null;
    }

    @Override
    public void dispatch(Event event) {
        EventCompleter.complete(event);
    }
}
