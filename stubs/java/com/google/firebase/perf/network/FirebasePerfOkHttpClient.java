// Stand-in (stubs/) for Firebase Performance's OkHttp wrapper, which is not on Maven Central.
// The real class times each call and reports it to Firebase; here a call simply runs, nothing is
// measured or sent anywhere.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
