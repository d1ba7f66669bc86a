/*
 * Holds a session handle and its session info; clear() sets both to null.
 */
package com.gj.music;

public final class PlayerState {
    public SessionHandle sessionHandle;
    public SessionInfo sessionData;

    public void clear() {
        sessionHandle = null;
        sessionData = null;
    }

}
