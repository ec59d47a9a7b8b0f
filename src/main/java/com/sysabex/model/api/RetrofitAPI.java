package com.sysabex.model.api;

import app.user.UserProvider;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.IOException;

import app.menu.cache.MenuStore;
import app.prefs.PreferenceStorage;

import com.sysabex.api.ApiService;
import com.sysabex.controller.api.RetrofitInterface;
import com.sysabex.gncplay.base.menu.data.Menu;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.model.api.util.ServerUtils;

/**
 * Process-wide holder for the API service and the user and menu stores. init must run before
 * getInstance, and each call to init replaces the previous instance.
 */
public class RetrofitAPI {

    private static final String TAG = "RetrofitAPI";
    public static final String BASE_HOST_NAME = "api.musicapp.example";
    public static final String TEST_BASE_HOST_NAME = "testapi.musicapp.example";
    public static final String HTTPS_SCHEME = "https://";
    public static final String BASE_HOST_URL = HTTPS_SCHEME + BASE_HOST_NAME;
    public static final String TEST_BASE_HOST_URL = HTTPS_SCHEME + TEST_BASE_HOST_NAME;
    public static final String BASE_PATH = "/hafifmuzik/mobile/";
    public static final String BASE_URL = BASE_HOST_URL + BASE_PATH;
    public static final String TEST_BASE_URL = TEST_BASE_HOST_URL + BASE_PATH;
    /**
     * Unlike the other bases, this uses plain http on port 8008: the backend on this machine
     * (ServerUtils.getMockBaseUrl() lets a system property override it).
     */
    public static final String MOCK_URL = ServerUtils.MOCK_BASE_URL;

    public static final String FIZY_SHORT_URL = "short.musicapp.example";
    public static final double API_VERSION_GLOBAL = 2.0;

    public static final String ACTION_USER_LOGGED_IN = "action.mUser.logged.in";
    public static final String ACTION_USER_LOGGED_OUT = "action.mUser.logged.out";
    public static final String ACTION_SERVICE_ERROR = "action.service.error";
    public static final String SERVICE_ACTION_START = "com.sysabex.gncplay.SERVICE_CALL_START";
    public static final String SERVICE_ACTION_STOP = "com.sysabex.gncplay.SERVICE_CALL_STOP";

    private Context mContext;
    private UserProvider userProvider;
    private ApiService apiService;
    private MenuStore menuProvider;
    private PreferenceStorage sharedPrefsManager;

    private static RetrofitAPI instance;

    private RetrofitAPI(Context context, UserProvider userProvider,
                        MenuStore menuProvider, ApiService apiService,
                        PreferenceStorage sharedPrefsManager) {
        this.mContext = context;
        this.userProvider = userProvider;
        this.menuProvider = menuProvider;
        this.apiService = apiService;
        this.sharedPrefsManager = sharedPrefsManager;
    }

    public static RetrofitAPI getInstance() {
        if (instance == null) {
            // Throws instead of building lazily, because the dependencies can only be supplied
            // through init.
            throw new NullPointerException("call init first");
        }
        return instance;
    }

    public static void init(Context context, UserProvider userProvider,
                            MenuStore menuProvider, ApiService apiService,
                            PreferenceStorage sharedPrefsManager) {
        instance = new RetrofitAPI(context, userProvider, menuProvider, apiService, sharedPrefsManager);
    }

    @Nullable
    public Menu getMenu() {
        return menuProvider.getMenu();
    }

    public RetrofitInterface getService() {
        return apiService.getService();
    }

    @Nullable
    public User getUser() {
        return userProvider.getUser();
    }

    /** The session id (the "_sid" cookie) that stream urls carry. */
    public String getSid() {
        return apiService.getSessionId();
    }

    /** The refresh token (stored, else the "otp_rtkn" cookie) that stream urls of the streaming host carry. */
    public String getRtkn() {
        return apiService.getRefreshTokenFromCookieOrStorage();
    }

    /** The signed-in user's id as text ("" when nobody is signed in). */
    public String getUserId() {
        return userProvider.getUserId();
    }

    /** Nobody is signed in (no stored user): guests get no package or account calls. */
    public boolean isUserGuest() {
        return userProvider.getUser() == null;
    }

    /**
     * Whether the user (of a list) is the signed-in user; false for null.
     */
    public boolean isUserMe(@Nullable User user) {
        return userProvider.isCurrentUser(user);
    }

    /**
     * Blocking: the address the url redirects to (its Location on a 302), "" when there is none or the
     * call fails. Called on a worker thread.
     */
    public String getRedirectUrl(String url) {
        try {
            return apiService.getRedirectUrl(url);
        } catch (IOException e) {
            return "";
        }
    }

    public void setMenu(Menu menu) {
        menuProvider.saveMenu(menu);
    }

    public void setUser(@Nullable User user) {
        // A null user clears the stored user. Otherwise the user's settings go to preferences
        // first, and then the user is saved.
        if (null == user) {
            userProvider.clearUser();
        } else {
            sharedPrefsManager.setUserSettings(user.getSettings());
            userProvider.saveUser(user);
        }
    }
}
