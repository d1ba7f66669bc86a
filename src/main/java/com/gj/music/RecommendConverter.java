/*
 * Maps each Album to a new MusicEntity in list order. A null list gives an empty list rather than
 * null.
 */
package com.gj.music;

import android.text.TextUtils;

import com.library.musicplay.greendao.MusicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the songs of a queue / playlist answer (BrowseResult items) into MusicEntity rows, with the
 * same fields the search result list copies.
 */
public abstract class RecommendConverter {

    public static List<MusicEntity> convert(List<Album> items) {
        List<MusicEntity> entities = new ArrayList<>();
        if (items == null) {
            return entities;
        }
        for (Album track : items) {
            MusicEntity musicEntity = new MusicEntity();
            musicEntity.setId(track.getVideoId());
            musicEntity.setTitle(track.getTitle());
            musicEntity.setAuthor(track.getArtistName());
            musicEntity.setAuthorId(track.getArtistId());
            musicEntity.setAuthorType(track.getArtistPageType());
            musicEntity.setIs_mv(track.getMusicType());
            musicEntity.setTime(track.getDuration());
            // TextUtils.isEmpty is true for null and "", so the thumbnail URL wins when present
            // and getThumbnail is the fallback; SearchPresenter.toMusicEntities always takes
            // getThumbnail.
            musicEntity.setPic(TextUtils.isEmpty(track.getThumbnailUrl()) ? track.getThumbnail() : track.getThumbnailUrl());
            entities.add(musicEntity);
        }
        return entities;
    }
}
