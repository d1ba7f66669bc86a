/*
 * MusicView2 extension that adds a single setter for the enabled state.
 */
package com.gj.music;

public interface Toggleable extends MusicView2 {
    void setEnabled(boolean enabled);
}
