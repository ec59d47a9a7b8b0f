package com.sysabex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.model.api.persistedcookie.PersistentCookieJar;
import com.sysabex.model.api.persistedcookie.SetCookieCache;
import com.sysabex.model.api.persistedcookie.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import auth.BearerTokenAuthenticator;
import interceptors.AuthorizationInterceptor;
import interceptors.TokenRefreshInterceptor;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import token.TokenSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The session of the API client: the cookie jar, the authorization and token-refresh interceptors
 * and the bearer authenticator, joined in the order ApiService joins them, against a server on
 * this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiSessionTest {

    /** The session as TokenSession describes it: two tokens, valid only when both are set. */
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

    private final MockWebServer server = new MockWebServer();
    private final Tokens tokens = new Tokens();
    private Context context;

    @Before
    public void setUp() throws Exception {
        server.start();
        context = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private OkHttpClient client(PersistentCookieJar jar) {
        return new OkHttpClient.Builder()
                .cookieJar(jar)
                .addInterceptor(new AuthorizationInterceptor(tokens))
                .addInterceptor(new TokenRefreshInterceptor(tokens))
                .authenticator(new BearerTokenAuthenticator(tokens))
                .build();
    }

    private static PersistentCookieJar newJar(Context context) {
        return new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
    }

    private Response call(OkHttpClient client, String path) throws Exception {
        Response response = client.newCall(new Request.Builder().url(server.url(path)).build()).execute();
        response.close();
        return response;
    }

    @Test
    public void cookiesAndTokensOfOneCallAreSentWithTheNext() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":{}}")
                .addHeader("Set-Cookie", "_sid=s1; Path=/")
                .addHeader("Set-Cookie", "geo=TR; Path=/; Max-Age=3600")
                .addHeader("X-FIZY-ACCESS", "a1")
                .addHeader("X-FIZY-REFRESH", "r1"));
        server.enqueue(new MockResponse().setBody("{\"result\":true}"));
        OkHttpClient client = client(newJar(context));

        call(client, "/hafifmuzik/mobile/authenticate");
        call(client, "/hafifmuzik/mobile/user/info");

        RecordedRequest first = server.takeRequest();
        assertEquals("no token yet: an empty header", "", first.getHeader("X-Authorization"));
        RecordedRequest second = server.takeRequest();
        assertEquals("Bearer a1", second.getHeader("X-Authorization"));
        String cookies = second.getHeader("Cookie");
        assertTrue(cookies, cookies.contains("_sid=s1") && cookies.contains("geo=TR"));
        assertEquals("r1", tokens.getRefreshToken());

        // A new jar (the next app start) has the cookie with an expiry, not the session cookie.
        List<String> names = new ArrayList<>();
        for (Cookie cookie : newJar(context).loadForRequest(server.url("/hafifmuzik/mobile/"))) {
            names.add(cookie.name());
        }
        assertEquals("[geo]", names.toString());
    }

    @Test
    public void removingAuthCookiesKeepsTheOthers() throws Exception {
        server.enqueue(new MockResponse()
                .addHeader("Set-Cookie", "_sid=s1; Path=/")
                .addHeader("Set-Cookie", "otp_rtkn=r9; Path=/; Max-Age=3600")
                .addHeader("Set-Cookie", "geo=TR; Path=/; Max-Age=3600"));
        PersistentCookieJar jar = newJar(context);
        call(client(jar), "/hafifmuzik/mobile/authorize");

        jar.clearNamedCookies("otp_atkn", "otp_rtkn", "_sid");

        List<String> left = new ArrayList<>();
        for (Cookie cookie : jar.loadForRequest(server.url("/"))) {
            left.add(cookie.name());
        }
        assertEquals("[geo]", left.toString());
        assertEquals(1, newJar(context).loadForRequest(server.url("/")).size());
    }

    @Test
    public void a401IsRetriedOnceWithTheRefreshToken() throws Exception {
        tokens.setAccessToken("old");
        tokens.setRefreshToken("r1");
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"result\":true}").addHeader("X-FIZY-ACCESS", "a2"));

        Response response = call(client(newJar(context)), "/hafifmuzik/mobile/user/isloggedin");

        assertEquals(200, response.code());
        assertEquals("Bearer old", server.takeRequest().getHeader("X-Authorization"));
        assertEquals("Bearer r1", server.takeRequest().getHeader("X-Authorization"));
        assertEquals("a2", tokens.getAccessToken());
    }

    @Test
    public void a401WithoutAnAccessTokenIsNotRetried() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401));

        Response response = call(client(newJar(context)), "/hafifmuzik/mobile/user/isloggedin");

        assertEquals(401, response.code());
        assertEquals(1, server.getRequestCount());
        assertNull(tokens.getAccessToken());
    }
}
