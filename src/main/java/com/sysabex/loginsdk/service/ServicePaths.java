/*
 * Holds the path pieces for the login module's service calls: a prefix ending in a slash, a
 * ".json" suffix, bare endpoint names, and a 90000 ms timeout for HTTP requests and sockets.
 */
package com.sysabex.loginsdk.service;

/**
 * Bu sınıf login modulü servis modelleri için gerekli path bilgilerini barındırır.
 */
public class ServicePaths {

    /**
     * Prefix
     */
    public static String loginPathPrefix = "SERVICE/AuthAPI/";

    /**
     * Suffix
     */
    public static String loginPathSuffix = ".json";

    /**
     * These names are public static but not final, so any code can reassign them and every later
     * reader sees the new value. They are also not compile-time constants.
     */
    public static String URL_REQUEST_AUTH_TOKEN = "authToken";
    public static String URL_REQUEST_REMEMBER_ME_TOKEN = "rememberMeToken";
    public static String URL_SERVICE_LOGIN = "serviceLogin";
    public static String URL_CHANGE_PASSWORD = "changePassword";
    public static String URL_LIGHT_LOGIN = "lightLogin";
    public static String URL_CAPTCHA = "captcha";
    public static String URL_TAKE_PASSWORD = "sendSMS";
    public static String URL_REMEMBER_ME_INFO = "getRememberMeInformation";
    public static String URL_GET_APP_CHAIN_ID = "getAppConfig";
    public static String URL_DECIDE_LOGINTYPE = "decideLoginType";
    public static String URL_INVALIDATE_TOKEN = "invalidateToken";

    /**
     * The OTP endpoints come in send and verify pairs: plain, register, forgot email and GSM
     * update.
     */
    public static String URL_SEND_OTP = "sendOTP";
    public static String URL_SEND_OTP_FOR_REGISTER = "sendOTPForRegister";
    public static String URL_SEND_OTP_FOR_FORGOT_EMAIL = "sendOTPForEmailRetrieve";
    public static String URL_SEND_OTP_FOR_GSM_UPDATE = "sendOTPForGSMUpdate";
    public static String URL_VERIFY_OTP = "verifyOTP";
    public static String URL_VERIFY_OTP_FOR_REGISTER = "verifyOTPForRegister";
    public static String URL_VERIFY_OTP_FOR_FORGOT_MAIL = "verifyOTPForEmailRetrieve";
    /**
     * The constant name ends in "UPDATEL" while its value is "verifyOTPForGSMUpdate"; references
     * must use the name as it stands.
     */
    public static String URL_VERIFY_OTP_FOR_GSM_UPDATEL = "verifyOTPForGSMUpdate";
    public static String URL_SEND_EMAIL = "sendEmail";
    public static String URL_VERIFY_EMAIL = "verifyEmail";
    public static String URL_REGISTER = "register";
    public static String URL_SEND_PASSWORD = "sendPassword";
    public static String URL_UPDATE_EMAIL = "updateEmail";
    public static String URL_UPDATE_GSM = "updateGsm";

    /**
     * HTTP Requestlerde ve Socketlerde timeout için kullanılacak tanım.
     */
    public static final int SOCKET_OPERATION_TIMEOUT = 90000;

}
