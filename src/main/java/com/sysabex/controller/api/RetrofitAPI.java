/*
 * Sets up the shared HTTP client and service object that every API call in the app goes through,
 * and keeps the logged-in user, the menu and the login flags as static state. init builds the
 * cookie store, the SidAndAuthInterceptor, the FizyAuthenticator and the client, then picks a base
 * URL and creates mService, so getInstance().init(context) must run before any other member that
 * touches cookies, the service or the authenticator. A 401 response, or a response rewritten to
 * 401, makes the authenticator run startLogin. startLogin authorizes, asks the UI to show the
 * login SDK, waits for a token, then authenticates and loads the menu. Failures go to
 * sendServiceErrorBroadcast, which retries the login in the background until three errors pile up,
 * then sends ACTION_SERVICE_ERROR.
 */
package com.sysabex.controller.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.k;
import android.text.TextUtils;

import com.sysabex.controller.R;
import com.sysabex.controller.api.manager.TLoggerManager;
import com.sysabex.controller.api.util.FizyHttpLoggerInterceptor;
import com.sysabex.controller.api.util.ServerUtils;
import com.sysabex.loginsdk.helper.LoginSdk;
import com.sysabex.loginsdk.service.callback.LoginSdkCallBack;
import com.sysabex.loginsdk.service.callback.LogoutResponse;
import com.sysabex.model.User;
import com.sysabex.model.a.b_2;
import com.sysabex.model.menu.Menu;
import com.sysabex.tlogger.c;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.a.a.a_2;
import retrofit2.d;
import retrofit2.l;
import retrofit2.m;

/**
 * REST API kullanmak için kullanılan retrofit objesini hazırlar.
 * gereken http client, http interceptor , cookie ve timeout ayarları RetrofitAPI.init(Context) metodu içinde
 * oluşturulmaktadır.
 * Test / Live / Mock ortamlarından hangisinin çağırılacağı {@link b_2} sınıfında bulunmaktadır.
 */
public class RetrofitAPI {



    private static final String TAG = "RetrofitAPI";

    private static RetrofitAPI instance;

    public static final String BASE_URL = "https://prod.example/hafifmuzik/mobile/";
    public static final String TEST_BASE_URL = "http://staging.example/hafifmuzik/mobile/";
    public static final String MOCK_URL = "http://mock.example:8001/hafifmuzik/mobile/";
    /**
     * Login işlemi sonrası gönderilir.
     */
    public static final String ACTION_USER_LOGGED_IN = "action.mUser.logged.in";
    public static final String ACTION_USER_LOGGED_OUT = "action.mUser.logged.out";
    public static final String FIZY_SHORT_URL = "short.example";
    // LoginSdk ekranını göstermek için gönderilen intent
    public static final String ACTION_SHOW_SDK = "action_show_sdk";
    public static final String EXTRA_DISABLE_LIGHT_LOGIN = "extra.disable.light.login";
    public static final String ACTION_SERVICE_ERROR = "action.service.error";
    public static final String INTENT_EXTRA_ERROR = "intent.extra.error";
    // RetrofitAPI da api call larda service in başlangıcında ve bitişinde bu broadcast göndeirlir.
    public static final String SERVICE_ACTION_START = "com.sysabex.gncplay.SERVICE_CALL_START";
    public static final String SERVICE_ACTION_STOP = "com.sysabex.gncplay.SERVICE_CALL_STOP";
    /**
     * Assigned only in init; getRetrofit and getService return null before init has run.
     */
    private static m mRetrofit;
    /**
     * Tüm api çağrılarını bu servisden yapıyoruz.
     */
    private static RetrofitInterface mService;
    /**
     * Static and shared with FizyAuthenticator: startLogin sets it to true after a successful
     * authenticate, and logOutSuccess clears it.
     */
    private static boolean isLogined = false;
    private static boolean isRememberLastPage = false;
    private static User mUser;
    private static Menu mMenu;
    /**
     * Number of sendServiceErrorBroadcast calls that trigger a background login retry before the
     * error intent is sent; with 3, the first two calls retry and the third sends the intent.
     */
    private final static int LOGIN_ERROR_COUNT = 3;
    /**
     * Counts errors since the last error intent; sendServiceErrorBroadcast resets it to zero only
     * when it reaches LOGIN_ERROR_COUNT.
     */
    public int loginErrorCount;
    private CookieManager cookieManager;
    private Context mContext;
    /**
     * The same map object is passed to FizyAuthenticator and to onlyAuthorize in logout, so a
     * language update made in getInstance is also seen by later authorize calls.
     */
    private final Map<String, String> authorizationFieldsMap = new HashMap<>();
    private FizyAuthenticator authenticator;

