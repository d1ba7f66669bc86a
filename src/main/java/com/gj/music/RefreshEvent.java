package com.gj.music;

/**
 * EventBus event without data.
 */
public class RefreshEvent {
}
