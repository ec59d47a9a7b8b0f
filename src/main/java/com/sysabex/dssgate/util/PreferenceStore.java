/*
 * Package-level helpers that read and write settings in one private SharedPreferences file: an
 * msisdn value, application name, remember-me cookies, theme, arbitrary string keys and an
 * RSA-encrypted client secret. Most methods treat a null Context as a no-op, and reads then return
 * a default. The client secret passes through RsaCipher on both store and read, so only its
 * ciphertext is persisted. Some writes use apply, which returns before the disk write; others use
 * commit, which writes synchronously.
 */
package com.sysabex.dssgate.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferenceStore {
    static String getMsisdn(Context context) {
        // A null context, a missing key or an empty stored value all yield "hashedId".
        if (null == context) return "hashedId";

        SharedPreferences pref = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE);

        String encryptedMsisdn = pref.getString("encrypted_msisdn", "hashedId");

        if (encryptedMsisdn.isEmpty())
            return "hashedId";
        else
            return encryptedMsisdn;
    }

    static String getApplicationName(Context context) {
        if (context == null) return "";

        return context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE).getString("application_name", "");
    }

    static String getRememberMeCookies(Context context) {
        if (context == null) return "";

        SharedPreferences prefs = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE);

        return prefs.getString("mobileConnectCookiesRememberMe", "");
    }

    static void clearClientSecret(Context context) {
        if (context == null) return;

        SharedPreferences.Editor editor = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.remove("clientSecret");
        editor.apply();
    }

    static String getTheme(Context context) {
        // Unlike the other string reads, a missing theme or null context gives null rather than an
        // empty string.
        if (context == null) return null;

        SharedPreferences prefs = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE);

        return prefs.getString("dgTheme", null);
    }

    static String getDecryptedClientSecret(Context context) {
        String encryptedClientSecret = readClientSecret(context);

        // When no secret is stored, this returns null without touching the key store.
        if (TextUtils.isEmpty(encryptedClientSecret))
            return null;

        // Returns null when decryption fails, because RsaCipher.decrypt returns null on any
        // exception.
        return RsaCipher.getInstance(context).decrypt(encryptedClientSecret);
    }

    private static String readClientSecret(Context context) {
        if (null == context) return null;

        SharedPreferences pref = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE);

        return pref.getString("clientSecret", null);
    }

    private static void writeClientSecret(Context context, String secret) {
        if (context == null) return;

        SharedPreferences.Editor editor = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE).edit();
        // Passing null to putString removes the key, so a null ciphertext leaves no secret stored.
        editor.putString("clientSecret", secret);
        editor.apply();
    }

    static void saveMsisdn(Context context, String msisdn) {
        if (null == context) return;

        SharedPreferences.Editor prefEditor = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE).edit();

        prefEditor.putString("encrypted_msisdn", msisdn);
        prefEditor.apply();
    }

    static void saveRememberMeCookies(Context context, String id) {
        if (null == context) return;

        SharedPreferences.Editor editor = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putString("mobileConnectCookiesRememberMe", id);
        // commit writes synchronously, so the cookies are on disk when this returns.
        editor.commit();
    }

    static void removePreference(Context context, String key) {
        if (null == context) return;

        SharedPreferences.Editor editor = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    static void saveApplicationName(Context context, String applicationName) {
        if (null == context) return;

        SharedPreferences.Editor prefsEditor = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE).edit();

        prefsEditor.putString("application_name", applicationName);
        prefsEditor.apply();
    }

    static String getPreference(Context context, String key) {
        if (context == null) return "";

        SharedPreferences pref = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE);

        // A missing key gives an empty string, the same as a null context.
        return pref.getString(key, "");
    }

    static void saveTheme(Context context, String theme) {
        if (context == null) return;

        SharedPreferences.Editor prefEditor = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE).edit();

        prefEditor.putString("dgTheme", theme);
        prefEditor.apply();
    }

    static void storeClientSecret(Context context, String clientSecret) {
        // encrypt returns null for an empty secret or on failure, and writeClientSecret then
        // clears any stored secret.
        String encryptedClientSecret = RsaCipher.getInstance(context).encrypt(clientSecret);
        writeClientSecret(context, encryptedClientSecret);
    }

    static void putPreference(Context context, String key, String value) {
        if (null == context) return;

        SharedPreferences.Editor editor = context.getSharedPreferences("DIGITAL_GATE_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // Synchronous commit, unlike the apply-based save methods.
        editor.commit();
    }
}
