package com.sysabex.model.api.util;

import app.language.LanguageUtils;

public class ServerUtils {

    /**
     * Only forwards to LanguageUtils.getSupportedLanguage().
     */
    @Deprecated
    public static String getSystemLanguage() {
       return LanguageUtils.getSupportedLanguage();
    }
}
