/*
 * Holds a timed caption track read by Gson: a list of events, each with a start offset in
 * milliseconds and a list of text segments.
 */
package com.youtube.youtube.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Timed caption track (json3); GsonConverterFactory3 turns its events into LRC text. */
public class AsrLrcEntity {
    private List<EventsDTO> events;
    /**
     * Transient, so Gson neither reads nor writes it; it stays null until setLrc is called after
     * parsing.
     */
    private transient String lrc;

    public List<EventsDTO> getEvents() {
        return events;
    }

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public static class EventsDTO {
        /**
         * The JSON key differs from the field name; a missing key leaves the start at 0.
         */
        @SerializedName("tStartMs")
        private long startMs;
        private List<SegsDTO> segs;

        public long getStartMs() {
            return startMs;
        }

        public List<SegsDTO> getSegs() {
            return segs;
        }

        public static class SegsDTO {
            @SerializedName("utf8")
            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
