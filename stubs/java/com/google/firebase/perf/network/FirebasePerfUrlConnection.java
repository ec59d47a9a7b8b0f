// Stand-in (stubs/) for Firebase Performance's URLConnection wrapper, which is not on Maven
// Central. The real class wraps the connection to time it; here the connection is returned as is.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
