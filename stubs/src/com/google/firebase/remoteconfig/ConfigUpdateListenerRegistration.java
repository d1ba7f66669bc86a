// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served on Maven Central):
// handle of a registered update listener.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
