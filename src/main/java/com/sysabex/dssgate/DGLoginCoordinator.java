package com.sysabex.dssgate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.model.DGEnv;
import com.sysabex.dssgate.model.result.DGResult;
import com.sysabex.dssgate.model.result.DGResultType;
import com.sysabex.dssgate.util.AppUtils;

/**
 * Entry point of the account gate for the app: built once with the app's settings, it starts the
 * login (DGDispatcherActivity, result on request code 888), reads the result and logs out.
 */
public class DGLoginCoordinator {

    /** Request code of the login started by startForLogin. */
    public static final int REQUEST_CODE_LOGIN = 888;

    private final DGTheme theme;
    private final String language;
    private final DGEnv environment;
    private final int appId;

    private DGLoginCoordinator(Builder builder) {
        this.theme = builder.theme;
        this.language = builder.language;
        this.environment = builder.environment;
        this.appId = builder.appId;
    }

    /**
     * Starts the login for a result on REQUEST_CODE_LOGIN.
     *
     * @param disableCellLogin no login from the mobile network header
     * @param autoLoginOnly    only a silent login (stored secret or network); no screens
     * @param disableAutoLogin always show the login screens
     * @param closeDisabled    the first screen has no close button
     */
    public void startForLogin(Activity activity, boolean disableCellLogin, boolean autoLoginOnly,
                              boolean disableAutoLogin, boolean closeDisabled) {
        prepareSession(activity);
        Intent intent = DGDispatcherActivity.createLoginIntent(activity, disableCellLogin, autoLoginOnly,
                disableAutoLogin, closeDisabled, null, null);
        activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    private void prepareSession(Context context) {
        LoginSession session = LoginSession.getInstance();
        session.setAppId(appId);
        session.setEnv(environment);
        session.setLanguage(language);
        if (theme != null) {
            session.setTheme(theme);
        }
        session.setUniqueId(AppUtils.getUniqueId(context));
        // The dispatcher's first call needs the service; it is rebuilt once the context is known.
        session.getOrCreateDgService(context);
    }

    /**
     * The DGResult the gateway's screens put into their result intent; an application error when
     * there is none.
     */
    public static DGResult getDGResult(Intent data) {
        Object result = data == null ? null : data.getSerializableExtra("bundle.key.item");
        if (result instanceof DGResult) {
            return (DGResult) result;
        }
        return new DGResult(DGResultType.ERROR_APPLICATON);
    }

    /**
     * Forgets the gateway session of this app: cookies, context and the stored client secret, so
     * the next login cannot happen silently.
     */
    public static void logout(Context context, int appId) {
        LoginSession session = LoginSession.getInstance();
        if (session.getAppId() == null || session.getAppId() == appId) {
            session.logout(context);
        }
        AppUtils.clearClientSecret(context);
    }

    public static class Builder {
        private DGTheme theme;
        private String language;
        private DGEnv environment = DGEnv.PROD;
        private int appId;

        public Builder theme(DGTheme theme) {
            this.theme = theme;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder environment(DGEnv environment) {
            this.environment = environment;
            return this;
        }

        public Builder appId(int appId) {
            this.appId = appId;
            return this;
        }

        public DGLoginCoordinator build() {
            return new DGLoginCoordinator(this);
        }
    }
}
