/*
 * Runs the start-up step between the splash screen and the main screen. onCreate reads the
 * registerFlow and autoLogin extras and binds a NetworkRetryViewModel. It then runs an update
 * check, or, when network monitoring was switched off, turns it back on and routes at once. Update
 * outcomes either show popups or call routeUser, which starts the login through the LoginProvider
 * when online, or opens MainActivity from the cached menu and user when offline.
 * LoginStateListener callbacks then decide the outcome: success stores the user, settings,
 * packages and menu and opens MainActivity, while errors fall back to cached data or retry routing
 * a limited number of times. Back exits the whole app.
 */
package com.sysabex.gncplay.view.activity;

import update.AppUpdateChecker;

import app.album.NetworkRetryViewModel;

import app.databinding.ProgressItemBinding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.account.AccountHelper;
import app.download.NotificationCenter;
import app.login.ui.LoginActions;
import app.logout.LoginStateListener;
import app.media.AppLog;
import app.menu.cache.MenuCache;
import app.prefs.PreferenceStorage;
import app.services.StoreNavigator;
import app.toast.AppToast;
import app.user.UserSettingsStore;
import network.ConnectionState;
import crashReporting.CrashReporter;
import login.LoginProvider;
import login.flow.LoginFlow;
import login.flow.LoginType;
import network.NetworkMonitor;
import popup.CustomPopupDialog;
import theme.FizyThemes;
import tlogger.FileLogger;

import com.sysabex.gncplay.manager.PackageManager;
import com.sysabex.gncplay.App;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.ServiceLocator;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.base.menu.data.Menu;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.util.ContactUsEmailHelper;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment;
import com.sysabex.controller.api.Error;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.api.manager.TLoggerManager;
import com.sysabex.model.api.util.ServerUtils;

public class PreLoginActivity extends BaseActivity implements NetworkRetryViewModel.RetryListener, LoginActions, LoginStateListener {
    /**
     * Posts the delayed dialog removal after a social login; onRetryCancelled clears every pending
     * post on it.
     */
    private final Handler handler = new Handler();
    /**
     * Created during field initialization with this activity as both arguments, and released in
     * onDestroy.
     */
    private final LoginProvider loginController = ServiceLocator.createActivityComponent(this, this);
    /**
     * Counts login errors met without cached data; onRetrySucceeded resets it to 0.
     */
    int retryCount = 0;
    /**
     * Read from the "registerFlow" extra in onCreate, defaulting to false.
     */
    boolean registerFlow = false;
    /**
     * Read from the "autoLogin" extra in onCreate, defaulting to true, and passed to
     * LoginFlow.forAutoLogin by routeUser.
     */
    boolean autoLogin = true;

    private ProgressItemBinding binding;
    /**
     * Holds the dialog created in onRetryCancelled, tagged "OnBoarding", until
     * removeDialogFragment removes it and nulls the field.
     */
    Fragment dialogFragment;

    /**
     * finishAffinity closes this task's activities, then System.exit ends the process with status
     * -1.
     */
    private void exitApp() {
        androidx.core.app.ActivityCompat.finishAffinity(this);
        System.exit(-1);
    }

