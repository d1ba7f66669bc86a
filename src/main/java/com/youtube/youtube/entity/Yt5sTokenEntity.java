/*
 * Gson reads either a single id and title or a list of id and title items. The tracks list is
 * transient, so Gson skips it, and it is set afterwards through setTracks.
 */
package com.youtube.youtube.entity;

import com.gj.music.Track;

import java.util.List;

/** Converter lookup answer: one id and title, or a list of items; GsonConverterFactory3 adds tracks. */
public class Yt5sTokenEntity {
    private String id;
    private String title;
    private List<ItemsDTO> items;
    private transient List<Track> tracks;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ItemsDTO> getItems() {
        return items;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }

    /**
     * Each item has the same id and title pair as the top level; either value is null if its key
     * is absent.
     */
    public static class ItemsDTO {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
