/*
 * Static helpers for the gateway screens. Every response-to-Bundle method funnels into toBundle.
 * The client secret, cookies, app name, theme and install id are read and written through
 * PreferenceStore, and the theme is stored as Base64 text of a marshalled Parcel. Device facts
 * come from Settings, Build, TelephonyManager and AccountManager. The reporting methods reduce a
 * message or response to an error type, directly or through errorOf. They then hand it to
 * sendEvent, which enqueues a LoginSession call and ignores the outcome.
 */
package com.sysabex.dssgate.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.sysabex.dssgate.DGTheme;
import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.base.BaseResponseDto;
import com.sysabex.dssgate.client.dto.base.ResultStatusDto;
import com.sysabex.dssgate.client.dto.response.AuthorizeResponseDto;
import com.sysabex.dssgate.client.dto.response.BaseLoginResponseDto;
import com.sysabex.dssgate.client.dto.response.McLoginResultResponseDto;
import com.sysabex.dssgate.client.dto.response.PasswordLoginResponseDto;
import com.sysabex.dssgate.client.dto.response.UpdateEmailResponseDto;

import java.util.UUID;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers of the gateway screens: flow arguments from responses, stored secret, cookies, theme and
 * app name (through PreferenceStore), device facts, and the login events sent to analytics.
 */
public final class AppUtils {

    private AppUtils() {
    }

    // ---- flow arguments: what DGDispatcherActivity.handleFlow reads ----

    /**
     * "url" is the page the next flow opens; "loginToken" and "clientSecret" come with
     * CONTINUE_LOGIN; "message" is the server's text.
     */
    public static Bundle toBundle(BaseResponseDto response) {
        Bundle bundle = new Bundle();
        // A null response still yields a non-null empty Bundle, so callers can read any key
        // without a null check and simply get null back.
        if (response == null) {
            return bundle;
        }
        ResultStatusDto status = response.getResultStatus();
        // Without a result status, neither "url" nor "message" is put, and getString on those keys
        // then returns null.
        if (status != null) {
            bundle.putString("url", status.getFlowUrl());
            bundle.putString("message", status.getResultMessage());
        }
        // Only login responses add these four keys. Each is put even when its value is null, so
        // the key exists but maps to null.
        if (response instanceof BaseLoginResponseDto) {
            BaseLoginResponseDto login = (BaseLoginResponseDto) response;
            bundle.putString("loginToken", login.getLoginToken());
            bundle.putString("clientSecret", login.getClientSecret());
            bundle.putString("email", login.getEmail());
            bundle.putString("msisdn", login.getMsisdn());
        }
        return bundle;
    }

    /**
     * Each typed wrapper below returns exactly what toBundle returns for the same object. The
     * parameter type only narrows what a caller may pass in.
     */
    public static Bundle authorizeResultToBundle(AuthorizeResponseDto response) {
        return toBundle(response);
    }

    public static Bundle mcLoginResultToBundle(McLoginResultResponseDto response) {
        return toBundle(response);
    }

    public static Bundle buildFlowArguments(PasswordLoginResponseDto response) {
        return toBundle(response);
    }

    public static Bundle createResultBundle(UpdateEmailResponseDto response) {
        return toBundle(response);
    }

    // ---- stored values ----

    public static String getClientSecret(Context context) {
        return PreferenceStore.getDecryptedClientSecret(context);
    }

    /**
     * The secret is kept encrypted; an empty one clears the stored secret.
     */
    public static void saveClientSecret(Context context, String clientSecret) {
        // TextUtils.isEmpty counts null as empty as well, so passing null also removes the stored
        // secret instead of storing nothing.
        if (TextUtils.isEmpty(clientSecret)) {
            PreferenceStore.clearClientSecret(context);
        } else {
            PreferenceStore.storeClientSecret(context, clientSecret);
        }
    }

    public static void clearClientSecret(Context context) {
        PreferenceStore.clearClientSecret(context);
    }

    public static String getAppName(Context context) {
        return PreferenceStore.getApplicationName(context);
    }

    public static void saveAppName(Context context, String appName) {
        PreferenceStore.saveApplicationName(context, appName);
    }

    /** Saved login cookie of the web pages ("" when none). */
    public static String getCookie(Context context, String cookieName) {
        return PreferenceStore.getPreference(context, cookieName);
    }

    public static void saveCookie(Context context, String cookieName, String value) {
        PreferenceStore.putPreference(context, cookieName, value);
    }

    public static void clearCookie(Context context, String cookieName) {
        PreferenceStore.removePreference(context, cookieName);
    }

    /** Mobile-connect remember-me cookie. */
    public static String getStoredCookie(Context context) {
        return PreferenceStore.getRememberMeCookies(context);
    }

    public static void storeMcrmCookie(Context context, String cookie) {
        PreferenceStore.saveRememberMeCookies(context, cookie);
    }

    /**
     * The theme last used, kept as a marshalled Parcel; the default theme when none is stored.
     */
    public static DGTheme loadTheme(Context context) {
        String stored = PreferenceStore.getTheme(context);
        if (!TextUtils.isEmpty(stored)) {
            Parcel parcel = Parcel.obtain();
            try {
                // Decoding uses NO_WRAP, the same flag saveTheme encodes with. A malformed string
                // makes decode throw IllegalArgumentException, which the RuntimeException catch
                // turns into the default theme.
                byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
                parcel.unmarshall(bytes, 0, bytes.length);
                // unmarshall leaves the read position at the end of the data. Rewinding to 0 is
                // required before createFromParcel reads the fields back in the order
                // writeToParcel wrote them.
                parcel.setDataPosition(0);
                return (DGTheme) DGTheme.CREATOR.createFromParcel(parcel);
            } catch (RuntimeException e) {
                AppLog.error(AppLog.getTag(), "stored theme unreadable: " + e.getMessage());
            } finally {
                // The finally block recycles the parcel after the successful return as well as
                // after a failure, so each obtain is paired with exactly one recycle.
                parcel.recycle();
            }
        }
        // Reached both when nothing is stored and when the stored bytes could not be read back. A
        // fresh default builder is used each time.
        return new DGTheme.Builder().build();
    }

