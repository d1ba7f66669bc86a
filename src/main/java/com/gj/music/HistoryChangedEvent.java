package com.gj.music;

/**
 * EventBus event without data: the search history changed.
 */
public class HistoryChangedEvent {
}
