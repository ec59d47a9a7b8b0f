package com.sysabex.dssgate.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * E-mail address check of the gateway's forms.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    /**
     * True for a non-empty text shaped like an e-mail address (surrounding blanks ignored).
     */
    public static boolean isValid(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }
}
