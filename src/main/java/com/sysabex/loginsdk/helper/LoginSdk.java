/*
 * Holds the SDK's public key and message string constants, its two enums, and a static logout
 * entry point. logOut writes the app id and env to the shared LoginSDKSession singleton, then
 * chains two Volley requests: an app-config post whose response sets the session id (and the chain
 * id on code "0"), then an invalidate-token post sending the session's chain id. On invalidate
 * code "0", remember-me params and app-specific session data are cleared before onSuccess. Both
 * error listeners clear the same data and call onFail, while a non-zero invalidate code calls
 * onFail without clearing anything.
 */
package com.sysabex.loginsdk.helper;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.service.callback.LoginSdkCallBack;
import com.sysabex.loginsdk.service.callback.LogoutResponse;
import com.sysabex.loginsdk.service.response.GetAppConfigResponse;
import com.sysabex.loginsdk.service.response.InvalidateTokenResponse;

import org.json.JSONObject;

public class LoginSdk {
    public static final String KEY_CLIENT_SECRET = "clientSecret";
    public static final String KEY_LOGIN_TYPE = "loginType";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_EXIT_BUTTON_DRAWABLE = "exitButtonDrawable";
    public static final String KEY_SYSABEX_LOGO_DRAWABLE = "sysabexLogoDrawable";
    public static final String KEY_MODAL_BUTTON_BACKGROUND_COLOR = "modalButtonBackgroundColor";
    public static final String KEY_MODAL_BUTTON_TEXT_COLOR = "modalButtonTextColor";
    public static final String KEY_PAGE_BACKGROUND_COLOR = "pageBackgroundColor";
    public static final String KEY_PAGE_TEXT_COLOR = "pageTextColor";
    public static final String KEY_POPUP_TEXT_COLOR = "popupTextColor";
    public static final String KEY_INPUT_BACKGROUND_COLOR = "inputBackgroundColor";
    public static final String KEY_HINT_TEXT_COLOR = "hintTextColor";
    public static final String KEY_HEADER_TITLE = "headerTitle";
    public static final String KEY_HEADER_TEXT_COLOR = "headerTextColor";
    public static final String KEY_HEADER_BACKGROUND_COLOR = "headerBackgroundColor";
    public static final String KEY_HEADER_TEXT_BACKGROUND_COLOR = "headerTextBackgroundColor";
    public static final String KEY_AUTH_TOKEN = "authToken";
    public static final String KEY_CODE = "code";
    public static final String KEY_BACK_BUTTON_DRAWABLE = "backButtonDrawable";
    public static final String KEY_UNCHECKHED_CHECKBOX_BUTTON_DRAWABLE = "uncheckedCheckBoxButtonDrawable";
    public static final String KEY_CHECKHED_CHECKBOX_BUTTON_DRAWABLE = "checkedCheckBoxButtonDrawable";
    public static final String KEY_ENV = "Env";
    public static final String KEY_CAPTCHA_BUTTON_DRAWABLE = "captchaButtonDrawable";
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_MESSAGE = "message";
    /**
     * These are the two env values named in the logOut Javadoc, but logOut stores whatever env
     * string it is given without comparing it to them.
     */
    public static final String KEY_ENV_TEST = "TEST";
    public static final String KEY_ENV_PROD = "PROD";
    public static final String KEY_DLL = "dll";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_FONT_PATH = "fontPath";

    public static final String KEY_IS_LOGOUT = "isLogout";
    public static final String KEY_IS_DIRECT_LOGIN = "isDirectLogin";

    public static final String KEY_HIDE_CLOSE_BUTTON = "hideCloseButton";

    public static final String KEY_SHOW_LOGIN_PAGE = "showLoginPage";

    public static final String KEY_NEGATIVE_BUTTON_COLOR = "negativeButtonColor";
    public static final String KEY_POSITIVE_BUTTON_COLOR = "positiveButtonColor";

    public static final String KEY_NEGATIVE_BUTTON_TEXT_COLOR = "negativeButtonTextColor";
    public static final String KEY_POSITIVE_BUTTON_TEXT_COLOR = "positiveButtonTextColor";

    public static final String KEY_DEFAULT_REGION_CODE = "defaultRegionCode";

    public static final String KEY_HIDE_PRELOADER = "hidePreloader";

    public static final String KEY_SHOW_FREE_TEXT = "showFreeText";
    public static final String KEY_FREE_TEXT = "freeText";
    public static final String FREE_TEXT_CLICK = "freeTextButtonClicked";

    public static final String ERR_CANCELED = "Canceled";
    public static final String SCSS_REMEMBER_ME_ = "LightLogin without rememberMe Success";
    public static final String SCSS_AUTH_TOKEN_REMEMBER_ME = "AuthToken with rememberMe Success";
    //LOGOUT
    public static final String ERR_LOGOUT = "Logout Failed";
    /**
     * logOut logs this at info level when the invalidate response code is "0".
     */
    public static final String SCSS_LOGOUT = "logout success";

    public static final String ERR_APPCONFIG_REQ = "getappconfig Failed";
    public static final String ERR_REQ_AUTHTOKEN_ = "RequestAuthToken Failed";
    /**
     * This constant and ERR_LIGHTLOGIN_NOT3G hold the same text, so a comparison by value cannot
     * tell the two apart.
     */
    public static final String ERR_LIGHTLOGIN_ = "LightLogin Failed";
    public static final String ERR_LIGHTLOGIN_LOGINFORCE_ = "skip light login is true and loginForce=false";
    public static final String ERR_LIGHTLOGIN_NOT3G = "LightLogin Failed";

