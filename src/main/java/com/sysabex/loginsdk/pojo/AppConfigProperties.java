/*
 * Holds the two login-page remember-me strings that Gson fills from dotted JSON keys; only the
 * label text falls back to a built-in value.
 */
package com.sysabex.loginsdk.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AppConfigProperties {

    /**
     * Both fields start as empty strings, so when a key is absent the hint getter returns ""
     * rather than null.
     */
    @SerializedName("loginpage.remeberme.hint")
    private String loginPageRememberMeHint = "";
    @SerializedName("loginpage.remeberme.text")
    private String loginPageRememberMeText = "";

    public String getLoginPageRememberMeHint() {
        return loginPageRememberMeHint;
    }

    public void setLoginPageRememberMeHint(String loginPageRememberMeHint) {
        this.loginPageRememberMeHint = loginPageRememberMeHint;
    }

    public String getLoginPageRememberMeText() {
        // Returns the fixed built-in label when the text is null or empty, including its initial
        // value.
        return TextUtils.isEmpty(loginPageRememberMeText) ? "Beni Hatırla" : loginPageRememberMeText;
    }

    public void setLoginPageRememberMeText(String loginPageRememberMeText) {
        this.loginPageRememberMeText = loginPageRememberMeText;
    }
}
