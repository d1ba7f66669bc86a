/*
 * Player interface for volume, play and pause, named float settings, and adding or removing
 * PlayerListener objects.
 */
package com.gj.music;

public interface Player2{

    void setFloatOption(String name, float value);

    void setVolume(float volume);

    void pause();

    void play();

    void setFloatProperty(String name, float value);

    boolean enqueue(PlayerListener listener);

    boolean remove(PlayerListener listener);
}
