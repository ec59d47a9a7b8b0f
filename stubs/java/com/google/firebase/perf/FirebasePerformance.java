// Stand-in (stubs/) for Firebase Performance (com.google.firebase:firebase-perf), which is not on
// Maven Central. The real SDK collects traces and sends them to Firebase; here only the collection
// switch the app sets at start is kept, and nothing is measured or sent anywhere.
package com.google.firebase.perf;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private volatile boolean collectionEnabled;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        collectionEnabled = enable;
    }
}
