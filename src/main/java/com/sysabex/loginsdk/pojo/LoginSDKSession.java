/*
 * Keeps one process-wide holder of login SDK state: environment and app identifiers, backend
 * tokens and error details, theming colors and drawables, and region and language choices.
 * getSession creates the single instance on its first call, and every caller that goes through it
 * reads and writes the same fields, so a value set in one place is seen everywhere.
 * clearAppSpecificData resets only per-login identifiers and errors, and keeps theming and
 * configuration. Three drawable getters build their result from stored color values: they treat 0
 * or -1 as unset and then fall back to bundled resources.
 */
package com.sysabex.loginsdk.pojo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.helper.AnalyticsInterface;
import com.sysabex.loginsdk.helper.DrawableHelper;
import com.sysabex.loginsdk.helper.LoginSdk;

import java.util.HashMap;
import java.util.Map;

public class LoginSDKSession {
    /**
     * Shared instance handed out by getSession; it stays null until the first getSession call.
     */
    private static LoginSDKSession sessionVariable;

    /**
     * Defaults apply only to a freshly created instance; clearAppSpecificData does not reset
     * uxType or env.
     */
    private String uxType = "1";
    private String env = "TEST";
    private String appId;
    private String authToken;
    private String loginForce;
    private String dll;
    private String chainId;
    /**
     * The int color and drawable fields default to 0 until set; the drawable getters below treat
     * 0, like -1, as "not configured".
     */
    private int pageBackgroundColor;
    private int pageTextColor;
    private int headerBackgroundColor;
    private int headerTextBackgroundColor;
    private int positiveButtonColor;
    private int negativeButtonColor;
    /**
     * Passed to Resources.getColor, so a non-sentinel value must be a color resource id, not an
     * ARGB value.
     */
    private int inputBackgroungColor;
    private String headerTitle;
    private int headerTextColor;
    private Drawable positiveButtonDrawable;
    private int negativeButtonDrawableColor;
    private Drawable negativeButtonDrawable;
    private Drawable inputBackgroundColorDrawable;
    private int positiveButtonTextColor;
    private int negativeButtonTextColor;
    /**
     * Boxed Booleans stay null until a setter runs, so callers that unbox them without a null
     * check get a NullPointerException.
     */
    private Boolean isRememberMeChecked;
    private Boolean showNonSysabexInfo;
    private Boolean showCaptcha;
    private Boolean showCaptchaChangePass;
    private String maskedMsisdn;
    private String errorMessage;
    private String errorCode;
    private String sessionId;
    private int exitButtonDrawable;
    private int backButtonDrawable;
    private int checkedCheckBoxButtonDrawable;
    private int uncheckedCheckBoxButtonDrawable;
    private int sysabexLogoDrawable;
    private int captchaButtonDrawable;
    private String uniqueId;
    private String freeText;
    private String isDirectLogin;
    private String hidePreloader;
    private int hintTextColor;
    private Boolean skip3gRememberMeScreen;
    /**
     * May be null; getPropertiesMap hides that by returning an empty map.
     */
    private Map<String, String> propertiesMap;
    private String encMsisdn;
    private String clientSecretFromBackend;
    private String rememberMeTokenFromBackend;
    private String typefacePath;
    private LoginSdk.Language language;
    private String defaultRegionCode;
    private String currentRegionCode;
    /**
     * Primitive boolean, so it reads false until setShowRegion is called, unlike the nullable
     * Boolean flags above.
     */
    private boolean showRegion;
    private AnalyticsInterface analyticsInterface;
    private String hideCloseButton;
    private int popupTextColor;
    private int modalButtonBackgroundColor;
    private int modalButtonTextColor;

    /**
     * Lazily creates the instance on first use and returns the same object on every later call, so
     * state lives for as long as the class stays loaded.
     */
    public static LoginSDKSession getSession() {
        if (sessionVariable == null) {
            sessionVariable = new LoginSDKSession();
        }
        return sessionVariable;
    }

    /**
     * Always writes to the shared static instance, whatever object it is called on, and needs
     * getSession to have run at least once, because sessionVariable is null before that.
     */
    public void clearAppSpecificData() {
        sessionVariable.setErrorCode(null);
        sessionVariable.setErrorMessage(null);
        sessionVariable.setSessionId(null);
        sessionVariable.setAuthToken(null);
        sessionVariable.setMaskedMsisdn(null);
        sessionVariable.setEncMsisdn(null);
        // Only the default region is cleared; currentRegionCode, language, backend tokens, appId
        // and all theming survive this reset.
        sessionVariable.setDefaultRegionCode(null);
    }

