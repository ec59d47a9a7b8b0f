/*
 * Holds the getAppConfig service's reply: the chain id, screen and region flags, a region list, a
 * properties map, and the login and UX types. The @SerializedName annotation shows the fields are
 * matched to JSON keys by Gson. All keys except "properties" use the field names, and keys missing
 * from the reply leave Java defaults. The accessors read and write fields directly, with no checks
 * or copying.
 */
package com.sysabex.loginsdk.service.response;

import com.google.gson.annotations.SerializedName;
import com.sysabex.loginsdk.pojo.RegionItem;

import java.util.List;
import java.util.Map;

/**
 * Bu sınıf, Get chain id servisinden dönen response classını temsil eder.
 */
public class GetAppConfigResponse extends BaseResponse {

    /**
     * Gson matches fields by name, so renaming a field changes the JSON key it reads. A missing
     * key leaves null, false or 0.
     */
    private String chainId;
    private boolean skip3gRememberMeScreen;
    private boolean showNonSysabexInfo;
    /**
     * Because the field itself is named isRememberMeChecked, its JSON key is
     * "isRememberMeChecked". Its setter is setIsRememberMeChecked.
     */
    private boolean isRememberMeChecked;
    private int defaultRegion;
    private boolean showRegion;
    private List<RegionItem> regionCodeList;

    /**
     * The JSON object "properties" is read into this string-to-string map.
     */
    @SerializedName("properties")
    private Map<String, String> propertiesMap;

    private String loginType;
    private String uxType;

    public GetAppConfigResponse() {

    }

    public int getDefaultRegion() {
        return defaultRegion;
    }

    public void setDefaultRegion(int defaultRegion) {
        this.defaultRegion = defaultRegion;
    }

    public boolean isShowRegion() {
        return showRegion;
    }

    public void setShowRegion(boolean showRegion) {
        this.showRegion = showRegion;
    }

    /**
     * Returns the stored list itself, so callers' changes affect this response.
     */
    public List<RegionItem> getRegionCodeList() {
        return regionCodeList;
    }

    public void setRegionCodeList(List<RegionItem> regionCodeList) {
        this.regionCodeList = regionCodeList;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public boolean isSkip3gRememberMeScreen() {
        return skip3gRememberMeScreen;
    }

    public void setSkip3gRememberMeScreen(boolean skip3gRememberMeScreen) {
        this.skip3gRememberMeScreen = skip3gRememberMeScreen;
    }

    public boolean isRememberMeChecked() {
        return isRememberMeChecked;
    }

    public void setIsRememberMeChecked(boolean isRememberMeChecked) {
        this.isRememberMeChecked = isRememberMeChecked;
    }

    public boolean isShowNonSysabexInfo() {
        return showNonSysabexInfo;
    }

    public void setShowNonSysabexInfo(boolean showNonSysabexInfo) {
        this.showNonSysabexInfo = showNonSysabexInfo;
    }

    public Map<String, String> getPropertiesMap() {
        return propertiesMap;
    }

    public void setPropertiesMap(Map<String, String> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUxType() {
        return uxType;
    }

    public void setUxType(String uxType) {
        this.uxType = uxType;
    }
}
