/*
 * Sends requests through an OkHttpClient that carries AuthFailureInterceptor. Its DNS resolves
 * every host name to loopback, so named hosts reach the MockWebServer on its port. The interceptor
 * gets an in-memory token session, and a local broadcast receiver counts logout intents. Each test
 * queues responses, makes its calls, then idles the main looper before checking the tokens and the
 * count.
 */
package interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import java.net.InetAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import token.TokenSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A session the server has ended (error 9010/9011 in a 200 body, or a 403) clears the tokens and
 * tells the app the user is logged out. The API host name is resolved to a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthFailureInterceptorTest {

    /**
     * Plain fields that start non-null, so isSessionValid is true until clear() nulls both; the
     * test reads the fields directly to see what the interceptor did.
     */
    static class Tokens implements TokenSession {
        String access = "a1";
        String refresh = "r1";

        @Override public String getAccessToken() { return access; }
        @Override public void setAccessToken(String token) { access = token; }
        @Override public String getRefreshToken() { return refresh; }
        @Override public void setRefreshToken(String token) { refresh = token; }
        @Override public boolean isSessionValid() { return access != null && refresh != null; }
        @Override public void clear() { access = null; refresh = null; }
    }

    private final MockWebServer server = new MockWebServer();
    private final Tokens tokens = new Tokens();
    /**
     * A count rather than a flag, so the 9010 test can show exactly one logout broadcast was sent.
     */
    private final AtomicInteger loggedOut = new AtomicInteger();
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        server.start();
        Context context = ApplicationProvider.getApplicationContext();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                loggedOut.incrementAndGet();
            }
        }, new IntentFilter("action.mUser.logged.out"));
        // Every host resolves to loopback, so the request keeps its host name (which the
        // interceptor can look at) while the socket reaches the mock server.
        client = new OkHttpClient.Builder()
                .dns(host -> Collections.singletonList(InetAddress.getLoopbackAddress()))
                .addInterceptor(new AuthFailureInterceptor(tokens, context))
                .build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the URL from the given host and the server's port; try-with-resources closes the
     * response after the body is read as a string.
     */
    private String call(String host) throws Exception {
        Request request = new Request.Builder()
                .url("http://" + host + ":" + server.getPort() + "/hafifmuzik/mobile/user/info").build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void error9010LogsTheUserOutAndTheBodyStillReachesTheCaller() throws Exception {
        String body = "{\"result\":null,\"error\":{\"code\":9010}}";
        server.enqueue(new MockResponse().setBody(body));

        // The body comes back unchanged, so the interceptor must leave the response readable after
        // it has looked at the error code.
        assertEquals(body, call("api.musicservice.example"));
        // LocalBroadcastManager delivers on the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNull(tokens.getAccessToken());
        assertNull(tokens.getRefreshToken());
        assertEquals(1, loggedOut.get());
    }

    @Test
    public void otherErrorsAndOtherHostsKeepTheSession() throws Exception {
        // Responses are served in queue order: the 200 with code 7041 answers the API host, and
        // the 403 answers the other host. Neither may end the session.
        server.enqueue(new MockResponse().setBody("{\"error\":{\"code\":7041}}"));
        server.enqueue(new MockResponse().setResponseCode(403));

        call("api.musicservice.example");
        call("images.example");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The access token keeping "a1" and a zero count show that neither call cleared the
        // session.
        assertEquals("a1", tokens.getAccessToken());
        assertEquals(0, loggedOut.get());
    }
}
