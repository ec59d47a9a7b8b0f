// Stand-in (stubs/) for Firebase Remote Config's realtime listener (firebase-config is not on Maven
// Central). The stand-in FirebaseRemoteConfig has no server, so neither method is ever called.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

public interface ConfigUpdateListener {
    void onUpdate(@NonNull ConfigUpdate configUpdate);

    void onError(@NonNull FirebaseRemoteConfigException error);
}
