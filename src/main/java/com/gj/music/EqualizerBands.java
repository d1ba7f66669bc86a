package com.gj.music;

/**
 * Band levels stored in prefs as comma-separated millibel values, e.g. "300,0,-100,0,300".
 */
public abstract class EqualizerBands {
    /**
     * Blank or unreadable entries count as 0.
     */
    public static short[] parse(String csv) {
        String[] parts = csv.split(",");
        short[] bands = new short[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                bands[i] = Short.parseShort(parts[i].trim());
            } catch (NumberFormatException e) {
                bands[i] = 0;
            }
        }
        return bands;
    }
}
