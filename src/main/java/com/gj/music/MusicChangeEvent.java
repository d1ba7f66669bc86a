package com.gj.music;

/**
 * EventBus event without data: the favorites list changed.
 */
public class MusicChangeEvent {
}
