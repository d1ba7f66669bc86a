/*
 * Declares lookup of cues by time, plus indexed access to event times.
 */
package com.gj.music;

import java.util.List;

public interface CueSource {
    List getCues(long timeUs);
    int getNextEventTimeIndex(long timeUs);
    long getEventTime(int index);
    int getEventTimeCount();
}
