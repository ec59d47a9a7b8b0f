// Stand-in (stubs/) for Firebase Remote Config (firebase-config is not on Maven Central): removes a
// realtime listener again.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
