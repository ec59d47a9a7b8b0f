/*
 * Shows a web page picked by an integer mode in a WebView, under a toolbar titled from the
 * arguments. newInstance stores the title, the mode and optionally a URL. onViewCreated resolves
 * the mode to a page address, taken from the menu that RetrofitAPI holds or, for mode 3, from the
 * arguments. It then configures and loads the WebView, sets up or hides the toolbar, and sends
 * analytics. getAnalyticsTitle maps modes 0 to 2 to screen names; every other mode sends no
 * analytics.
 */
package com.sysabex.gncplay.view.fragment.account;

import app.databinding.WebViewLayoutBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.base.menu.data.Menu;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment;
import com.sysabex.model.api.RetrofitAPI;

import com.sysabex.gncplay.transition.ToolbarOptions;

public class WebViewStaticContentFragment extends BaseScreenFragment {

    private WebViewLayoutBinding mBinding;

    /**
     * No "SALES_URL" is stored here, so mode 3 created this way gets a null URL, fails the empty
     * check and loads nothing.
     */
    public static WebViewStaticContentFragment newInstance(String title, @StaticContentType int mode) {
        Bundle bundle = new Bundle();
        bundle.putString("accountStaticContentFragmentExtraTitle", title);
        bundle.putInt("accountStaticContentFragmentExtraMode", mode);

        WebViewStaticContentFragment fragment = new WebViewStaticContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * This variant is for mode 3, where the page address comes from salesUrl instead of the menu.
     */
    public static WebViewStaticContentFragment newInstance(String title, @StaticContentType int mode, String salesUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("accountStaticContentFragmentExtraTitle", title);
        bundle.putInt("accountStaticContentFragmentExtraMode", mode);
        bundle.putString("SALES_URL", salesUrl);
        WebViewStaticContentFragment fragment = new WebViewStaticContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The annotation declares no allowed values, so any int passes as a mode; only 0 to 4 load a
     * page.
     */
    @interface StaticContentType {
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_static_content, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // getInt returns 0 when the key is missing, which selects the user agreement page.
        int requestedMode = getArguments().getInt(
                "accountStaticContentFragmentExtraMode");

        // If the menu is null, m_url stays empty and nothing loads, even for mode 3, whose URL
        // does not come from the menu.
        Menu menu = RetrofitAPI.getInstance().getMenu();
        String m_url = "";

        if (menu != null) {

            // Mode 0 is the user agreement, 1 privacy, 2 about, 3 the URL passed in the arguments
            // and 4 the FAQ; any other value keeps the empty URL.
            switch (requestedMode) {

                // user agreement
                case 0:
                    m_url = menu.getEulaPage().getHtmlUrl();
                    break;

                // url passed in the arguments
                case 3:
                    m_url = getArguments().getString("SALES_URL");

                    break;
                // privacy
                case 1:
                    m_url = menu.getTabMenu().getMyAccount().getAboutApp().getPrivacy()
                            .getHtmlUrl();
                    break;
                // about
                case 2:
                    m_url = menu.getTabMenu().getMyAccount().getAboutApp().getHtmlUrl();
                    break;
                case 4:
                    m_url = menu.getTabMenu().getMyAccount().getHelp().getFaq().getHtmlUrl();
                    break;

                default:
                    break;
            }
        }

        // With an empty URL the WebView is neither configured nor loaded and stays blank, but the
        // toolbar setup and analytics below still run.
        if (!TextUtils.isEmpty(m_url)) {
            mBinding.webView.getSettings().setJavaScriptEnabled(true);
            mBinding.webView.getSettings().setDefaultTextEncodingName("utf-8");
            mBinding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // The transparent background lets the layout behind the WebView show until the page
            // paints its own.
            mBinding.webView.setBackgroundColor(Color.TRANSPARENT);

            mBinding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mBinding.webView.getSettings().setDomStorageEnabled(true);

            mBinding.webView.getSettings().setSaveFormData(true);
            // Pinch zoom is enabled while setDisplayZoomControls(false) hides the on-screen zoom
            // buttons.
            mBinding.webView.getSettings().setBuiltInZoomControls(true);
            mBinding.webView.getSettings().setDisplayZoomControls(false);
            // Both overrides only delegate to the default client. Setting any WebViewClient makes
            // link navigation stay inside this WebView instead of being handed to another app.
            mBinding.webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                    return super.shouldInterceptRequest(view, request);
                }

            });

            // The WebView loads the result of FizyUtils.getLegacyHash applied to m_url, not m_url
            // itself.
            mBinding.webView.loadUrl(FizyUtils.getLegacyHash(m_url));
            mBinding.webView.requestFocus();
        }
        // A true flag removes the toolbar with GONE, so it takes no layout space; only the else
        // branch attaches it through setToolbar.
        boolean setHeader = false;
        if (getArguments() != null) {
            int mode = getArguments().getInt("accountStaticContentFragmentExtraMode", 0);
            // mode 4 is shown without the toolbar
            if (mode == 4) {
                setHeader = true;
            }
        }
        if (setHeader) {
            mBinding.toolbar.setVisibility(View.GONE);
        } else {
            setToolbar(mBinding.toolbar);
        }
        // Called only after the view is set up, once per onViewCreated.
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {

        // Modes 3 and 4 and any unmapped mode yield an empty title, so neither the Firebase nor
        // the AnalyticsManagerV1 screen view is sent.
        String screenView = getAnalyticsTitle();

        if (!TextUtils.isEmpty(screenView)) {
            sendFirebaseScreenView(screenView);
            AnalyticsManagerV1.sendScreenName(screenView, null);
        }
    }

    public String getAnalyticsTitle() {
        String screenView = "";

        // The default of 0 maps a missing mode to the user agreement name, matching the default
        // used in onViewCreated.
        switch (getArguments().getInt("accountStaticContentFragmentExtraMode", 0)) {

            case 2:
                screenView = FizyUtils.getTurkishString(R.string.firebase_screen_name_account_about);
                break;
            case 0:
                screenView = FizyUtils.getTurkishString(R.string.firebase_screen_name_account_user_agreement);
                break;
            case 1:
                screenView = FizyUtils.getTurkishString(R.string.firebase_screen_name_account_privacy);
                break;

        }
        return screenView;
    }


    @Override
    public ToolbarOptions getToolbarOptions() {
        // The title is the one passed to newInstance, and the toolbar menu is hidden for every
        // mode.
        return new ToolbarOptions.Builder()
                .setTitle(getArguments().getString("accountStaticContentFragmentExtraTitle"))
                .setMenuVisible(false)
                .build();
    }

}
