/*
 * Static helpers shared across the login SDK: debug-gated logging, network and carrier checks,
 * keyboard and view tweaks, cookie and MD5 utilities, themed one-button and loading dialogs,
 * localized text lookup, encoding repair, and phone and email validation. Many helpers read
 * colors, language and the text map from the LoginSDKSession singleton, so that session must be
 * filled before popups or getProperyMapValue run. generateAndSetUniqueId writes the derived device
 * id back into the same session. The popup helpers build and show the Dialog themselves and return
 * it, so the caller can dismiss it later.
 */
package com.sysabex.loginsdk.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.DrawableRes;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.pojo.LoginSDKSession;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class CommonFunctions {

	/**
	 * Popup type keys that showPopupOneButton compares case-insensitively; any other value leaves
	 * the layout's default icon and header in place.
	 */
	public static String popupTypeError = "Error";
	public static String popupTypePositive = "Postive";
	public static String popupTypeInformation = "Information";

	/**
	 * Writes only when CommonVariables.DEBUG_MODE is set, under CommonVariables.TAG;
	 * Log_e_LoginSDK below follows the same rule at error level.
	 */
	public static void Log_i_LoginSDK(String str) {
		if (CommonVariables.DEBUG_MODE) {
			Log.i(CommonVariables.TAG, str);
		}
	}

	public static void Log_e_LoginSDK(String str) {
		if (CommonVariables.DEBUG_MODE) {
			Log.e(CommonVariables.TAG, str);
		}
	}

	/**
	 * Reads FLAG_DEBUGGABLE from this app's own ApplicationInfo; returns false when the package
	 * lookup fails.
	 */
	public static boolean isDebuggable(Context ctx) {
		boolean debuggable = false;

		PackageManager pm = ctx.getPackageManager();
		try {
			ApplicationInfo appinfo = pm.getApplicationInfo(ctx.getPackageName(), 0);
			debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (PackageManager.NameNotFoundException e) {
			Log_e_LoginSDK("NameNotFoundException: isDebuggable - Could not find package");
			e.printStackTrace();
		}
		return debuggable;
	}

	/**
	 * Removes only plain space characters, so tabs and non-breaking spaces remain; a null number
	 * throws.
	 */
	public static String numberSpaceRemover(String number) {
		return number.replaceAll(" ", "");
	}

	/**
	 * Shows the generic serviceOnFailure string resource as a long toast.
	 */
	public static void showToastMessageFailure(Context context, String errorcode, String errormessage) {
		Toast.makeText(context, getStringFromXml(context, "serviceOnFailure"), Toast.LENGTH_LONG).show();
	}

	public static void showToastMessageFailure(Context context) {
		Toast.makeText(context, getStringFromXml(context, "serviceOnFailure"), Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows the code and the message on separate lines in a long toast.
	 */
	public static void showToastMessageSuccessError(Context context, String errorcode, String errormessage) {
		Toast.makeText(context, "ERROR CODE \n code: " + errorcode + "\n message:  " + errormessage, Toast.LENGTH_LONG).show();
	}

	/**
	 * Converts through the display density and truncates toward zero, so 3 dp at density 1.5 gives
	 * 4.5 and returns 4.
	 */
	public static int convertDipToPx(int dimt, Resources resource) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimt, resource.getDisplayMetrics());
		return (int) px;
	}

	/**
	 * Resolves a string resource by its name at runtime in the calling app's package. A null
	 * context yields an empty string. An unknown name gives identifier 0, which makes getString
	 * throw Resources.NotFoundException.
	 */
	public static String getStringFromXml(Context context, String value) {
		if (context != null) {
			return context.getString(context.getResources().getIdentifier(value, "string", context.getPackageName()));
		} else {
			return "";
		}
	}

	/**
	 * True only when an active network exists and reports itself both available and connected.
	 */
	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if ((conMgr.getActiveNetworkInfo() != null) && (conMgr.getActiveNetworkInfo().isAvailable()) && (conMgr.getActiveNetworkInfo().isConnected())) {
			return true;
		}
		return false;
	}

	/**
	 * Simply negates connectionIs3G, so it also returns true when neither Wi-Fi nor mobile is up
	 * or when network info is missing.
	 */
	public static boolean connectionIsWifi(Context context) {
		boolean returnValue = true;
		returnValue = CommonFunctions.connectionIs3G(context);
		return !returnValue;
	}

	/**
	 * Returns true only when Wi-Fi is neither connected nor connecting while mobile data is
	 * connected or connecting. Wi-Fi wins when both are up, and a missing NetworkInfo or state for
	 * either type gives false.
	 */
	public static boolean connectionIs3G(Context context) {
		boolean returnValue = false;

		ConnectivityManager cMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cMgr != null) {
			if (cMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
				if (cMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != null && cMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != null) {
					NetworkInfo.State MobileDev = cMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
					NetworkInfo.State WifiDev = cMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

					if (WifiDev == NetworkInfo.State.CONNECTED || WifiDev == NetworkInfo.State.CONNECTING) {
						returnValue = false;
					} else if (MobileDev == NetworkInfo.State.CONNECTED || MobileDev == NetworkInfo.State.CONNECTING) {
						returnValue = true;
					}
				}
			}
		}
		return returnValue;
	}

	/**
	 * Clears focus first, then asks the input method to hide the keyboard for the field's window;
	 * HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
	 */
	public static void clearfocusAndHideKeyboard(Context context, EditText editText) {
		editText.clearFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Sets the window's soft input mode, which keeps the keyboard hidden whenever this window
	 * receives focus.
	 */
	public static void hideKeyboard(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Before Honeycomb View.setAlpha does not exist, so a zero-length AlphaAnimation from alpha to
	 * alpha with fillAfter holds the transparency; newer versions set the property directly.
	 */
	@SuppressLint("NewApi")
	public static void setAlpha(View view, float alpha) {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			final AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
			animation.setDuration(0);
			animation.setFillAfter(true);
			view.startAnimation(animation);
		} else {
			view.setAlpha(alpha);
		}
	}

	/**
	 * Requires the operator name to match case-insensitively and the first five characters of the
	 * numeric operator code to match: three for MCC and two for MNC. A code shorter than five
	 * characters fails.
	 */
	public static boolean carrierIsSysabex(Context context) {
		boolean isSysabex;

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String netWorkOperatorName = tm.getNetworkOperatorName();
		String networkOperator = tm.getNetworkOperator();
		Log_i_LoginSDK("networkOperator: " + networkOperator);
		Log_i_LoginSDK("netWorkOperatorName: " + netWorkOperatorName);

		// MCC 286, MNC 01
		isSysabex = ((networkOperator != null) && (netWorkOperatorName != null)) && ((networkOperator != null) && (networkOperator.length() >= 5)
				&& netWorkOperatorName.equalsIgnoreCase("sysabex") && (networkOperator.substring(0, 3).equalsIgnoreCase("286")) && (networkOperator.substring(3, 5)
				.equalsIgnoreCase("01")));

		return isSysabex;
	}

	/**
	 * True only on the matching carrier while mobile data, not Wi-Fi, is the connection.
	 */
	public static boolean isProcessPaid(Context context) {
		boolean isProcessPAid;
		isProcessPAid = carrierIsSysabex(context) && connectionIs3G(context);
		return isProcessPAid;
	}

	/**
	 * Splits the site's cookie string on ';' and then on '=', comparing trimmed names. A later
	 * match overwrites an earlier one, and null comes back when the site has no cookies or no pair
	 * matches. Example: 'a=1; b=2' with name 'b' returns '2'.
	 */
	public static String getCookie(String siteName, String CookieName) {
		String CookieValue = null;
		CookieManager cookieManager = CookieManager.getInstance();
		String temp = cookieManager.getCookie(siteName);
		if (temp == null) {
			return null;
		}
		String[] temp1 = temp.split("[;]");
		for (String ar1 : temp1) {
			String[] temp2 = ar1.split("[=]");
			if (temp2.length > 1 && temp2[0].trim().equals(CookieName)) {
				CookieValue = temp2[1];
			}
		}
		return CookieValue;
	}

	/**
	 * Hashes the input's bytes in the platform default encoding with MD5 and returns 32 lowercase
	 * hex characters, or null if MD5 is unavailable.
	 */
	public static String getMd5String(String input) {
		String md5 = null;
		try {
			// Create MD5 Hash
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] thedigest = md.digest(input.getBytes());

			// Bytewise print of md5
			StringBuffer hexStr = new StringBuffer();
			for (int i = 0; i < thedigest.length; i++) {
				// OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded
				// pair: byte 0x0A becomes 0x10A, then '10a', then '0a'.
				hexStr.append(Integer.toHexString(0xFF & thedigest[i] | 0x100).substring(1, 3));
			}
			md5 = hexStr.toString();

		} catch (NoSuchAlgorithmException e) {
		}
		return md5;
	}

	/**
	 * Builds a non-cancelable, untitled dialog from the one-button layout, themed with session
	 * colors. The error type uses the fixed key alert.error.title, while the positive and
	 * information types read their key from a string resource and resolve it through
	 * getProperyMapValue. A null listener makes the button dismiss the dialog. A supplied listener
	 * replaces that, so it must dismiss the returned Dialog itself.
	 */
	public static Dialog showPopupOneButton(String popupType, String message, Context context, android.view.View.OnClickListener onClickListener) {

		final Dialog common_one_button_popup;

		common_one_button_popup = new Dialog(context);
		common_one_button_popup.setCancelable(false);
		common_one_button_popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		common_one_button_popup.setContentView(R.layout.login_sdk_popup_one_button);
		// Clears the default dialog window background so only the layout content is drawn.
		common_one_button_popup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		ImageView imageviewPopupType = (ImageView) common_one_button_popup.findViewById(R.id.imageViewCommonPopupType);
		LoginSDKFontTextView textviewPopTypeHeader = (LoginSDKFontTextView) common_one_button_popup.findViewById(R.id.loginSdkCommonPopupType);
		LoginSDKFontTextView textviewPopupInfo = (LoginSDKFontTextView) common_one_button_popup.findViewById(R.id.loginSdkCommonPopupInfo);

		LoginSdkButton lsbuttonButton = (LoginSdkButton) common_one_button_popup.findViewById(R.id.buttonCommonPopup);
		lsbuttonButton.setBackgroundColor(LoginSDKSession.getSession().getPositiveButtonColor());
		lsbuttonButton.setTextColor(LoginSDKSession.getSession().getPositiveButtonTextColor());
		if (popupTypeError.equalsIgnoreCase(popupType)) {
			imageviewPopupType.setImageResource(R.drawable.uzgun_icon);
			textviewPopTypeHeader.setText(CommonFunctions.getProperyMapValue("alert.error.title"));
		} else if (popupTypePositive.equalsIgnoreCase(popupType)) {
			imageviewPopupType.setImageResource(R.drawable.succes_icon);
			textviewPopTypeHeader.setText(CommonFunctions.getProperyMapValue(CommonFunctions.getStringFromXml(context, "keyCommonPopupHeaderPositive")));
		} else if (popupTypeInformation.equalsIgnoreCase(popupType)) {
			imageviewPopupType.setImageResource(R.drawable.lsdk_icon_info);
			textviewPopTypeHeader.setText(CommonFunctions.getProperyMapValue(CommonFunctions.getStringFromXml(context, "keyCommonPopupHeaderInfo")));
		}
		textviewPopupInfo.setText(message);
		textviewPopTypeHeader.setTextColor(LoginSDKSession.getSession().getPopupTextColor());
		textviewPopupInfo.setTextColor(LoginSDKSession.getSession().getPopupTextColor());
		lsbuttonButton.setText(CommonFunctions.getProperyMapValue("common.ok"));
		if (onClickListener == null) {
			lsbuttonButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					common_one_button_popup.dismiss();
				}
			});
		} else {
			lsbuttonButton.setOnClickListener(onClickListener);
		}

		common_one_button_popup.show();
		return common_one_button_popup;
	}

	/**
	 * Builds the same dialog as the type-based overload, but the caller supplies the icon. The
	 * header is always the keyCommonPopupHeaderInfo string resource itself, shown without a
	 * getProperyMapValue lookup.
	 */
	public static Dialog showPopupOneButton(@DrawableRes int imageDrawable, String message, Context context, android.view.View.OnClickListener onClickListener) {

		final Dialog common_one_button_popup;

		common_one_button_popup = new Dialog(context);
		common_one_button_popup.setCancelable(false);
		common_one_button_popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		common_one_button_popup.setContentView(R.layout.login_sdk_popup_one_button);
		common_one_button_popup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		ImageView imageviewPopupType = (ImageView) common_one_button_popup.findViewById(R.id.imageViewCommonPopupType);
		LoginSDKFontTextView textviewPopTypeHeader = (LoginSDKFontTextView) common_one_button_popup.findViewById(R.id.loginSdkCommonPopupType);
		LoginSDKFontTextView textviewPopupInfo = (LoginSDKFontTextView) common_one_button_popup.findViewById(R.id.loginSdkCommonPopupInfo);

		LoginSdkButton lsbuttonButton = (LoginSdkButton) common_one_button_popup.findViewById(R.id.buttonCommonPopup);
		lsbuttonButton.setBackgroundColor(LoginSDKSession.getSession().getPositiveButtonColor());
		lsbuttonButton.setTextColor(LoginSDKSession.getSession().getPositiveButtonTextColor());

		imageviewPopupType.setImageResource(imageDrawable);

		textviewPopTypeHeader.setText(CommonFunctions.getStringFromXml(context, "keyCommonPopupHeaderInfo"));
		textviewPopupInfo.setText(message);
		textviewPopTypeHeader.setTextColor(LoginSDKSession.getSession().getPopupTextColor());
		textviewPopupInfo.setTextColor(LoginSDKSession.getSession().getPopupTextColor());
		lsbuttonButton.setText(CommonFunctions.getProperyMapValue("common.ok"));
		if (onClickListener == null) {
			lsbuttonButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					common_one_button_popup.dismiss();
				}
			});
		} else {
			lsbuttonButton.setOnClickListener(onClickListener);
		}

		common_one_button_popup.show();
		return common_one_button_popup;
	}

	/**
	 * Shows a non-cancelable spinner dialog whose circle image rotates through
	 * rotate_indefinitely. Neither the back key nor outside touches close it, so the caller must
	 * dismiss the returned Dialog.
	 */
	public static Dialog LoadingPopup(Context context) {

		final Dialog dialog = new Dialog(context);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.login_sdk_progress_loader);
		dialog.setCanceledOnTouchOutside(false);

		ImageView imageviewCircle = (ImageView) dialog.findViewById(R.id.imageViewCustomDialogCircle);

		Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate_indefinitely);

		imageviewCircle.startAnimation(rotation);

		dialog.show();
		return dialog;
	}

	public static void deleteRememberMeParams() {
	}

	public static void deleteAccountParams() {

	}

	/**
	 * Prefixes key with the session language's lowercased string and a dot, so language EN and key
	 * common.ok look up en.common.ok. A missing entry returns that prefixed key itself rather than
	 * null.
	 */
	public static String getProperyMapValue(String key) {
		String prefix = LoginSDKSession.getSession().getLanguage().toString().toLowerCase() + ".";
		String newKey = prefix + key;
		Map<String, String> propertiesMap = LoginSDKSession.getSession().getPropertiesMap();
		if (propertiesMap.containsKey(newKey)) {
			return propertiesMap.get(newKey);
		} else {
			return newKey;
		}
	}

	/**
	 * Looks up the key exactly as given, with no language prefix, and returns the key itself when
	 * it is absent.
	 */
	public static String getProperyMapValueWithoutPrefix(String key) {

		Map<String, String> propertiesMap = LoginSDKSession.getSession().getPropertiesMap();
		if (propertiesMap.containsKey(key)) {
			return propertiesMap.get(key);
		} else {
			return key;
		}
	}

	/**
	 * Runs only with GET_ACCOUNTS granted: scans all accounts and keeps the last com.google
	 * account whose name matches the email pattern, otherwise returns null.
	 */
	public static String getUserEmailAddress(Context context) {
		String result = null;
		final Pattern emailPattern = Patterns.EMAIL_ADDRESS;

		if (CommonFunctions.isAppHasPermission(context, "android.permission.GET_ACCOUNTS")) {
			final AccountManager accountManager = AccountManager.get(context);
			final Account[] accounts = accountManager.getAccounts();
			for (Account account : accounts) {

				if (account.type.equalsIgnoreCase("com.google") && emailPattern.matcher(account.name).matches()) {
					result = account.name;
				}
			}
		}

		return result;
	}

	/**
	 * Checks the permission for the current IPC caller or, outside an IPC call, for this app
	 * itself.
	 */
	private static boolean isAppHasPermission(Context context, String permission) {
		int res = context.checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Re-encodes the text as ISO-8859-3 bytes and, if those bytes form valid UTF-8, decodes them
	 * as UTF-8. This repairs text whose UTF-8 bytes were read as single-byte characters and leaves
	 * other text unchanged.
	 */
	public static String fixEncoding(String response) {
		try {
			byte[] u = response.getBytes("ISO-8859-3");
			if (validUTF8(u)) {
				response = new String(u, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
		}
		return response;
	}

	/**
	 * Structural UTF-8 check. It skips a leading EF BB BF byte-order mark and passes ASCII bytes.
	 * A lead byte of 110xxxxx, 1110xxxx or 11110xxx must be followed by 1, 2 or 3 bytes of the
	 * form 10xxxxxx. Example: C3 A9 passes, C3 alone fails as truncated, and a stray A9 fails as a
	 * lead byte.
	 */
	public static boolean validUTF8(byte[] input) {
		int i = 0;
		// Check for BOM
		if (input.length >= 3 && (input[0] & 0xFF) == 0xEF && (input[1] & 0xFF) == 0xBB & (input[2] & 0xFF) == 0xBF) {
			i = 3;
		}

		int end;
		for (int j = input.length; i < j; ++i) {
			// A byte with its high bit set is sign-extended to a negative int, but the masks below
			// test only the low eight bits, so the checks still hold.
			int octet = input[i];
			if ((octet & 0x80) == 0) {
				continue; // ASCII
			}

			// Check for UTF-8 leading byte
			if ((octet & 0xE0) == 0xC0) {
				end = i + 1;
			} else if ((octet & 0xF0) == 0xE0) {
				end = i + 2;
			} else if ((octet & 0xF8) == 0xF0) {
				end = i + 3;
			} else {
				return false;
			}

			// Steps over the trailing bytes and leaves i on the last one, so the for loop's ++i
			// moves to the next lead byte.
			while (i < end) {
				i++;
				if (i >= input.length) {
					// Truncated sequence
					return false;
				}
				octet = input[i];
				if ((octet & 0xC0) != 0x80) {
					// Not a valid trailing byte
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Matches the whole string against Android's loose Patterns.PHONE; a null number throws.
	 */
	public static boolean isValidPhoneNumber(String phoneNumber) {
		final Pattern phonePattern = Patterns.PHONE;
		return phonePattern.matcher(phoneNumber).matches();
	}

	public final static boolean isValidEmail(CharSequence target) {
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * A number containing '*' is treated as masked.
	 */
	public static boolean isMsisdnMasked(String phoneNumber) {
		return phoneNumber.contains("*");
	}

	/**
	 * Accepts only 10 characters, or 11 starting with '0', that also fully match Patterns.PHONE;
	 * empty or null input returns false.
	 */
	public static boolean isMsisdnValid(String phoneNumber) {

		boolean result;

		if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 10 || phoneNumber.length() > 11 || ((phoneNumber.length() == 11) && phoneNumber.charAt(0) != '0')) {
			result = false;
		} else {
			final Pattern phonePattern = Patterns.PHONE;
			result = phonePattern.matcher(phoneNumber).matches();
		}

		return result;
	}

	/**
	 * Selects the length and prefix rules that isValidMsisdn applies.
	 */
	public static enum MsisdnValidationType {
		TR_VALIDATION, UA_VALIDATION
	}

	/**
	 * When isActive is false, every value passes. TR accepts 10 characters starting with '5' or 11
	 * starting with "05". UA accepts 9 characters, or 10 starting with '0'. A null type fails.
	 * Values that pass these checks must also fully match Patterns.PHONE, so a 10-character value
	 * starting with '0' fails TR but can pass UA.
	 */
	public static boolean isValidMsisdn(String value, boolean isActive, MsisdnValidationType validationType) {
		boolean result;

		if (isActive == false) {
			result = true;
		} else {
			if (validationType == MsisdnValidationType.TR_VALIDATION) {
				if (TextUtils.isEmpty(value) || value.length() < 10 || value.length() > 11 || ((value.length() == 11) && !(value.startsWith("05")))
						|| ((value.length() == 10) && (value.charAt(0) != '5'))) {
					result = false;
				} else {
					final Pattern phonePattern = Patterns.PHONE;
					result = phonePattern.matcher(value).matches();
				}
			} else if (validationType == MsisdnValidationType.UA_VALIDATION) {
				if (TextUtils.isEmpty(value) || value.length() < 9 || value.length() > 10 || ((value.length() == 10) && !(value.charAt(0) == '0'))) {
					result = false;
				} else {
					final Pattern phonePattern = Patterns.PHONE;
					result = phonePattern.matcher(value).matches();
				}
			} else {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Polynomial string hash like String.hashCode, but on a long with base 63 and seed 1, so "a"
	 * gives 63 * 1 + 97 = 160. Null or empty input returns 0, and overflow wraps silently.
	 */
	public static long hashCodeLong(String string) {
		long h = 0;
		if (string != null && string.length() > 0) {
			h = 1;
			for (int i = 0; i < string.length(); i++) {
				h = 63 * h + string.charAt(i);
			}

		}
		return h;
	}

	/**
	 * Below Android M, builds a UUID whose high 64 bits are hashCodeLong(ANDROID_ID) and whose low
	 * bits combine the device-id hash shifted left 32 with the SIM serial hash, then stores
	 * 'androidId-uuid'. From M on, it stores ANDROID_ID alone. String concatenation turns a null
	 * identifier into the text "null" instead of failing.
	 */
	public static void generateAndSetUniqueId(Context context) {
		String id = "";
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			final String tmDevice, tmSerial, androidId;
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

			UUID deviceUuid = new UUID(CommonFunctions.hashCodeLong(androidId), (((long) tmDevice.hashCode() << 32) | tmSerial.hashCode()));
			String deviceId = deviceUuid.toString();
			id = androidId + "-" + deviceId;
		} else {
			id = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		LoginSDKSession.getSession().setUniqueId(id);
	}

}
