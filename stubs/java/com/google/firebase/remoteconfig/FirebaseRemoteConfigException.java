// Stand-in (stubs/) for Firebase Remote Config's error (firebase-config is not on Maven Central).
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(@NonNull String detailMessage) {
        super(detailMessage);
    }
}
