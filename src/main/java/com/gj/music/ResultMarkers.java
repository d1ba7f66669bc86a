package com.gj.music;

public abstract class ResultMarkers {
    /**
     * Each marker is a single shared instance created once when the class loads.
     */
    public static final q02 NULL_MARKER = new q02("NULL");
    public static final q02 UNINITIALIZED_MARKER = new q02("UNINITIALIZED");
    public static final q02 DONE_MARKER = new q02("DONE");
}
