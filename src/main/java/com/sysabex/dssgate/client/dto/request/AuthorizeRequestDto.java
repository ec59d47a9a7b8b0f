/*
 * A plain bean that Jackson writes through its getters. Under the non-null inclusion of the base
 * request, reference fields left null are dropped from the body, while the four booleans are
 * always written, as false unless set.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * Asks the gateway how this client signs in: app, device, language, options and the stored
 * client secret of an earlier login.
 */
public class AuthorizeRequestDto extends BaseRequestDto {

    /**
     * Boxed rather than int, so an app id that was never set is left out of the body instead of
     * being sent as 0.
     */
    private Integer appId;
    private String language;
    private boolean sysabexSim;
    private String clientVersion;
    private String deviceId;
    private com.sysabex.dssgate.client.model.NativeType nativeType;
    private String demoFlow;
    /**
     * The three login options are primitives. Each one is sent on every request, as false when the
     * caller did not set it, so the body cannot tell an unset option from false.
     */
    private boolean autoLoginOnly;
    private boolean disableAutoLogin;
    private boolean disableCellLogin;
    /**
     * Left out of the body while null, so a request without a stored secret carries no
     * clientSecret key at all.
     */
    private String clientSecret;
    private String transferToken;

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Jackson derives the property name sysabexSim from this is-getter, which matches the field
     * name.
     */
    public boolean isSysabexSim() {
        return sysabexSim;
    }

    public void setSysabexSim(boolean sysabexSim) {
        this.sysabexSim = sysabexSim;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public com.sysabex.dssgate.client.model.NativeType getNativeType() {
        return nativeType;
    }

    public void setNativeType(com.sysabex.dssgate.client.model.NativeType nativeType) {
        this.nativeType = nativeType;
    }

    public String getDemoFlow() {
        return demoFlow;
    }

    public void setDemoFlow(String demoFlow) {
        this.demoFlow = demoFlow;
    }

    public boolean isAutoLoginOnly() {
        return autoLoginOnly;
    }

    public void setAutoLoginOnly(boolean autoLoginOnly) {
        this.autoLoginOnly = autoLoginOnly;
    }

    public boolean isDisableAutoLogin() {
        return disableAutoLogin;
    }

    public void setDisableAutoLogin(boolean disableAutoLogin) {
        this.disableAutoLogin = disableAutoLogin;
    }

    public boolean isDisableCellLogin() {
        return disableCellLogin;
    }

    public void setDisableCellLogin(boolean disableCellLogin) {
        this.disableCellLogin = disableCellLogin;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getTransferToken() {
        return transferToken;
    }

    public void setTransferToken(String transferToken) {
        this.transferToken = transferToken;
    }
}
