package com.gj.music;

/**
 * A response that says whether the YouTube Music session is logged in.
 */
public class LoginStatus {
    public boolean loggedIn;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
