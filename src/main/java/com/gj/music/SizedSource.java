/*
 * Extends BaseSource with getters for a sample count and a duration.
 */
package com.gj.music;

public interface SizedSource extends BaseSource {
    int getSampleCount();
    long getDurationUs();
}
