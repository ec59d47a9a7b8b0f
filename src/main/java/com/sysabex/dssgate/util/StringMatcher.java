package com.sysabex.dssgate.util;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Search match of the region list: the query is found anywhere in the text, ignoring case and
 * accents ("turk" finds "Türkiye").
 */
public final class StringMatcher {

    private StringMatcher() {
    }

    public static boolean matches(CharSequence text, CharSequence query) {
        if (text == null || query == null) {
            return false;
        }
        return fold(text).contains(fold(query).trim());
    }

    private static String fold(CharSequence value) {
        String folded = value.toString().toLowerCase(new Locale("tr")).replace('ı', 'i');
        return Normalizer.normalize(folded, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
