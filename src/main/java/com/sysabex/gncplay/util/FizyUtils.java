/*
 * Static helpers used across the app: status bar styling, connectivity checks, building and
 * checking URLs, display measurements, resource lookups and preference access. Many helpers read
 * the static appContext, so setAppContext must run before them or they hit a null context.
 * getConnectionStatus is the exception and reports no connection instead. Connectivity results
 * pass through the NetworkMonitor singleton: isNetworkConnected can push it offline and otherwise
 * returns the monitor's own state.
 */
package com.sysabex.gncplay.util;

import tlogger.FileLogger;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Debug;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.sysabex.api.ApiService;
import com.sysabex.gncplay.App;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.model.api.manager.TLoggerManager;
import com.sysabex.model.api.util.ServerUtils;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.util.ModelUtils;
import com.sysabex.gncplay.view.activity.base.ActivityState;

import app.account.AccountHelper;
import app.core.TemplateFiller;
import app.extensions.AppExtensionsKt;
import app.language.ImageUrlResizer;
import app.language.LanguageUtils;
import app.prefs.PreferenceStorage;
import app.util.NotificationHelper;
import capability.CapabilityManager;
import network.ConnectionState;
import network.NetworkMonitor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class FizyUtils {

    /**
     * Built once by getTurkishString and never rebuilt, so later configuration or appContext
     * changes do not reach it.
     */
    private  static Resources cachedResources;
    /**
     * Groups thousands using the default locale's symbols. For example, 1234567 becomes
     * "1,234,567" in an English locale.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#,###");
    private static Context appContext;

    private static void setLightStatusBar(Window window) {
        int flags = window.getDecorView().getSystemUiVisibility();
        // OR-ing in the flag keeps every other system UI flag and makes the status bar icons dark.
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        window.getDecorView().setSystemUiVisibility(flags);
        // Both light and dark modes use the same theme color; only the icon flag differs.
        window.setStatusBarColor(AppExtensionsKt.resolveThemeColor(window.getContext(), R.attr.fizySecondaryBgColor));
    }

    private static void clearLightStatusBar(Window window) {
        int flags = window.getDecorView().getSystemUiVisibility();
        // AND-ing with the inverted flag clears only the light-status-bar bit, which makes the
        // icons light again.
        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(AppExtensionsKt.resolveThemeColor(window.getContext(), R.attr.fizySecondaryBgColor));
    }

    public static void applyActivityStatusBarStyle(Activity activity, boolean lightTheme) {
        applyWindowStatusBarStyle(activity.getWindow(), lightTheme);
    }

    public static void applyWindowStatusBarStyle(Window window, boolean lightTheme) {
        if (lightTheme) {
            setLightStatusBar(window);
        } else {
            clearLightStatusBar(window);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        boolean noneConnected = false;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // If every entry reports disconnected, or the array is empty, noneConnected stays
            // true.
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            noneConnected = true;
            for (NetworkInfo ni : infos) {
                if (ni.isConnected()) {
                    noneConnected = false;
                    break;
                }
            }
        } catch (Exception e) {
            // On failure the method falls through to NetworkMonitor instead of reporting offline.
            noneConnected = false;
        }

        // no network reports a connection: mark the app offline
        if (noneConnected) {
            NetworkMonitor.getInstance().updateState(ConnectionState.STATE_OFFLINE);
            return false;
        }

        // When some network reports a connection, the answer is the monitor's state, not the
        // NetworkInfo that was found.
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        return monitor.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This can be null on devices without Wi-Fi, and the null check makes that count as not
        // connected.
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.isConnected();
    }

    /**
     * Resolves a single redirect hop. Redirect following is turned off, so reading the Location
     * header returns the first target only. Example: a link that answers 302 to X yields X even if
     * X redirects again. Empty input returns "", and a missing header or any error returns the
     * input unchanged.
     */
    public static String resolveRedirect(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String realUrl = url;
        HttpURLConnection con = null;
        try {
            // The connection is wrapped by Firebase Performance monitoring before use.
            con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            con.setInstanceFollowRedirects(false);

            String location = con.getHeaderField("Location");
            if (location != null) {
                realUrl = location;
            }
        } catch (Exception e) {
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return realUrl;
    }

    public static void hideKeyboard(View root) {
        if (root != null) {
            InputMethodManager imm = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Both hiding the keyboard and clearing focus are needed, so the field does not
                // reopen the keyboard when it regains focus.
                imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
            }
            root.clearFocus();
        }
    }

    public static String urlEncode(String value) {
        String safe = value;
        // Digit-only strings are returned as they are. Other strings use form encoding, so "a b"
        // becomes "a+b". If encoding throws, the original value is returned.
        if (!TextUtils.isDigitsOnly(value)) {
            try {
                safe = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {}
        }
        return safe;
    }

    public static boolean hasPermission(String permission) {
        // Checks the permission against the application instance rather than a caller context.
        return ContextCompat.checkSelfPermission(App.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static BaseMedia parseBaseMedia(String baseMedia) {
        return getGson().fromJson(baseMedia, BaseMedia.class);
    }

    /**
     * Appends query parameters to the URL. These are showin, newCustomer, the user fields when a
     * user is signed in, language, and appVersion, where "9.5.1" becomes "951".
     * appendQueryParameter adds values rather than replacing them, so existing keys are repeated.
     * The refresh token and the advertising ids are added only for the two hosts listed below or
     * their subdomains. This list shares one host with isFizyUrl but its second host differs. An
     * empty URL or any exception returns "".
     */
    public static String buildFizyUrl(@NonNull String url) {
        try {
            if (TextUtils.isEmpty(url)) return "";
            User u = AccountHelper.getInstance().getUser();
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("showin", "app");
            boolean isNewCustomer = CapabilityManager.getInstance().isWelcome();
            builder.appendQueryParameter("newCustomer", isNewCustomer ? "true" : "false");

            if (u != null) {
                builder.appendQueryParameter("gsmOperator", u.getGsmOperator());
                builder.appendQueryParameter("countryCode", u.getCountryCode());
                if (!TextUtils.isEmpty(u.getEncryptedId())) {
                    builder.appendQueryParameter("encryptedId", u.getEncryptedId());
                }

                if (!TextUtils.isEmpty(u.getEncryptedMsisdn())) {
                    builder.appendQueryParameter("encryptedMsisdn", u.getEncryptedMsisdn());
                }

                builder.appendQueryParameter("userType", String.valueOf(u.getFizyUserType()));
            }
            builder.appendQueryParameter("language", ServerUtils.getSystemLanguage());
            builder.appendQueryParameter("appVersion", "9.5.1".replace(".", ""));

            String host = uri.getHost();
            if (host != null) {
                // Locale.ROOT keeps the lowercase mapping independent of the device locale; for
                // example, a Turkish locale maps "I" to a dotless i.
                host = host.toLowerCase(Locale.ROOT);
            }
            if (host != null && (isHostOrSubdomain(host, "musicapp.example") || isHostOrSubdomain(host, "musicapp-test.example"))) {
                String refreshToken = ApiService.getInstance().getRefreshTokenFromCookieOrStorage();
                if (!TextUtils.isEmpty(refreshToken)) {
                    builder.appendQueryParameter("_fzy", refreshToken);
                }
                String adjustId = AnalyticsManagerV1.provideAdjustId();
                if (!TextUtils.isEmpty(adjustId)) {
                    builder.appendQueryParameter("adid", adjustId);
                }

                String adId = AnalyticsManagerV1.provideGpAdId();
                if (!TextUtils.isEmpty(adId)) {
                    builder.appendQueryParameter("gp_adid", adId);
                }
            }
            return builder.build().toString();
        } catch (Exception e) {
            TLoggerManager.log(FileLogger.Level.ERROR, "ModelUtils", "fizyUrlEncodingFail :", e, 0);
            return "";
        }
    }

    private static boolean isHostOrSubdomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Writes the text to TLoggerManager at INFO level under the "ModelUtils" tag.
     */
    public static void logDebug(String action) {
        boolean isDebuggerConnected = Debug.isDebuggerConnected();
        TLoggerManager.log(FileLogger.Level.INFO, "ModelUtils", "debug log--> "+action, null, 0);
    }

    /**
     * Only the first 10 tasks are inspected. A task counts only when its base activity is
     * MainActivity or SplashActivity and ActivityState reports active.
     */
    public static boolean isMainOrSplashRunning() {
        final ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 5.0 this returns only the caller's own tasks, so in practice it inspects
        // this app's tasks.
        final List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
        int taskCount = 0;
        for (final ActivityManager.RunningTaskInfo ti : list) {
            final CharSequence description = ti.description;
            taskCount++;
            final String topShortClassName = ti.topActivity.getShortClassName();
            final String baseShortClassName = ti.baseActivity.getShortClassName();
            if (baseShortClassName.equals(".view.activity.MainActivity") && ActivityState.isActive()) {
                return true;
            }
            if (baseShortClassName.equals(".view.activity.SplashActivity") && ActivityState.isActive()) {
                return true;
            }

            // Only tasks that did not match are logged, and each is numbered by its position in
            // the list.
            logDebug(" >>>> " + taskCount + " running task info desc" + description + ";top:" + topShortClassName + ";base:" + baseShortClassName);

        }

        return false;
    }

    /**
     * The integer division truncates the factor. At 120 dpi the factor is 0, so every size becomes
     * 0; at 420 dpi it is 2, so 10 becomes 20.
     */
    public static int scaleByDensity(int size) {
        int scale = appContext.getResources().getDisplayMetrics().densityDpi / 160;
        size = Math.round(size * scale);
        return size;
    }

    /**
     * Scales by densityDpi / 160 and rounds to the nearest pixel (10 dp at 420 dpi is 26 px), unlike
     * scaleByDensity, which drops the fraction of the factor. Utils.dpToPx's body.
     */
    public static int dpToPx(final int dp) {
        final DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        final int dpi = displayMetrics.densityDpi;
        final int defaultDpi = DisplayMetrics.DENSITY_DEFAULT;
        final float densityFactor = dpi / (float) defaultDpi;
        return Math.round(dp * densityFactor);
    }

    public static String formatNumber(int number){
        return  decimalFormat.format(number);
    }

    public static String getConnectionStatus() {
        // Returns one of three strings: "No Connection", "True" for a Wi-Fi connection, or "False"
        // for any other connection.
        if(appContext == null || !FizyUtils.isNetworkConnected(appContext)){
            return "No Connection";
        }else {
            return FizyUtils.isWifiConnected(appContext) ? "True" : "False";
        }
    }

    public static String getDeviceType() {
        // Returns "androidAuto" when the UI mode type is car, and "mainDevice" otherwise.
        return FizyUtils.isAutomotive(appContext) ? "androidAuto" : "mainDevice";
    }

    public static Gson getGson(){
        return ModelUtils.getGsonCompat();
    }

    @Deprecated
    public static String getLegacyHash(String hashTemplate) {
        return  TemplateFiller.fillTemplate(AccountHelper.getInstance(), LanguageUtils.getSupportedLanguage(), hashTemplate);
    }

    public static String getCodedValue(String url, int dimensionKey) {
        return ImageUrlResizer.resizeUrl(url, dimensionKey);
    }

    public static String getTurkishString(@StringRes int resourceId) {
        // A copy of the configuration is changed, not the app's own, so only this cached Resources
        // object uses the tr locale.
        if(cachedResources == null){
            Configuration configuration = appContext.getResources().getConfiguration();
            Configuration localConfiguration = new Configuration(configuration);
            localConfiguration.setLocale(new Locale("tr"));

            cachedResources = appContext.createConfigurationContext(localConfiguration).getResources();
        }
        return cachedResources.getString(resourceId);
    }

    public static void setAppContext(Context appContext) {
        FizyUtils.appContext = appContext;
    }

    public static boolean isFizyUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                URL validUrl = new URL(url);
                String baseUrl = validUrl.getHost().toLowerCase(Locale.ROOT);
                // new URL rejects relative or malformed strings; that failure is logged and
                // returns false.
                return isHostOrSubdomain(baseUrl, "musicapp.example") || isHostOrSubdomain(baseUrl, "musicapp-in.example");
            } catch (Exception e) {
                TLoggerManager.log(FileLogger.Level.ERROR, "ModelUtils", "isFizyUrlFail :", e, 0);
                return false;
            }
        }
        return false;
    }

    public static String getUserAgentSuffix() {
        // The leading space lets the result be appended directly to an existing user agent; for
        // example, " [FIZY_IAB/9.5.1]".
        return String.format(" [FIZY_IAB/%s]", "9.5.1");
    }

    public static String appendOfflineParam(@NonNull String url) {
        String offlineUrl = "";

        try {
            // Adds "offline" with an empty value, so the query ends with "offline=". If parsing or
            // building throws, the method returns "".
            offlineUrl = Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("offline", "")
                    .build()
                    .toString();
        } catch (Exception e) { }

        return offlineUrl;
    }

    public static void storeValue(String key, int value){
            // Values are stored per user through PreferenceStorage, and getIntValue reads them
            // back.
            PreferenceStorage.getInstance().setUserInt(key,value);
    }

    public static int getIntValue(String key){
        return PreferenceStorage.getInstance().getUserInt(key);
    }

    public static String getResourceUri(Context context, int resourceId){
        String packageName = "android.resource://com.sysabex.gncplay/";
        String drawableFolder = "drawable/";

        // getResourceEntryName throws Resources.NotFoundException for an unknown id. The URI uses
        // the entry name under "drawable/", regardless of the resource's actual type.
        String entryName = context.getResources().getResourceEntryName(resourceId);
        Uri uri = Uri.parse(packageName+drawableFolder+entryName);
        return uri != null ? uri.toString():"";
    }

    public static Uri getResourceUriById(int resId) {
        // Unlike getResourceUri, this uses the numeric id directly in the path.
        return Uri.parse("android.resource://com.sysabex.gncplay/" + resId);
    }


    public static Point getScreenSize(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // Display.getSize reports the app's usable size in pixels, which can exclude system bars.
        display.getSize(size);
        return size;
    }

    public static int getScreenWidth(Context context){
        return getScreenSize(context).x;
    }

    public static String getCurrentMode() {
        return PreferenceStorage.getInstance().getUserSettings().getSongListenQuality();
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension; the result stays 0 if the
        // identifier is not found.
        int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = appContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    public static boolean isAutomotive(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }
    @DrawableRes
    public static int getOfflineIcon(int errorCode) {
        // 99010, 99030, 99040 and 99050 map to the restricted icon, 99020 maps to the no-stream
        // icon, and any other code maps to the empty icon.
        switch (errorCode) {
            case 99010:
                return AppResources.drawable.ic_offline_restricted;
            case 99020:
                return AppResources.drawable.icon_nostream;
            case 99030:
            case 99040:
            case 99050:
                return AppResources.drawable.ic_offline_restricted;
        }
        return AppResources.drawable.ic_offline_empty;
    }
    public static int getActionBarHeight(Context context) {
        int height = 0;
        try {
            TypedValue tv = new TypedValue();
            Resources.Theme th = context.getTheme();
            th.resolveAttribute(android.R.attr.actionBarSize, tv, true);

            // If the attribute does not resolve, resourceId stays 0 and this throws. The empty
            // catch then turns that into a height of 0.
            height = context.getResources().getDimensionPixelSize(tv.resourceId);
        } catch (Exception ignored) {}
        return height;
    }
}