    /**
     * Fills the authorization parameters once per instance, with a different key pair when b_2.a
     * is set; the language entry starts from the default Locale, and appver is sent as the string
     * "1005".
     */
    private RetrofitAPI() {
        if (b_2.a) {
            authorizationFieldsMap.put("agent", "android");
            authorizationFieldsMap.put("apikey", "YOUR_TEST_API_KEY");
            authorizationFieldsMap.put("apipass", "YOUR_TEST_API_PASS");
        } else {
            authorizationFieldsMap.put("agent", "android");
            authorizationFieldsMap.put("apikey", "YOUR_API_KEY");
            authorizationFieldsMap.put("apipass", "YOUR_API_PASS");
        }
        authorizationFieldsMap.put("language", Locale.getDefault().getLanguage());
        // Authorize isteklerine disableAutoLogin=true gönderilir.
        authorizationFieldsMap.put("disableAutoLogin", "true");
        authorizationFieldsMap.put("appver", String.valueOf(1005));
    }

    /**
     * @return RetrofitApi instance
     */
    public static RetrofitAPI getInstance() {
        // Not synchronized: creates the instance lazily on the first call, and on every later call
        // overwrites the language entry with ServerUtils.getSystemLanguage(), so a language change
        // reaches the next authorize request.
        if (RetrofitAPI.instance == null) {
            RetrofitAPI.instance = new RetrofitAPI();
        } else {
            instance.authorizationFieldsMap.put("language", ServerUtils.getSystemLanguage());
        }
        return RetrofitAPI.instance;
    }

    /**
     * @return user object or null
     */
    @Nullable
    public User getUser() {
        return mUser;
    }

    /**
     * Bir çok yerde kullanılan User objesini set et.
     *
     * @param user sistemdeki yegane User objesi
     */
    public void setUser(User user) {
        RetrofitAPI.mUser = user;
    }

    /**
     * @return application menu object or null
     */
    @Nullable
    public Menu getMenu() {
        return mMenu;
    }

    /**
     * Bir çok yerde kullanılan Menu objesini set et.
     *
     * @param menu sistemdeki yegane Menu objesi
     */
    public void setMenu(Menu menu) {
        RetrofitAPI.mMenu = menu;
    }

    /**
     * Reflects the static flag, which can change on the login thread while other threads read it.
     */
    public boolean isUserLogined() {
        return isLogined;
    }

    public boolean isRememberLastPage() {
        return isRememberLastPage;
    }

    public FizyAuthenticator getAuthenticator() {
        return authenticator;
    }

    /**
     * Uygulamanın tüm başını çeken API cağırım objesinin oluşturulması
     */
    public void init(Context applicationContext) {
        // Must run before getSid, removeCookies, logout, hasAskedForLogin and
        // sendServiceErrorBroadcast, which dereference cookieManager, mContext or authenticator
        // without a null check.
        mContext = applicationContext;
        //cookie-sid için
        cookieManager = new CookieManager() {
            /**
             * Cookie store'daki uri ile eşleşen cookie'leri Cookie header'ı olarak döndürür.
             */
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
                // Returns a map whose only key is Cookie, holding each matching cookie in string
                // form, for example ["_sid=abc"]; when nothing matches, the list is empty instead
                // of the key being absent.
                Map<String, List<String>> headers = new HashMap<>();
                List<String> cookies = new ArrayList<>();
                for (HttpCookie cookie : getCookieStore().get(uri)) {
                    cookies.add(cookie.toString());
                }
                headers.put("Cookie", cookies);
                return headers;
            }
        };
        // cookie-sid için
        CookieHandler.setDefault(cookieManager);
        // ACCEPT_ALL stores cookies from any host, so the _sid set by the server is kept whatever
        // its domain attributes are.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        authenticator = new FizyAuthenticator(mContext, authorizationFieldsMap);

        // Uses the same cookieManager as the cookie jar, so cookies it copies into the Cookie
        // header are the ones the jar saved from earlier responses.
        SidAndAuthInterceptor cookieInterceptor = new SidAndAuthInterceptor(cookieManager, authenticator);///login için

