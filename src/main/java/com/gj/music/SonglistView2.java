package com.gj.music;

import java.util.List;

/**
 * View of the playlists screen: the playlists to show, and the end of an add (onError shows the
 * result text and leaves).
 */
public interface SonglistView2 extends MusicView2 {

    void onError();

    void showList(List dataList);
}
