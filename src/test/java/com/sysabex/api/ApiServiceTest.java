/*
 * Runs the client's Retrofit calls against MockWebServer and checks what the server recorded. It
 * covers the sign-in sequence, the base URL taken from the mock-base system property, and calls
 * that are refused while offline. Three nested classes give ApiService an in-memory token session,
 * a switchable connectivity and a logger that drops everything; the other tests in this package
 * reuse them. setUp sets the property before it builds ApiService, and tearDown clears it. Answers
 * are queued in call order because MockWebServer serves them first in, first out.
 */
package com.sysabex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.controller.api.RetrofitInterface;
import com.sysabex.model.AuthorizeResponse;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.util.ServerUtils;
import com.sysabex.model.util.ModelUtils;

import java.util.Collections;

import app.logging.Logger;
import network.ConnectionState;
import network.Connectivity;
import network.NetworkException;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;
import token.TokenSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calls through ApiService's Retrofit service, as the sign-in path makes them, against a server on
 * this machine named by the mock-base setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /**
     * Both tokens live in plain fields. isSessionValid is true only while both are non-null, and
     * clear() sets both to null.
     */
    static class Tokens implements TokenSession {
        String access;
        String refresh;

        @Override public String getAccessToken() { return access; }
        @Override public void setAccessToken(String token) { access = token; }
        @Override public String getRefreshToken() { return refresh; }
        @Override public void setRefreshToken(String token) { refresh = token; }
        @Override public boolean isSessionValid() { return access != null && refresh != null; }
        @Override public void clear() { access = null; refresh = null; }
    }

    /**
     * Both flags start true, and a test makes isConnected report offline by setting connected to
     * false. updateState ignores its argument.
     */
    static class Network implements Connectivity {
        boolean connected = true;
        boolean enabled = true;

        @Override public boolean getEnabled() { return enabled; }
        @Override public void setEnabled(boolean value) { enabled = value; }
        @Override public void updateState(ConnectionState newState) { }
        @Override public boolean isConnected() { return connected; }
    }

    /**
     * Every method discards its input, so no log output reaches the test.
     */
    static class NoLog implements Logger {
        @Override public void error(String tag, String log) { }
        @Override public void info(String tag, String log) { }
        @Override public void log(String tag, String message, Throwable throwable) { }
        @Override public void debug(String tag, String log) { }
    }

    private final MockWebServer server = new MockWebServer();
    private final Tokens tokens = new Tokens();
    private final Network network = new Network();
    private ApiService apiService;

    @Before
    public void setUp() throws Exception {
        server.start();
        // This is set before the ApiService below is built, so the service's calls go to this
        // server.
        System.setProperty(ServerUtils.MOCK_BASE_URL_PROPERTY, server.url("/hafifmuzik/mobile/").toString());
        Context context = ApplicationProvider.getApplicationContext();
        apiService = new ApiService(context, tokens, network, new NoLog());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServerUtils.MOCK_BASE_URL_PROPERTY);
        server.shutdown();
    }

    @Test
    public void signInKeepsCookiesAndTokensForTheNextCalls() throws Exception {
        // Three answers serve the three calls in order. authorize sets a session cookie.
        // authenticate sets a cookie with Max-Age and both tokens in headers. isLoggedIn gets a
        // plain true.
        server.enqueue(new MockResponse().setBody("{\"result\":{\"authorize\":true}}")
                .addHeader("Set-Cookie", "_sid=s1; Path=/"));
        server.enqueue(new MockResponse().setBody("{\"result\":{},\"addition\":{\"info\":{\"loginType\":\"GSM\",\"isNew\":true}}}")
                .addHeader("Set-Cookie", "geo=TR; Path=/; Max-Age=3600")
                .addHeader("X-FIZY-ACCESS", "a1")
                .addHeader("X-FIZY-REFRESH", "r1"));
        server.enqueue(new MockResponse().setBody("{\"result\":true}"));
        RetrofitInterface service = apiService.getService();

        // The calls follow the sign-in order, and each execute waits for its answer, so cookies
        // and tokens from one answer are in place for the next call.
        ApiResponse<AuthorizeResponse> authorized =
                service.onlyAuthorize(Collections.singletonMap("agent", "android")).execute().body();
        Response<ApiResponse<Object>> authenticated =
                service.authenticateV2("true", "token", "true", "true", "true", "false").execute();
        service.isLoggedIn().execute();

        assertTrue(authorized.getResult().getAuthorize());
        assertEquals("GSM", authenticated.body().getAddition().getInfo().getLoginType());
        // takeRequest returns requests in arrival order: authorize, then authenticate, then
        // isLoggedIn.
        assertEquals("/hafifmuzik/mobile/authorize", server.takeRequest().getPath());
        RecordedRequest authenticate = server.takeRequest();
        // authenticate sends its arguments in the body, and only the token field is checked here.
        assertTrue(authenticate.getBody().readUtf8().contains("token=token"));
        RecordedRequest next = server.takeRequest();
        // The third request must carry the access token from the second answer as a bearer, and
        // the session cookie from the first answer.
        assertEquals("Bearer a1", next.getHeader("X-Authorization"));
        assertTrue(next.getHeader("Cookie").contains("_sid=s1"));
        // The geo cookie's value can be read from ApiService, and hasTokens is expected to be true
        // once both tokens are stored.
        assertEquals("TR", apiService.getGeoCookie());
        assertTrue(apiService.hasTokens());
    }

    @Test
    public void theMockSettingPointsAtThisMachine() {
        // The test build is expected to have debug logging switched on.
        assertTrue(ModelUtils.debugLogging);
        // request() only builds the request and makes no connection, so loopback port 9 never has
        // to answer.
        System.setProperty(ServerUtils.MOCK_BASE_URL_PROPERTY, "http://127.0.0.1:9/api");
        assertEquals("http://127.0.0.1:9/api/user/isloggedin", newService().isLoggedIn().request().url().toString());

        // Without the property, the expected default is localhost port 8008 under the same path.
        System.clearProperty(ServerUtils.MOCK_BASE_URL_PROPERTY);
        assertEquals("http://localhost:8008/hafifmuzik/mobile/user/isloggedin",
                newService().isLoggedIn().request().url().toString());
    }

    /**
     * A fresh ApiService is built each time, so it picks up the property as it is set at that
     * moment.
     */
    private RetrofitInterface newService() {
        return new ApiService(ApplicationProvider.getApplicationContext(), tokens, network, new NoLog()).getService();
    }

    @Test
    public void offlineCallsFailBeforeReachingTheServer() throws Exception {
        // Only connected is switched off, and enabled stays true.
        network.connected = false;
        try {
            apiService.getService().isLoggedIn().execute();
            // This line is reached only if execute returned instead of throwing.
            fail("expected NetworkException");
        } catch (NetworkException expected) {
            // No request is recorded, so the offline check has to happen before any connection is
            // opened.
            assertEquals(0, server.getRequestCount());
        }
    }
}
