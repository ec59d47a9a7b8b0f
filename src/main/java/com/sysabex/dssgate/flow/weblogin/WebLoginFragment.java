/*
 * Shows a login page in a WebView and carries selected session cookies across runs. On the first
 * load of a page ending in "webLogin", it restores three stored cookies into the CookieManager.
 * When the next page has a DGSession cookie, it saves or clears the stored copies depending on
 * which cookies are present. A URL containing "authorizeClientBlankRedirect" ends the screen with
 * RESULT_OK, links matching allowedUrls go to an external app, and onDestroy wipes and destroys
 * the WebView.
 */
package com.sysabex.dssgate.flow.weblogin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.sysabex.dssgate.AppResources;
import com.sysabex.dssgate.BaseLoginFragment;
import com.sysabex.dssgate.util.AppUtils;
import com.sysabex.dssgate.util.ThemeStyler;

import java.util.HashMap;

/**
 * Fragment where user is able to perform any opeartion on screen
 */
public class WebLoginFragment extends BaseLoginFragment {

    public static WebLoginFragment newInstance(final String loginUrl) {
        final WebLoginFragment fragment = new WebLoginFragment();
        final Bundle args = new Bundle();
        args.putString("bundle.key.item", loginUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private WebView webView;

    @Override
    protected int getLayoutRes() {
        return AppResources.layout.dg_fragment_mc_login;
    }

    @Override
    protected void initCallback(ThemeStyler themeStyler) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView stays null if setupView never ran. clearCache(true) also removes disk-cached
        // files before destroy releases the view.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
    }

    @Override
    protected void setupView(View view) {

        final String url = (String) getArgumentValue("bundle.key.item");
        webView = view.findViewById(AppResources.Ids.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            // Returns the URL of the back/forward entry just before the current one, or null when
            // the current entry is the first. This is how the code tells an initial load from a
            // later navigation.
            private String getPreviousUrl() {
                final WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    return mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                } else
                    return null;
            }

            // Splits a Cookie header on ";" and keeps only the entries from the first one starting
            // with "DGSession" onward that contain "=". Each key is the name before the first "=",
            // and each value is the whole trimmed "name=value" text. For example, "a=1;
            // DGSession=x; mcrm=y" gives DGSession→"DGSession=x" and mcrm→"mcrm=y", and "a=1" is
            // dropped.
            private HashMap<String, String> parseCookies(String cookieHeader) {
                HashMap<String, String> map = new HashMap<>();
                boolean started = false;
                if (cookieHeader != null) {
                    for (String iterator : cookieHeader.split(";")) {
                        if (iterator.trim().startsWith("DGSession"))
                            started = true;
                        if (started && iterator.trim().contains("="))
                            map.put(iterator.trim().split("=", 2)[0], iterator.trim());
                    }
                }
                return map;
            }

            private void storeCookie(String cookieName) {
                // url here is the login URL captured in setupView, not the page URL, so restored
                // cookies are set on the login address. Missing or blank stored values are
                // skipped.
                String cookieToStore = AppUtils.getCookie(getContext(), cookieName);
                if (cookieToStore != null && !cookieToStore.trim().isEmpty())
                    CookieManager.getInstance().setCookie(url, cookieToStore);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This is checked before any cookie handling, so reaching this redirect finishes
                // the screen with the via-web flag set to true.
                if (url.contains("authorizeClientBlankRedirect")) {
                    final Intent resultIntent = new Intent();
                    resultIntent.putExtra("bundle.key.item.via.web", true);
                    finishWithResult(Activity.RESULT_OK, resultIntent);
                } else {
                    // Only a first page, one with no previous entry, whose URL ends in "webLogin"
                    // restores the stored cookies.
                    if (url.endsWith("webLogin") && getPreviousUrl() == null) {
                        storeCookie("mobileConnectCookiesRememberMe");
                        storeCookie("fastLoginCookiesOpenTab");
                        storeCookie("fastLoginCookiesEmail");
                    }

                    String cookieString = CookieManager.getInstance().getCookie(url);
                    final HashMap<String, String> map = parseCookies(cookieString);
                    // Runs when the previous page ended in "webLogin" and the current cookies
                    // contain DGSession. getPreviousUrl is called twice, and each call copies the
                    // back/forward list.
                    if (getPreviousUrl() != null && getPreviousUrl().endsWith("webLogin") && map.containsKey("DGSession")) {

                        // The values from parseCookies are full "name=value" strings, so they are
                        // stored and passed back to setCookie unchanged.
                        if (map.containsKey("mcrm")) {
                            AppUtils.saveCookie(getContext(), "mobileConnectCookiesRememberMe", map.get("mcrm"));
                            CookieManager.getInstance().setCookie(url, map.get("mcrm"));
                        }
                        // Without openTab, the stored openTab and email are cleared. Remember-me
                        // is cleared too, unless mcrm was just saved.
                        if (map.containsKey("openTab")) {
                            AppUtils.saveCookie(getContext(), "fastLoginCookiesOpenTab", map.get("openTab"));
                            CookieManager.getInstance().setCookie(url, map.get("openTab"));
                        } else {
                            if (!map.containsKey("mcrm"))
                                AppUtils.clearCookie(getContext(), "mobileConnectCookiesRememberMe");
                            AppUtils.clearCookie(getContext(), "fastLoginCookiesOpenTab");
                            AppUtils.clearCookie(getContext(), "fastLoginCookiesEmail");
                        }
                        // Runs after the clearing above, so with no openTab but an email cookie
                        // present, the email is first cleared and then saved again.
                        if (map.containsKey("email")) {
                            AppUtils.saveCookie(getContext(), "fastLoginCookiesEmail", map.get("email"));
                            CookieManager.getInstance().setCookie(url, map.get("email"));
                        }
                    }
                }
            }

            @RequiresApi
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String internalUrl = request.getUrl().toString();

                // A substring match on any entry opens the link externally and returns true, so
                // the WebView does not load it. Other links fall through to the default handling.
                for (String allowed_url : allowedUrls) {
                    if (internalUrl.contains(allowed_url)) {
                        openExternalUrl(internalUrl);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String internalUrl) {

                for (String allowed_url : allowedUrls) {
                    if (internalUrl.contains(allowed_url)) {
                        openExternalUrl(internalUrl);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, internalUrl);
            }
        });
        webView.loadUrl(url);

    }

    // Pages that are opened in an external app instead of the WebView
    private final String[] allowedUrls = {
            "operator.example/yardim/hizmet-kanallarimiz/musteri-hizmetleri/operator-hizmet",
            "operator.example/tr/hakkimizda/genel-bakis/istiraklerimiz",
            "operator.example/tr/hakkimizda/genel-bakis/yurt-disi-stiraklerimiz",
            "operator.example/SiteAssets/Hakkimizda/dokuman/pdf/operator-kisisel-veri-basvuru-formu.pdf"
    };

    /**
     * Any exception while starting the ACTION_VIEW activity, such as no app being able to handle
     * the link, is swallowed, so the tap has no visible effect.
     */
    private void openExternalUrl(final String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected String getScreenName() {
        return "Web Hızlı Giriş ekranı";
    }
}
