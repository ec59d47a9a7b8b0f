/*
 * Makes one isLoggedIn call to MockWebServer and hands the real response to the callback. The
 * callback's failure lambda records each throwable, and its message callback records each toast
 * text. setUp sets the mock-base system property to the server before it builds ApiService. It
 * then initialises the resource provider whose instance the callback receives, and creates the
 * callback with the default error message id. tearDown clears the property and shuts the server
 * down. Each test queues one answer and then reads failures or toasts.
 */
package com.sysabex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.controller.R;
import com.sysabex.gncplay.util.ResourceProviderImpl;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.util.ServerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.MessageCallback;
import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How FizyCallbackV2 turns what the server answers into a failure: an error in the ApiResponse
 * becomes a FizyApiException with its code and text, an HTTP error body a failure naming the call.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorsTest {

    private final MockWebServer server = new MockWebServer();
    private final List<Throwable> failures = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    private ApiService apiService;
    private FizyCallbackV2<ApiResponse<Boolean>> callback;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The trailing slash keeps the relative paths of the calls under this prefix, which is why
        // the error test expects the URL to end in user/isloggedin.
        System.setProperty(ServerUtils.MOCK_BASE_URL_PROPERTY, server.url("/hafifmuzik/mobile/").toString());
        context = ApplicationProvider.getApplicationContext();
        apiService = new ApiService(context, new ApiServiceTest.Tokens(), new ApiServiceTest.Network(),
                new ApiServiceTest.NoLog());
        // This must run before getInstance is read when the callback is created below.
        ResourceProviderImpl.init(context);
        MessageCallback messages = new MessageCallback() {
            @Override public void showMessage(String message) { toasts.add(message); }
            // Resource ids are turned into text here, so toasts from both methods can be compared
            // as plain strings.
            @Override public void showMessageRes(int message) { toasts.add(context.getString(message)); }
        };
        // The last argument receives every failure. It returns Unit.INSTANCE because it is a
        // Kotlin function type called from Java.
        callback = FizyCallbackV2.Companion.create(messages, ResourceProviderImpl.getInstance(),
                new ApiServiceTest.NoLog(), R.string.error_default_message, null,
                (call, t) -> { failures.add(t); return Unit.INSTANCE; });
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServerUtils.MOCK_BASE_URL_PROPERTY);
        server.shutdown();
    }

    private void callIsLoggedIn() throws Exception {
        Call<ApiResponse<Boolean>> call = apiService.getService().isLoggedIn();
        // execute() blocks until the answer arrives, and onResponse is then called by hand, so the
        // tests can read the lists right after this returns.
        callback.onResponse(call, call.execute());
    }

    @Test
    public void anErrorInTheAnswerBecomesAFizyApiExceptionWithItsText() throws Exception {
        // The HTTP status is 200 and the result is null, but the JSON carries error code 9010.
        server.enqueue(new MockResponse().setBody("{\"result\":null,\"error\":{\"code\":9010}}"));

        callIsLoggedIn();

        // The cast fails the test if the recorded failure is of any other type.
        FizyApiException error = (FizyApiException) failures.get(0);
        assertEquals(9010, error.getCode());
        assertEquals(context.getString(R.string.e9010), error.getMessage());
    }

    @Test
    public void anErrorOfACallWithoutNoToastIsShownToTheListener() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":null,\"error\":{\"code\":9010}}"));

        callIsLoggedIn();

        // The same answer is also expected to give exactly one toast, the string resource for code
        // 9010.
        assertEquals(Collections.singletonList(context.getString(R.string.e9010)), toasts);
    }

    @Test
    public void anHttpErrorBodyFailsWithTheBodyAndTheUrl() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));

        callIsLoggedIn();

        String message = failures.get(0).getMessage();
        // The message should be the body, then " -> ", then the called URL. Passing it as the
        // first argument makes it appear in the report when the check fails.
        assertTrue(message, message.startsWith("down -> ") && message.endsWith("/hafifmuzik/mobile/user/isloggedin"));
    }
}
