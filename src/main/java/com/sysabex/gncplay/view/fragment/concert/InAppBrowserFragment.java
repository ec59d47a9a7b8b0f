/*
 * Hosts a WebView inside the app for pages that open from the app itself. onCreate reads the
 * fragment arguments and builds the URL; onViewCreated wires the WebView settings, clients and
 * toolbar buttons and only then loads that URL. While the page is shown, the two inner client
 * classes send link taps to the host activity's navigation, swap the page for full-screen video
 * and pass file picks back through onActivityResult. When the fragment closes, removeFragment
 * takes it off screen and onDestroy restores accessibility and orientation and runs the follow-up
 * step that matches the "extra.from" value.
 */
package com.sysabex.gncplay.view.fragment.concert;

import app.browser.BrowserInfo;
import app.browser.BrowserInfoParser;
import app.browser.ScreenshotShareBridge;
import app.extensions.PlayerUiHelpers;
import app.prefs.PreferenceStorage;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.base.menu.data.Menu;
import com.sysabex.gncplay.base.menu.data.WebViewOptions;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.ShareHelper;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.activity.NavigationAction;
import com.sysabex.gncplay.view.activity.NavigationResult;
import com.sysabex.gncplay.view.activity.SplashActivity;
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment;
import com.sysabex.gncplay.view.fragment.base.FragmentDialogsKt;
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment;
import com.sysabex.model.FizyNotification;
import com.sysabex.model.api.RetrofitAPI;

import com.sysabex.gncplay.transition.ToolbarOptions;

/**
 * The fields below are shared by the fragment and its inner WebViewClient and WebChromeClient,
 * which read and write them directly.
 */
public class InAppBrowserFragment extends BaseScreenFragment {

    private ImageButton ibBack;
    private ImageButton ibOptions;
    private PopupWindow popupWindow;
    private WebView webView;
    private BrowserWebViewClient mWebViewClient;
    private BrowserWebChromeClient mWebChromeClient;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout customViewContainer;
    private View customActionBar;
    private String originalUrl;
    private String pageTitle;
    /**
     * URL actually loaded, and also the one used by "open in browser" and "copy link", even after
     * the user has moved to other pages.
     */
    private String loadUrl;
    private int mFrom;
    /**
     * Index 0 controls the open-in-browser row and index 1 the copy-link row of the options popup;
     * both start true and only non-null server values change them.
     */
    private boolean[] optionVisibility = {true, true};
    /**
     * Held between onShowFileChooser and onActivityResult so the chosen files can be handed back
     * to the page; cleared after each use.
     */
    private ValueCallback<Uri[]> filePathCallback = null;

    private TextView mTvToolbarTitle;
    /**
     * Last URL seen by shouldOverrideUrlLoading, set even when the WebView goes on to load it
     * itself; the share button prefers it over originalUrl.
     */
    private String overrideUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_concert, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Locks the screen to portrait; only the full-screen video path changes this, and
        // onHideCustomView and onDestroy set portrait again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mTvToolbarTitle = (TextView) view.findViewById(R.id.tvToolbarTitle);
        // An explicit title from the arguments wins; with none, the view stays hidden until the
        // page reports a title in onReceivedTitle or onPageFinished.
        if (!TextUtils.isEmpty(pageTitle)) {
            mTvToolbarTitle.setVisibility(View.VISIBLE);
            mTvToolbarTitle.setText(pageTitle);
        } else {
            mTvToolbarTitle.setVisibility(View.GONE);
        }

        webView = (WebView) view.findViewById(R.id.webViewConcert);

        // initView must run before loadUrl so the clients, settings and JavaScript bridge are in
        // place for the very first page load.
        initView(view);

        webView.loadUrl(loadUrl);

        if (mFrom == 2) {
            sendAnalytics();
        }

        ViewCompat.setImportantForAccessibility(view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);

