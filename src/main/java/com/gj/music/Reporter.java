package com.gj.music;

//A simple callback interface used to pass an array of Event objects back to the parent
public interface Reporter {
    /**
     * Takes any number of events in one call, including none.
     */
    void publish(Event... events);

    boolean isReady();

    void log(String log);
}
