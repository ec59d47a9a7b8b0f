/*
 * Sends plain OkHttp requests through ApiService's client, so its cookie jar, interceptors and
 * authenticator act without Retrofit. The tests then check the headers the server recorded and the
 * cookies that remain. Every client a test builds shares one in-memory token session.
 * newApiService builds a second client on the same context to read what the cookie store
 * persisted, as the next app run would. call closes each response at once, because the tests only
 * read its code and headers.
 */
package com.sysabex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The session of the API client as ApiService joins it (its persistent cookie jar, the authorization and
 * token-refresh interceptors, the bearer authenticator), against a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiSessionTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * This session is shared by every ApiService a test builds, so tokens stored through one
     * client are seen by the next.
     */
    private final ApiServiceTest.Tokens tokens = new ApiServiceTest.Tokens();
    private Context context;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        server.start();
        context = ApplicationProvider.getApplicationContext();
        api = newApiService();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The client of one app run (the next run reads what the cookie store kept). */
    private ApiService newApiService() {
        return new ApiService(context, tokens, new ApiServiceTest.Network(), new ApiServiceTest.NoLog());
    }

    private Response call(String path) throws Exception {
        // The request is built by hand with a full URL, so only the client's own interceptors add
        // headers to it.
        Response response = api.getOkClient().newCall(new Request.Builder().url(server.url(path)).build()).execute();
        // Closing releases the body and its connection, and code() and the headers stay readable
        // afterwards.
        response.close();
        return response;
    }

    private List<String> cookieNames(ApiService service) {
        List<String> names = new ArrayList<>();
        // Collects the names of the cookies the jar would send to the base path, which is what a
        // later request there would carry.
        for (Cookie cookie : service.getCookieJar().loadForRequest(server.url("/hafifmuzik/mobile/"))) {
            names.add(cookie.name());
        }
        return names;
    }

    @Test
    public void cookiesAndTokensOfOneCallAreSentWithTheNextAndKeptForTheNextRun() throws Exception {
        // One answer sets a session cookie, a cookie with Max-Age, and both tokens as headers.
        server.enqueue(new MockResponse().setBody("{\"result\":{}}")
                .addHeader("Set-Cookie", "_sid=s1; Path=/")
                .addHeader("Set-Cookie", "geo=TR; Path=/; Max-Age=3600")
                .addHeader("X-FIZY-ACCESS", "a1")
                .addHeader("X-FIZY-REFRESH", "r1"));
        server.enqueue(new MockResponse().setBody("{\"result\":true}"));

        call("/hafifmuzik/mobile/authenticate");
        call("/hafifmuzik/mobile/user/info");

        RecordedRequest first = server.takeRequest();
        assertEquals("no token yet: an empty header", "", first.getHeader("X-Authorization"));
        RecordedRequest second = server.takeRequest();
        // The second request must carry the access token taken from the first answer's header, and
        // both cookies.
        assertEquals("Bearer a1", second.getHeader("X-Authorization"));
        String cookies = second.getHeader("Cookie");
        assertTrue(cookies, cookies.contains("_sid=s1") && cookies.contains("geo=TR"));
        // The refresh token from the header is written into the shared session.
        assertEquals("r1", tokens.getRefreshToken());
        // The next app start has the cookie with an expiry, not the session cookie.
        assertEquals("[geo]", cookieNames(newApiService()).toString());
    }

    @Test
    public void removingAuthCookiesKeepsTheOthers() throws Exception {
        // This answer has no body, because only its three cookies matter: _sid and otp_rtkn are
        // expected to be removed and geo to remain.
        server.enqueue(new MockResponse()
                .addHeader("Set-Cookie", "_sid=s1; Path=/")
                .addHeader("Set-Cookie", "otp_rtkn=r9; Path=/; Max-Age=3600")
                .addHeader("Set-Cookie", "geo=TR; Path=/; Max-Age=3600"));
        call("/hafifmuzik/mobile/authorize");

        // The two checks below expect the removal both in this client's jar and in the store that
        // a new client reads.
        api.removeAuthCookies();

        assertEquals("[geo]", cookieNames(api).toString());
        assertEquals("[geo]", cookieNames(newApiService()).toString());
    }

    @Test
    public void a401IsRetriedOnceWithTheRefreshToken() throws Exception {
        // Both tokens are present, so the 401 has a refresh token to retry with.
        tokens.setAccessToken("old");
        tokens.setRefreshToken("r1");
        server.enqueue(new MockResponse().setResponseCode(401));
        // The retry's answer hands back a new access token in its header.
        server.enqueue(new MockResponse().setBody("{\"result\":true}").addHeader("X-FIZY-ACCESS", "a2"));

        Response response = call("/hafifmuzik/mobile/user/isloggedin");

        assertEquals(200, response.code());
        // The first try carries the access token, and the retry carries the refresh token as a
        // bearer in the same header.
        assertEquals("Bearer old", server.takeRequest().getHeader("X-Authorization"));
        assertEquals("Bearer r1", server.takeRequest().getHeader("X-Authorization"));
        // The token from the retry's answer replaces "old" in the session.
        assertEquals("a2", tokens.getAccessToken());
    }

    @Test
    public void a401WithoutAnAccessTokenIsNotRetried() throws Exception {
        // The session holds no tokens, so the 401 is expected to reach the caller after a single
        // request.
        server.enqueue(new MockResponse().setResponseCode(401));

        Response response = call("/hafifmuzik/mobile/user/isloggedin");

        assertEquals(401, response.code());
        assertEquals(1, server.getRequestCount());
        // The failed call leaves nothing stored.
        assertNull(tokens.getAccessToken());
    }
}
