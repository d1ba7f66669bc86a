package com.gj.music;

/** An item that ItemParser builds from a music renderer: Album, Playlist or Singer. */
public interface MusicItem extends ParsedItem {
}
