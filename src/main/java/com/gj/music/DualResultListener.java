package com.gj.music;

public interface DualResultListener {
    /**
     * Gets the reset event with both results, first then second.
     */
    public void onTriple(PlayerResetEvent playerResetEvent, EventResult resultOfFirst, EventResult resultOfSecond);
}
