// Stand-in (stubs/) for Firebase Remote Config's settings (com.google.firebase:firebase-config is not
// on Maven Central). The app builds the settings with no options, so the builder carries none.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
