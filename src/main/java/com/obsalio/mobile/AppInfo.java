/*
 * Gathers app and device facts through plain setters and turns them into a JSONObject for the
 * service. Each field starts as null and each setter simply replaces it, with no checking or
 * formatting. getAppInfoInJsonFormat reads the fields when it is called, so setters must run
 * before it for their values to appear, and later changes do not reach an object already returned.
 */
package com.obsalio.mobile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the legacy SDK knows about the app and device: ids, version, screen, network, place, locale
 * and orientation, sent to the service as JSON.
 */
public class AppInfo {

    /**
     * Every value, even location or orientation, is kept as a string, so callers must format it
     * before setting it.
     */
    private String iid;
    private String did;
    private String appVersion;
    private String resolution;
    private String operator;
    private String connType;
    private String location;
    private String clientIp;
    private String osVersion;
    private String locale;
    private String timeZone;
    private String deviceName;
    private String packageName;
    private String appName;
    private String orientation;

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setConnType(String connType) {
        this.connType = connType;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    /**
     * The set values as a JSON object, by field name; unset values are left out.
     */
    public JSONObject getAppInfoInJsonFormat() {
        // A new object on each call, so callers do not share the result.
        JSONObject json = new JSONObject();
        try {
            // putOpt skips a null value, so an unset field gives no key at all rather than a JSON
            // null; with only locale set to "en_US", the result is {"locale":"en_US"}.
            json.putOpt("iid", iid);
            json.putOpt("did", did);
            json.putOpt("appVersion", appVersion);
            json.putOpt("resolution", resolution);
            json.putOpt("operator", operator);
            json.putOpt("connType", connType);
            json.putOpt("location", location);
            json.putOpt("clientIp", clientIp);
            json.putOpt("osVersion", osVersion);
            json.putOpt("locale", locale);
            json.putOpt("timeZone", timeZone);
            json.putOpt("deviceName", deviceName);
            json.putOpt("packageName", packageName);
            json.putOpt("appName", appName);
            json.putOpt("orientation", orientation);
        } catch (JSONException e) {
            Logging.error("AppInfo", "App info can not be written as JSON.", e);
        }
        return json;
    }
}