    public static final String SCSS_SERVICE_LOGIN = "ServiceLogin Success Success";

    /**
     *
     * Logs the user out of the system.
     *
     * @param appId - the application ID.
     * @param env - "TEST" or "PROD".
     * @param context - android context used to instantiate system objects.
     * @param loginResultCallBack - callback for success or failure of the operation.
     *
     */

    public static void logOut(String appId, String env, final Context context, final LoginSdkCallBack<LogoutResponse> loginResultCallBack){
        // The id generation and the two session writes run synchronously before any request is
        // sent, so they stay in effect even if both requests later fail.
        CommonFunctions.generateAndSetUniqueId(context);
        LoginSDKSession.getSession().setAppId(appId);
        LoginSDKSession.getSession().setEnv(env);

        // Sends appId together with the host app's package name. The invalidate request is only
        // issued from inside this success listener, so the two network calls always run one after
        // the other.
        LoginSDKRequestHelper.postGetAppConfig(context, appId, context.getPackageName(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {

                        // A new Gson instance is built for every response and maps the raw JSON
                        // text onto GetAppConfigResponse.
                        Gson gson = new GsonBuilder().create();
                        String strResult = result.toString();
                        LogUtils.logD("<---response :postGetAppConfig" + strResult + "<---");
                        final GetAppConfigResponse response = gson.fromJson(strResult, GetAppConfigResponse.class);
                        // The session id is stored whatever the response code is, and only the
                        // chain id is gated on the code.
                        String sessionID = response.getSessionId();
                        final LoginSDKSession session = LoginSDKSession.getSession();
                        session.setSessionId(sessionID);

                        // "0".equals does not throw on a null code. With any other code, the chain
                        // id already held in the session (possibly from an earlier call, possibly
                        // none) is what the invalidate request sends.
                        if ("0".equals(response.getCode())) {
                            session.setChainId(response.getChainId());
                        }

                        // The second argument is passed as null, and the chain id is read back
                        // from the session rather than from this response.
                        LoginSDKRequestHelper.postInvalidateToken(context, null, session.getChainId(), new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject result) {
                                        // Convert Result JSON response to Custom Object via Gson.
                                        Gson gson = new GsonBuilder().create();
                                        String strResult = result.toString();
                                        LogUtils.logD("<---response :postInvalidateToken" + strResult + "<---");
                                        final InvalidateTokenResponse responseInvalidate = gson.fromJson(strResult, InvalidateTokenResponse.class);

                                        // Code "0" counts as success in any letter case.
                                        if (responseInvalidate.getCode().equalsIgnoreCase("0")){
                                            Log.i("LoginSDKMainActivity "  , SCSS_LOGOUT);
                                            // Remember-me params and app-specific session data are
                                            // removed before onSuccess, so they are already gone
                                            // when the callback runs.
                                            CommonFunctions.deleteRememberMeParams();

                                            session.clearAppSpecificData();
                                            // The callback is optional. With null, the logout
                                            // requests and local clearing still run and only the
                                            // result is dropped.
                                            if(loginResultCallBack!=null)
                                                loginResultCallBack.onSuccess(new LogoutResponse(responseInvalidate.getCode()));
                                        }
                                        else{
                                            // A non-zero code reports failure but leaves the
                                            // remember-me params and session data in place, unlike
                                            // the two transport-error paths.
                                            if(loginResultCallBack!=null)
                                                loginResultCallBack.onFail(new Exception("invalidateToken got error"));
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // When the invalidate request fails at transport level,
                                        // local remember-me and session data are still dropped
                                        // before onFail, even though the server call did not
                                        // complete.
                                        Log.i("LoginSDKMainActivity ", "logout failed");
                                        CommonFunctions.deleteRememberMeParams();

                                        session.clearAppSpecificData();
                                        // The VolleyError's cause is wrapped, not the error
                                        // itself, so when the error has no cause the reported
                                        // exception carries none.
                                        if(loginResultCallBack!=null)
                                            loginResultCallBack.onFail(new Exception(error.getCause()));
                                    }
                                }
                        );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // If the config request fails, the invalidate request is never sent, but
                        // local data is cleared and onFail is reported exactly as on an invalidate
                        // transport error.
                        Log.i("LoginSDKMainActivity ", "logout failed");
                        CommonFunctions.deleteRememberMeParams();
                        final LoginSDKSession session = LoginSDKSession.getSession();
                        session.clearAppSpecificData();
                        if(loginResultCallBack!=null)
                            loginResultCallBack.onFail(new Exception(error.getCause()));
                    }
                }
        );


    }

    /**
     * Stores the interface on the shared session singleton rather than on any single call.
     */
    public static void setAnalyticsInterface(AnalyticsInterface analyticsInterface) {
        LoginSDKSession.getSession().setAnalyticsInterface(analyticsInterface);
    }


    public enum LoginType {
        TcellLoginTypeNonLogin,
        TcellLoginTypeServiceLogin,
        TcellLoginTypeRememberMe,
        TcellLoginTypeLightLoginRememberMe,
        TcellLoginTypeLightLogin
    }

    public enum Language {
        TR, // Türkçe
        EN, // English
        UK,
        RU  // Russian
    }

}
