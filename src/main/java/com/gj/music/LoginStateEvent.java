package com.gj.music;

/**
 * EventBus event: the YouTube Music login state changed (LoginStateObserver posts it with
 * (false, false) when a response shows the session has ended).
 */
public class LoginStateEvent {
    public final boolean loggedIn;
    public final boolean refresh;

    public LoginStateEvent(boolean loggedIn, boolean refresh) {
        this.loggedIn = loggedIn;
        this.refresh = refresh;
    }
}
