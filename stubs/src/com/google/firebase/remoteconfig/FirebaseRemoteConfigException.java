// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served on Maven Central):
// a remote config error.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
