package com.gj.music;

/** An item read from a browse or search response (track, album, playlist, artist ...). */
public interface ParsedItem {
}
