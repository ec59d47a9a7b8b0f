package com.sysabex.dssgate;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.ValueCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCookieManager;

/**
 * Robolectric's cookie manager fails on a null cookie value, which LoginSession passes when it
 * clears the gateway's cookie; a null value sets nothing here, as there is nothing to set.
 */
@Implements(CookieManager.class)
public class ShadowNullTolerantCookieManager extends ShadowCookieManager {

    private static final CookieManager INSTANCE = new RoboCookieManager() {
        @Override
        public void setCookie(String url, String value) {
            if (value != null) {
                super.setCookie(url, value);
            }
        }

        @Override
        public void setCookie(String url, String value, ValueCallback<Boolean> callback) {
            if (value != null) {
                super.setCookie(url, value, callback);
            }
        }
    };

    @Implementation
    protected static CookieManager getInstance() {
        return INSTANCE;
    }
}
