/*
 * Builds and holds one shared OkHttp client and Retrofit setup for the app's API, plus cookie and
 * token helpers around it. The constructor wires a persistent cookie jar, a chain of interceptors,
 * a bearer-token authenticator, certificate pins and timeouts into okClient. It then derives a
 * non-redirecting copy of that client and creates both Retrofit interfaces over one base URL.
 * Cookies live in cookieCache, which the jar persists through shared preferences and which the
 * getters scan by name; tokens live in tokenManager. The companion's init must run before
 * getInstance, which otherwise throws.
 */
package com.sysabex.api

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.annotation.WorkerThread
import androidx.core.os.LocaleListCompat
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.controller.api.RetrofitInterface2
import com.sysabex.model.api.persistedcookie.ClearableCookieJar
import com.sysabex.model.api.persistedcookie.PersistentCookieJar
import com.sysabex.model.api.persistedcookie.SetCookieCache
import com.sysabex.model.api.persistedcookie.SharedPrefsCookiePersistor
import com.sysabex.model.api.util.FizyHttpLoggerInterceptor
import com.sysabex.model.api.util.ServerUtils
import com.sysabex.model.util.ModelUtils
import token.TokenSession
import network.Connectivity
import app.logging.Logger
import interceptors.AuthFailureInterceptor
import interceptors.AuthorizationInterceptor
import interceptors.DeviceHeadersInterceptor
import interceptors.OfflineCheckInterceptor
import interceptors.ServiceCallInterceptor
import interceptors.TimeoutInterceptor
import interceptors.TokenRefreshInterceptor
import auth.BearerTokenAuthenticator
import okhttp3.Call
import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