    /**
     * CLEAR_TOP removes activities above an existing PreLoginActivity in the task; onCreate reads
     * both extras back.
     */
    public static void start(Context context, final boolean showRegisterFlow, final boolean isAutoLogin) {
        Intent starter = new Intent(context, PreLoginActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.putExtra("registerFlow", showRegisterFlow);
        starter.putExtra("autoLogin", isAutoLogin);
        context.startActivity(starter);
    }

    private void routeWithoutRegister() {
        routeUser(false);
    }

    private void routeUser(boolean allowRegister) {
        // When online, the login result arrives later through the LoginStateListener callbacks
        // rather than being returned here.
        if (FizyUtils.isNetworkConnected(getApplicationContext())) {
            binding.getModel().showError(true);
            loginController.startLogin(LoginFlow.forAutoLogin(autoLogin));
        } else {
            // Offline: continue with the cached menu and user if both are available
            Menu menu = MenuCache.getInstance().getMenu();
            User user = AccountHelper.getInstance().getUser();

            // The offline path needs both the cached menu and the cached user; with either
            // missing, the view model's onStart is called instead.
            if (menu != null && user != null) {
                // Puts the cached objects into RetrofitAPI so later code finds them as it would
                // after a login.
                RetrofitAPI.getInstance().setMenu(menu);
                RetrofitAPI.getInstance().setUser(user);

                PreferenceStorage.getInstance().saveLanguage();
                UserSettingsStore.getInstance().loadSettings();
                openMainActivity(false);
            } else {
                binding.getModel().onStart();
            }
        }
    }

    @Override
    public void onLoginError(Throwable throwable) {
        if (isFinishing() || isDestroyed()
        ) {
            return;
        }

        // Posted to the UI thread because the branches touch the binding's model and may start an
        // activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Menu menu = MenuCache.getInstance().getMenu();
                final User user = AccountHelper.getInstance().getUser();

                // With cached data, notifications are cancelled and the state is marked offline
                // before routing again; if the device still reports a connection, routing restarts
                // the login, otherwise the app opens from the cache.
                if (menu != null && user != null) {

                    NotificationCenter.getInstance().cancelAll();
                    NetworkMonitor.getInstance().updateState(ConnectionState.STATE_FIZY_OFFLINE);
                    routeWithoutRegister();
                } else {
                    // Pre-increment: from 0 the first error gives 1 and the second gives 2, so
                    // both retry; the third gives 3, stops retrying and calls onStart.
                    if (++retryCount < 3) {
                        routeWithoutRegister();
                    } else {
                        binding.getModel().onStart();
                    }
                }
            }
        });
    }

    @Override
    public void updateStatusBarMode(boolean isLightStatusBar) {
    }

    /**
     * The sign-in could not be run (authorize refused, or the backend failed): handled like a
     * failed call, so cached data opens the app offline and otherwise the login is retried.
     */
    @Override
    public void onLoginFailed() {
        // Passing null is fine here because onLoginError does not read the throwable.
        onLoginError(null);
    }

    @Override
    public void onLoginRequired(int errorCode) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // -1 means no code, so no toast; any other code is resolved as in ApiCallback, for example
        // 17000 becomes the key "e17000".
        if (errorCode != -1){
            final Error error = new Error();
            error.setCode(errorCode);
            String errorMessage = ApiCallback.resolveErrorMessage(error);
            if (!TextUtils.isEmpty(errorMessage)) {
                AppToast.show(errorMessage);
            }
        }

        binding.getModel().onCancel();

    }

    @Override
    public void onRetrySucceeded() {
        if (isFinishing()) {
            return;
        }
        // The counter is reset before restarting, and the login is forced to auto-login whatever
        // the autoLogin extra was.
        retryCount = 0;
        loginController.startLogin(LoginFlow.forAutoLogin(true));
    }

    @Override
    public void onRetryLimitReached() {
        // Runs only while online; it logs support details when a report id can be built, and any
        // exception thrown while building them is ignored.
        if (isFinishing() || !FizyUtils.isNetworkConnected(this)) {
            return;
        }
        try {
            final String reportId = ContactUsEmailHelper.buildReportId(this);

            if (!TextUtils.isEmpty(reportId)) {
                final StringBuilder errorMessage = ContactUsEmailHelper.buildSupportInfo(this);
                TLoggerManager.log(FileLogger.Level.INFO, "PreLoginActivity", errorMessage.toString(), null, 0);
            }
        } catch (Exception ignored) {
            
        }
    }

    @Override
    public void onRetryCancelled() {
        if(isFinishing() || isDestroyed()) {
            return;
        }
        // Drops every pending handler post, including the delayed dialog removal queued by
        // onClickLogin.
        handler.removeCallbacksAndMessages(null);


        dialogFragment = new CustomDialogFragment.Builder().setMode(7)
                .build();
        // Added only when the fragment manager's state is not saved, since committing after that
        // throws, and when no "OnBoarding" fragment exists yet, so repeated cancels do not stack
        // dialogs.
        if(!dialogFragment.isAdded() && !isFinishing() && !getSupportFragmentManager().isStateSaved() && getSupportFragmentManager().findFragmentByTag("OnBoarding") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(dialogFragment, "OnBoarding");
            transaction.commit();
        }
    }

    @Override
    public void onLoginStarted() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any onboarding dialog is removed before the loading state is shown.
                removeDialogFragment();
                binding.getModel().showLoading();
                binding.getModel().showError(true);
            }
        });
    }

    @Override
    public void onNetworkUnavailable() {
        routeWithoutRegister();
    }

    /**
     * commitNow removes the dialog synchronously, and nulling the field makes a second call a
     * no-op.
     */
    public void removeDialogFragment() {
        if(!isFinishing() && !isDestroyed() && dialogFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(dialogFragment).commitNow();
            dialogFragment = null;
        }
    }

    @Override
    public void onLoginSucceeded(final boolean isAnonymous) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because the activity may finish before the posted
                // code runs.
                if(!isFinishing() && !isDestroyed()) {
            binding.getModel().showError(false);
            // The user is dereferenced below, so this path relies on RetrofitAPI holding a user
            // after a successful login.
            final User user = RetrofitAPI.getInstance().getUser();
            AccountHelper.getInstance().setUser(user);
            PreferenceStorage.getInstance().setUserSettings(user.getSettings());
            // The user's packages (what PackageManager answers: the offline right, the rows' downloaded mark).
            PackageManager.getInstance().refreshPackages();

            // Caches the menu that routeUser and onLoginError later read to open the app offline.
            MenuCache.getInstance().updateMenu(RetrofitAPI.getInstance().getMenu());

            PreferenceStorage.getInstance().saveLanguage();


            // A failure to set the crash-report identifier is ignored, so it cannot stop
            // navigation.
            try {
                CrashReporter.setUserIdentifier(String.valueOf(user.getEffectiveUserId()));
            } catch (Exception ignored) {
               

            }

            // The main screen opens only when a menu arrived; otherwise the view model's onStart
            // is called.
            if (RetrofitAPI.getInstance().getMenu() != null) {
                openMainActivity(isAnonymous);
            } else {
                binding.getModel().onStart();
            }
                }
            }
        });
    }

    /** Who accepted the user agreement (UserAgreementFragment): a user known before, or a user new to the app. */
    public @interface userType {
        int EXISTING = 0;
        int NEW = 1;
    }

    /** The user accepted the user agreement: on to the main screen, told whether the user is new. */
    public void onAgreementAccepted(@userType int type) {
        // Only NEW is passed as true to openMainActivity's isAnonymous parameter; EXISTING and any
        // other value pass false.
        openMainActivity(type == userType.NEW);
    }

    public void openMainActivity(boolean isAnonymous) {
        // Forwards this activity's intent data, as set by SplashActivity, then finishes without a
        // transition so back does not return here.
        MainActivity.launchActivity(this, getIntent().getData(), isAnonymous);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The login controller sees the result before the base class handles it.
        loginController.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    @Override
    public void onClickGoogleLogin() {
        loginController.loginWithType(LoginType.Manual.INSTANCE);
    }

    @Override
    public void onClickLogin() {
        try {
            loginController.loginWithType(LoginType.Social.INSTANCE);

            // The dialog is removed two seconds after the social login starts; an exception from
            // starting the login is only logged.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeDialogFragment();
                }
            },2000L);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Receives AppUpdateChecker outcomes; onCreate wraps it in MainThreadCallback before starting
     * the check.
     */
    private AppUpdateChecker.UpdateListener updateListener = new AppUpdateChecker.UpdateListener() {
        @Override
        public void onUpdateRequired(String updateMessage, String whatsNew, String updateTitle, String updateMessageUpdate, String stringExtra) {
            PopupDialogs.showPlainPopup(PreLoginActivity.this, AppResources.drawable.ic_popover_bildirim, null, updateMessage, updateMessageUpdate, stringExtra, false, new CustomPopupDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    StoreNavigator.getInstance().openStorePage(PreLoginActivity.this);
                    finish();
                }

                @Override
                public void onNegativeClick() {
                    // Declining a required update continues routing, unlike the forced update
                    // below, whose negative button just finishes.
                    routeWithoutRegister();
                }
            });
        }

        @Override
        public void onForceUpdate(String updateMessage, String whatsNew, String updateTitle, String updateMessageUpdate, String stringExtra) {

            PopupDialogs.showPlainPopup(PreLoginActivity.this, AppResources.drawable.ic_popover_bildirim, null, updateMessage, updateMessageUpdate, stringExtra, false, new CustomPopupDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    StoreNavigator.getInstance().openStorePage(PreLoginActivity.this);
                    finish();
                }

                @Override
                public void onNegativeClick() {
                    finish();
                }
            });

        }

        @Override
        public void onOptionalUpdate(String updateMessage, String whatsNew, String updateTitle, String updateMessageUpdate, String stringExtra, final Uri updateUri) {

            PopupDialogs.showPlainPopup(PreLoginActivity.this, AppResources.drawable.ic_popover_bildirim, updateMessage, whatsNew, updateTitle, updateMessageUpdate, false, new CustomPopupDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    // With no update URI the positive button does nothing, and the activity stays
                    // open.
                    if (updateUri != null) {
                        startActivity(new Intent(Intent.ACTION_VIEW, updateUri));
                        finish();
                    }
                }

                @Override
                public void onNegativeClick() {
                    routeUser(registerFlow);
                }
            });
        }

        @Override
        public void onNoUpdate() {
            // no update available
            routeUser(registerFlow);
        }

        @Override
        public void onUpdateError(Exception exception) {
            // error with update check
            routeUser(registerFlow);
        }

        @Override
        public void onUpdateNotice(String updateMessage, String whatsNew, String updateTitle, String updateMessageUpdate, String stringExtra) {
            // The negative button has no action, so this popup never leads to routing.
            PopupDialogs.showPlainPopup(PreLoginActivity.this, AppResources.drawable.ic_popover_bildirim, null, updateMessage, updateMessageUpdate, null, false, new CustomPopupDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    finish();
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in effect when the views are
        // inflated.
        FizyThemes.applyTheme(this);
        super.onCreate(savedInstanceState);

        App.getInstance().setUserFlag(Boolean.TRUE);

        if (getIntent() != null) {
            registerFlow = getIntent().getBooleanExtra("registerFlow", false);
            autoLogin = getIntent().getBooleanExtra("autoLogin", true);
        }


        binding = DataBindingUtil.setContentView(this, AppResources.layout.activity_pre_login);
        binding.setModel(new NetworkRetryViewModel(this, this));

        if (RetrofitAPI.getInstance().getUser() == null) {
            AnalyticsManagerV1.sendNonLoginUserInfo();
        }

        // The monitor is off when SplashActivity saw a socket timeout; the update check is skipped
        // then, and the monitor is turned back on before routing.
        if (NetworkMonitor.getInstance().getEnabled()) {
            AppUpdateChecker updateChecker = new AppUpdateChecker(this,
                    ServerUtils.getUpdateDescriptionUrl("https://api.music.example/client/Android/Android_update.json"));
            updateChecker.setCallback(new MainThreadCallback(updateListener));
            updateChecker.check();
        } else {
            NetworkMonitor.getInstance().setEnabled(true);
            routeUser(registerFlow);
        }
    }

    @Override
    protected void onDestroy() {
        // mNavigationController comes from BaseActivity and is released together with the login
        // controller and the view model.
        mNavigationController.release();
        loginController.release();
        binding.getModel().release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
        }

        // Returns true for every key without calling super, so all key-down events stop here, not
        // just back.
        return true;
    }
}
