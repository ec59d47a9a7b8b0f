/*
 * Holds process-wide login state in a singleton created on first use: environment, language,
 * theme, app id, unique id, app configuration, selected context and the session cookies. It builds
 * two Retrofit clients on demand. The service client uses auth, cookie, header and base-URL
 * interceptors, and the analytics client uses only the header interceptor. Both take their
 * timeouts from BaseUrlProvider and use a Jackson converter that ignores unknown JSON fields.
 * Cookies are mirrored into the WebView CookieManager for the service URL. saveState and
 * restoreState move this state through a Bundle, and restoreState rebuilds the service client when
 * one existed at save time.
 */
package com.sysabex.dssgate;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sysabex.dssgate.client.dto.response.ContextUrlAppIdContext;
import com.sysabex.dssgate.client.dto.response.GetAppConfigResponseDto;
import com.sysabex.dssgate.client.model.DGLanguage;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.model.DGEnv;
import com.sysabex.dssgate.service.AuthInterceptor;
import com.sysabex.dssgate.service.BaseUrlInterceptor;
import com.sysabex.dssgate.service.BaseUrlProvider;
import com.sysabex.dssgate.service.CookieInterceptor;
import com.sysabex.dssgate.service.DGService;
import com.sysabex.dssgate.service.GoogleAnalyticsService;
import com.sysabex.dssgate.service.HeaderInterceptor;
import com.sysabex.dssgate.util.AppLog;
import com.sysabex.dssgate.util.AppUtils;
import com.sysabex.dssgate.util.LocalizedMessages;

