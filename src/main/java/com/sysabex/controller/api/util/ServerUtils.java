/*
 * Maps the device's default locale language to one of four supported languages, Turkish, English,
 * Russian or Ukrainian, and falls back to English for any other, either as a code or as a
 * LoginSdk.Language value.
 */
package com.sysabex.controller.api.util;

import com.sysabex.loginsdk.helper.LoginSdk;

import java.util.Locale;

public class ServerUtils {

    public static final String TURKISH = "tr";
    private static final String RUSIAN = "ru";
    private static final String UKRAINIAN = "uk";

    public static String getSystemLanguage() {
        String currentLanguage = Locale.getDefault().getLanguage();
        // A German locale ("de") fails all four checks and returns "en".
        if (!currentLanguage.equals(TURKISH) &&
                !currentLanguage.equals(Locale.ENGLISH.getLanguage()) &&
                !currentLanguage.equals(RUSIAN) && !currentLanguage.equals(UKRAINIAN)) {
            currentLanguage = Locale.ENGLISH.getLanguage();
        }
        return currentLanguage;
    }

    public static LoginSdk.Language getLanguageLocal() {
        String language = Locale.getDefault().getLanguage();

        // Every branch assigns a value, so null is never returned.
        LoginSdk.Language lang = null;
        if (language.equals(TURKISH))
            lang = LoginSdk.Language.TR;
        else if (language.equals(Locale.ENGLISH.getLanguage()))
            lang = LoginSdk.Language.EN;
        else if (language.equals(RUSIAN))
            lang = LoginSdk.Language.RU;
        else if (language.equals(UKRAINIAN))
            lang = LoginSdk.Language.UK;
        else
            lang = LoginSdk.Language.EN;

        return lang;
    }
}
