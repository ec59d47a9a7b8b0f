package com.sysabex.loginsdk.service;

/**
 * Bu sınıf, servisler tarafından gelen response'larda yer alan hata kodların karşılıklarını dönen
 * sabitleri barındırır.
 */
public class ErrorCodes {

	/**
	 * Servislere yapılan isteklerde hiç bir hata yok. Servisten döndürülen 0.
	 */
	public static final String MSG_SUCCESS = "0";

	/**
	 * Parolanızın süresi dolmuş. Servisten döndürülen 1.
	 */
	public static final String MSG_PASSWORD_EXPIRED = "1";

	/**
	 * Captcha gerekli. Servisten döndürülen 4.
	 */
	public static final String CAPTCHA_REQUIRED = "4";

	/**
	 * Captcha geçersiz. Servisten döndürülen 5.
	 */
	public static final String INVALID_CAPTCHA = "5";

	/**
	 * Sunucu hatası. Servisten döndürülen 100.
	 */
	public static final String MSG_INTERNAL_SERVER_ERROR = "100";

	/**
	 * Parametrelerde eksik bir alan var. Servisten döndürülen 101.
	 */
	public static final String MSG_MISSING_PARAMETER = "101";

	/**
	 * Parametre geçersiz. Servisten döndürülen. 102
	 */
	public static final String MSG_INVALID_PARAMETER = "102";

	/**
	 * Token bilgisi geçersiz lütfen login olmayı tekrar deneyin. Servisten döndürülen. 103
	 */
	public static final String MSG_INVALID_TOKEN = "103";

	/**
	 * Gelen body NULL. Servisten döndürülen. 104
	 */
	public static final String MSG_NULL_CONTENT = "104";

	/**
	 * Gelen body boş. Servisten döndürülen. 105
	 */
	public static final String MSG_EMPTY_CONTENT = "105";

	/**
	 * Servise yapılan http isteği geçersiz. Servisten döndürülen. 201
	 */
	public static final String MSG_INVALID_REQUEST = "201";

	/**
	 * Gelen JSON formatı hatalı. Servisten döndürülen. 202
	 */
	public static final String MSG_MALFORMED_SYNTAX = "202";

	/**
	 * İstenilen method bu kaynağa uygun değil. Servisten döndürülen. 203
	 */
	public static final String MSG_METHOD_NOT_ALLOWED = "203";

	/**
	 * İstenlen method desteklenmiyor. Servisten döndürülen. 204
	 */
	public static final String MSG_METHOD_NOT_SUPPORTED = "204";

	/**
	 * HTTP Body okunamıyor. Servisten döndürülen. 205
	 */
	public static final String MSG_NOT_READABLE = "205";

	/**
	 * Servise yapılan istek zaman aşımına uğramış. 401
	 */
	public static final String MSG_SERVICE_TIMEOUT = "401";

	/**
	 * Kullanıcının Sysabex kullanıcısı olduğu başarıyla doğrulandı. Servisten döndürülen. 200
	 */
	public static final String MSG_USER_SYSABEX = "200";

	/**
	 * Email kaydı gerekli. Servisten döndürülen. 120
	 */
	public static final String MSG_EMAIL_REGISTER_REQUIRED = "120";

	/**
	 * Gsm kaydı gerekli. Servisten döndürülen. 119
	 */
	public static final String MSG_GSM_REGISTER_REQUIRED = "119";

	/**
	 * UID did not match. 125
	 */
	public static final String MSG_GSM_REGISTER_UID_FAILED = "125";
}
