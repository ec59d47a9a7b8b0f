// Stand-in (stubs/) for Firebase Remote Config's realtime update (firebase-config is not on Maven
// Central): the keys whose values changed.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ConfigUpdate {
    private final Set<String> updatedKeys;

    private ConfigUpdate(Set<String> updatedKeys) {
        this.updatedKeys = Collections.unmodifiableSet(new HashSet<>(updatedKeys));
    }

    @NonNull
    public static ConfigUpdate create(@NonNull Set<String> updatedKeys) {
        return new ConfigUpdate(updatedKeys);
    }

    @NonNull
    public Set<String> getUpdatedKeys() {
        return updatedKeys;
    }
}