class ApiService(
    val mContext: Context,
    val tokenManager: TokenSession,
    connectivityManager: Connectivity,
    fizyLogger: Logger
) {

    /**
     * Read directly by the cookie getters below; the same cache backs cookieJar, so cookies the
     * server sets show up here.
     */
    private val cookieCache = SetCookieCache()

    val cookieJar: ClearableCookieJar =
        PersistentCookieJar(cookieCache, SharedPrefsCookiePersistor(mContext))

    val okClient: OkHttpClient

    /**
     * Same pool, interceptors and pins as okClient but with redirects turned off, so 3xx responses
     * come back to the caller unchanged.
     */
    private val noRedirect: OkHttpClient

    val service: RetrofitInterface

    /** The repositories' calls (ApiRepository.getService2()), from the same Retrofit as [service]. */
    val service2: RetrofitInterface2

    /**
     * Language last used to build authFieldMap; a mismatch with the current system language forces
     * a rebuild.
     */
    private var systemLang: String? = null

    private var authFieldMap: Map<String, String>? = null

    private var activeLanguageTags: String? = null

    /**
     * Computes the locale tag list once and caches it; an empty result is not kept, so it is
     * computed again on the next call and "" is returned meanwhile.
     */
    private fun getAcceptedLanguageHeaderValue(): String {
        if (activeLanguageTags.isNullOrEmpty()) {
            activeLanguageTags =
                LocaleListCompat.getAdjustedDefault().toLanguageTags()
        }
        return activeLanguageTags ?: ""
    }

    private fun shouldInitAuthFields(): Boolean {
        // Example: the map was built while the system language was "en"; after a switch to "tr"
        // this returns true and getAuthFieldMap rebuilds it.
        return authFieldMap == null ||
                systemLang != ServerUtils.getSystemLanguage()
    }

    // Rebuilt on first use and whenever the system language changes
    @Synchronized
    fun getAuthFieldMap(): Map<String, String> {
        if (shouldInitAuthFields()) {
            systemLang = ServerUtils.getSystemLanguage()

            authFieldMap = mapOf(
                Pair("agent", "android"),
                Pair("apikey", "YOUR_API_KEY"),
                Pair("apipass", "YOUR_API_PASS"),
                Pair("language", systemLang!!),
                Pair("disableAutoLogin", "true"),
                Pair("appver", "2666")
            )

            // Refreshes the cached tag list so later reads of getAcceptedLanguageHeaderValue
            // follow the new language.
            activeLanguageTags = LocaleListCompat.getAdjustedDefault().toLanguageTags()
        }

        return authFieldMap!!
    }

    init {
        val builder = OkHttpClient.Builder()
        builder.cookieJar(cookieJar)
        builder.addNetworkInterceptor(FizyHttpLoggerInterceptor(fizyLogger))
        // Application interceptors run in the order added, so the offline check runs first and
        // authorization, token refresh and auth-failure handling run last; the logger is a network
        // interceptor and sees each request actually sent, including retries.
        builder.addInterceptor(
            OfflineCheckInterceptor(
                connectivityManager
            )
        )
        // When forceAdapters is set, only the fixed timeouts below apply.
        if (!ModelUtils.forceAdapters) {
            builder.addInterceptor(TimeoutInterceptor())
        }
        builder.addInterceptor(
            DeviceHeadersInterceptor(
                SERVICE_VERSION,
                "9.5.1".replace(".", ""),
                Build.VERSION.SDK_INT.toString(),
                getAcceptedLanguageHeaderValue()
            )
        )
        builder.addInterceptor(ServiceCallInterceptor(mContext))
        builder.addInterceptor(AuthorizationInterceptor(tokenManager))
        builder.addInterceptor(TokenRefreshInterceptor(tokenManager))
        builder.addInterceptor(AuthFailureInterceptor(tokenManager, mContext))
        // OkHttp calls the authenticator after a 401 response to obtain a retried request.
        builder.authenticator(
            BearerTokenAuthenticator(
                tokenManager
            )
        )

        // Set connection timeouts
        val connectTimeout = if (ModelUtils.forceAdapters) 30 else 16
        val readTimeout = connectTimeout
        val pingInterval = 8
        builder.connectTimeout(connectTimeout.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
        // Connections to either host fail unless the server's chain contains one of the listed
        // public-key hashes; both hosts accept the same four.
        builder.certificatePinner(
            CertificatePinner.Builder()
                .add("api.musicservice.example", "sha256/fV1dkD+Cxp0U6XIPTuo2UCWuLM0L9+XCuS601brY0Oc=")
                .add("api.musicservice.example", "sha256/hnbn8YiLIohNrQ5v2SfXKY204v49FRe/5OpYLDPZGEk=")
                .add("api.musicservice.example", "sha256/hETpgVvaLC0bvcGG3t0cuqiHvr4XyP2MTwCiqhgRWwU=")
                .add("api.musicservice.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .add("testapi.musicservice.example", "sha256/fV1dkD+Cxp0U6XIPTuo2UCWuLM0L9+XCuS601brY0Oc=")
                .add("testapi.musicservice.example", "sha256/hnbn8YiLIohNrQ5v2SfXKY204v49FRe/5OpYLDPZGEk=")
                .add("testapi.musicservice.example", "sha256/hETpgVvaLC0bvcGG3t0cuqiHvr4XyP2MTwCiqhgRWwU=")
                .add("testapi.musicservice.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                .build()
        )
        builder.proxySelector(ProxySelectorWorkaround())
        // Keeps up to 20 idle connections, each for at most 3 minutes, and speaks only HTTP/1.1.
        okClient = builder.connectionPool(ConnectionPool(20, 3, TimeUnit.MINUTES))
            .pingInterval(pingInterval.toLong(), TimeUnit.SECONDS)
            .protocols(listOf(Protocol.HTTP_1_1))
            .build()
        // newBuilder shares okClient's connection pool and dispatcher, so this copy adds no
        // separate threads or connections.
        noRedirect = okClient.newBuilder().followRedirects(false).build()
        val b = Retrofit.Builder()
        b.client(okClient)
        b.addConverterFactory(GsonConverterFactory.create())
        // Base URL choice: debugLogging wins and uses the mock URL; otherwise forceAdapters picks
        // the test host, else the production host.
        if (ModelUtils.debugLogging) {
            b.baseUrl(
                ServerUtils.getMockBaseUrl()
            )
        } else {
            if (ModelUtils.forceAdapters) {
                b.baseUrl(
                    "https://testapi.musicservice.example/hafifmuzik/mobile/"
                )
            } else {
                b.baseUrl(
                    "https://api.musicservice.example/hafifmuzik/mobile/"
                )
            }
        }
        val retrofit = b.build()
        // Both interfaces come from this one Retrofit, so they share okClient and the same base
        // URL.
        service = retrofit.create(RetrofitInterface::class.java)
        service2 = retrofit.create(RetrofitInterface2::class.java)
    }

    /**
     * Scans the cached cookies for the name "geo", ignoring case; the first match's value is
     * returned, or "" when there is none.
     */
    val geoCookie: String
        get() {
            for (cookie in cookieCache) {
                if ("geo".equals(cookie.name, ignoreCase = true)) {
                    return cookie.value
                }
            }
            return ""
        }

    /** The session id the server set (the "_sid" cookie), "" before any. */
    val sessionId: String
        get() {
            // Name match ignores case and the first matching cookie wins.
            for (cookie in cookieCache) {
                if ("_sid".equals(cookie.name, ignoreCase = true)) {
                    return cookie.value
                }
            }
            return ""
        }

    /**
     * Executes synchronously on noRedirect, so it blocks and must stay off the main thread. Only a
     * 302 yields a URL: a 200, 301 or 307 returns "", as does a 302 without a Location header.
     * Network errors surface as IOException.
     */
    @WorkerThread
    @Throws(IOException::class)
    fun getRedirectUrl(url: String): String {
        val request = Request.Builder().get().url(url).build()
        val httpCall = noRedirect.newCall(request)
        var redirectUrl = ""
        val response = FirebasePerfOkHttpClient.execute(httpCall)

        val responseCode = response.code
        if (responseCode == 302) {
            redirectUrl = response.header("Location") ?: ""
        }
        response.close()

        return redirectUrl
    }

    /**
     * Returns the call unexecuted; the caller executes or enqueues it and must close the response.
     * Redirects are not followed.
     */
    fun getRedirectUrlForPlay(url: String): Call {
        val request =
            Request.Builder().get().addHeader("no_loading", "1").url(url).build()

        return noRedirect.newCall(request)
    }

    val refreshToken: String?
        get() = tokenManager.refreshToken

    // Falls back to the refresh token cookie if storage has none
    fun getRefreshTokenFromCookieOrStorage(): String? {
        var mAuthToken: String? = tokenManager.refreshToken
        // A blank stored token such as " " counts as missing; if no "otp_rtkn" cookie exists
        // either, the stored null or blank value is returned.
        if (mAuthToken.isNullOrBlank()) {
            for (cookie in cookieCache) {
                if ("otp_rtkn".equals(cookie.name, ignoreCase = true)) {
                    mAuthToken = cookie.value
                    break
                }
            }
        }

        return mAuthToken
    }

    /**
     * True only when both the access and refresh tokens are non-blank.
     */
    fun hasTokens(): Boolean {
        val mAccessToken = tokenManager.accessToken
        return !mAccessToken.isNullOrBlank() && !tokenManager.refreshToken.isNullOrBlank()
    }

    fun removeAuthCookies() {
        // Drops only these three cookies; other cookies and the tokens in tokenManager stay.
        cookieJar.clearNamedCookies("otp_atkn", "otp_rtkn", "_sid")
    }

    fun removeCookies() {
        cookieJar.clear()
    }

    fun removeCookiesAndTokens() {
        // Clears the cookie jar first, then the token store.
        removeCookies()
        removeTokens()
    }

    fun removeTokens() {
        tokenManager.clear()
    }

    companion object {
        const val TAG = "APISERVICE"

        const val SERVICE_VERSION = "V1"

        @JvmStatic
        fun init(context: Context, tokenManager: TokenSession, connectivityManager: Connectivity, fizyLogger: Logger) {
            synchronized(this) {
                // Later calls are ignored even with other arguments; the first instance is kept.
                if (instance == null) {
                    instance = ApiService(
                        context,
                        tokenManager,
                        connectivityManager,
                        fizyLogger
                    )
                }
            }
        }

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: ApiService? = null

        /**
         * Throws NullPointerException if init has not run yet.
         */
        @JvmStatic
        fun getInstance(): ApiService = instance!!
    }

}