    public static void saveTheme(Context context, DGTheme theme) {
        // A null theme leaves whatever theme was stored earlier in place.
        if (theme == null) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            // Flags 0 request a plain write. The marshalled bytes are Base64-encoded without line
            // breaks so they fit in a single preference string.
            theme.writeToParcel(parcel, 0);
            PreferenceStore.saveTheme(context, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    // ---- device ----

    /**
     * The session's unique id, else one made once for this installation.
     */
    public static String getUniqueId(Context context) {
        // A non-empty session id takes precedence over the stored id, and this method does not
        // write it to preferences.
        String uniqueId = LoginSession.getInstance().getUniqueId();
        if (!TextUtils.isEmpty(uniqueId)) {
            return uniqueId;
        }
        String stored = PreferenceStore.getPreference(context, "unique_id");
        // On an installation with neither value, a random UUID is made and saved under
        // "unique_id". Later calls return that same text until the preference is removed.
        if (TextUtils.isEmpty(stored)) {
            stored = UUID.randomUUID().toString();
            PreferenceStore.putPreference(context, "unique_id", stored);
        }
        return stored;
    }

    public static String getDeviceId(Context context) {
        // Reads the ANDROID_ID secure setting through the context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel(Context context) {
        // Manufacturer and model are joined by one space, so "Acme" and "X1" give "Acme X1". The
        // context argument is not read.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * True when the SIM belongs to the operator (MCC 286, MNC 01).
     */
    public static boolean isSysabexSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service gives false. Otherwise the operator string must equal the
        // literal exactly, so an empty operator string also gives false.
        return telephonyManager != null && "28601".equals(telephonyManager.getSimOperator());
    }

    /**
     * First Google account on the device, or null (also without the accounts permission).
     */
    public static String getGoogleAccountEmail(Context context) {
        // The null check comes first so the permission call is never made on a null context.
        if (context == null || context.checkCallingOrSelfPermission("android.permission.GET_ACCOUNTS")
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        // The first entry is taken in the order AccountManager returns accounts.
        return accounts.length > 0 ? accounts[0].name : null;
    }

    public static boolean isValidEmail(CharSequence email) {
        return EmailValidator.isValid(email);
    }

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Colour a themed background is tinted with. */
    public static int getTintColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void showToast(Context context, String message) {
        // A null context shows nothing, and the toast uses the long duration.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    // ---- login events: reported to the gateway's analytics, not shown ----

    /** Reports a failed step of the named flow. */
    public static void showMessage(Activity activity, String errorMessage, String flowName) {
        // A null or empty message is reported with the generic error type "error".
        sendEvent(activity, flowName, TextUtils.isEmpty(errorMessage) ? "error" : errorMessage);
    }

    /** Reports the outcome of a step of the named flow from its response. */
    public static void showMessage(Activity activity, BaseResponseDto response, String flowName) {
        // The response goes through errorOf, so a result code of 0 reports a null error type.
        sendEvent(activity, flowName, errorOf(response));
    }

    public static void logLoginError(Context context, String errorMessage, String flowName) {
        sendEvent(context, flowName, TextUtils.isEmpty(errorMessage) ? "error" : errorMessage);
    }

    public static void logLoginResult(Context context, AuthorizeResponseDto response, String flowName) {
        sendEvent(context, flowName, errorOf(response));
    }

    public static void logMcLoginResult(Context context, McLoginResultResponseDto response, String flowName) {
        sendEvent(context, flowName, errorOf(response));
    }

    public static void trackLoginError(Context context, String errorMessage, String flowName) {
        // Delegates to logLoginError, so an empty message becomes "error" here as well.
        logLoginError(context, errorMessage, flowName);
    }

    public static void trackLoginResult(Context context, PasswordLoginResponseDto response, String flowName) {
        sendEvent(context, flowName, errorOf(response));
    }

    /** Null (success) for result code 0, else the server's message. */
    private static String errorOf(BaseResponseDto response) {
        // A missing response or a missing status counts as a failure with the generic type
        // "error".
        if (response == null || response.getResultStatus() == null) {
            return "error";
        }
        ResultStatusDto status = response.getResultStatus();
        // Any non-zero code gives the message text: code 3 with message "Wrong code" gives "Wrong
        // code". A null message becomes the string "null" through String.valueOf.
        return status.getResultCode() == 0 ? null : String.valueOf(status.getResultMessage());
    }

    private static void sendEvent(Context context, String flowName, String errorType) {
        // Nothing is sent without a context, or when LoginSession has no analytics service for it.
        if (context == null || LoginSession.getInstance().getAnalyticsService(context) == null) {
            return;
        }
        Call<ResponseBody> call = LoginSession.getInstance().sendLoginEvent(context, errorType, flowName);
        // enqueue runs the call asynchronously. Both callbacks are empty, so a failed report is
        // dropped without a retry and never reaches the caller.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