        // Marks the main container fragment's tree as hidden from accessibility services so screen
        // readers stay on this browser; onDestroy sets it back to YES.
        if(getActivity() != null) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.do_not_use_constant_container_id);
            if (fragment != null && fragment.getView() != null) {
                ViewCompat.setImportantForAccessibility(fragment.getView(), ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving full-screen video here restores the window flags and the content views before
        // the fragment goes out of sight.
        if (inCustomView()) {
            hideCustomView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The JavaScript bridge is removed before the WebView is destroyed; webView is set to null
        // so later null checks skip it.
        removeJsInterface();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        removeJsInterface();

        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // Reverses what onViewCreated did to accessibility, then runs a follow-up step picked by
        // the mFrom value given to newInstance.
        if(getActivity() != null) {
            if (getView() != null) {
                ViewCompat.setImportantForAccessibility(getView(), ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.do_not_use_constant_container_id);
            if (fragment != null && fragment.getView() != null) {
                ViewCompat.setImportantForAccessibility(fragment.getView(), ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (getActivity() instanceof MainActivity) {
                if (mFrom == 3) {
                    PreferenceStorage.getInstance().markWelcomePageShown();
                    ((MainActivity) getActivity()).showStartupDialogs();
                } else if (mFrom == 4) {
                    PreferenceStorage.getInstance().markMenuShown();
                    ((MainActivity) getActivity()).showStartupDialogs();
                } else if (mFrom == 6) {
                    PreferenceStorage.getInstance().saveUserKey(getArguments().getString("extra.concert.url"));
                }
            } else if (getActivity() != null && getActivity() instanceof SplashActivity) {
                ((SplashActivity) getActivity()).continueToPreLogin();
            }
        }
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return null;
    }

    private void initView(View view) {
        setWebViewSettings();
        setOptionsVisibility();

        View rootLayout = view.findViewById(R.id.rootLayout);
        rootLayout.setVisibility(View.VISIBLE);
        // The background color is derived from mFrom; when mFrom is 10 (the notification entry
        // point) the WebView itself stays transparent so the root color shows behind the page.
        int color = PlayerUiHelpers.colorOrBlack(mFrom);
        rootLayout.setBackgroundColor(color);
        if (mFrom == 10) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            webView.setBackgroundColor(color);
        }
        customViewContainer = (FrameLayout) view.findViewById(R.id.customViewContainer);
        customActionBar = view.findViewById(R.id.custom_actionbar);

        ibBack = (ImageButton) view.findViewById(R.id.ibBack);

        View ibShare = view.findViewById(R.id.ibShare);
        ibShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = originalUrl;

                if (!TextUtils.isEmpty(overrideUrl)) {
                    url = overrideUrl;
                }

                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("?")) {
                        url = url.substring(0, url.lastIndexOf("?"));
                    }

                    ShareHelper.getInstance().shareText(url);
                }
            }
        });

        // The window type parsed from the URL overrides the "extra.exist.toolbar" argument:
        // BROWSER forces showToolbar false, FULL_SCREEN forces it true, and any other type keeps
        // the argument's negation.
        BrowserInfo browserInfo = BrowserInfoParser.parse(originalUrl);
        boolean showToolbar = !getArguments().getBoolean("extra.exist.toolbar", false);

        switch (browserInfo.getWindowType()) {
            case BROWSER:
                showToolbar = false;
                break;
            case FULL_SCREEN:
                showToolbar = true;
                break;
        }

        // When showToolbar is true the custom action bar is hidden and the white close icon is
        // used; otherwise the bar stays and the dark icon is used.
        if (showToolbar) {
            customActionBar.setVisibility(View.GONE);
            ibBack.setImageResource(R.drawable.ic_concert_fragment_close_white);
        } else {
            ibBack.setImageResource(R.drawable.ic_concert_fragment_close);
        }

        ibOptions = (ImageButton) view.findViewById(R.id.ibOptions);
        // The options button appears only if the server menu leaves at least one of the two popup
        // rows enabled.
        if (isAnyOptionsVisible()) {
            ibOptions.setVisibility(View.VISIBLE);
            ibOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow();
                }
            });
        } else {
            ibOptions.setVisibility(View.GONE);
        }

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on close passes forceClose false, so a non-closable page opened in
                // MainActivity finishes the activity instead of removing the fragment.
                removeFragment(false);
            }
        });


        // A non-closable page always hides the close button; otherwise the close visibility from
        // the URL decides, and an unknown value counts as show. INVISIBLE keeps the button's space
        // in the layout.
        if (isCloseable()) {
            switch (browserInfo.getCloseVisibility()) {
                case HIDE:
                    ibBack.setVisibility(View.INVISIBLE);
                    break;
                case SHOW:
                case UNKNONWN:
                    ibBack.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            ibBack.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isCloseable() {
        // Defaults to true because only the notification factory sets "extra.closable".
        return getArguments().getBoolean("extra.closable", true);
    }

    private boolean isAnyOptionsVisible() {
        return optionVisibility[0] || optionVisibility[1];
    }

    @Override
    public void sendAnalytics() {
        String analyticsTitle = getAnalyticsTitle();
        // The title is read now, while the send runs from a later message on the current thread's
        // Looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                sendFirebaseScreenView(analyticsTitle);
                AnalyticsManagerV1.sendScreenName(analyticsTitle, null);
            }
        });
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_lmy);
    }

    /**
     * Does not set "extra.closable", so pages opened this way are always closable.
     */
    public static InAppBrowserFragment newInstance(@NonNull String concertUrl, String pageTitle, int from, boolean existToolbar) {

        InAppBrowserFragment fragment = new InAppBrowserFragment();

        Bundle args = new Bundle();
        args.putString("extra.concert.url", concertUrl);
        args.putBoolean("extra.exist.toolbar", existToolbar);
        args.putString("extra.page.title", pageTitle);
        args.putInt("extra.from", from);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sets mFrom to 10 and no page title, so the toolbar title comes from the page itself.
     */
    public static InAppBrowserFragment newInstance(FizyNotification notification) {

        InAppBrowserFragment fragment = new InAppBrowserFragment();

        Bundle args = new Bundle();
        args.putString("extra.concert.url", notification.getUrl());
        args.putBoolean("extra.exist.toolbar", false);
        args.putInt("extra.from", 10);
        args.putBoolean("extra.closable", notification.isCloseable());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        originalUrl = getArguments().getString("extra.concert.url");
        // Missing "extra.from" reads as 0, which matches none of the special cases.
        mFrom = getArguments().getInt("extra.from");
        pageTitle = getArguments().getString("extra.page.title");

        if (!TextUtils.isEmpty(originalUrl) && !originalUrl.startsWith("http")) {
            originalUrl = "http://" + originalUrl;
        }

        loadUrl = FizyUtils.buildFizyUrl(originalUrl);
    }

    public void webviewGoBack() {
        // Does nothing when the WebView has no back history.
        if(webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * forceClose lets a link-triggered close remove the fragment even when "extra.closable" is
     * false.
     */
    private void removeFragment(boolean forceClose) {
        // Inside a parent fragment only a CustomDialogFragment parent is dismissed; any other
        // parent leaves the fragment in place.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof CustomDialogFragment) {
                ((CustomDialogFragment) getParentFragment()).dismiss();
            }
        } else if (getActivity() instanceof MainActivity) {
            if (getArguments().getBoolean("extra.closable", true) || forceClose) {
                ((MainActivity) getActivity()).setBottomSheetLocked(false);
                ((MainActivity) getActivity()).hideWebViewContainer();
                // commitNow removes the fragment synchronously, so its view is gone once this call
                // returns.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitNow();
            } else {
                getActivity().finish();
            }
        } else if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitNow();
        }
    }

    private void removeJsInterface() {
        if(webView != null) {
            // Drops the bridge registered under "shareScreenShot" in setWebViewSettings; both
            // names must match.
            webView.removeJavascriptInterface("shareScreenShot");
        }
    }

    private void setOptionsVisibility() {
        // Reads the menu the API class already holds; when menu, its web view options or a single
        // flag is null, the default true stays.
        Menu menu = RetrofitAPI.getInstance().getMenu();
        if (menu != null) {
            WebViewOptions opts = menu.getWebView();
            if (opts != null) {
                if (opts.getOpenInMobileBrowser() != null) {
                    optionVisibility[0] = opts.getOpenInMobileBrowser();
                }
                if (opts.getCopyLink() != null) {
                    optionVisibility[1] = opts.getCopyLink();
                }
            }
        }
    }

    private void setWebViewSettings() {

        mWebViewClient = new BrowserWebViewClient();
        // Any download the page starts is handed to another app through an ACTION_VIEW intent
        // instead of being saved by the WebView.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        webView.setWebViewClient(mWebViewClient);
        mWebChromeClient = new BrowserWebChromeClient();
        webView.setWebChromeClient(mWebChromeClient);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSaveFormData(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // Appends the suffix to the WebView's own default user agent string, so the default part
        // is kept.
        String userAgent = webView.getSettings().getUserAgentString();
        userAgent = userAgent + FizyUtils.getUserAgentSuffix();
        webView.getSettings().setUserAgentString(userAgent);

        // Exposes a ScreenshotShareBridge to page JavaScript under the name "shareScreenShot";
        // removeJsInterface removes it again.
        webView.addJavascriptInterface(new ScreenshotShareBridge(this), "shareScreenShot");

    }

    /**
     * Handles link taps and page completion for the WebView; reads and writes the outer fragment's
     * fields.
     */
    class BrowserWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Recorded before navigation is decided, so the share button uses the last tapped URL
            // even if the app handled it elsewhere.
            overrideUrl = url;

            // The URL goes to the host activity's navigation first; with any other host the
            // default result is kept.
            NavigationResult result = NavigationResult.createDefault();
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                result = ((MainActivity) getActivity()).navigateToUrl(url, true);
            } else if (getActivity() != null && getActivity() instanceof SplashActivity) {
                result = ((SplashActivity) getActivity()).navigateTo(url, true);
            }

            // A terminal result means the app took the link: returning true stops the WebView from
            // loading it. When mFrom is 11 the action also runs in MainActivity, and any action
            // other than KeepOpen closes the browser with forceClose true.
            if (result.isTerminal()) {

                if (mFrom == 11
                    && getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity)getActivity()).navigateWithAction(result.getAction());
                }

                if (result.getAction() != NavigationAction.KeepOpen.INSTANCE) {
                    removeFragment(true);
                }
                return true;
            }

            // Non-terminal links fall through to the default WebViewClient handling, which lets
            // the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The activity check keeps late callbacks from touching views after the host is gone.
            if(getActivity() != null && !getActivity().isDestroyed()) {
                if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(view.getTitle())) {
                    mTvToolbarTitle.setVisibility(View.VISIBLE);
                    mTvToolbarTitle.setText(view.getTitle());
                }
                // The WebView layer is shown in MainActivity only once a page has finished, each
                // time one finishes.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showWebViewLayer();
                }
            }
        }
    }

    /**
     * Supplies the video loading view, full-screen video, page titles and file chooser for the
     * WebView.
     */
    class BrowserWebChromeClient extends WebChromeClient {

        private View videoProgressView;

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once on first request and reused for every later video load.
            if (videoProgressView == null) {
                videoProgressView = LayoutInflater.from(getContext()).inflate(R.layout.video_progress, null);
            }
            return videoProgressView;
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation,
                                     CustomViewCallback callback) {
            // The orientation the page asks for is ignored; both overloads take the same path.
            this.onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second request while one view is shown is turned down at once through its callback
            // so the page does not wait.
            if (mCustomView != null) {
                // We don't support multiple custom views - keep only first one
                callback.onCustomViewHidden();
                return;
            }
            // The order swaps the page for the video: hide the WebView and action bar, show the
            // container, add the view, then keep the callback for onHideCustomView.
            mCustomView = view;
            webView.setVisibility(View.GONE);
            customActionBar.setVisibility(View.GONE);

            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;

            // The system auto-rotate setting decides: value 1 lets the sensor rotate the video,
            // anything else keeps portrait.
            if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            toggledFullscreen(true);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // Portrait is requested even when no custom view is shown, before the early return.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (mCustomView == null) {
                return;
            } else {

                webView.setVisibility(View.VISIBLE);
                // The action bar comes back only when the "extra.exist.toolbar" argument is true,
                // whatever initView chose earlier.
                if(getArguments().getBoolean("extra.exist.toolbar", false)) {
                    customActionBar.setVisibility(View.VISIBLE);
                }
                customViewContainer.setVisibility(View.GONE);

                // Hide the custom view.
                mCustomView.setVisibility(View.GONE);
                customViewContainer.removeView(mCustomView);
                // Tells the page the view is gone; clearing mCustomView after it lets the next
                // onShowCustomView through.
                customViewCallback.onCustomViewHidden();
                mCustomView = null;

                toggledFullscreen(false);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if(getActivity() != null && !getActivity().isDestroyed()) {
                // Page titles fill the toolbar only when no title came with the arguments.
                if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(title)) {
                    mTvToolbarTitle.setVisibility(View.VISIBLE);
                    mTvToolbarTitle.setText(title);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            try {
                // Returning true promises the WebView that this callback will be called; on
                // failure it is cleared and false lets the WebView treat the pick as cancelled.
                InAppBrowserFragment.this.filePathCallback = filePathCallback;
                Intent fileChooserIntent = fileChooserParams.createIntent();
                // Request code 989 must match the check in onActivityResult.
                startActivityForResult(fileChooserIntent, 989);

                return true;
            } catch (Exception e) {
                InAppBrowserFragment.this.filePathCallback = null;
                return false;
            }
        }
    }

    public boolean inCustomView() {
        // True only between an accepted onShowCustomView and the matching onHideCustomView.
        return (mCustomView != null);
    }

    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    public WebView getWebView() {
        return webView;
    }

    public void toggledFullscreen(boolean fullscreen) {
        Activity activity = getActivity();
        if (activity != null) {
            // Entering full screen sets the full-screen and keep-screen-on window flags and hides
            // the system bars in sticky immersive mode; leaving clears both flags and shows the
            // bars again.
            if (fullscreen) {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 989) {
            try {
                // parseResult gives null when the pick was cancelled or returned nothing, which
                // the page receives as no files.
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                filePathCallback.onReceiveValue(results);
            } catch (Exception e) {
                // ignore
            }
            // Cleared after each result so one callback is never answered twice.
            filePathCallback = null;
        }
    }

    private void showPopupWindow() {
        // A fresh popup view is inflated on each tap and any open popup is dismissed first, so
        // only one is shown.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_concert_fragment, null);

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // The transparent background is set together with outside-touchable, and the interceptor
        // below closes the popup on ACTION_OUTSIDE touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAsDropDown(ibOptions);

        LinearLayout llOpenWithChrome = (LinearLayout) popupView.findViewById(R.id.llOpenWithChrome);
        LinearLayout llCopyButton = (LinearLayout) popupView.findViewById(R.id.llCopyButton);

        final ImageButton next = (ImageButton) popupView.findViewById(R.id.ibNext);
        // Forward is dimmed and disabled when the WebView has no forward history.
        if (!webView.canGoForward()) {
            next.setAlpha(0.5f);
        }
        next.setEnabled(webView.canGoForward());

        ImageButton refresh = (ImageButton) popupView.findViewById(R.id.ibRefresh);

        if (optionVisibility[0]) {
            llOpenWithChrome.setVisibility(View.VISIBLE);
            llOpenWithChrome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens loadUrl, not the page now shown, in an outside app through
                    // ACTION_VIEW.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl));
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
        } else {
            llOpenWithChrome.setVisibility(View.GONE);
        }

        if (optionVisibility[1]) {
            llCopyButton.setVisibility(View.VISIBLE);
            llCopyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies loadUrl, the URL built in onCreate, not the page now shown.
                    ClipData clip = ClipData.newPlainText("fizy link", loadUrl);
                    clipboard.setPrimaryClip(clip);
                    FragmentDialogsKt.showStringDialog(InAppBrowserFragment.this, R.string.concert_fragment_link_copied_toast_message);
                    popupWindow.dismiss();
                }
            });
        } else {
            llCopyButton.setVisibility(View.GONE);
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.goForward();
                popupWindow.dismiss();
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true clears the WebView's disk cache as well as memory before reloading
                // the current page.
                webView.clearCache(true);
                webView.reload();
                popupWindow.dismiss();
            }
        });
    }

}