import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class LoginSession {

    /**
     * Created by the first getInstance call, which also gives it a default-built theme.
     */
    private static LoginSession instance;

    /**
     * Null is read as PROD by getEnv.
     */
    private DGEnv env;
    /**
     * A null or empty value is read as TR by getLanguage.
     */
    private String language;
    private DGTheme theme;
    private String uniqueId;
    private Integer appId;
    /**
     * Nullable; saveState writes it only when it is set.
     */
    private Boolean autoLoginOnly;

    private GetAppConfigResponseDto appConfig;
    private DGService dgService;
    private GoogleAnalyticsService analyticsService;
    /**
     * Holds whole cookie strings; addCookie keeps at most one containing DGSession, and
     * restoreState may replace the set object itself.
     */
    private HashSet<String> cookies = new HashSet<>();
    /**
     * Despite its name, holds the single entry chosen by selectContext; logout sets it to null.
     */
    private ContextUrlAppIdContext contextList = new ContextUrlAppIdContext();

    /**
     * Returns the live set, so getCookieHeader and saveState see current contents.
     */
    private HashSet<String> getCookies() {
        return this.cookies;
    }

    @NonNull
    private JacksonConverterFactory createConverterFactory() {
        ObjectMapper mapper = new ObjectMapper();
        // Response fields with no matching DTO property are skipped instead of failing
        // deserialization.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return JacksonConverterFactory.create(mapper);
    }

    public DGTheme getTheme(Context context) {
        // Loaded from storage only while no theme is set; getInstance starts with a default-built
        // one, so this runs only after the theme was cleared.
        if (this.theme == null) {
            theme = AppUtils.loadTheme(context);
        }
        return this.theme;
    }

    /**
     * Builds the analytics client at most once under the class lock; with a null context it
     * returns null and builds nothing, so a later call with a context can still build it.
     */
    public GoogleAnalyticsService getAnalyticsService(Context context) {
        if (analyticsService == null) {
            synchronized (LoginSession.class) {
                if (analyticsService == null) {
                    if (context == null) {
                        return null;
                    }
                    initAnalytics(context);
                }
            }
        }
        return analyticsService;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Builds the service client on first use; getDgService, by contrast, returns whatever is
     * currently set.
     */
    public DGService getOrCreateDgService(Context ctx) {
        if (dgService == null) {
            initDgService(ctx);
        }
        return dgService;
    }

    public DGEnv getEnv() {
        return env == null ? DGEnv.PROD : env;
    }

    public String getLanguage() {
        return language == null || language.isEmpty()
                ? DGLanguage.TR.toString() : language;
    }

    public GetAppConfigResponseDto getAppConfig() {
        return appConfig;
    }

    public ContextUrlAppIdContext getContextList() {
        return contextList;
    }

    /**
     * Expects appConfig to have been set.
     */
    public List<RegionCode> getRegionCodes() {
        return this.appConfig.getRegionCodeList();
    }

    /**
     * Returns the first region whose id matches the configured default id; otherwise a new
     * fallback region with code +90 and ISO code TR, which is not added to the region list.
     */
    public RegionCode getDefaultRegion() {
        for (RegionCode region : getRegionCodes()) {
            if (region.getId() == this.appConfig.getDefaultRegion())
                return region;
        }
        RegionCode defaultRegionCode = new RegionCode();
        defaultRegionCode.setRegionCode("+90");
        defaultRegionCode.setCountryName("Türkiye");
        defaultRegionCode.setCountryIsoCode("TR");
        return defaultRegionCode;
    }

    public DGService getDgService() {
        return this.dgService;
    }

    public Integer getAppId() {
        return appId;
    }

    public Map<String, String> getConfigMap() {
        // Gives callers an empty map instead of null before any configuration is set.
        return appConfig == null ? new HashMap<String, String>() : this.appConfig.getConfigMap();
    }

    /**
     * Each cookie is followed by a semicolon, so {"a=1", "b=2"} gives "a=1;b=2;" or "b=2;a=1;",
     * because HashSet order is not fixed.
     */
    public static String getCookieHeader() {
        final HashSet<String> cookies = getInstance().getCookies();
        StringBuilder cookieStr = new StringBuilder();
        for (String cookie : cookies) {
            cookieStr.append(cookie);
            cookieStr.append(";");
        }

        return cookieStr.toString();
    }

    /**
     * Starts from the system http.agent, adds " Mobile " only when "mobile" is absent in any
     * letter case, then appends app name, version, app id and device unique id.
     */
    private static String buildUserAgent(Context context) {
        StringBuilder headerBuilder = new StringBuilder();

        headerBuilder.append(System.getProperty("http.agent"));
        if (!headerBuilder.toString().toLowerCase(Locale.ENGLISH).contains("mobile")) {
            headerBuilder.append(" Mobile ");
        }

        headerBuilder.append(" ;App=Digital Gate (")
                .append("2.0.13")
                .append("), ")
                .append("AppID(")
                .append(LoginSession.getInstance().getAppId()).append("); ");
        headerBuilder.append("UniqueId=(")
                .append(AppUtils.getUniqueId(context)).append("); ");

        return headerBuilder.toString();
    }

    /**
     * Clears the in-memory set, then removes every WebView cookie, not only those for the service
     * URL, and flushes the change to storage.
     */
    private void clearCookies(Context context) {
        if (cookies == null) {
            cookies = new HashSet<>();
        } else {
            this.cookies.clear();
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(BaseUrlProvider.getServiceUrl(), null);
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * The analytics client carries the user agent header but none of the auth, cookie or base-URL
     * interceptors of the service client.
     */
    private void initAnalytics(Context context) {
        final Retrofit serviceClient;

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder
                .connectTimeout(BaseUrlProvider.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(BaseUrlProvider.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(BaseUrlProvider.writeTimeout, TimeUnit.SECONDS);

        httpClientBuilder.addInterceptor(new HeaderInterceptor(buildUserAgent(context)));

        JacksonConverterFactory factory = createConverterFactory();
        serviceClient = new Retrofit.Builder()
                .baseUrl(BaseUrlProvider.getAnalyticsUrl())
                .client(httpClientBuilder.build())
                .addConverterFactory(factory)
                .build();
        analyticsService = serviceClient.create(GoogleAnalyticsService.class);
    }

    /**
     * Falls back to getDefaultRegion when no region has the given id.
     */
    public RegionCode getRegionCodeById(int id) {
        for (RegionCode region : getRegionCodes()) {
            if (region.getId() == id) {
                return region;
            }
        }
        return getDefaultRegion();
    }

    public static LoginSession getInstance() {
        if (instance == null) {
            instance = new LoginSession();
            instance.theme = new DGTheme.Builder().build();
        }
        return instance;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Iterates over a copy so matching cookies can be removed from the set during the loop. For
     * example, {"DGSession=a", "x=1"} plus "DGSession=b" becomes {"x=1", "DGSession=b"}.
     */
    public void addCookie(String cookie) {
        final List<String> cookie2Remove = new ArrayList<>(this.cookies);
        // Only the newest DGSession cookie is kept
        if (cookie.contains("DGSession")) {
            for (String ckk : cookie2Remove) {
                if (ckk == null) {
                    continue;
                }
                if (ckk.contains("DGSession")) {
                    this.cookies.remove(ckk);
                }
            }
        }
        this.cookies.add(cookie);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();

        AppLog.debug("CONTEXT_URL", BaseUrlProvider.getServiceUrl());
        // Every stored cookie, not only the new one, is pushed again to WebView for the current
        // service URL; null entries are skipped.
        final List<String> cookieList = new ArrayList<>(cookies);
        for (String ck : cookieList) {
            if (ck == null) {
                continue;
            }
            cookieManager.setCookie(BaseUrlProvider.getServiceUrl(), ck);
            AppLog.debug(" cookieManager.setCookie()");
        }
        cookieManager.flush();

    }

    /**
     * Returns an unexecuted call; BaseLoginFragment enqueues it and ignores the outcome. The
     * device unique id is used for both user id parameters.
     */
    Call<ResponseBody> sendLoginScreenView(Context context, String screenName) {
        String gaUserId = AppUtils.getUniqueId(context);
        String appPlatform = "Android";
        String appModel = AppUtils.getDeviceModel(context);
        String appName = AppUtils.getAppName(context);
        String appTitle = AppUtils.getAppName(context);
        String flowName = "FastLogin";
        String appVersion = "2.0.13";
        String appPackage = "com.example.fastlogin";
        Call<ResponseBody> verifyPhoneScreenCall = getAnalyticsService(context)
                .sendScreenView(gaUserId, gaUserId, appPlatform,
                        appModel, appName, appTitle, flowName, appVersion, appPackage, screenName);

        return verifyPhoneScreenCall;
    }

    /**
     * A null errorType marks the event as a success in both label and value; otherwise errorType
     * and message are sent as the failure details.
     */
    public Call<ResponseBody> sendLoginEvent(Context context, String errorType, String message) {
        String gaUserId = AppUtils.getUniqueId(context);
        String appPlatform = "Android";
        String appModel = AppUtils.getDeviceModel(context);
        String eventLabel = errorType == null ? "Success" : "Failure";
        String appName = AppUtils.getAppName(context);
        String appTitle = AppUtils.getAppName(context);
        String eventValue = errorType == null ? "Success" : "Failure";
        String flowName = "FastLogin";
        String appVersion = "2.0.13";
        String appPackage = "com.example.fastlogin";
        String flowDimensionName = "Function";
        String flowDimension = "Login";
        Call<ResponseBody> verifyPhoneScreenCall = getAnalyticsService(context)
                .sendGaEvent(gaUserId, gaUserId, message, errorType, eventLabel, appPlatform, appModel,
                        appName, appTitle, flowName, appVersion, appPackage, flowDimensionName, flowDimension, eventValue);

        return verifyPhoneScreenCall;
    }

    /**
     * appId and autoLoginOnly are written only when non-null, because putInt and putBoolean take
     * primitives. The service client is not stored; only a flag recording that one existed is
     * saved.
     */
    public void saveState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("bundle.key.login.app.config", appConfig);
        savedInstanceState.putString("bundle.key.login.app.lang", language);
        savedInstanceState.putSerializable("bundle.key.login.cookies", getCookies());
        savedInstanceState.putParcelable("bundle.key.login.theme", theme);
        if (appId != null) {
            savedInstanceState.putInt("bundle.key.login.app.id", appId);
        }
        savedInstanceState.putBoolean("bundle.key.login.dgservice.flag", getDgService() != null);
        savedInstanceState.putSerializable("bundle.key.login.context.list", contextList);
        savedInstanceState.putSerializable("bundle.key.login.env", env);
        savedInstanceState.putString("bundle.key.login.unique.id", uniqueId);
        if (autoLoginOnly != null) {
            savedInstanceState.putBoolean("bundle.key.login.auto.login.only", autoLoginOnly);
        }
    }

    /**
     * A null bundle changes nothing, and each field is overwritten only when its key is present,
     * so missing keys keep their current values. appId and theme are restored before
     * initDgService, which reads both when building the client; env, the context list and the
     * unique id are restored after it.
     */
    public void restoreState(Bundle savedInstanceState, Context context) {
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey("bundle.key.login.app.config")) {
            this.appConfig = (GetAppConfigResponseDto) savedInstanceState.getSerializable("bundle.key.login.app.config");
        }
        if (savedInstanceState.containsKey("bundle.key.login.app.lang")) {
            this.language = savedInstanceState.getString("bundle.key.login.app.lang");
        }
        if (savedInstanceState.containsKey("bundle.key.login.cookies")) {
            this.cookies = (HashSet<String>) savedInstanceState.getSerializable("bundle.key.login.cookies");
        }
        if (savedInstanceState.containsKey("bundle.key.login.theme")) {
            this.theme = savedInstanceState.getParcelable("bundle.key.login.theme");
        }
        if (savedInstanceState.containsKey("bundle.key.login.app.id")) {
            this.appId = savedInstanceState.getInt("bundle.key.login.app.id");
        }
        if (savedInstanceState.getBoolean("bundle.key.login.dgservice.flag", false)) {
            initDgService(context);
        }
        if (savedInstanceState.containsKey("bundle.key.login.context.list")) {
            this.contextList = (ContextUrlAppIdContext) savedInstanceState.getSerializable("bundle.key.login.context.list");
        }
        if (savedInstanceState.containsKey("bundle.key.login.env")) {
            this.env = (DGEnv) savedInstanceState.getSerializable("bundle.key.login.env");
        }
        if (savedInstanceState.containsKey("bundle.key.login.unique.id")) {
            this.uniqueId = savedInstanceState.getString("bundle.key.login.unique.id");
        }
        if (savedInstanceState.containsKey("bundle.key.login.auto.login.only")) {
            this.autoLoginOnly = savedInstanceState.getBoolean("bundle.key.login.auto.login.only");
        }
    }

    public void setTheme(DGTheme theme) {
        this.theme = theme;
    }

    public void setEnv(DGEnv env) {
        this.env = env;
    }

    public void setAutoLoginOnly(Boolean autoLoginOnly) {
        this.autoLoginOnly = autoLoginOnly;
    }

    public Boolean isAutoLoginOnly() {
        return autoLoginOnly;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Cookies are cleared only when a context is given; the context list and localized messages
     * are reset in every case.
     */
    public void logout(Context context) {
        if (context != null) {
            getInstance().clearCookies(context);
        }
        this.contextList = null;
        LocalizedMessages.reset();
    }

    /**
     * Takes the first entry whose app id equals the current one; if none matches, the previous
     * selection stays.
     */
    public void selectContext(List<ContextUrlAppIdContext> contextUrlAppIdContextList) {
        for (ContextUrlAppIdContext contextUrlAppIdContext : contextUrlAppIdContextList) {
            if (contextUrlAppIdContext.getAppId().equals(getInstance().getAppId())) {
                contextList = contextUrlAppIdContext;
                break;
            }
        }
    }

    /**
     * Always builds a new client and replaces any existing one. The current theme is saved first.
     * Application interceptors run in the order added: auth, cookie, header, then base URL.
     */
    public void initDgService(Context ctx) {
        final Retrofit serviceClient;

        AppUtils.saveTheme(ctx, getInstance().getTheme(ctx));
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder
                .connectTimeout(BaseUrlProvider.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(BaseUrlProvider.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(BaseUrlProvider.writeTimeout, TimeUnit.SECONDS);
        httpClientBuilder.addInterceptor(new AuthInterceptor());
        httpClientBuilder.addInterceptor(new CookieInterceptor());
        httpClientBuilder.addInterceptor(new HeaderInterceptor(buildUserAgent(ctx)));
        httpClientBuilder.addInterceptor(new BaseUrlInterceptor());
        java.net.CookieManager cm = new java.net.CookieManager();
        cm.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        JacksonConverterFactory factory = createConverterFactory();
        serviceClient = new Retrofit.Builder()
                .baseUrl(BaseUrlProvider.getServiceUrl())
                .client(httpClientBuilder.build())
                .addConverterFactory(factory)
                .build();
        dgService = serviceClient.create(DGService.class);
    }
}
