/*
 * Builds and queues the network calls of the login flow. Each public method collects fields and
 * session identifiers into a map and resolves an endpoint URL, then passes both to sendToQueue.
 * That method adds the session app id, logs the URL with the parameter names and enqueues a Volley
 * JSON request on the shared RequestHelper queue. The caller's listeners get the raw JSON response
 * or error; nothing is parsed here. getCaptcha alone loads an image straight into an ImageView.
 * Every call reads LoginSDKSession at call time, at least for the app id and usually the
 * environment, so the session must be filled first.
 */
package com.sysabex.loginsdk.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.service.ServicePaths;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginSDKRequestHelper {

    public static void getCaptcha(Context context, final ImageView imageView) {
        // The captcha is fetched with a GET whose session id and device id travel as query
        // parameters. They are appended without URL encoding, and a null value becomes the text
        // "null".
        String url = getUrl(ServicePaths.URL_CAPTCHA);
        url += "?sessionId=" + LoginSDKSession.getSession().getSessionId();
        url += "&deviceUniqueId=" + LoginSDKSession.getSession().getUniqueId();

        // Width and height 0 tell Volley to decode the bitmap at full size. On success the bitmap
        // replaces the ImageView content.
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(final Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only printed, so the ImageView keeps whatever it showed before.
                System.out.println(error);
            }
        });

        // Uses the same queue as sendToQueue, so captcha and JSON calls share one dispatcher.
        RequestHelper.getRequestHelper().addToRequestQueue(imageRequest, context);
    }

    public static void postTakePassword(Context context, String encMsisdn,
                                        Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_TAKE_PASSWORD);

        HashMap<String, Object> params = new HashMap<>();
        params.put("encryptedMsisdn", encMsisdn);
        params.put("sessionId", LoginSDKSession.getSession().getSessionId());
        params.put("deviceUniqueId", LoginSDKSession.getSession().getUniqueId());
        // The session language must be set. Its toString() is lower-cased, so a value printing as
        // "EN" is sent as "en".
        params.put("language", LoginSDKSession.getSession().getLanguage().toString().toLowerCase());

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postRememberMeInformation(Context context, String chainId,
                                                 Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_REMEMBER_ME_INFO);

        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceUniqueId", LoginSDKSession.getSession().getUniqueId());
        params.put("chainId", chainId);
        // version is sent as the JSON number 2, while postGetAppConfig sends its version as the
        // string "1".
        params.put("version", 2);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    /**
     * Sends the plain msisdn when given, otherwise the encrypted msisdn of the session.
     */
    public static void postChangePassword(Context context, String msisdn, String oldPassword, String newPassword,
                                          String captchaToken, Listener<JSONObject> successListener, ErrorListener errorListener) {

        String url = getUrl(ServicePaths.URL_CHANGE_PASSWORD);

        HashMap<String, Object> params = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to the session's
        // encrypted msisdn.
        if (!TextUtils.isEmpty(msisdn)) {
            params.put("msisdn", msisdn);
        } else {
            params.put("encryptedMsisdn", LoginSDKSession.getSession().getEncMsisdn());
        }
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        params.put("captchaToken", captchaToken);
        params.put("sessionId", LoginSDKSession.getSession().getSessionId());
        params.put("deviceUniqueId", LoginSDKSession.getSession().getUniqueId());
        params.put("language", LoginSDKSession.getSession().getLanguage().toString().toLowerCase());

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postRequestRememberMeToken(Context context, String authToken,
                                                  Listener<JSONObject> successListener, ErrorListener errorListener) {

        String url = getUrl(ServicePaths.URL_REQUEST_REMEMBER_ME_TOKEN);

        HashMap<String, Object> params = new HashMap<>();
        params.put("authToken", authToken);
        params.put("sessionId", LoginSDKSession.getSession().getSessionId());
        params.put("deviceUniqueId", LoginSDKSession.getSession().getUniqueId());

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postLightLogin(Context context, String appId,
                                      Listener<JSONObject> successListener, ErrorListener errorListener) {

        // Only light login resolves through getHttpUrl, which uses the http scheme for the
        // built-in hosts. With a configured base URL, both builders return the same string.
        String url = getHttpUrl(ServicePaths.URL_LIGHT_LOGIN);

        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("sessionId", LoginSDKSession.getSession().getSessionId());
        params.put("deviceUniqueId", LoginSDKSession.getSession().getUniqueId());
        sendToQueue(context, successListener, errorListener, url, params);
    }

    /**
     * @param password sent as client secret only when not empty
     */
    public static void postRequestAuthToken(Context context, String appId, String userId, String password,
                                            Listener<JSONObject> successListener, ErrorListener errorListener) {

        String url = getUrl(ServicePaths.URL_REQUEST_AUTH_TOKEN);
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        // The user id travels under the key chainId, not username.
        params.put("chainId", userId);
        if (!TextUtils.isEmpty(password)) {
            params.put("clientSecret", password);
        }
        params.put("sessionId", LoginSDKSession.getSession().getSessionId());
        params.put("deviceUniqueId", LoginSDKSession.getSession().getUniqueId());

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postGetAppConfig(Context context, String appId, String bundleId,
                                        Listener<JSONObject> successListener, ErrorListener errorListener) {

        String url = getUrl(ServicePaths.URL_GET_APP_CHAIN_ID);

        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("bundleId", bundleId);
        params.put("version", "1");
        params.put("sessionId", LoginSDKSession.getSession().getSessionId());
        params.put("deviceUniqueId", LoginSDKSession.getSession().getUniqueId());
        if (LoginSDKSession.getSession() != null && LoginSDKSession.getSession().getLanguage() != null) {
            params.put("language", LoginSDKSession.getSession().getLanguage().toString().toLowerCase());
        }
        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postDecideLoginType(Context context, String authToken,
                                           Listener<JSONObject> successListener,
                                           ErrorListener errorListener) {

        // Only the auth token is put here. sendToQueue may add appId, but no session or device id
        // is attached.
        String url = getUrl(ServicePaths.URL_DECIDE_LOGINTYPE);

        HashMap<String, Object> params = new HashMap<>();
        params.put("authToken", authToken);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postServiceLogin(Context context, String appId, String userId, String password, boolean rememberMe, String captchaToken,
                                        Listener<JSONObject> successListener, ErrorListener errorListener) {

        String url = getUrl(ServicePaths.URL_SERVICE_LOGIN);

        HashMap<String, Object> params = new HashMap<>();
        // This appId argument is overwritten in sendToQueue whenever the session holds a non-empty
        // app id.
        params.put("appId", appId);
        // a masked user id is replaced by the encrypted msisdn of the session
        if(!userId.contains("*")) {
            params.put("username", userId);
        }else {
            params.put("encryptedMsisdn", LoginSDKSession.getSession().getEncMsisdn());
        }
        params.put("password", password);
        // rememberMe is sent as a JSON boolean, not a string.
        params.put("rememberMe", rememberMe);
        params.put("captchaToken", captchaToken);
        params.put("sessionId", LoginSDKSession.getSession().getSessionId());
        params.put("deviceUniqueId", LoginSDKSession.getSession().getUniqueId());

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postInvalidateToken(Context context, String rememberMetoken, String chainId,
                                           Listener<JSONObject> successListener, ErrorListener errorListener) {

        String url = getUrl(ServicePaths.URL_INVALIDATE_TOKEN);

        HashMap<String, Object> params = new HashMap<>();
        params.put("rememberMeToken", rememberMetoken);
        // The chainId key is left out entirely when chainId is null or empty, rather than being
        // sent blank.
        if(!TextUtils.isEmpty(chainId)) {
            params.put("chainId", chainId);
        }
        params.put("sessionId", LoginSDKSession.getSession().getSessionId());
        params.put("deviceUniqueId", LoginSDKSession.getSession().getUniqueId());

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postSendOTP(Context context, String msisdn, String encryptedMsisdn,
                                   Listener<JSONObject> successListener, ErrorListener errorListener) {

        String url = getUrl(ServicePaths.URL_SEND_OTP);

        HashMap<String, Object> params = new HashMap<>();
        // Both identifiers are sent when both are given. When both are empty, the body carries
        // neither, only the session fields and appId.
        if (!TextUtils.isEmpty(msisdn)) {
            params.put("msisdn", msisdn);
        }
        if (!TextUtils.isEmpty(encryptedMsisdn)) {
            params.put("encryptedMsisdn", encryptedMsisdn);
        }
        params.put("sessionId", LoginSDKSession.getSession().getSessionId());
        params.put("deviceUniqueId", LoginSDKSession.getSession().getUniqueId());
        // appId is put from the session even when it is empty. sendToQueue replaces it only with a
        // non-empty value, so an empty session app id is still sent under this key.
        params.put("appId", LoginSDKSession.getSession().getAppId());

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postSendPassword(Context context, String email,
                                    Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_SEND_PASSWORD);
        HashMap<String, Object> params = new HashMap<>();
        // Apart from the email, the body holds at most the session appId that sendToQueue adds.
        // The same holds for the update-email, update-GSM and send-email calls.
        params.put("email", email);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postUpdateEmail(Context context, String email,
                                        Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_UPDATE_EMAIL);
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postUpdateGsmNo(Context context, String gsm,
                                       Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_UPDATE_GSM);
        HashMap<String, Object> params = new HashMap<>();
        params.put("gsm", gsm);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postSendOTPForRegister(Context context, String msisdn, String encMsisdn,
                                              Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_SEND_OTP_FOR_REGISTER);
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(msisdn)) {
            params.put("msisdn", msisdn);
        }
        if (!TextUtils.isEmpty(encMsisdn)) {
            params.put("encryptedMsisdn", encMsisdn);
        }
        params.put("sessionId", LoginSDKSession.getSession().getSessionId());
        params.put("deviceUniqueId", LoginSDKSession.getSession().getUniqueId());

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postSendOTPForForgotEmail(Context context, String msisdn,
                                                 Listener<JSONObject> successListener, ErrorListener errorListener) {
        // The forgot-email and GSM-update OTP calls always put msisdn, even when it is empty.
        // postSendOTPForRegister and postSendOTP drop empty identifiers instead.
        String url = getUrl(ServicePaths.URL_SEND_OTP_FOR_FORGOT_EMAIL);
        HashMap<String, Object> params = new HashMap<>();
        params.put("msisdn", msisdn);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postSendOTPForUpdateGsm(Context context, String msisdn,
                                               Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_SEND_OTP_FOR_GSM_UPDATE);
        HashMap<String, Object> params = new HashMap<>();
        params.put("msisdn", msisdn);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postVerifyOTP(Context context, String pin,
                                                   Listener<JSONObject> successListener, ErrorListener errorListener) {
        // The four verify methods differ only in their endpoint path. Each sends the pin plus
        // whatever appId sendToQueue adds, with no session or device id.
        String url = getUrl(ServicePaths.URL_VERIFY_OTP);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pin", pin);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postVerifyOTPForRegister(Context context, String pin,
                                   Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_VERIFY_OTP_FOR_REGISTER);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pin", pin);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postVerifyOTPForForgotMail(Context context, String pin,
                                    Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_VERIFY_OTP_FOR_FORGOT_MAIL);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pin", pin);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postVerifyOTPForUpdateGsm(Context context, String pin,
                                       Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_VERIFY_OTP_FOR_GSM_UPDATEL);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pin", pin);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postSendEmail(Context context, String email,
                                   Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_SEND_EMAIL);
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    public static void postVerifyEmail(Context context, String email, String appId,
                                     Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_VERIFY_EMAIL);
        HashMap<String, Object> params = new HashMap<>();
        // The appId argument survives only when the session app id is empty; otherwise sendToQueue
        // replaces it.
        params.put("email", email);
        params.put("appId", appId);

        sendToQueue(context, successListener, errorListener, url, params);
    }

    /**
     * The system property "loginsdk.baseUrl" (for example "http://127.0.0.1:8009/") replaces the
     * service host, so runs and tests on this machine talk to the local sign-in stand-in.
     */
    private static String getConfiguredBaseUrl() {
        // The property is read on every call, so setting or clearing it at runtime changes the
        // host of the next request.
        return System.getProperty("loginsdk.baseUrl");
    }

    /**
     * The URL is base + loginPathPrefix + path + loginPathSuffix with no separator added. A
     * configured base URL must therefore end with "/", as the built-in hosts do. A non-empty
     * loginsdk.baseUrl property wins over the session environment.
     */
    private static String getUrl(String path) {
        if (!TextUtils.isEmpty(getConfiguredBaseUrl())) {
            return getConfiguredBaseUrl() + ServicePaths.loginPathPrefix + path + ServicePaths.loginPathSuffix;
        }
        // Only the exact value "PROD" picks the production host. Any other value, including "prod"
        // or null, picks the test host.
        return "PROD".equals(LoginSDKSession.getSession().getEnv()) ?
                "https://sdk.example/" + ServicePaths.loginPathPrefix + path + ServicePaths.loginPathSuffix
                : "https://sdk-test.example/" + ServicePaths.loginPathPrefix + path + ServicePaths.loginPathSuffix;
    }

    /**
     * Follows the same rules as getUrl, but builds http scheme URLs for the built-in hosts.
     * postLightLogin is its only caller.
     */
    private static String getHttpUrl(String path) {
        if (!TextUtils.isEmpty(getConfiguredBaseUrl())) {
            return getConfiguredBaseUrl() + ServicePaths.loginPathPrefix + path + ServicePaths.loginPathSuffix;
        }
        return "PROD".equals(LoginSDKSession.getSession().getEnv()) ?
                "http://sdk.example/" + ServicePaths.loginPathPrefix + path + ServicePaths.loginPathSuffix
                : "http://sdk-test.example/" + ServicePaths.loginPathPrefix + path + ServicePaths.loginPathSuffix;
    }

    private static void sendToQueue(Context context, Listener<JSONObject> successListener,
                                    ErrorListener errorListener, String url, HashMap<String, Object> params) {

        // Stays empty when params is null, so the log line then shows no parameter names.
        String printParams = "";
        LoginSDKSession session = LoginSDKSession.getSession();
        if (params != null) {
            // Writes into the caller's map and overwrites any appId already there. For example,
            // postServiceLogin with appId "A" and a session app id "B" sends "B". When the session
            // app id is empty, the caller's value, if any, is kept.
            if (!TextUtils.isEmpty(session.getAppId())) {
                params.put("appId", session.getAppId());
            }
            // only the parameter names are logged, values may hold passwords
            printParams = params.keySet().toString();
        }
        LogUtils.logD("--->request :" + url + " params :" + printParams + "--->");

        // Because the JSON body is non-null, Volley's JsonObjectRequest sends it as a POST. The
        // listeners receive the parsed response object or the VolleyError.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                new JSONObject(params), successListener, errorListener);

        // Enqueueing is asynchronous, so this method returns before either listener fires.
        RequestHelper.getRequestHelper().addToRequestQueue(jsonObjectRequest, context);
    }

    public static void postRegister(Context context, String msisdn, String email, String password,
                                      Listener<JSONObject> successListener, ErrorListener errorListener) {
        String url = getUrl(ServicePaths.URL_REGISTER);

        HashMap<String, Object> params = new HashMap<>();
        // The session appId is put even when empty. sendToQueue only swaps in a non-empty value,
        // and the session language must be set for the line below.
        params.put("appId", LoginSDKSession.getSession().getAppId());
        params.put("msisdn", msisdn);
        params.put("email", email);
        params.put("password", password);
        params.put("language", LoginSDKSession.getSession().getLanguage().toString().toLowerCase());

        sendToQueue(context, successListener, errorListener, url, params);
    }
}
