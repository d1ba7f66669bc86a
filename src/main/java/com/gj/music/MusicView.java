package com.gj.music;

import com.library.musicplay.greendao.MusicEntity;
import com.youtube.youtube.entity.SearchMusicEntity;

import java.util.List;

/**
 * Results of SearchPresenter. The search screen takes the history, suggestion and local-result
 * calls; each result tab takes the online-result calls. Each side overrides only its own set.
 */
public interface MusicView extends MusicView2 {

    default void onHistoryLoaded(List data) {
    }

    default void onSearchEntity(SearchMusicEntity data) {
    }

    default void onResultsLoaded(List data) {
    }

    default void onMessage(PlaylistEntity item) {
    }

    default void onSuggestionsLoaded(List data) {
    }

    default void onListReceived(List<SearchMusicEntity> songs) {
    }

    default void onListChanged(List<SearchMusicEntity> songs) {
    }

    default void onMusicLoaded(List<MusicEntity> result) {
    }

    default void onSongListSearchResult(PlaylistEntity result) {
    }

    default void onMusicSearchResult(SearchMusicEntity result) {
    }
}