    public String getUxType() {
        return uxType;
    }

    public void setUxType(String uxType) {
        this.uxType = uxType;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getLoginForce() {
        return loginForce;
    }

    public void setLoginForce(String loginForce) {
        this.loginForce = loginForce;
    }

    public String getDll() {
        return dll;
    }

    public void setDll(String dll) {
        this.dll = dll;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public int getPageBackgroundColor() {
        return pageBackgroundColor;
    }

    public void setPageBackgroundColor(int pageBackgroundColor) {
        this.pageBackgroundColor = pageBackgroundColor;
    }

    public int getPageTextColor() {
        return pageTextColor;
    }

    public void setPageTextColor(int pageTextColor) {
        this.pageTextColor = pageTextColor;
    }

    public int getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public void setHeaderBackgroundColor(int headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }

    public int getHeaderTextBackgroundColor() {
        return headerTextBackgroundColor;
    }

    public void setHeaderTextBackgroundColor(int headerTextBackgroundColor) {
        this.headerTextBackgroundColor = headerTextBackgroundColor;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public int getHeaderTextColor() {
        return headerTextColor;
    }

    public void setHeaderTextColor(int headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    /**
     * Picks in order: a drawable stored with setPositiveButtonDrawable, else the bundled selector
     * when the color is 0 or -1, else a selector generated from the color.
     */
    public Drawable getPositiveButtonDrawable(Context context) {
        // An explicit drawable comes back as the same instance on every call.
        if (positiveButtonDrawable != null) return positiveButtonDrawable;
        // Example: with no drawable set and positiveButtonColor left at its default 0, this
        // returns R.drawable.lsdk_button_yellow_bg_selector; any other value goes to
        // DrawableHelper.
        return (positiveButtonColor == -1 || positiveButtonColor == 0) ? context.getResources().getDrawable(R.drawable.lsdk_button_yellow_bg_selector) : DrawableHelper.generateButtonSelectorDrawable(context, positiveButtonColor);
    }

    /**
     * Passing null drops the override, so the getter goes back to using positiveButtonColor.
     */
    public void setPositiveButtonDrawable(Drawable positiveButtonDrawable) {
        this.positiveButtonDrawable = positiveButtonDrawable;
    }

    public int getPositiveButtonTextColor() {
        return positiveButtonTextColor;
    }

    public void setPositiveButtonTextColor(int positiveButtonTextColor) {
        this.positiveButtonTextColor = positiveButtonTextColor;
    }

    /**
     * Same order as the positive button: stored drawable first, then the gray bundled selector for
     * 0 or -1, then a selector generated from negativeButtonColor.
     */
    public Drawable getNegativeButtonDrawable(Context context) {
        if (negativeButtonDrawable != null) return negativeButtonDrawable;
        return (negativeButtonColor == -1 || negativeButtonColor == 0) ? context.getResources().getDrawable(R.drawable.lsdk_button_gray_bg_selector) : DrawableHelper.generateButtonSelectorDrawable(context, negativeButtonColor);
    }

    /**
     * A non-null drawable here takes precedence over negativeButtonColor; null restores the
     * color-based path.
     */
    public void setNegativeButtonDrawable(Drawable negativeButtonDrawable) {
        this.negativeButtonDrawable = negativeButtonDrawable;
    }

    public int getNegativeButtonTextColor() {
        return negativeButtonTextColor;
    }

    public void setNegativeButtonTextColor(int negativeButtonTextColor) {
        this.negativeButtonTextColor = negativeButtonTextColor;
    }

    /**
     * Builds its result from inputBackgroungColor alone, and creates a new drawable on each call
     * in the non-default case.
     */
    public Drawable getInputBackgroundColorDrawable(Context context) {
        // 0 (never set) and -1 both select the bundled rounded-edittext shape.
        if (inputBackgroungColor == -1 || inputBackgroungColor == 0) {
            return context.getResources().getDrawable(R.drawable.shape_rounded_edittext_without_background);
        } else {
            final GradientDrawable drawable = new GradientDrawable();
            // GradientDrawable takes the radius in pixels, so the corners are 8 px at every screen
            // density.
            drawable.setCornerRadius(8.0f);
            // Resolves the stored value as a color resource id; an id that does not exist makes
            // Resources throw.
            drawable.setColor(context.getResources().getColor(inputBackgroungColor));
            return drawable;
        }
    }

    /**
     * Stores the drawable in its own field; getInputBackgroundColorDrawable builds its result from
     * inputBackgroungColor instead.
     */
    public void setInputBackgroundColorDrawable(Drawable inputBackgroundColorDrawable) {
        this.inputBackgroundColorDrawable = inputBackgroundColorDrawable;
    }

    /**
     * Returns null rather than false when the remember-me state was never set.
     */
    public Boolean getIsRememberMeChecked() {
        return isRememberMeChecked;
    }

    public void setIsRememberMeChecked(Boolean isRememberMeChecked) {
        this.isRememberMeChecked = isRememberMeChecked;
    }

    public Boolean getShowNonSysabexInfo() {
        return showNonSysabexInfo;
    }

    public void setShowNonSysabexInfo(Boolean showNonSysabexInfo) {
        this.showNonSysabexInfo = showNonSysabexInfo;
    }

    /**
     * Null until set, like the other captcha flag, so a caller must decide how to treat "unknown".
     */
    public Boolean getShowCaptcha() {
        return showCaptcha;
    }

    public void setShowCaptcha(Boolean showCaptcha) {
        this.showCaptcha = showCaptcha;
    }

    public Boolean getShowCaptchaChangePass() {
        return showCaptchaChangePass;
    }

    public void setShowCaptchaChangePass(Boolean showCaptchaChangePass) {
        this.showCaptchaChangePass = showCaptchaChangePass;
    }

    /**
     * Cleared to null by clearAppSpecificData together with encMsisdn.
     */
    public String getMaskedMsisdn() {
        return maskedMsisdn;
    }

    public void setMaskedMsisdn(String maskedMsisdn) {
        this.maskedMsisdn = maskedMsisdn;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Reset to null by clearAppSpecificData, along with the auth token and both error fields.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The plain int drawable fields are returned as stored, with no fallback, so an unset one
     * reads 0.
     */
    public int getExitButtonDrawable() {
        return exitButtonDrawable;
    }

    public void setExitButtonDrawable(int exitButtonDrawable) {
        this.exitButtonDrawable = exitButtonDrawable;
    }

    public int getBackButtonDrawable() {
        return backButtonDrawable;
    }

    public void setBackButtonDrawable(int backButtonDrawable) {
        this.backButtonDrawable = backButtonDrawable;
    }

    public int getCheckedCheckBoxButtonDrawable() {
        return checkedCheckBoxButtonDrawable;
    }

    public void setCheckedCheckBoxButtonDrawable(int checkedCheckBoxButtonDrawable) {
        this.checkedCheckBoxButtonDrawable = checkedCheckBoxButtonDrawable;
    }

    public void setUncheckedCheckBoxButtonDrawable(int uncheckedCheckBoxButtonDrawable) {
        this.uncheckedCheckBoxButtonDrawable = uncheckedCheckBoxButtonDrawable;
    }

    public int getUncheckedCheckBoxButtonDrawable() {
        return uncheckedCheckBoxButtonDrawable;
    }

    public int getSysabexLogoDrawable() {
        return sysabexLogoDrawable;
    }

    public void setSysabexLogoDrawable(int sysabexLogoDrawable) {
        this.sysabexLogoDrawable = sysabexLogoDrawable;
    }

    public int getCaptchaButtonDrawable() {
        return captchaButtonDrawable;
    }

    public void setCaptchaButtonDrawable(int captchaButtonDrawable) {
        this.captchaButtonDrawable = captchaButtonDrawable;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getFreeText() {
        return freeText;
    }

    public void setFreeText(String freeText) {
        this.freeText = freeText;
    }

    public String getIsDirectLogin() {
        return isDirectLogin;
    }

    public void setIsDirectLogin(String isDirectLogin) {
        this.isDirectLogin = isDirectLogin;
    }

    public Boolean getSkip3gRememberMeScreen() {
        return skip3gRememberMeScreen;
    }

    public void setSkip3gRememberMeScreen(Boolean skip3gRememberMeScreen) {
        this.skip3gRememberMeScreen = skip3gRememberMeScreen;
    }

    /**
     * A null map yields a new empty HashMap on each call, so entries put into that result are not
     * kept in the session.
     */
    public Map<String, String> getPropertiesMap() {
        return propertiesMap != null ? propertiesMap : new HashMap<>();
    }

    /**
     * Stores the caller's map reference as given, so later changes the caller makes to that map
     * show up through getPropertiesMap.
     */
    public void setPropertiesMap(Map<String, String> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }

    public String getHidePreloader() {
        return hidePreloader;
    }

    public void setHidePreloader(String hidePreloader) {
        this.hidePreloader = hidePreloader;
    }

    public int getHintTextColor() {
        return hintTextColor;
    }

    public void setHintTextColor(int hintTextColor) {
        this.hintTextColor = hintTextColor;
    }

    public String getEncMsisdn() {
        return encMsisdn;
    }

    public void setEncMsisdn(String encMsisdn) {
        this.encMsisdn = encMsisdn;
    }

    /**
     * Survives clearAppSpecificData, unlike authToken and sessionId.
     */
    public String getClientSecretFromBackend() {
        return clientSecretFromBackend;
    }

    public void setClientSecretFromBackend(String clientSecretFromBackend) {
        this.clientSecretFromBackend = clientSecretFromBackend;
    }

    public String getRememberMeTokenFromBackend() {
        return rememberMeTokenFromBackend;
    }

    public void setRememberMeTokenFromBackend(String rememberMeTokenFromBackend) {
        this.rememberMeTokenFromBackend = rememberMeTokenFromBackend;
    }

    public String getTypefacePath() {
        return typefacePath;
    }

    public void setTypefacePath(String typefacePath) {
        this.typefacePath = typefacePath;
    }

    public int getInputBackgroungColor() {
        return inputBackgroungColor;
    }

    /**
     * Use 0 or -1 for the bundled input background; any other value must be a color resource id,
     * because getInputBackgroundColorDrawable resolves it through Resources.
     */
    public void setInputBackgroungColor(int inputBackgroungColor) {
        this.inputBackgroungColor = inputBackgroungColor;
    }

    public int getNegativeButtonColor() {
        return negativeButtonColor;
    }

    /**
     * 0 or -1 selects the bundled gray selector, but only while no negative button drawable has
     * been set.
     */
    public void setNegativeButtonColor(int negativeButtonColor) {
        this.negativeButtonColor = negativeButtonColor;
    }

    public int getPositiveButtonColor() {
        return positiveButtonColor;
    }

    /**
     * 0 or -1 selects the bundled yellow selector, but only while no positive button drawable has
     * been set.
     */
    public void setPositiveButtonColor(int positiveButtonColor) {
        this.positiveButtonColor = positiveButtonColor;
    }

    public LoginSdk.Language getLanguage() {
        return language;
    }

    public void setLanguage(LoginSdk.Language language) {
        this.language = language;
    }

    /**
     * Cleared by clearAppSpecificData, while currentRegionCode below keeps its value.
     */
    public String getDefaultRegionCode() {
        return defaultRegionCode;
    }

    public void setDefaultRegionCode(String defaultRegionCode) {
        this.defaultRegionCode = defaultRegionCode;
    }

    public boolean isShowRegion() {
        return showRegion;
    }

    public void setShowRegion(boolean showRegion) {
        this.showRegion = showRegion;
    }

    public String getCurrentRegionCode() {
        return currentRegionCode;
    }

    public void setCurrentRegionCode(String currentRegionCode) {
        this.currentRegionCode = currentRegionCode;
    }

    /**
     * Null unless a caller registers one; the getter returns it without any substitute.
     */
    public AnalyticsInterface getAnalyticsInterface() {
        return analyticsInterface;
    }

    public void setAnalyticsInterface(AnalyticsInterface analyticsInterface) {
        this.analyticsInterface = analyticsInterface;
    }

    public String getHideCloseButton() {
        return hideCloseButton;
    }

    public void setHideCloseButton(String hideCloseButton) {
        this.hideCloseButton = hideCloseButton;
    }

    /**
     * Like the other plain color ints, this reads 0 until set and has no fallback resource in this
     * class.
     */
    public int getPopupTextColor() {
        return popupTextColor;
    }

    public void setPopupTextColor(int popupTextColor) {
        this.popupTextColor = popupTextColor;
    }

    public int getModalButtonBackgroundColor() {
        return modalButtonBackgroundColor;
    }

    public void setModalButtonBackgroundColor(int modalButtonBackgroundColor) {
        this.modalButtonBackgroundColor = modalButtonBackgroundColor;
    }

    public int getModalButtonTextColor() {
        return modalButtonTextColor;
    }

    public void setModalButtonTextColor(int modalButtonTextColor) {
        this.modalButtonTextColor = modalButtonTextColor;
    }
}
