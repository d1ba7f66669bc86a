package com.gj.music;

import java.util.List;

/**
 * View of the multi-select screen: the songs to check.
 */
public interface SongListView extends MusicView2 {

    void onLoaded(List list);
}