        //<editor-fold desc="Retrofit icinde kullanacak http client nesnesi">
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(cookieManager))// cookie-sid için
                .addNetworkInterceptor(new FizyHttpLoggerInterceptor()) // Requestleri loglamak için
                .addInterceptor(new Interceptor() {
                    // As an application interceptor it runs once per call, before
                    // HttpLoggingInterceptor and before the network interceptors, and the header
                    // it adds is part of what they see.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // START is sent before the request proceeds and STOP in the finally block,
                        // so every START is matched by a STOP even when proceed throws an
                        // IOException.
                        k localBroadcastManager = k.a(mContext);
                        localBroadcastManager.a(new Intent()
                                .setAction(SERVICE_ACTION_START));
                        // Request objects are immutable, so the Android-Os-Version header is added
                        // by building a copy, and that copy is the one passed on.
                        Request request = chain.request();
                        request = request.newBuilder().header("Android-Os-Version", String.valueOf(Build.VERSION.SDK_INT))
                                .build();
                        Response response;
                        try {
                            response = chain.proceed(request);
                        } finally {
                            localBroadcastManager.a(new Intent()
                                    .setAction(SERVICE_ACTION_STOP));
                        }
                        return response;
                    }
                })
                .addInterceptor(new HttpLoggingInterceptor().setLevel(b_2.a || b_2.b
                        ? HttpLoggingInterceptor.Level.BODY
                        : HttpLoggingInterceptor.Level.NONE))// http call loglamak için
                .addNetworkInterceptor(cookieInterceptor) ///login için
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .authenticator(authenticator);
        //</editor-fold>

        // Api gelen json cevaplarını pojo a dönüştürmek için
        a_2 gsonConverterFactory = a_2.a();

        //<editor-fold desc="Retrofit objesi">
        m.a_2 retrofitBuilder = new m.a_2()
                .a(clientBuilder.build())
                .a(gsonConverterFactory);
        // The mock URL takes precedence when both b_2.b and b_2.a are set; if neither is set, the
        // production URL is used.
        if (b_2.b) {
            retrofitBuilder.a(MOCK_URL);
        } else if (b_2.a) {
            retrofitBuilder.a(TEST_BASE_URL);
        } else {
            retrofitBuilder.a(BASE_URL);
        }
        // The client is built once here; interceptors, timeouts and the authenticator can only be
        // changed by running init again, which also replaces cookieManager and the default
        // CookieHandler.
        mRetrofit = retrofitBuilder.a();
        //</editor-fold>

        //<editor-fold desc="Retrofit Service - Interface instance">
        mService = mRetrofit.a(RetrofitInterface.class);
        //</editor-fold>
    }

    public RetrofitInterface getService() {
        return mService;
    }

    public m getRetrofit() {
        return mRetrofit;
    }

    /**
     * Scans every stored cookie, not only those for one URI, and returns the value of the first
     * whose name equals _sid ignoring case; returns an empty string when there is none.
     */
    public String getSid() {
        for (HttpCookie httpCookie : cookieManager.getCookieStore().getCookies()) {
            if ("_sid".equalsIgnoreCase(httpCookie.getName())) {
                return httpCookie.getValue();
            }
        }
        return "";
    }

    /**
     * Cache deki cookileri temizler.
     */
    public void removeCookies() {
        // Clears the whole store, so the next request goes out with no session cookie until the
        // server sets a new one.
        cookieManager.getCookieStore().removeAll();
    }

    /**
     * Sends START at once; each callback branch below sends the matching STOP, whether the SDK
     * logout fails, the authorize call fails or the call succeeds.
     */
    public void logout() {
        final Context appContext = mContext.getApplicationContext();
        final k localBroadcastManager = k.a(appContext);
        localBroadcastManager.a(new Intent()
                .setAction(SERVICE_ACTION_START));
        // Runs the server-side clean-up only after the SDK logout succeeds; on failure the cookies
        // and user stay unchanged.
        LoginSdkCallBack<LogoutResponse> handler = new LoginSdkCallBack<LogoutResponse>() {
            @Override
            public void onSuccess(LogoutResponse logoutResponse) {
                // Cookies are removed before the authorize call so that it opens a fresh session,
                // and disableLightLogin makes the next startLogin pass true as
                // EXTRA_DISABLE_LIGHT_LOGIN.
                removeCookies();
                getAuthenticator().disableLightLogin = true;
                getService().onlyAuthorize(authorizationFieldsMap).a(new d<ApiResponse<Boolean>>() {
                    @Override
                    public void onResponse(retrofit2.b_2<ApiResponse<Boolean>> call, l<ApiResponse<Boolean>> response) {
                        // The user is cleared only when the call succeeds and its result is
                        // exactly TRUE; a null body or result only logs an error, and isLogined is
                        // not changed.
                        if (response.b() && response.c() != null && Boolean.TRUE.equals(response.c().getResult())) {
                            mUser = null;
                            logOutSuccess(false);
                        } else {
                            TLoggerManager.getInstance().a(c.d.ERROR, TAG, "logout is not successful", null, 0);
                        }
                        localBroadcastManager.a(new Intent()
                                .setAction(SERVICE_ACTION_STOP));
                    }

                    @Override
                    public void onFailure(retrofit2.b_2<ApiResponse<Boolean>> call, Throwable t) {
                        localBroadcastManager.a(new Intent()
                                .setAction(SERVICE_ACTION_STOP));
                    }
                });
            }

            @Override
            public void onFail(Exception exception) {
                localBroadcastManager.a(new Intent()
                        .setAction(SERVICE_ACTION_STOP));
            }
        };

        String appId = appContext.getString(R.string.turkcellappidnew);
        // The SDK environment follows the same b_2.a flag that chooses the test base URL and keys.
        String loginSdkEnv = b_2.a ? "TEST" : "PROD";
        LoginSdk.logOut(appId, loginSdkEnv, appContext, handler);
    }

    /**
     * The flag is kept in a static field so it is still readable after the intent is handled; it
     * is true when logout is forced by error code 9011 and false for a user-initiated logout.
     */
    public void logOutSuccess(boolean isRememberLastPage) {
        RetrofitAPI.isRememberLastPage = isRememberLastPage;
        isLogined = false;
        k.a(mContext).a(new Intent(ACTION_USER_LOGGED_OUT));
    }

    /**
     * Stays true from the start of startLogin until the menu loads or the third consecutive error
     * resets it.
     */
    public boolean hasAskedForLogin() {
        return authenticator.isAuthenticationAsked;
    }

    /**
     * Each call counts one error; below the limit it only starts a new background login, so a
     * failure in that login calls this method again, and the chain stops at the third call with a
     * reset of isAuthenticationAsked and the counter.
     */
    public void sendServiceErrorBroadcast(@Nullable Error error) {
        this.loginErrorCount++;
        int code = error != null ? error.getCode() : -1;
        TLoggerManager.getInstance().a(c.d.ERROR, TAG, " error Code: " + code + " loginErrorCount: " + loginErrorCount, null, 0);
        if (this.loginErrorCount >= LOGIN_ERROR_COUNT) {
            getAuthenticator().isAuthenticationAsked = false;
            Intent intent = new Intent(ACTION_SERVICE_ERROR);
            // A null error is swapped for a new Error so the intent always carries the extra; the
            // logged code is still -1.
            if (error == null) {
                error = new Error();
            }
            intent.putExtra(INTENT_EXTRA_ERROR, error);
            k.a(mContext).a(intent);
            this.loginErrorCount = 0;
        } else {
            // Runs on a new thread because startLogin blocks on network calls and on waiting for
            // the SDK token.
            getInstance().getAuthenticator().startLoginAsync();
        }
    }

    /**
     * Added as a network interceptor after FizyHttpLoggerInterceptor, so it sees each network
     * attempt, including retries made after the authenticator returns a request.
     */
    private static class SidAndAuthInterceptor implements Interceptor {
        /**
         * One lock per interceptor instance, so reading and parsing response bodies is serialized
         * across concurrent calls.
         */
        private Object lock = new Object();
        private CookieManager cookieManager;
        private FizyAuthenticator mAuthenticator;

        public SidAndAuthInterceptor(CookieManager cookieManager, FizyAuthenticator authenticator) {
            this.cookieManager = cookieManager;
            mAuthenticator = authenticator;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request newRequest;
            Response response;
            // Authorize, authenticate and menu requests skip the cookie copy and error-code
            // handling below, so a 9010 or 9011 from them never triggers a logout or a 401
            // rewrite; they are only logged.
            if (!originalRequest.url().toString().endsWith("cgi-bin/check_ip.cgi")
                    && (originalRequest.url().toString().endsWith("hafifmuzik/mobile/authorize")
                    || originalRequest.url().toString().endsWith("authenticate")
                    ||  originalRequest.url().toString().endsWith("globaltext/get/key/menu_v64"))) {
                //modify the original response
                response = chain.proceed(chain.request());
                synchronized (lock) {
                    ResponseBody rb = response.body();
                    if (response.code() == 200 && rb != null) {
                        // Reading the body consumes it, so the response is rebuilt with a new body
                        // made from the same string and content type, letting later stages read it
                        // again.
                        String bodyString = rb.string();
                        response = response.newBuilder()
                                .body(ResponseBody.create(rb.contentType(), bodyString))
                                .build();
                        ApiResponse apiResponse = null;
                        try {
                            // Parse failures are swallowed here and then logged as a null api
                            // response.
                            apiResponse = b_2.a().fromJson(bodyString, ApiResponse.class);
                        } catch (Exception e) {
                        }
                        if (apiResponse != null) {
                            Error error = apiResponse.getError();
                            if (error != null) {
                                TLoggerManager.getInstance().a(c.d.ERROR, TAG, originalRequest.url().toString() + "error " + error.getCode(), null, 0);
                            }
                        } else {
                            TLoggerManager.getInstance().a(c.d.ERROR, TAG, originalRequest.url().toString() + " api Response null " + response.code(), null, 0);
                        }
                    } else {
                        TLoggerManager.getInstance().a(c.d.ERROR, TAG, originalRequest.url().toString() + " response.code: " + response.code(), null, 0);
                    }
                }
                return response;
            }
            // kasadaki cookie aktarildi
            List<HttpCookie> cookies = cookieManager.getCookieStore().get(originalRequest.url().uri());
            // The cookies are joined with a trailing semicolon each, for example
            // "_sid=abc;lang=tr;", and the header replaces any Cookie header already on the
            // request; an empty list leaves the request as it is.
            if (cookies != null) {
                Request.Builder builder = originalRequest.newBuilder();
                String allCookiesStr = "";
                for (HttpCookie cookie : cookies) {
                    allCookiesStr += cookie.toString() + ";";
                }
                if (!TextUtils.isEmpty(allCookiesStr)) {
                    builder.header("Cookie", allCookiesStr);
                }
                newRequest = builder.build();
            } else {
                newRequest = originalRequest;
            }
            // From here the request proceeds with the copied cookies, and a 200 body is read,
            // rebuilt and parsed as in the branch above.
            response = chain.proceed(newRequest);
            synchronized (lock) {
                ResponseBody rb = response.body();
                if (response.code() == 200 && rb != null) {
                    String bodyString = rb.string();
                    response = response.newBuilder()
                            .body(ResponseBody.create(rb.contentType(), bodyString))
                            .build();

                    ApiResponse apiResponse = null;
                    try {
                        apiResponse = b_2.a().fromJson(bodyString, ApiResponse.class);
                    } catch (Exception e) {
                        TLoggerManager.getInstance().a(c.d.ERROR, TAG, originalRequest.url().toString() + " not valid json", e, 0);
                        e.printStackTrace();
                    }
                    if (apiResponse != null) {
                        Error error = apiResponse.getError();
                        if (error != null) {
                            int code = error.getCode();
                            // Code 9011 ends the session locally through logOutSuccess(true), but
                            // the response itself is still returned to the caller unchanged.
                            if (9011 == code) {
                                RetrofitAPI instance = RetrofitAPI.getInstance();
                                instance.logOutSuccess(true);
                            } else if (9010 == code && mAuthenticator.isLoginInProgress()) {
                                //request icin aktarilan cookie sessiona gore expired ise yetki problemi olusur
                                // bunun icin baska bir login isleminin devam ettigi varsayilir ve bu istek 401 olarak dondurulur
                                response = response.newBuilder().code(401).build();
                            }
                        }
                    }
                } else {
                    TLoggerManager.getInstance().a(c.d.ERROR, TAG, originalRequest.url().toString() + " response.code: " + response.code(), null, 0);
                }
            }

            return response;
        }
    }

    /**
     * Yetkilendirme sorunlarında (401) otomatik olarak login işlemini başlatan Authenticator.
     */
    public static class FizyAuthenticator implements Authenticator {
        private Context mContext;
        private String authToken;
        private Map<String, String> authorizationParameters;
        private boolean isLoginInProgress;// authenticate sırasında login devam ederken true
        private volatile boolean isAuthenticationAsked;// Login bekleyecler 401 islemi aldiginda login baslamadan yeni request denemesi yaparlar. Bunu engeller.
        /**
         * Read when the SDK intent is sent; logout sets it to true and nothing in this code sets
         * it back to false.
         */
        private volatile boolean disableLightLogin = false;

        public FizyAuthenticator(Context context,
                                 Map<String, String> authorizationParameters) {
            mContext = context;
            this.authorizationParameters = authorizationParameters;
        }

        /**
         * Runs for each 401, real or rewritten; a failed or skipped login still returns the
         * original request, so the call is retried with whatever cookies the store then holds.
         */
        @Override
        public Request authenticate(Route route, Response response) throws IOException {
            isLoginInProgress = true;
            // Synchronizing on the authenticator lets only one thread run startLogin; threads that
            // wait here find isAuthenticationAsked already true and retry without starting a
            // second login.
            synchronized (this) {
                if (!isAuthenticationAsked) {
                    startLogin();
                }
            }
            isLoginInProgress = false;
            // Returning the same request makes the client send it again, and the network
            // interceptor then re-reads the cookie store, picking up a session cookie set during
            // the login.
            return response.request();
        }

        /**
         * Used outside the client's 401 path, by sendServiceErrorBroadcast; an IOException is
         * reported through sendServiceErrorBroadcast(null), which counts toward the three-error
         * limit.
         */
        public void startLoginAsync() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        startLogin();
                    } catch (IOException e) {
                        TLoggerManager.getInstance().a(c.d.ERROR, TAG, "startLoginAsync: " + e.getMessage(), null, 0);
                        TLoggerManager.getInstance().a(c.d.ERROR, TAG, "authorizeErrorCount limit ", null, 0);
                        RetrofitAPI.getInstance().sendServiceErrorBroadcast(null);
                    }
                }
            }).start();
        }

        private void startLogin() throws IOException {
            // Set first so that concurrent 401s and the authenticate check skip a second login
            // while this one runs; it is cleared only after the menu loads or by the third error.
            isAuthenticationAsked = true;
            l<ApiResponse<Boolean>> response = RetrofitAPI.getInstance()
                    .getService()
                    .onlyAuthorize(authorizationParameters).a();
            // A null body, a null result or a false result each send one error through
            // sendServiceErrorBroadcast(null) and skip the SDK step.
            ApiResponse<Boolean> apiResponse = response.c();
            if (apiResponse != null) {
                Boolean authorizeSuccess = apiResponse.getResult();
                if (authorizeSuccess != null && authorizeSuccess) {
                    // A fresh lock per login ties this wait to the receiver created on the next
                    // line.
                    final Object lock = new Object();
                    BroadcastReceiver sdkBroadcastReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            authToken = intent.getStringExtra("authToken");
                            TLoggerManager.getInstance().a(c.d.WARN, TAG, "FizyAuthenticator.this.authToken received: " + (authToken != null), null, 0);
                            synchronized (lock) {
                                lock.notifyAll();
                            }
                        }
                    };
                    final k localBroadcastManager = k.a(mContext);
                    // The receiver stores the authToken extra of an action_sdk_response intent and
                    // wakes the waiting thread; the token can be null, and the authenticate call
                    // still goes out with it.
                    localBroadcastManager.a(sdkBroadcastReceiver, new IntentFilter("action_sdk_response"));
                    // Asks whoever handles ACTION_SHOW_SDK to show the login screen, and tells it
                    // whether light login is disabled.
                    localBroadcastManager.a(new Intent(ACTION_SHOW_SDK)
                            .putExtra(EXTRA_DISABLE_LIGHT_LOGIN, disableLightLogin));
                    try {
                        synchronized (lock) {
                            // Blocks the calling thread, which may be an HTTP client thread inside
                            // authenticate, until the receiver calls notifyAll.
                            lock.wait();
                        }
                        // Called synchronously on the same blocked thread; its success check uses
                        // only response.b(), and the result is then read from response.c() and
                        // stored in the static mUser.
                        l<ApiResponse<User>> userResponse = RetrofitAPI.getInstance().getService()
                                .authenticate("true", authToken, "true").a();
                        if (userResponse.b()) {
                            mUser = userResponse.c().getResult();
                            if (mUser != null) {
                                isLogined = true;
                                // The menu is fetched asynchronously, so startLogin returns, and a
                                // waiting authenticate retries its request, before
                                // ACTION_USER_LOGGED_IN is sent.
                                RetrofitAPI.getInstance().getService().getApplicationMenu().a(new d<ApiResponse<Menu>>() {
                                    @Override
                                    public void onResponse(retrofit2.b_2<ApiResponse<Menu>> call, l<ApiResponse<Menu>> response) {
                                        // Sends an error when response.d() is non-null, when the
                                        // body is null, or when the menu or the user is null; only
                                        // the path where all are present finishes the login.
                                        if (response.d() == null) {
                                            if (response.c() != null) {
                                                mMenu = response.c().getResult();
                                                if (mMenu == null || mUser == null) {
                                                    RetrofitAPI.getInstance().sendServiceErrorBroadcast(new Error(response.a(), null, mContext.getString(R.string.generic_error)));
                                                } else {
                                                    // Clearing the flag here lets the next 401 start a
                                                    // new login.
                                                    isAuthenticationAsked = false;
                                                    k.a(mContext)
                                                            .a(new Intent(ACTION_USER_LOGGED_IN));
                                                    if (io.fabric.sdk.android.c.j()) {
                                                        String crmProductId = mUser.getCrmProductId();
                                                        // The id passed on is crmProductId unless it is
                                                        // empty or "0", in which case the msisdn is used;
                                                        // for example crmProductId "0" and msisdn "5551234"
                                                        // give "5551234".
                                                        com.b.a.a_2.a(TextUtils.isEmpty(crmProductId) ||
                                                                "0".equals(crmProductId) ?
                                                                mUser.getMsisdn() : crmProductId);
                                                    }
                                                }
                                            } else {
                                                RetrofitAPI.getInstance().sendServiceErrorBroadcast(new Error(response.a(), null, mContext.getString(R.string.generic_error)));
                                            }
                                        } else {
                                            RetrofitAPI.getInstance().sendServiceErrorBroadcast(new Error(response.a(), null, mContext.getString(R.string.generic_error)));
                                        }
                                    }

                                    @Override
                                    public void onFailure(retrofit2.b_2<ApiResponse<Menu>> call, Throwable t) {
                                        RetrofitAPI.getInstance().sendServiceErrorBroadcast(null);
                                    }
                                });
                            } else {
                                RetrofitAPI.getInstance().sendServiceErrorBroadcast(null);
                            }
                        } else {
                            TLoggerManager.getInstance().a(c.d.ERROR, TAG, "authenticate service is not successfull", null, 0);
                            RetrofitAPI.getInstance().sendServiceErrorBroadcast(null);
                        }
                    } catch (InterruptedException e) {
                        TLoggerManager.getInstance().a(c.d.ERROR, TAG, "ignored exception", e, 0);
                    }
                } else {
                    RetrofitAPI.getInstance().sendServiceErrorBroadcast(null);
                }
            } else {
                RetrofitAPI.getInstance().sendServiceErrorBroadcast(null);
            }
        }

        public boolean isLoginInProgress() {
            return isLoginInProgress;
        }

        /**
         * Besides authenticate, this setter also changes the flag that SidAndAuthInterceptor reads
         * before rewriting a 9010 response to 401.
         */
        public void setLoginInProgress(boolean loginInProgress) {
            isLoginInProgress = loginInProgress;
        }
    }

    /**
     * Each constant carries a fixed string returned by key(): TR gives "turkish", EN gives
     * "foreign" and ALL gives "all".
     */
    public enum Lang {
        TR("turkish"), EN("foreign"), ALL("all");

        private String key;

        Lang(String key) {
            this.key = key;
        }

        public String key() {
            return key;
        }
    }

    /**
     * Each constant carries a fixed integer from 1 for SONG to 8 for VIDEO_PLAYLIST_THEME,
     * returned by type(); the values follow declaration order.
     */
    public enum ObjectTypeForBanner {
        SONG(1),
        VIDEO(2),
        ALBUM(3),
        ARTIST(4),
        PLAYLIST(5),
        VIDEO_PLAYLIST(6),
        PLAYLIST_THEME(7),
        VIDEO_PLAYLIST_THEME(8),;
        private int mType;

        ObjectTypeForBanner(int value) {
            this.mType = value;
        }

        public int type() {
            return mType;
        }
    }


}
