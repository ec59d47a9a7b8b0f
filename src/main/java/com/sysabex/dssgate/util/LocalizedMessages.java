/*
 * Looks up translated texts in the login session's config map, keyed by the lowercased session
 * language, a dot, and the message key. The lazily created singleton captures the map and language
 * from LoginSession on first use. Because of that, reset() must be called after either changes for
 * later lookups to see them.
 */
package com.sysabex.dssgate.util;

import android.text.TextUtils;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.model.DGLanguage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocalizedMessages {
    private static LocalizedMessages instance;
    private Map<String, String> translations;
    private String language;

    private LocalizedMessages(Map<String, String> translations, String language) {
        this.translations = translations;
        this.language = language;
    }

    public static LocalizedMessages getInstance() {
        if (instance == null) {
            LoginSession session = LoginSession.getInstance();
            Map<String, String> configMap = session.getConfigMap();

            if (configMap == null) {
                configMap = new HashMap<>();
            }

            instance = new LocalizedMessages(configMap, session.getLanguage());
        }
        return instance;
    }

    public static String getMessage(String key) {
        return getMessage(key, "İşleminizi şu anda gerçekleştiremiyoruz.");
    }

    public static String getMessage(String key, String defaultValue) {
        return String.valueOf(resolve(key, defaultValue));
    }

    private static String resolve(String key, String defaultValue) {
        // For example, language "EN" and key common.error give en.common.error; an absent or empty
        // translation leaves value equal to finalKey.
        String finalKey = getInstance().getLanguage().toLowerCase(Locale.ENGLISH) + "." + key;

        String value = finalKey;

        if (getInstance().translations != null && !TextUtils.isEmpty(getInstance().translations.get(finalKey))) {
            value = getInstance().translations.get(finalKey);
        }

        // Falls back to defaultValue only when it is non-empty; with an empty default the composed
        // key itself is returned, so the result is never null.
        if (finalKey.equals(value) && !TextUtils.isEmpty(defaultValue)) {
            value = defaultValue;
        }
        return value;
    }

    public static void reset() {
        instance = null;
    }

    private String getLanguage() {
        if (language == null) {
            return DGLanguage.TR.toString();
        }

        return language;
    }

}
