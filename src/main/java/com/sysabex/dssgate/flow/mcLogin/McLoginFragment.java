/*
 * Shows the fast-login web page in a WebView and ends the screen when the page reaches a redirect
 * marker. It also keeps an "mcrm" cookie across visits: it stores the cookie once a click_ok or
 * sms_otp page has loaded, and puts it back when a login page starts without one. The verify flag
 * chosen at launch picks the result code returned.
 */
package com.sysabex.dssgate.flow.mcLogin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysabex.dssgate.BaseLoginFragment;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.util.AppLog;
import com.sysabex.dssgate.util.AppUtils;
import com.sysabex.dssgate.util.ThemeStyler;

public class McLoginFragment extends BaseLoginFragment {

    private WebView webView;

    @Override
    protected int getLayoutRes() {
        return R.layout.dg_fragment_mc_login;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(webView!=null){
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
    }

    @Override
    protected String getScreenName() {
        return "Hızlı Giriş ekranı";
    }

    public static McLoginFragment newInstance(String url, boolean isVerify) {
        McLoginFragment fragment = new McLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle.key.item", url);
        bundle.putBoolean("mcIsVerify", isVerify);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initCallback(ThemeStyler styler) {

    }

    @Override
    protected void setupView(View view) {
        String url = (String) getArgumentValue("bundle.key.item");
        // The cast unboxes the value, so it relies on newInstance having stored the flag.
        boolean isVerify = (boolean) getArgumentValue("mcIsVerify");

        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        AppLog.debug("URL: " + url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // This hook fires for every resource the page loads. The first match finishes with
                // 101 in verify mode and 100 otherwise, and a later match would finish again.
                if (url.contains("mcBlankRedirect")) {
                    finishWithResultCode(isVerify ? 101 : 100);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String cookieString = CookieManager.getInstance().getCookie(url);
                //mcrm cookie degerini sakliyoruz
                if (url.contains("click_ok") || url.contains("sms_otp")) {
                    // A null cookie string is treated as empty.
                    // ";".split(";") yields no entries, so "" is stored.
                    if(cookieString ==null){
                        cookieString = ";";
                    }

                    String mcrmCookie = "";
                    // Only the first fragment that mentions mcrm is kept. Splitting on ";" alone
                    // keeps any leading space, so "a=1; mcrm=x" stores " mcrm=x".
                    for (String cookie : cookieString.split(";")) {
                        if (cookie.contains("mcrm")) {
                            mcrmCookie = cookie;
                            break;
                        }
                    }
                    AppUtils.storeMcrmCookie(getContext(), mcrmCookie);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                String cookieString;
                cookieString = CookieManager.getInstance().getCookie(url);

                // The stored value is put back only on URLs containing "login", and only when the
                // cookie jar for that URL has no mcrm entry yet.
                if (url.contains("login")) {
                    //saklanan mcrm degeri
                    String mcrmCookie = AppUtils.getStoredCookie(getContext());

                    // A null or blank stored value, including the "" saved when no cookie was
                    // found, leaves the cookies as they are.
                    if (mcrmCookie != null && !mcrmCookie.trim().isEmpty()) {
                        if (cookieString == null) {
                            cookieString = "";
                        }

                        if (!cookieString.contains("mcrm")) {
                            //eski mcrm degerini burada cookie'lere ekleyerek zorla set ediyoruz
                            mcrmCookie = mcrmCookie + ";" + cookieString;
                            CookieManager.getInstance().setCookie(url, mcrmCookie);
                        }
                    }
                }
            }
        });

        // The page loads only after the client is set, so the hooks see the first page as well.
        webView.loadUrl(url);
    }
}
