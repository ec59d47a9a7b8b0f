/*
 * Runs the SDK's sign-in flow from start to result. A fresh start copies the caller's extras into
 * the shared LoginSDKSession, asks for the app config, and only after its answer decides between a
 * silent sign-in and the login page; each network answer picks the next step. Pages live in one
 * container view: showFragment replaces the shown page and may stack it, while showLoginPage
 * clears the stack and puts a new login page at the root. The listener methods the pages call
 * choose the next page, and returnResult sets the result and finishes the activity.
 */
package com.sysabex.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.fragment.ChangePasswordFragment;
import com.sysabex.loginsdk.fragment.RegionListFragment;
import com.sysabex.loginsdk.fragment.RememberMeFragment;
import com.sysabex.loginsdk.fragment.conv.ConvForgotEmailFragment;
import com.sysabex.loginsdk.fragment.conv.ConvForgotPassEmailFragment;
import com.sysabex.loginsdk.fragment.conv.ConvForgotPasswordHubFragment;
import com.sysabex.loginsdk.fragment.conv.ConvLoginEmailFragment;
import com.sysabex.loginsdk.fragment.conv.ConvLoginFragment;
import com.sysabex.loginsdk.fragment.conv.ConvLoginGsmFragment;
import com.sysabex.loginsdk.fragment.conv.ConvLoginMixFragment;
import com.sysabex.loginsdk.fragment.conv.ConvRegisterEmailFragment;
import com.sysabex.loginsdk.fragment.conv.ConvRegisterFragment;
import com.sysabex.loginsdk.fragment.conv.ConvRegisterGsmFragment;
import com.sysabex.loginsdk.fragment.conv.ConvRemindEmailFragment;
import com.sysabex.loginsdk.fragment.conv.ConvSendVerifyOtpFragment;
import com.sysabex.loginsdk.helper.ChangeHeaderInterface;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.JoinPlatinumButtonClickedListener;
import com.sysabex.loginsdk.helper.LogUtils;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.helper.LoginSdk;
import com.sysabex.loginsdk.helper.RegionSelectedListener;
import com.sysabex.loginsdk.helper.RequestHelper;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.pojo.RegionItem;
import com.sysabex.loginsdk.service.response.GetAppConfigResponse;
import com.sysabex.loginsdk.service.response.ServiceLoginResponse;
import com.sysabex.loginsdk.service.response.VerifyOTPRegisterResponse;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Host of the SDK's screens. It takes the caller's options (LoginSdk.KEY_* extras) into the
 * session, asks the service for the app config, signs in silently when it can (stored remember-me
 * secret, or light login on the operator's mobile data) and otherwise shows the login page. Every
 * fragment of the SDK casts its activity to this class and calls back through the listener
 * interfaces it implements; the outcome goes back to the caller as RESULT_OK with "status",
 * "message", "authToken" and "loginType" extras (RESULT_CANCELED on failure).
 */
public class LoginSDKMainActivity extends AppCompatActivity implements ChangeHeaderInterface,
        JoinPlatinumButtonClickedListener, RegionSelectedListener,
        RegionListFragment.RegionItemSelectedListener,
        ConvLoginGsmFragment.GSMListener, ConvLoginMixFragment.MixLoginListener,
        ConvLoginEmailFragment.EmailListener, ConvForgotEmailFragment.ForgotEmailListener,
        ConvForgotPassEmailFragment.ForgotPassForEmailListener,
        ConvSendVerifyOtpFragment.OtpListener, ConvRegisterFragment.RegisterListener,
        ConvRegisterGsmFragment.UpdateGSMListener, ConvRegisterEmailFragment.UpdateEmailListener,
        ConvRemindEmailFragment.RemindEmailListenrr {

    /**
     * Bundle key under which the region list is saved across re-creation.
     */
    private static final String KEY_REGION_CODE_LIST = "regionCodeList";

    /**
     * Starts empty and is filled only by an app config that sends regions, or by restored state;
     * the region list page gets whatever it holds at that moment.
     */
    private List<RegionItem> regionCodeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_sdk_main);
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            // The fragment manager restores the shown page; with none shown yet the start runs again.
            return;
        }
        // Runs on a fresh start only, before the options are read and before any request is made.
        CommonFunctions.generateAndSetUniqueId(this);
        // Must come before requestAppConfig, which sends the app id this step writes into the
        // session.
        applyOptions(getIntent().getExtras());
        requestAppConfig();
    }

    // The regions come only with the app config, which a remade activity with a page does not ask again.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved in every case, including the empty list before any config arrived.
        outState.putSerializable(KEY_REGION_CODE_LIST, (Serializable) regionCodeList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs only when saved state exists and after onCreate, so it replaces the empty start
        // value on a restored page.
        regionCodeList = (List<RegionItem>) savedInstanceState.getSerializable(KEY_REGION_CODE_LIST);
    }

    @Override
    protected void onDestroy() {
        // Answers still on their way must not reach this activity's pages once it is gone.
        RequestHelper.getRequestHelper().cancelPendingRequests();
        super.onDestroy();
    }

    /**
     * Copies the caller's options into the shared session. Drawables and texts the caller leaves
     * out get the bundled defaults, since the screens read them without null checks.
     */
    private void applyOptions(Bundle extras) {
        // A launch without extras gets every default below, so the reads that follow need no null
        // check.
        if (extras == null) {
            extras = new Bundle();
        }
        LoginSDKSession session = LoginSDKSession.getSession();
        // App id and env fall back to what the session already holds, so a later launch without
        // them keeps the earlier values.
        session.setAppId(extras.getString(LoginSdk.KEY_APP_ID, session.getAppId()));
        session.setEnv(extras.getString(LoginSdk.KEY_ENV, session.getEnv()));
        // Language may arrive as the enum or as its name; a String is upper-cased, so "tr" becomes
        // TR, and text naming no constant makes valueOf throw. With neither, TR is set only when
        // the session has no language yet.
        Object language = extras.get(LoginSdk.KEY_LANGUAGE);
        if (language instanceof LoginSdk.Language) {
            session.setLanguage((LoginSdk.Language) language);
        } else if (language instanceof String) {
            session.setLanguage(LoginSdk.Language.valueOf(((String) language).toUpperCase()));
        } else if (session.getLanguage() == null) {
            session.setLanguage(LoginSdk.Language.TR);
        }
        session.setHeaderTitle(extras.getString(LoginSdk.KEY_HEADER_TITLE, session.getHeaderTitle()));
        // Free text is kept only when the show flag is true; otherwise null is stored, clearing
        // any text from an earlier launch.
        session.setFreeText(extras.getBoolean(LoginSdk.KEY_SHOW_FREE_TEXT, false)
                ? extras.getString(LoginSdk.KEY_FREE_TEXT) : null);
        // Stored as text; an absent key gives "false".
        session.setHideCloseButton(extras.getString(LoginSdk.KEY_HIDE_CLOSE_BUTTON, "false"));
        // These values are copied as given, so an absent key stores null.
        session.setIsDirectLogin(extras.getString(LoginSdk.KEY_IS_DIRECT_LOGIN));
        session.setHidePreloader(extras.getString(LoginSdk.KEY_HIDE_PRELOADER));
        session.setDll(extras.getString(LoginSdk.KEY_DLL));
        session.setTypefacePath(extras.getString(LoginSdk.KEY_FONT_PATH));
        // This default holds only until the app config names a default region found in its list
        // (see requestAppConfig).
        session.setDefaultRegionCode(extras.getString(LoginSdk.KEY_DEFAULT_REGION_CODE, "+90"));
        String clientSecret = extras.getString(LoginSdk.KEY_CLIENT_SECRET);
        // Only a non-empty secret replaces the stored one, so a launch without it keeps an earlier
        // secret for startLogin to use.
        if (!TextUtils.isEmpty(clientSecret)) {
            session.setClientSecretFromBackend(clientSecret);
        }

        // Colours the caller leaves out take bundled colours, except the button, input and modal
        // background and text colours, which fall back to 0.
        session.setPageBackgroundColor(extras.getInt(LoginSdk.KEY_PAGE_BACKGROUND_COLOR, getResources().getColor(R.color.lsdk_black)));
        session.setPageTextColor(extras.getInt(LoginSdk.KEY_PAGE_TEXT_COLOR, getResources().getColor(R.color.lsdk_white)));
        session.setHeaderBackgroundColor(extras.getInt(LoginSdk.KEY_HEADER_BACKGROUND_COLOR, getResources().getColor(R.color.lsdk_black)));
        session.setHeaderTextBackgroundColor(extras.getInt(LoginSdk.KEY_HEADER_TEXT_BACKGROUND_COLOR, getResources().getColor(R.color.lsdk_black)));
        session.setHeaderTextColor(extras.getInt(LoginSdk.KEY_HEADER_TEXT_COLOR, getResources().getColor(R.color.lsdk_white)));
        session.setHintTextColor(extras.getInt(LoginSdk.KEY_HINT_TEXT_COLOR, getResources().getColor(R.color.lsdk_white_half_transparent)));
        session.setPopupTextColor(extras.getInt(LoginSdk.KEY_POPUP_TEXT_COLOR, getResources().getColor(R.color.lsdk_black)));
        session.setPositiveButtonColor(extras.getInt(LoginSdk.KEY_POSITIVE_BUTTON_COLOR, 0));
        session.setNegativeButtonColor(extras.getInt(LoginSdk.KEY_NEGATIVE_BUTTON_COLOR, 0));
        session.setPositiveButtonTextColor(extras.getInt(LoginSdk.KEY_POSITIVE_BUTTON_TEXT_COLOR, getResources().getColor(R.color.lsdk_black)));
        session.setNegativeButtonTextColor(extras.getInt(LoginSdk.KEY_NEGATIVE_BUTTON_TEXT_COLOR, getResources().getColor(R.color.lsdk_white)));
        session.setInputBackgroungColor(extras.getInt(LoginSdk.KEY_INPUT_BACKGROUND_COLOR, 0));
        session.setModalButtonBackgroundColor(extras.getInt(LoginSdk.KEY_MODAL_BUTTON_BACKGROUND_COLOR, 0));
        session.setModalButtonTextColor(extras.getInt(LoginSdk.KEY_MODAL_BUTTON_TEXT_COLOR, 0));

        session.setExitButtonDrawable(extras.getInt(LoginSdk.KEY_EXIT_BUTTON_DRAWABLE, R.drawable.lsdk_icon_ustbar_close));
        session.setBackButtonDrawable(extras.getInt(LoginSdk.KEY_BACK_BUTTON_DRAWABLE, R.drawable.lsdk_icon_ustbar_back));
        session.setSysabexLogoDrawable(extras.getInt(LoginSdk.KEY_SYSABEX_LOGO_DRAWABLE, R.drawable.lsdk_logo));
        session.setCaptchaButtonDrawable(extras.getInt(LoginSdk.KEY_CAPTCHA_BUTTON_DRAWABLE, R.drawable.lsdk_icon_refresh));
        session.setCheckedCheckBoxButtonDrawable(extras.getInt(LoginSdk.KEY_CHECKHED_CHECKBOX_BUTTON_DRAWABLE, R.drawable.lsdk_checkbox_checked));
        session.setUncheckedCheckBoxButtonDrawable(extras.getInt(LoginSdk.KEY_UNCHECKHED_CHECKBOX_BUTTON_DRAWABLE, R.drawable.lsdk_checkbox_unchecked));
    }

    /**
     * The app config gives the session id, chain id, texts, regions and page type. A failure ends
     * the flow, since no screen can be shown without it.
     */
    private void requestAppConfig() {
        final LoginSDKSession session = LoginSDKSession.getSession();
        // Volley delivers both listeners on the main thread, so they can switch pages and finish
        // the activity directly.
        LoginSDKRequestHelper.postGetAppConfig(this, session.getAppId(), getPackageName(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        LogUtils.logD("<---response :postGetAppConfig" + result + "<---");
                        GetAppConfigResponse response = new GsonBuilder().create()
                                .fromJson(result.toString(), GetAppConfigResponse.class);
                        // Only code "0" counts as success; any other code, or none, ends the flow
                        // as a failure before any session value is written.
                        if (!"0".equals(response.getCode())) {
                            returnResult(false, LoginSdk.ERR_APPCONFIG_REQ);
                            return;
                        }
                        session.setSessionId(response.getSessionId());
                        session.setChainId(response.getChainId());
                        // Properties and UX type overwrite the session only when the answer has
                        // them, so missing ones keep earlier values.
                        if (response.getPropertiesMap() != null) {
                            session.setPropertiesMap(response.getPropertiesMap());
                        }
                        if (!TextUtils.isEmpty(response.getUxType())) {
                            session.setUxType(response.getUxType());
                        }
                        session.setIsRememberMeChecked(response.isRememberMeChecked());
                        session.setShowNonSysabexInfo(response.isShowNonSysabexInfo());
                        session.setSkip3gRememberMeScreen(response.isSkip3gRememberMeScreen());
                        session.setShowRegion(response.isShowRegion());
                        // regionCodeList is replaced only when the answer carries a list;
                        // otherwise the earlier list stays.
                        if (response.getRegionCodeList() != null) {
                            regionCodeList = response.getRegionCodeList();
                            for (RegionItem item : regionCodeList) {
                                // When several items match, the last one's code wins; with no
                                // match the code from applyOptions stays, e.g. "+90" when the
                                // caller gave none.
                                if (item.getId() == response.getDefaultRegion()) {
                                    session.setDefaultRegionCode(item.getRegionCode());
                                }
                            }
                        }
                        // Reached only after a success answer, so startLogin sees the chain id and
                        // the skip flag from this config.
                        startLogin();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        returnResult(false, LoginSdk.ERR_APPCONFIG_REQ);
                    }
                });
    }

    /**
     * A stored remember-me secret signs in without a screen; on the operator's mobile data the
     * light login is tried; otherwise, or when those fail, the login page is shown.
     */
    private void startLogin() {
        final LoginSDKSession session = LoginSDKSession.getSession();
        // Checked first: a secret from the caller or an earlier launch wins over light login.
        if (!TextUtils.isEmpty(session.getClientSecretFromBackend())) {
            LoginSDKRequestHelper.postRequestAuthToken(this, session.getAppId(), session.getChainId(),
                    session.getClientSecretFromBackend(), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject result) {
                            ServiceLoginResponse response = new GsonBuilder().create()
                                    .fromJson(result.toString(), ServiceLoginResponse.class);
                            // Success needs both code "0" and a non-empty token.
                            if ("0".equals(response.getCode()) && !TextUtils.isEmpty(response.getAuthToken())) {
                                returnResult(true, LoginSdk.SCSS_AUTH_TOKEN_REMEMBER_ME, response.getAuthToken(),
                                        LoginSdk.LoginType.TcellLoginTypeRememberMe);
                            } else {
                                // The stored secret is no longer valid.
                                session.setClientSecretFromBackend(null);
                                showLoginPage();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // An error answer also falls back to the login page, but here the
                            // secret stays in the session.
                            showLoginPage();
                        }
                    });
        } else if (CommonFunctions.isProcessPaid(this)) {
            LoginSDKRequestHelper.postLightLogin(this, session.getAppId(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {
                    ServiceLoginResponse response = new GsonBuilder().create()
                            .fromJson(result.toString(), ServiceLoginResponse.class);
                    if ("0".equals(response.getCode()) && !TextUtils.isEmpty(response.getAuthToken())) {
                        // The token is put in the session before the branch, so it is there both
                        // for the direct result and for the page shown next.
                        session.setAuthToken(response.getAuthToken());
                        // Boolean.TRUE.equals treats a null flag as false, so without the flag the
                        // remember-me page is shown.
                        if (Boolean.TRUE.equals(session.getSkip3gRememberMeScreen())) {
                            returnResult(true, LoginSdk.SCSS_REMEMBER_ME_, response.getAuthToken(),
                                    LoginSdk.LoginType.TcellLoginTypeLightLogin);
                        } else {
                            // Shown without a back-stack entry; with an empty stack, back from it
                            // ends the flow as cancelled.
                            showFragment(RememberMeFragment.newInstance(), false);
                        }
                    } else {
                        showLoginPage();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showLoginPage();
                }
            });
        } else {
            showLoginPage();
        }
    }

    /**
     * Shows the login page again, dropping the pages stacked above it.
     */
    public void showLoginPage() {
        // Both run after the calling page has finished its own click handling.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Built with the session's UX type, which the app config sets when it sends one.
        Fragment fragment = ConvLoginFragment.newInstance(LoginSDKSession.getSession().getUxType());
        // Tagged with the class's simple name as in showFragment; commitAllowingStateLoss lets a
        // network answer that arrives after the state was saved still switch pages, and that
        // switch is lost if the activity is then rebuilt.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * With addToBackStack false the switch is not recorded, so back does not return to the page it
     * replaced.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            // The entry is named after the class; showLoginPage pops all entries whatever their
            // names.
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Ends the flow without a token: success for a button the caller handles itself (free text),
     * failure otherwise.
     */
    public void returnResult(boolean success, String message) {
        returnResult(success, message, null, null);
    }

    /**
     * Ends the flow and hands the token and login type back to the caller.
     */
    public void returnResult(boolean success, String message, String authToken, LoginSdk.LoginType loginType) {
        Bundle bundle = new Bundle();
        // "0" for success and "1" for failure; the activity result code follows the same flag.
        bundle.putString("status", success ? "0" : "1");
        bundle.putString(LoginSdk.KEY_MESSAGE, message);
        if (authToken != null) {
            // The token is also kept in the shared session.
            LoginSDKSession.getSession().setAuthToken(authToken);
            bundle.putString(LoginSdk.KEY_AUTH_TOKEN, authToken);
        }
        if (loginType != null) {
            // The login type goes out as a fixed name from loginTypeName, not as the enum.
            bundle.putString(LoginSdk.KEY_LOGIN_TYPE, loginTypeName(loginType));
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        // finish comes after setResult, so the caller receives these extras.
        finish();
    }

    /**
     * The same names RememberMeFragment reports for its light-login results.
     */
    private static String loginTypeName(LoginSdk.LoginType loginType) {
        // Example: TcellLoginTypeRememberMe and TcellLoginTypeLightLoginRememberMe both give
        // "rememberMeLogin"; any constant not listed gives "nonLogin".
        switch (loginType) {
            case TcellLoginTypeServiceLogin:
                return "serviceLogin";
            case TcellLoginTypeRememberMe:
            case TcellLoginTypeLightLoginRememberMe:
                return "rememberMeLogin";
            case TcellLoginTypeLightLogin:
                return "3glogin";
            default:
                return "nonLogin";
        }
    }

    @Override
    public void onBackPressed() {
        // With stacked pages, back goes to the previous one; at the root page, back ends the flow
        // as cancelled with ERR_CANCELED.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            returnResult(false, LoginSdk.ERR_CANCELED);
        }
    }

    // ChangeHeaderInterface: the login page switches to its small toolbar header.
    @Override
    public void onChangeHeader() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        // Only a login page that still has its view is told; any other page, or none, makes the
        // call do nothing.
        if (current instanceof ConvLoginFragment && current.getView() != null) {
            ((ConvLoginFragment) current).changeHeader();
        }
    }

    @Override
    public void onJoinPlatinumButtonClicked() {
        // Reported as success but without a token or login type, since the two-argument
        // returnResult passes nulls.
        returnResult(true, LoginSdk.FREE_TEXT_CLICK);
    }

    @Override
    public void onSelectRegionClicked(RegionListFragment.FragmentType type, String msisdn) {
        // The list page replaces the current one without a back-stack entry and carries the typed
        // number, so the page picked next can get it back.
        showFragment(RegionListFragment.newInstance(regionCodeList, type, msisdn), false);
    }

    @Override
    public void onRegionItemSelectedLoginPage(RegionItem regionItem, String msisdn) {
        // Each region callback builds a new page of the kind that opened the list, with the picked
        // region and the carried number, again without a back-stack entry.
        showFragment(ConvLoginFragment.newInstance(LoginSDKSession.getSession().getUxType(), regionItem, msisdn), false);
    }

    @Override
    public void onRegionItemSelectedChangePassPage(RegionItem regionItem, String msisdn) {
        showFragment(ChangePasswordFragment.newInstance(regionItem, msisdn), false);
    }

    @Override
    public void onRegionItemSelectedForgotEmailPage(RegionItem regionItem, String msisdn) {
        showFragment(ConvForgotEmailFragment.newInstance(regionItem, msisdn), false);
    }

    @Override
    public void onRegionItemSelectedRegisterPage(RegionItem regionItem, String msisdn) {
        showFragment(ConvRegisterFragment.newInstance(regionItem, msisdn), false);
    }

    @Override
    public void onRegionItemSelectedForgotPassHubPage(RegionItem regionItem, String msisdn) {
        showFragment(ConvForgotPasswordHubFragment.newInstance(regionItem, msisdn), false);
    }

    // Login pages (GSM, mix, e-mail)
    @Override
    public void onGsmForgotPassClicked() {
        // Forward steps from the login pages are stacked, so back returns to the page that opened
        // them.
        showFragment(ChangePasswordFragment.newInstance(), true);
    }

    @Override
    public void onRegisterClicked() {
        showFragment(ConvRegisterFragment.newInstance(), true);
    }

    @Override
    public void onOtherGsmClicked() {
        // Stored account values and the session's app-specific data are cleared before the new
        // login page is built from the session.
        CommonFunctions.deleteAccountParams();
        LoginSDKSession.getSession().clearAppSpecificData();
        showLoginPage();
    }

    @Override
    public void onEmailRegisterRequired() {
        showFragment(ConvRegisterEmailFragment.newInstance(), true);
    }

    @Override
    public void onForgotEmailClicked() {
        showFragment(ConvForgotEmailFragment.newInstance(), true);
    }

    @Override
    public void onGsmRegisterRequired() {
        showFragment(ConvRegisterGsmFragment.newInstance(), true);
    }

    @Override
    public void onForgotPassHubClicked() {
        showFragment(ConvForgotPasswordHubFragment.newInstance(), true);
    }

    @Override
    public void onForgotPassClicked() {
        showFragment(ConvForgotPassEmailFragment.newInstance(), true);
    }

    // Recovery and registration
    @Override
    public void onGsmEntered(String gsmNo) {
        // Starts the OTP step in its forgot-email mode; registration and number update open it in
        // their own modes below.
        showFragment(ConvSendVerifyOtpFragment.newInstanceForForgotEmail(gsmNo), true);
    }

    @Override
    public void onSendPasswordSuccess() {
        // Finished recoveries and registrations return to a fresh login page and drop every
        // stacked step.
        showLoginPage();
    }

    @Override
    public void onRegisterSuccess(String msisdn) {
        showFragment(ConvSendVerifyOtpFragment.newInstanceForRegister(msisdn), true);
    }

    @Override
    public void onGsmUpdated(String msisdn) {
        showFragment(ConvSendVerifyOtpFragment.newInstanceForRegisterGSM(msisdn), true);
    }

    @Override
    public void onEmailUpdated() {
        showLoginPage();
    }

    @Override
    public void onOtpVerifiedForRegister() {
        showLoginPage();
    }

    @Override
    public void onOtpVerifiedForForgotMail(String maskedEmail) {
        // The reminder page replaces the OTP page without a back-stack entry.
        showFragment(ConvRemindEmailFragment.newInstance(maskedEmail), false);
    }

    @Override
    public void onOtpVerifiedForUpdateGsm(VerifyOTPRegisterResponse response) {
        // The response is not read here; the flow only returns to the login page.
        showLoginPage();
    }

    @Override
    public void onContinueClicked() {
        showLoginPage();
    }
}
