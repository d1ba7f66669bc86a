package com.gj.music;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * View of the playlist detail screen: the songs of the playlist, in their saved order.
 */
public interface SonglistView extends MusicView2 {

    void showSongs(List<MusicEntity> songList);
}
