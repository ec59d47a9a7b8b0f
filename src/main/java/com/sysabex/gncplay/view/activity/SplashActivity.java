/*
 * Holds the system splash screen while deciding where the app starts: an intermediate web page in
 * an in-app browser, or PreLoginActivity with the incoming intent data. For a cached user with a
 * country, an operator and a system language, it asks the server for an intermediate page. A
 * result is stored and shown, error 17000 clears the stored page, a missing body reuses the stored
 * page, and every other outcome forwards. NavigationListener callbacks from the browser page end
 * in forwarding to PreLoginActivity, passing a deep link where one is given. Forwarding finishes
 * this activity.
 */
package com.sysabex.gncplay.view.activity;

import app.album.NavigationController;
import com.sysabex.gncplay.manager.IOManager;
import app.prefs.PreferenceStorage;
import app.account.AccountHelper;
import network.NetworkMonitor;
import app.navigation.FragmentConfig;
import androidx.core.splashscreen.SplashScreen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.gncplay.util.ExternalBrowserUtil;
import com.sysabex.gncplay.util.StoragePermissionHelper;
import com.sysabex.gncplay.view.activity.base.ActivityState;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment;
import com.sysabex.gncplay.view.fragment.concert.InAppBrowserFragment;
import com.sysabex.model.IntermediatePage;
import com.sysabex.model.Radio;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.api.util.ServerUtils;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity implements NavigationController.NavigationListener {
    private FrameLayout container;

    /**
     * The splash keep-on-screen condition reads this; only openInAppBrowser sets it false, so the
     * splash stays up until a page is shown or this activity finishes.
     */
    boolean routingEnabled = true;

    private boolean isRoutingEnabled() {
        return routingEnabled;
    }

    private void routeWithIntentData() {
        openPreLogin(getIntent().getData());
    }

    private void openPreLogin(final Uri data) {
        // Guards against forwarding twice, for example when a network callback arrives after an
        // earlier route already finished this activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        Intent intent = new Intent(this, PreLoginActivity.class);
        // PreLoginActivity passes this data on to MainActivity.
        intent.setData(data);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    private void routeFromString(final String uriString) {
        Uri uri = null;
        // If parsing throws, uri stays null and the intent's own data is used instead.
        try {
            uri = Uri.parse(uriString);
        } catch (Exception ignored) {
        }

        if (uri != null) {
            openPreLogin(uri);
        } else {
            routeWithIntentData();
        }
    }

    private void openInAppBrowser(final String url) {
        // Cleared first so the splash screen is released even when the URL is empty and the code
        // forwards instead.
        routingEnabled = false;
        if(!isDestroyed()){
            if (!TextUtils.isEmpty(url)) {
                container.setVisibility(View.VISIBLE);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(AppResources.ViewIds.flContainer, InAppBrowserFragment.newInstance(url, null, 5, false))
                        .commitAllowingStateLoss();
            } else {
                routeWithIntentData();
            }
        }
    }

    @Override
    public void updateStatusBarMode(boolean isLightStatusBar) {

    }

    @Override
    public void showFragment(BaseScreenFragment fragment) {
        // The requested fragment is not shown; any screen request forwards to PreLoginActivity.
        routeWithIntentData();
    }

    public void continueToPreLogin() {
        routeWithIntentData();
    }

    @Override
    public void playRadio(Radio radio, List relatedRadios, String screenAnalyticsName, String sourceAnalyticsName) {
        // screenAnalyticsName is used as the route string and parsed as a URI.
        routeFromString(screenAnalyticsName);
    }

    public NavigationResult navigateTo(String urlString, boolean playTracks) {
        if (mNavigationController != null) {
            // Only the in-app pages shown over the start ask (InAppBrowserFragment, AbstractBrowserFragment).
            return mNavigationController.navigateParsed(urlString, true, playTracks);
        }
        // Without a navigation controller a default result is returned and nothing is navigated.
        return NavigationResult.createDefault();

    }

    @Override
    public void showSheet(FragmentConfig configuration, String deepLink) {
        routeFromString(deepLink);
    }

    @Override
    public void onBackPressed() {
        Fragment mFragment = getSupportFragmentManager()
                .findFragmentById(AppResources.ViewIds.flContainer);

        if (mFragment != null) {
            if (mFragment instanceof InAppBrowserFragment) {
                // Back first walks the WebView history; once it has none, the browser fragment is
                // removed, and that does not forward to PreLoginActivity.
                if (((InAppBrowserFragment) mFragment).getWebView().canGoBack()) {
                    ((InAppBrowserFragment) mFragment).webviewGoBack();
                } else {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .remove(mFragment)
                            .commitNow();
                }
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(mFragment)
                        .commitNow();
            }
        } else {
            // The default back handling runs only when no fragment is in the container.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityState.onDestroyed();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installSplashScreen must run before super.onCreate for the splash screen library to take
        // over the start window.
        final SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        ActivityState.onCreated();
        // The splash stays on screen while this returns true.
        splashScreen.setKeepOnScreenCondition(() -> SplashActivity.this.isRoutingEnabled());

        setContentView(AppResources.layout.activity_splash);
        container = findViewById(AppResources.ViewIds.flContainer);

        if (StoragePermissionHelper.hasStoragePermission(getBaseContext())) {
            // Storage is reloaded only when the storage permission is already granted.
            IOManager.getInstance().reloadStorage();
        }

        final User user = AccountHelper.getInstance().getUser();

        if (user != null) {
            final String countryIso2 =     user.getCountryISO2();
            final String gsmOperator =     user.getGsmOperator();
            final String systemLanguage =  ServerUtils.getSystemLanguage();

            // All three values are needed for the request; with any of them empty, the app
            // forwards at once.
            if (!TextUtils.isEmpty(countryIso2)
                    && !TextUtils.isEmpty(gsmOperator) &&
                    !TextUtils.isEmpty(systemLanguage)) {

                RetrofitAPI.getInstance()
                        .getService()
                        .getIntermediatePageInfo(countryIso2,
                                gsmOperator,
                                systemLanguage)
                        .enqueue(new Callback<ApiResponse<IntermediatePage>>() {
                            @Override
                            public void onFailure(Call<ApiResponse<IntermediatePage>> call, Throwable t) {

                                if (t instanceof SocketTimeoutException) {
                                    // A timeout turns off the network monitor, and
                                    // PreLoginActivity then skips its update check and turns the
                                    // monitor back on.
                                    NetworkMonitor.getInstance().setEnabled(false);
                                }
                                routeWithIntentData();
                            }

                            @Override
                            public void onResponse(Call<ApiResponse<IntermediatePage>> call, Response<ApiResponse<IntermediatePage>> response) {

                                if (response.body() != null) {
                                    if (response.body().getResult() != null) {
                                        // Stored so that a later response without a body can show
                                        // the same page.
                                        PreferenceStorage.getInstance().setIntermediatePage(response.body().getResult().getRoutingPage());
                                        openInAppBrowser(response.body().getResult().getRoutingPage());
                                    } else if (response.body().getError() != null
                                            && response.body().getError().getCode() == 17000) {
                                        // This code clears the stored page, so a later bodiless
                                        // response finds nothing and forwards.
                                        PreferenceStorage.getInstance().setIntermediatePage(null);
                                        routeWithIntentData();
                                    } else {
                                        routeWithIntentData();
                                    }
                                } else {
                                    // No body: fall back to the last stored intermediate page
                                    openInAppBrowser(PreferenceStorage.getInstance().getIntermediatePage());
                                }
                            }
                        });
            } else {
                routeWithIntentData();
            }
        } else {
            routeWithIntentData();
        }
    }

    @Override
    public void openWebPage(final String url) {
        final Intent intent = ExternalBrowserUtil.createExternalBrowserIntent(getApplicationContext(), url);
        // A null intent, or no app to handle it, leaves the screen unchanged.
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
               
            }
        }
    }
}
