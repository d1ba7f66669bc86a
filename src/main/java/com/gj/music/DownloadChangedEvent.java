package com.gj.music;

/**
 * EventBus event without data: the downloaded songs changed.
 */
public class DownloadChangedEvent {
}
