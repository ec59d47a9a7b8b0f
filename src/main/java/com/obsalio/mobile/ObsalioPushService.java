/*
 * Registers an Android device for GCM push and with the Obsalio push REST service, reads its tags
 * and stored detail, removes tags or the whole registration, and shows rich, URL and interactive
 * pushes in a WebView. register(ObsalioDeviceDetail) stores the registration settings in static
 * fields; when GCM already holds an id, registerInBackground sends them to the service, otherwise
 * GCMRegistrar.register is called. The tag, detail, registration, unregistration and button-set
 * calls check the API key, most also a service permission, treat HTTP 200 with body code 1000 as
 * success, and turn 400/500 bodies into ObsalioException with the server message. Rich push
 * display follows the push type last recorded by ObsalioIntentService, fetches the notification
 * JSON unless a cached incoming copy matches, and configures the WebView on the UI thread. Action
 * button sets are uploaded and mirrored in the local session, so unchanged sets are not sent
 * again.
 */
package com.obsalio.mobile;

import static com.obsalio.mobile.ObsalioConnectionUtils.delete;
import static com.obsalio.mobile.ObsalioConnectionUtils.get;
import static com.obsalio.mobile.ObsalioConnectionUtils.post;
import static com.obsalio.mobile.ObsalioException.ErrorCode.EC_HTTP_PROTOCOL_EXCEPTION;
import static com.obsalio.mobile.ObsalioException.ErrorCode.EC_INVALID_JSON;
import static com.obsalio.mobile.ObsalioException.ErrorCode.EC_IO_EXCEPTION;
import static com.obsalio.mobile.ObsalioException.ErrorCode.EC_NULL_EXCEPTION;
import static com.obsalio.mobile.ObsalioException.ErrorCode.EC_PUSH_DEVICE_NOT_REGISTERED;
import static com.obsalio.mobile.ObsalioException.ErrorCode.EC_PUSH_ERROR;
import static com.obsalio.mobile.URLConstants.API_OBSALIO_URL;
import static com.obsalio.mobile.URLConstants.PUSH_REST_URL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.obsalio.mobile.ObsalioConnectionUtils.ObsalioResponse;
import com.obsalio.mobile.ObsalioPushObject.NotificationType;
import com.obsalio.mobile.ObsalioPushObject.PushStatus;
import com.obsalio.mobile.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ObsalioPushService class handles registering and unregistering
 * android devices for push notifications, getting registered device tags,
 * getting registered device details and handling rich push notifications.
 */
public class ObsalioPushService {
    
    /**
     * Registration settings kept for later calls. register(ObsalioDeviceDetail) sets them and the
     * registration request reads them.
     */
    static List<String> GROUPS;
    /**
     * GCM sender id, passed to GCMRegistrar.register when there is no reusable registration id or
     * a refresh is requested.
     */
    static String SENDER_ID;
    /**
     * Sent as the string "true" or "false" in the overrideTags field of the registration body; the
     * private register reads this field, not its own overrideTags argument.
     */
    static boolean OVERRIDE_TAGS = false;
    static Class<? extends Activity> OBSALIO_PUSH_ACTIVITY_CLASS;
    /**
     * When set, sent under latestLocation as a two-element JSON array, latitude first.
     */
    static ObsalioGeoLocation GEO_LOCATION;
    /**
     * Sent as the customFields object of the registration body whenever it is non-null.
     */
    static JSONObject CUSTOM_FIELDS;
    /**
     * Last rich push shown by handleRichPushWithId while ObsalioIntentService.getSip() is null or
     * "1"; read and replaced through the inbox getter and setter.
     */
    static ObsalioRichPushObject latestPush;
    /**
     * A pending notification JSON; getRichPushContent reads it at most once and uses it only when
     * its notificationId matches the requested push.
     */
    static String INCOMING_RICH_PUSH_JSON_STRING = null;
    
    /**
     * True until the first onPageFinished of a shown push; gates the one-time script injection for
     * URL pushes.
     */
    static boolean isShownOnce = true;
    
    static ObsalioRichPushObject getLatestInboxPush() {
        return latestPush;
    }
    
    static void setLatestInboxPush(ObsalioRichPushObject richPushObject) {
        latestPush = richPushObject;
    }
	
    /**
     * Registers the device to GCM server and sends registration id of the device to Obsalio
     * service to send notifications to the device. 
     * WARNING : senderId cannot be null. With this method, device tags are not set during registration. 
     * @param context
     * @param senderId
     * @param activityClass
     * @throws ObsalioException
     */
	public static void register(Context context, String senderId, Class<? extends Activity> activityClass) throws ObsalioException {
	   // Fails early with the same EC_NULL_EXCEPTION code that register(ObsalioDeviceDetail) uses
	   // for its own sender id check.
	   if(senderId == null) {
	       throw new ObsalioException(EC_NULL_EXCEPTION, "Sender Id cannot be null!");
	   }
       // Delegates all remaining validation and static state setup to
       // register(ObsalioDeviceDetail).
       register(new ObsalioDeviceDetail(context, senderId, activityClass));
	}
	
	
	/**
	 * Registers the device to GCM server and sends registration id of the device to Obsalio
     * service to send notifications to the device. 
     * WARNING : Obsalio Device Detail object must have senderId and pushActivityClass.   
	 * @param detail {@link ObsalioDeviceDetail}
	 * @throws ObsalioException
	 */
    public static void register(ObsalioDeviceDetail detail) throws ObsalioException {
        // Both null checks run before any static field is assigned, so a rejected detail leaves
        // the previous registration settings in place.
        if(detail.getPushActivityClass() == null) throw new ObsalioException(EC_NULL_EXCEPTION, "Activity Class cannot be null");
        if(detail.getSenderId() == null) throw new ObsalioException(EC_NULL_EXCEPTION, "Sender Id cannot be null");
        
        // Tags need the segmentation permission
        if(detail.tags != null && !detail.tags.isEmpty()) {
            // Only a non-empty tag list needs PUSH_SEGMENTATION; this check also runs before any
            // static field is assigned, so whatever it throws leaves the stored settings
            // untouched.
            AppConfig.checkServicePermission("PUSH_SEGMENTATION");

        }
        
        Context context = detail.context; 
        // These statics are read later by the private register inside a background task, so they
        // are all assigned before either branch below starts.
        SENDER_ID = detail.senderId;
        OVERRIDE_TAGS = detail.overrideTags; 
        OBSALIO_PUSH_ACTIVITY_CLASS = detail.pushActivityClass;
        if(detail.customFields != null) {
            // Copies the map into a JSONObject for the registration body; a null map leaves any
            // earlier CUSTOM_FIELDS in place, so it is still sent.
            CUSTOM_FIELDS = new JSONObject(detail.customFields);
        }
        // Stores the caller's list reference itself, so later changes to detail.tags also show up
        // in GROUPS.
        GROUPS = detail.tags;
        
        GEO_LOCATION = detail.deviceLocation;
        
        // Make sure the device has the proper dependencies.
        try {
            // Any failure here, whatever its type, becomes EC_PUSH_DEVICE_NOT_REGISTERED with a
            // fixed message; the original exception is not attached.
            GCMRegistrar.checkDevice(context);
        } catch (Exception e) {
            throw new ObsalioException(EC_PUSH_DEVICE_NOT_REGISTERED, "Device does not have package: com.google.android.gsf");
        }

        // Make sure the manifest was properly set
        try {
            GCMRegistrar.checkManifest(context);
        } catch (Exception e) {
            // A manifest check failure gets the same error code as the device check, told apart
            // only by its message.
            throw new ObsalioException(EC_PUSH_DEVICE_NOT_REGISTERED, "Device does not have necessary permissions!");
        }
        
        // Get GCM registration id
        String regId = GCMRegistrar.getRegistrationId(context);
        
        // Save the pushActivity class name to sharedPreferences
        String pusActivityClassName = OBSALIO_PUSH_ACTIVITY_CLASS.getName();
        // The activity class is stored by name in the local session under
        // ObsalioPushActivity/class.
        ObsalioLocalSession.getInstance(context).put("ObsalioPushActivity", "class", pusActivityClassName);
     	
        // Check if regId already exists
        if (!StringUtils.isNotBlank(regId) || ObsalioProperties.get().isRefreshGcmId()) {
            // Register a gcm id
            GCMRegistrar.register(context, SENDER_ID);
        } else {
            // If regId exists, register this device to Obsalio service
            registerInBackground(context, regId, GROUPS, OVERRIDE_TAGS);
        }
    }
	
	
	/**
	 * Checks whether the device is registered to get push notifications.
	 * @param context
	 * @return
	 */
	public static boolean isRegistered(Context context) {
	    // Reads GCMRegistrar's registered-on-server flag, which the private register sets true on
	    // code 1000 and unregisterDevice sets false on a full removal.
	    return GCMRegistrar.isRegisteredOnServer(context);
	}
	
	/**
	 * Gets the registration id of the device for push notifications
	 * @param context
	 * @return String
	 */
	public static String getRegistrationId(Context context) {
       // Can be blank before GCM has issued an id; register treats a blank value as needing a new
       // one.
       return GCMRegistrar.getRegistrationId(context);
    }
	
	
	/**
	 * Get the groups of this device 
	 * @param callback ObsalioCallback<List<String>>
	 * @throws ObsalioException
	 * 
	 * @deprecated Use {@link ObsalioPushService#getTagsInBackground(ObsalioCallback)} alternatively
	 */
	@Deprecated
	public static void getDeviceGroupsInBackground(ObsalioCallback<List<String>> callback) throws ObsalioException {
	    // Kept as an alias; it behaves exactly like getTagsInBackground, fetching page 0 with ten
	    // tags.
	    getTagsInBackground(callback);
	}

	/**
     * Get the tag list of this device 
     * @param callback ObsalioCallback<List<String>>
     */
    public static void getTagsInBackground(ObsalioCallback<List<String>> callback) {        
        BackgroundService.execute(new BackgroundService<List<String>>(callback) {

            @Override
            public List<String> run() throws ObsalioException {                
                // Always the first page of at most ten tags.
                return getTags(10, 0);
            }
        });
    }
    
    

	/**
	 * Get the groups of this device 
	 * @param max Maximum device group count to list
	 * @param page Page Offset for group listing 
	 * @param callback ObsalioCallback<List<String>>
	 * @throws ObsalioException
	 * 
	 * @deprecated Use {@link ObsalioPushService#getTagsInBackground(int, int, ObsalioCallback)} alternatively
	 */
	@Deprecated
	public static void getDeviceGroupsInBackground(final int max, final int page, ObsalioCallback<List<String>> callback) throws ObsalioException {
	    // Kept as an alias that forwards max and page unchanged.
	    getTagsInBackground(max, page, callback);	    
	}
	
	/**
     * Get the tag list of this device 
     * @param max Maximum device group count to list
     * @param page Page Offset for group listing 
     * 
     * @param callback ObsalioCallback<List<String>>
     */
    public static void getTagsInBackground(final int max, final int page, ObsalioCallback<List<String>> callback)  {	    
        BackgroundService.execute(new BackgroundService<List<String>>(callback) {

            @Override
            public List<String> run() throws ObsalioException {                
                // max and page are normalised inside getTags, so any int values are accepted here.
                return getTags(max, page);
            }
        });
    }
	
	
	/**
	 * Get device tags with the given page size and page offset.
	 * If any parameter is wrong than throws an exception.
	 * @param max
	 * @param page
	 * @throws ObsalioException
	 */
	private static List<String> getTags(int max, int page) throws ObsalioException {

	    // Check Service Permission
	    Obsalio.checkApiKey();
	    // Tag listing needs PUSH_SEGMENTATION, the same permission register demands for a
	    // non-empty tag list.
	    AppConfig.checkServicePermission("PUSH_SEGMENTATION");

	    List<String> groups = new ArrayList<String>();
	    // Normalises paging: a negative page becomes 0 and a zero or negative max becomes 10, so
	    // getTags(0, -3) requests page=0 and max=10.
	    page = page < 0 ? 0 : page;
	    max = max <= 0 ? 10 : max; 
	    // Returns an empty list, not an error, when the body is null, the body code is not 1000,
	    // or the result key is absent.
	    try {
		    // Creating default server URL
		    Builder urlBuilder = Uri.parse(PUSH_REST_URL + "/1.4/tag").buildUpon();
		    
		    // Adding parameters to get device tags
            urlBuilder.appendQueryParameter("page", String.valueOf(page))
                      .appendQueryParameter("max", String.valueOf(max))
                      .appendQueryParameter("sid", Session.getSessionId());
            
            // Getting response for getting tag
            ObsalioResponse obsalioResponse = get(urlBuilder.build().toString());
            int statusCode = obsalioResponse.statusCode;
            String strResponse = obsalioResponse.responseContent;
            
            if (strResponse != null) {
                if (statusCode == 200) {
                    JSONObject json = new JSONObject(strResponse);
                    if(json.getInt("code") == 1000){
                        if(json.has("result")) {
                            JSONObject resultElement = json.getJSONObject("result");
                            // Each entry of result.tag is an object whose name field becomes one
                            // list element; a missing tag array or name throws JSONException,
                            // reported as EC_INVALID_JSON.
                            JSONArray groupsArray = resultElement.getJSONArray("tag");
                            
                            for(int i=0; i<groupsArray.length(); i++) {
                                JSONObject group = groupsArray.getJSONObject(i);
                                groups.add(group.getString("name"));
                            }
                        }
                    }
                } else {
                    // A 400 or 500 body with a message field surfaces that message; other codes,
                    // or error bodies without message, fall through to the generic error with the
                    // status code. A non-JSON error body raises JSONException and ends as
                    // EC_INVALID_JSON.
                    if (statusCode == 400 || statusCode == 500) {
                        JSONObject errorJson = new JSONObject(strResponse);
                        if (errorJson.has("message")) {
                            throw new ObsalioException(EC_HTTP_PROTOCOL_EXCEPTION, errorJson.getString("message"));
                        }
                    }
                    throw new ObsalioException(EC_HTTP_PROTOCOL_EXCEPTION, "Http exception occurred while getting tags with HTTP Code : " + statusCode);
                } 
            }
        } catch (IOException e) {
            // The IOException cause is dropped; only the error code and a fixed message reach the
            // caller.
            throw new ObsalioException(EC_IO_EXCEPTION, "IO Exception occurred while getting device groups");
        } catch (JSONException e){
            throw new ObsalioException(EC_INVALID_JSON, "Json in the response of get device groups is invalid.");
        }
        return groups;
	}
	
	/**
	 * Get device detail by sending apiKey, sessionId and device register id
	 * if the deviceId or other parameters are null, throws exception
	 * @param context
	 * @param callback ObsalioCallback<ObsalioDeviceDetail>
	 */
	public static void getDeviceDetailInBackground(final Context context, ObsalioCallback<ObsalioDeviceDetail> callback) {
	    BackgroundService.execute(new BackgroundService<ObsalioDeviceDetail>(callback) {

            @Override
            public ObsalioDeviceDetail run() throws ObsalioException {
                // The detail sent to getDeviceDetail carries this GCM id, which becomes the last
                // segment of the registration URL.
                final String regId = getRegistrationId(context); 
                ObsalioDeviceDetail detail = new ObsalioDeviceDetail(context, regId);
                
                if(context == null) throw new ObsalioException(EC_NULL_EXCEPTION, "Context cannot be null");
                // Only a device whose on-server flag is set is looked up; otherwise the task
                // throws EC_PUSH_DEVICE_NOT_REGISTERED without making any request.
                if(isRegistered(context)) {
                    return getDeviceDetail(detail);
                } else {
                    throw new ObsalioException(EC_PUSH_DEVICE_NOT_REGISTERED, "This device is not registered");
                }
            }
	    });
	}
	
	
	/**
	 * Get device detail of the registration id in the given detail.
	 * if the deviceId or other parameters are null, throws exception.
	 * @param detail
	 * @throws ObsalioException
	 */
	private static ObsalioDeviceDetail getDeviceDetail(ObsalioDeviceDetail detail) throws ObsalioException {

        // Check Service Permission
        Obsalio.checkApiKey();
        // Unlike getTags, the detail lookup requires PUSH_BROADCAST.
        AppConfig.checkServicePermission("PUSH_BROADCAST");

		String tag = null;
		List<String> groups = new ArrayList<String>();
		try {
		    
			// The registration id is appended to the path as it is, without URL encoding.
			String urlBuilder = PUSH_REST_URL + "/1.4/registration/" + detail.regId;
			ObsalioResponse obsalioResponse = get(urlBuilder);
			int statusCode = obsalioResponse.statusCode;
			String strResponse = obsalioResponse.responseContent;
			// A null body returns the detail as the constructor built it, with no fields filled
			// from the server.
			if(strResponse != null){
                if(statusCode == 200){
                    JSONObject json = new JSONObject(strResponse);
                    if(json.getInt("code") == 1000){
                        if(json.has("result")) {
                            JSONObject resultElement = json.getJSONObject("result");
                            JSONObject element = resultElement.getJSONObject("registration");
                            
                            // latestLocation is optional and may be JSON null; latitude and
                            // longitude are read as strings and parsed, so "41.0" becomes 41.0.
                            if(element.has("latestLocation") && !element.isNull("latestLocation")) {
                                JSONObject deviceLocation = element.getJSONObject("latestLocation");
                                Double latitude = Double.valueOf(deviceLocation.getString("latitude"));
                                Double longitude = Double.valueOf(deviceLocation.getString("longitude"));
                                ObsalioGeoLocation geoLoc = new ObsalioGeoLocation(latitude, longitude);
                                detail.setDeviceLocation(geoLoc);
                            }
                            
                            // tags is required; when it is absent, JSONException makes the whole
                            // lookup fail as EC_INVALID_JSON, even if a location was already set
                            // on the detail.
                            JSONArray tagArray = element.getJSONArray("tags");
                            for(int i = 0; i< tagArray.length() ; i++){
                                tag = tagArray.getString(i);
                                groups.add(tag);
                            }
                            detail.setTags(groups);
                            
                            // Custom field values are copied as org.json returns them, so nested
                            // objects stay JSONObject and numbers keep their boxed type.
                            if(element.has("customFields")) {
                                JSONObject customFields = element.getJSONObject("customFields");
                                Iterator<String> keys = customFields.keys();
                                Map<String, Object> fields = new HashMap<String, Object>();
                                while(keys.hasNext()) {
                                    String key = keys.next();
                                    Object value = customFields.get(key);
                                    fields.put(key, value);
                                }
                                detail.setCustomFields(fields);
                            }
                        }
                    }
                } 
                else {
                    if (statusCode == 400 || statusCode == 500) {
                        JSONObject errorJson = new JSONObject(strResponse);
                        if (errorJson.has("message")) {
                            throw new ObsalioException(EC_HTTP_PROTOCOL_EXCEPTION, errorJson.getString("message"));
                        }
                    }
                    // Same error mapping as getTags, with a message naming the device detail call.
                    throw new ObsalioException(EC_HTTP_PROTOCOL_EXCEPTION, "Http exception occurred while getting device detail with HTTP Code : " + statusCode);
                } 
            }
        } catch (IOException e) {
            throw new ObsalioException(EC_IO_EXCEPTION, "IO Exception occurred while getting device details");
        } catch (JSONException e){
            throw new ObsalioException(EC_INVALID_JSON, "Json in the response of get device info is invalid.");
        }
		return detail;
	
	}

	
	/**
     * Sends sessionId and regId (registration id) of this device
     * to Obsalio service to get push notifications.
     * 
     * @param regId of this device
     * @throws ObsalioException
     * @return boolean result
     */
    private static boolean register(Context context, String regId, List<String> groups, boolean overrideTags) throws ObsalioException{
        // Sets Obsalio's context before the API key and permission checks and the id lookups that
        // follow.
        Obsalio.setContext(context);
        Obsalio.checkApiKey();
        AppConfig.checkServicePermission("PUSH_BROADCAST");
        
        // Stays true unless a 200 response carries a code other than 1000; every other failure
        // throws instead of returning false.
        boolean result = true;
        String pushUrl = PUSH_REST_URL + "/1.4/registration";
        JSONObject registerIdResponse = new JSONObject();
        JSONArray groupsArray;
        
        try {
            registerIdResponse.put("sid", Session.getSessionId());
            registerIdResponse.put("registrationId", regId);
            registerIdResponse.put("iid", Obsalio.getInstallationID());
            // The zone and daylight offsets in milliseconds are divided by 3600000 as floats:
            // 10800000 gives "3.0" and 19800000 gives "5.5".
            registerIdResponse.put("timeZoneHourOffset", "" + (float)(Calendar.getInstance().get(Calendar.ZONE_OFFSET) + Calendar.getInstance().get(Calendar.DST_OFFSET)) / (float)3600000);
            registerIdResponse.put("platform", "ANDROID");
            registerIdResponse.put("did", Obsalio.getUniqueDeviceId());
            // Takes the static OVERRIDE_TAGS rather than the overrideTags argument; on the path
            // from register(ObsalioDeviceDetail) both hold the same value.
            registerIdResponse.put("overrideTags", OVERRIDE_TAGS ? "true" : "false");
            
            // Devices above API 15, that is API 16 and later, are flagged as interactive-capable,
            // sent as a string.
            registerIdResponse.put("isInteractive", Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? "true" : "false");
            
            if(GEO_LOCATION != null) {
                List<Double> location = new ArrayList<Double>();
                location.add(GEO_LOCATION.getLatitude());
                location.add(GEO_LOCATION.getLongitude());
                // Latitude comes first, then longitude, for example [41.0, 29.0].
                registerIdResponse.put("latestLocation", new JSONArray(location));
            }
            
            if(CUSTOM_FIELDS != null) {
                registerIdResponse.put("customFields", CUSTOM_FIELDS);
            }
            
            
            List<String> temp = new ArrayList<String>();
            // Automatic tags are added only with PUSH_SEGMENTATION; without it, only the caller's
            // tags are sent.
            if(AppConfig.hasServicePermission("PUSH_SEGMENTATION")) {
                
                try {
                    // A missing package info skips only the version tag; the device form tag is
                    // still added.
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    String version = "Android AppVersion:" + pInfo.versionName;
                    temp.add(version);
                } catch (PackageManager.NameNotFoundException e) {
                    Logging.warn("ObsalioPushService", "Error when reading package name, device is not registered to app version automatically");
                }
                
                if(AppUtils.isTablet(context)) {
                    temp.add("Android Tablet");
                } else {
                    temp.add("Android Phone");
                }
            }
            
            // Check groups
            if(groups != null && groups.size() > 0) {
                // Caller tags follow the automatic ones: with segmentation, version 2.1 on a phone
                // and groups ["news"], the tags sent are ["Android AppVersion:2.1", "Android
                // Phone", "news"].
                for (String string : groups) {
                    if(StringUtils.isNotBlank(string))
                    temp.add(string);
                }
            }            
            // The tags key is left out entirely when nothing was collected, rather than sent as an
            // empty array.
            if(temp.size() > 0){
                groupsArray = new JSONArray(temp);
                registerIdResponse.put("tags", groupsArray);
            }

            // Sending registerId string to Obsalio Service
            ObsalioResponse obsalioResponse = post(pushUrl, registerIdResponse.toString());
            int statusCode = obsalioResponse.statusCode;
            String strResponse = obsalioResponse.responseContent;
            // If there is no response from server, return error
            if(strResponse == null){
                // A null body is an error here, unlike getTags, where it yields an empty result.
                throw new ObsalioException(EC_NULL_EXCEPTION, "Response of register push notification method is null");
            }else if(statusCode == 200){
                int code; 
                JSONObject json = new JSONObject(strResponse);
                code = json.getInt("code");
                
                if(code == 1000){
                    // Success marks the device as registered on the server and clears the
                    // unregister_called flag that unregisterDevice sets.
                    GCMRegistrar.setRegisteredOnServer(context, true);
                    ObsalioLocalSession.getInstance(context).put("pushSettings", "unregister_called", false);
                }else {
                    // A 200 response with another code returns false, which makes
                    // registerInBackground drop the GCM registration.
                    result = false;
                }
            } 
            else {
                if (statusCode == 400 || statusCode == 500) {
                    JSONObject errorJson = new JSONObject(strResponse);
                    if (errorJson.has("message")) {
                        throw new ObsalioException(EC_HTTP_PROTOCOL_EXCEPTION, errorJson.getString("message"));
                    }
                }
                throw new ObsalioException(EC_HTTP_PROTOCOL_EXCEPTION, "Http exception occurred while registering device with HTTP Code : " + statusCode);
            } 
        } catch (IOException e) {
            // The IOException cause is dropped; only the error code and a fixed message are kept.
            throw new ObsalioException(EC_IO_EXCEPTION, "IO Exception occurred while registering device to get push notification");
        } catch (JSONException e){
            throw new ObsalioException(EC_INVALID_JSON, "Json in the response of registering device is invalid.");
        }
        
        return result;
    }
    
    /**
     * Registering device for getting push notifications from Obsalio
     * in the background thread.
     * 
     * @param context
     * @param regId
     */
    static void registerInBackground(final Context context, final String regId, final List<String> groups, final boolean overrideTags) {
        // No callback is passed, so the outcome is handled only inside run.
        BackgroundService.execute(new BackgroundService<Void>(null) {

            @Override
            public Void run() throws ObsalioException {
                boolean result = register(context, regId, groups, overrideTags);
                if(!result) {
                    // A rejected registration, meaning a body code other than 1000, also
                    // unregisters the device from GCM.
                    GCMRegistrar.unregister(context);
                }
                return null;
            }
            
        });
    }
    
    
    public static void unregister(Context context) {
        // Builds a detail from the current GCM id and delegates to the detail overload.
        String regId = getRegistrationId(context);
        unregister(new ObsalioDeviceDetail(context, regId));
    }
    
    public static void unregister(final ObsalioDeviceDetail detail) {
        
        final Context finalContext = detail.getContext(); 
        // The id is read again from GCM rather than taken from the detail, so the detail's regId
        // plays no part here.
        final String finalRegId = getRegistrationId(finalContext);
        // Non-empty tags mean only those tags are removed; null or empty tags remove the whole
        // registration.
        final List<String> groups = detail.tags;

        // Accessing to Obsalio server in background thread.
        BackgroundService.execute(new BackgroundService<Void>(null) {

            @Override
            public Void run() throws ObsalioException {
                unregisterDevice(finalContext, finalRegId, groups);
                return null;
            }

        });
    }
    
    /**
     * Sends regId (registration id) of this device
     * to Obsalio service to remove or update device groups tag.
     * 
     * @param regId of this device
     * @throws ObsalioException
     */
    private static void unregisterDevice(Context context, String regId, List<String> groups) throws ObsalioException{
        // Only the API key is checked; unregistering needs no service permission.
        Obsalio.setContext(context);
        Obsalio.checkApiKey();
        
        String unregPushUrl = PUSH_REST_URL + "/1.4/registration/" + regId;
        // Stays null unless tags are given, and so also marks a full removal in the success branch
        // below.
        String groupsString = null;
        try {
            Builder urlBuilder = Uri.parse(unregPushUrl).buildUpon();
            // With tags, the DELETE URL gets tags as a JSON array string plus sid; without tags,
            // neither parameter is added. The build() result inside the chain is discarded, and
            // urlBuilder itself keeps the parameters.
            if(groups != null && !groups.isEmpty()) {
                JSONArray groupArray = new JSONArray(groups);
                groupsString = groupArray.toString();
                // Adding tags and sessionId to URL
                urlBuilder.appendQueryParameter("tags", groupsString)
                          .appendQueryParameter("sid", Session.getSessionId())
                          .build();
            }
            // Sending unregistering string to Obsalio service
            ObsalioResponse obsalioResponse = delete(urlBuilder.build().toString(), null);
            int statusCode = obsalioResponse.statusCode;
            String strResponse = obsalioResponse.responseContent;
            // A null body ends the call without an error and without any state change.
            if(strResponse != null){
                if(statusCode == 200){
                    int code; 
                    JSONObject json = new JSONObject(strResponse);
                    code = json.getInt("code");
                    // Local state is cleared only for a full removal with code 1000: the server
                    // flag goes false, GCM is unregistered and unregister_called becomes true. A
                    // tag-only removal leaves all three unchanged.
                    if((code == 1000) && (groupsString == null)){
                        GCMRegistrar.setRegisteredOnServer(context, false);
                        
                        // Unregister device from GCM server
                        GCMRegistrar.unregister(context);
                        
                        // Save unregistered state to shared preference unregister_called parameter!
                        ObsalioLocalSession.getInstance(context).put("pushSettings", "unregister_called", true);
                    }
                } 
                else {
                    if (statusCode == 400 || statusCode == 500) {
                        JSONObject errorJson = new JSONObject(strResponse);
                        if (errorJson.has("message")) {
                            throw new ObsalioException(ObsalioException.ErrorCode.EC_HTTP_PROTOCOL_EXCEPTION, errorJson.getString("message"));
                        }
                    }
                    throw new ObsalioException(ObsalioException.ErrorCode.EC_HTTP_PROTOCOL_EXCEPTION, "Http exception occurred while unregistering device with HTTP Code : " + statusCode);
                } 
            }
        } catch (IOException e) {
            throw new ObsalioException(ObsalioException.ErrorCode.EC_IO_EXCEPTION, "IO Exception occurred while unregistering device from getting push notification");
        } catch (JSONException e){
            throw new ObsalioException(ObsalioException.ErrorCode.EC_INVALID_JSON, "Json in the response of unregistering device is invalid.");
        }
    }
    
    /**
     * Runs getRichPushContent through BackgroundService and hands the resulting JSON to the
     * callback.
     */
    private static void getRichPushContentInBackground(final String pushId, ObsalioCallback<JSONObject> callback) {
        BackgroundService.execute(new BackgroundService<JSONObject>(callback) {

            @Override
            public JSONObject run() throws ObsalioException {
                return getRichPushContent(pushId);
            }
        });
    }
    
    public static ObsalioPushObject getNotification(String notificationId) throws ObsalioException {
        // The notification id goes into the path without URL encoding.
        String apiUrl = API_OBSALIO_URL + "/push/1.4/notification/" + notificationId;
        String responseBody = ObsalioConnectionUtils.makeGetRequest(apiUrl, new HashMap<String, String>());
        
        // A blank body or any parse failure, including a missing result object, returns null; the
        // exception is only printed.
        if(StringUtils.isNotBlank(responseBody)) {
            
            try {
                JSONObject object = new JSONObject(responseBody);
                JSONObject result = object.getJSONObject("result");
                // convertPushObject does not throw; on bad input it falls back to an empty
                // ObsalioRichPushObject.
                return convertPushObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    public static void getNotificationInBackground(final String notificationId, ObsalioCallback<ObsalioPushObject> callback) {
        BackgroundService.execute(new BackgroundService<ObsalioPushObject>(callback) {

            @Override
            public ObsalioPushObject run() throws ObsalioException {
               return getNotification(notificationId);
            }
        });
    }
    
    
    private static JSONObject getRichPushContent(String pushId) throws ObsalioException{
        String  strResponse = null;
        // isNmPn is never set true in this method, so the network fetch runs whenever the cached
        // copy was not returned.
        boolean isNmPn = false;
        JSONObject richPush = null;
        if(INCOMING_RICH_PUSH_JSON_STRING != null) {
            String rpString = INCOMING_RICH_PUSH_JSON_STRING;
            // Cleared before parsing, so the cached string is used at most once, even when parsing
            // fails or the id does not match.
            INCOMING_RICH_PUSH_JSON_STRING = null;
            
            try {
                JSONObject richPushResponse = new JSONObject(rpString);
                JSONObject result = richPushResponse.getJSONObject("result");
                JSONObject notification = result.getJSONObject("notification");
            
                String nid = notification.getString("notificationId");
    
                // Only a matching notificationId skips the fetch; a mismatch or malformed JSON
                // falls through to the network request.
                if(pushId.equals(nid)) {
                    return notification;
                }
            } catch(JSONException jex) {
                
            }
        }
        if(!isNmPn) {
            String url = API_OBSALIO_URL + "/push/1.4/notification/" + pushId;
            strResponse = ObsalioConnectionUtils.makeGetRequest(url, null);
        } 
        // A blank response gives an empty JSONObject; convertPushObject turns it into an empty
        // ObsalioRichPushObject, and the later getString calls in handleRichPushWithId throw
        // JSONException, which logs and closes the dialog.
        if (StringUtils.isNotBlank(strResponse)) {
            try {
                richPush = new JSONObject(strResponse).getJSONObject("result");
            } catch (JSONException e) {
                throw new ObsalioException(EC_INVALID_JSON, "JSON is invalid.");
            }
        } else {
            richPush = new JSONObject();
        }
		return richPush;
    }

    public static void handleRichPushWithId(WebView webView, String pushId) throws ObsalioException {
        // With no callback, link handling falls back to the market-link rule alone.
        handleRichPushWithId(webView, pushId, null);
    }
    
    public static void handleRichPushWithId(final WebView richPushWebView, final String pushId, final ObsalioWebViewCallback callback) throws ObsalioException {
        
        // Sending pushReadEvent
        try {
            // The read event is sent before the WebView null check, so it is recorded even when
            // the call then throws; a failed send is only logged.
            JSONObject eventParamMap = new JSONObject();
            JSONArray pushIdArr = new JSONArray(Arrays.asList(pushId));
            eventParamMap.put("pushIdList", pushIdArr);
            ObsalioEvent.sendEvent("nm:PushReadEvent", eventParamMap);
            
        } catch (Exception e) {
            Logging.warn("ObsalioPushService", "Error when sending push read event.", e);
        }
        
        
        if(richPushWebView == null) {
            throw new ObsalioException(EC_NULL_EXCEPTION, "Push WebView cannot be null!");
        }

        ObsalioActivity.webView = richPushWebView;

        // Set dialog properties
        final ProgressDialog progressDialog = new ProgressDialog(richPushWebView.getContext());

        // Cancelable, so the user can close the spinner with the back key while content loads.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading...");

        progressDialog.show();
        
        getRichPushContentInBackground(pushId, new ObsalioCallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject obsalioObject) {
                final ObsalioRichPushObject richPush = (ObsalioRichPushObject) convertPushObject(obsalioObject);            
                if(ObsalioIntentService.getSip() == null || ObsalioIntentService.getSip().equals("1")) {
                    latestPush = richPush;
                }
                // The WebView must have been created with an Activity context; runOnUiThread moves
                // all WebView setup onto the UI thread, where Android requires WebView calls to
                // run.
                final Activity activity = (Activity) richPushWebView.getContext();
                
                activity.runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        
                        try {
                            // JavaScript is enabled for the push content, while file access is
                            // turned off, and so is content URL access from API 11.
                            richPushWebView.getSettings().setJavaScriptEnabled(true);
                            richPushWebView.getSettings().setAllowFileAccess(false);
                            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                richPushWebView.getSettings().setAllowContentAccess(false);
                            }
                            
                            // addJavascriptInterface is used only on API 17 and later; the handler
                            // gets the push id and the create time in milliseconds, or null when
                            // the push has no create date.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                Long millis = null;
                                if(richPush != null && richPush.getCreateDate() != null) {
                                    millis = richPush.getCreateDate().getTime();
                                }
                                richPushWebView.addJavascriptInterface(new JavascriptEventHandler(pushId, millis), "jsEventHandler");
                            }
                            
                            
                            // Reset for each push, so the first finished page of this load can
                            // inject the script.
                            isShownOnce = true;
                            // The choice between URL and HTML content follows the push type last
                            // recorded by ObsalioIntentService, not the pushType field of
                            // obsalioObject.
                            if(isURLPush()) {
                                String url = obsalioObject.getString("urlPushUrl");
                                if(!url.startsWith("http")) {
                                    url = "http://" + url;
                                }
                                richPushWebView.loadUrl(url);
                            } else {
                                String html = obsalioObject.getString("richPushHtml");
                                // Empty base URL and history URL; the HTML is loaded as UTF-8
                                // text/html.
                                richPushWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                            }
                            
                            // Console messages from the page are logged as warnings, and returning
                            // true marks them as handled.
                            richPushWebView.setWebChromeClient(new WebChromeClient() {
                                public boolean onConsoleMessage(ConsoleMessage cm) {
                                    Logging.warn("ObsalioPushService", 
                                            cm.message() + " -- From line "
                                            + cm.lineNumber() + " of "
                                            + cm.sourceId()
                                    );
                                    return true;
                                }
                            });
                            
                            richPushWebView.setWebViewClient(new WebViewClient(){

                                // When a link is clicked in WebView firstly this method is being called!
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    // If there is a provided callback, give the callback a chance to override
                                    // the url loading
                                    if (callback != null) {
                                        // A supplied callback decides every link, market links
                                        // included.
                                        return callback.shouldOverrideUrlLoading(view, url);
                                    }
                                    // If callback is not provided check wheather the market link should be loaded elsewhere.
                                    else if (Uri.parse(url).getScheme().equals("market")) {
                                        // market: links open in an external app through
                                        // ACTION_VIEW; when no app handles them, the exception is
                                        // swallowed and returning false lets the WebView try the
                                        // URL itself.
                                        try{
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(url));
                                            Activity activity = (Activity) view.getContext();
                                            activity.startActivity(intent);
                                            return true;
                                        } catch(ActivityNotFoundException e){
                                        }
                                    }
                                    return false;
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    super.onPageFinished(richPushWebView, url);
                                    if(isURLPush()) {
                                        try {
                                            // Injection happens once per push: isShownOnce is
                                            // cleared after the first finished page, so later
                                            // navigations inside the WebView do not add the script
                                            // again.
                                            if(isShownOnce) {
                                                String scriptUrl = obsalioObject.getString("injectRichPushScript");
                                                // toJavascriptString turns the script URL into a
                                                // quoted JavaScript literal, so quotes or other
                                                // symbols in it cannot end the string; the function
                                                // then appends a script tag to the document head.
                                                String javascript = "javascript: (function() { " +
                                                        "var script=document.createElement('script');" +
                                                        "script.type='text/javascript';" +
                                                        "script.src=" +
                                                        toJavascriptString(scriptUrl) + ";" +
                                                        "document.getElementsByTagName('head').item(0).appendChild(script);" +
                                                        "})()";

                                                richPushWebView.loadUrl(javascript);
                                            }
                                        } catch (JSONException e1) {
                                            Logging.warn("ObsalioPushService", "Json is invalid, script url can not found.");
                                        }
                                    }
                                    // Also cleared for RICH pushes, which inject no script.
                                    isShownOnce = false;
                                    dismissDialog(progressDialog);
                                }
                            });
                        } catch (JSONException e) {
                            // Setup stops at the first missing field; the dialog is closed so it
                            // does not stay on screen.
                            Logging.warn("ObsalioPushService", "Json is invalid");
                            dismissDialog(progressDialog);
                        }
                    }
                });
            }
            @Override
            public void onFail(ObsalioException e) {
                Logging.error("ObsalioPushService", "Failed to load rich push.", e);
                // A failed fetch only logs and closes the dialog; the WebView is left as it was.
                dismissDialog(progressDialog);
            }
            
            private void dismissDialog(ProgressDialog dialog) {
                // Dismissing a dialog whose activity is gone can throw, so failures are logged,
                // not propagated.
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        Logging.error("ObsalioPushService", "Dismiss dialog failed, is your activity alive?");
                    }
                }
            }
        });
    }

    private static String toJavascriptString(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // toHexString gives no leading zeros, so '/' yields "2f", and two zeros are added
                // to make "002f"; a Java char never needs more than four digits.
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        sb.append("'");
        return sb.toString();
    }

    /**
     * Builds a push object from a notification JSON and never returns null. On any failure, such
     * as an unknown pushType name (valueOf throws) or a missing required field, it logs and
     * returns an empty ObsalioRichPushObject. RICH and URLPUSH give ObsalioRichPushObject; every
     * other type gives the plain ObsalioPushObject.
     */
    private static ObsalioPushObject convertPushObject(JSONObject result) {
        ObsalioPushObject obsalioObject = null;
        try {
            NotificationType pushType = NotificationType.valueOf(result.getString("pushType"));
            if(pushType == NotificationType.RICH) {
                obsalioObject = new ObsalioRichPushObject();
                // expirationDate is optional and read as epoch milliseconds.
                if(result.has("expirationDate")) {
                    ((ObsalioRichPushObject) obsalioObject).setExpirationDate(new Date(result.getLong("expirationDate")));
                }
                ((ObsalioRichPushObject) obsalioObject).setRichPushHtml(result.getString("richPushHtml"));
            } else if(pushType == NotificationType.URLPUSH) {
                // For URL pushes the URL is stored in the richPushHtml field, and
                // injectRichPushScript is required.
                obsalioObject = new ObsalioRichPushObject();
                ((ObsalioRichPushObject) obsalioObject).setRichPushHtml(result.getString("urlPushUrl"));
                ((ObsalioRichPushObject) obsalioObject).setInjectScript(result.getString("injectRichPushScript"));
            } else  {
                obsalioObject = new ObsalioPushObject();
            }

            // A missing createDate defaults to now and a missing sendDate to the create date, so
            // both are set whenever conversion succeeds.
            if(result.has("createDate")) {
                obsalioObject.setCreateDate(new Date(result.getLong("createDate")));
            } else {
                obsalioObject.setCreateDate(new Date());
            }
            if(result.has("sendDate")) {
                obsalioObject.setSendDate(new Date(result.getLong("sendDate")));
            } else {
                obsalioObject.setSendDate(obsalioObject.getCreateDate());
            }
            // notificationId, message and title are required; if any is missing, the whole
            // conversion falls back to the empty object.
            obsalioObject.setNotificationId(result.getString("notificationId"));
            obsalioObject.setMessage(result.getString("message"));
            // Every converted push is marked READ.
            obsalioObject.setPushStatus(PushStatus.READ);
            obsalioObject.setTitle(result.getString("title"));
            obsalioObject.setPushType(NotificationType.valueOf(result.getString("pushType")));
            // One try covers both custom maps: a failure reading customJson also skips
            // eventCustomJson, but the push is still returned with its other fields.
            try {

                if(result.has("customJson")) {
                    JSONObject customJson = result.getJSONObject("customJson");
                    Iterator<String> keys = customJson.keys();
                    Map<String, String> customData = new HashMap<String, String>();
                    while(keys.hasNext()) {                        
                        String key = keys.next();
                        // A failure on any key abandons the rest of customJson and the
                        // eventCustomJson block that follows.
                        customData.put(key, customJson.getString(key));
                    }
                    obsalioObject.setCustomData(customData);
                }
                
                if(result.has("eventCustomJson")) {
                    JSONObject customJson = result.getJSONObject("eventCustomJson");
                    Iterator<String> keys = customJson.keys();
                    Map<String, String> customData = new HashMap<String, String>();
                    while(keys.hasNext()) {                  
                        // Each eventCustomJson value is turned into text with String.valueOf, and
                        // a failure affects only that key; {"n":3} gives "n" mapped to "3".
                        try {
                            String key = keys.next();
                            customData.put(key, String.valueOf(customJson.get(key)));
                        } catch (Exception e) {
                            Logging.error("ObsalioPushService", "Custom event data can not be read.", e);
                        }
                    }
                    obsalioObject.setEventCustomData(customData);  
                }
            } catch(Exception e) {
                Logging.error("ObsalioPushService", "Cannot read custom json for push!", e);
            }
            
            // category and pushLogoUrl are optional and are still read when the custom maps
            // failed.
            if(result.has("category")) {
                obsalioObject.setCategory(result.getString("category"));
            }
            
            if(result.has("pushLogoUrl")) {
                obsalioObject.setLogoUrl(result.getString("pushLogoUrl"));
            }
        } catch(Exception e) {
            Logging.error("ObsalioPushService", "convertPushObject method failed", e);
            obsalioObject = new ObsalioRichPushObject();
        }
        return obsalioObject;
    }
    
    public static boolean isRichPush() {
        String pushType = ObsalioIntentService.getPushType();
        // Uses the type last recorded by ObsalioIntentService; RICH and URLPUSH both count, the
        // same two types for which convertPushObject builds ObsalioRichPushObject.
        return pushType != null && (pushType.equals("URLPUSH") || pushType.equals("RICH"));
    }
    
    private static boolean isURLPush() {
        String pushType = ObsalioIntentService.getPushType();
        return pushType != null && pushType.equals("URLPUSH");
    }
    
    public static String getPushMessage() {
        return ObsalioIntentService.getMessage();
    }
    
	/**
     * Handle rich push message
     * @param Activity activity
     * @return boolean is this push rich or not
     * @throws ObsalioException
     */
    public static boolean handleRichPush(Activity activity) throws ObsalioException {
        // An empty interface list adds no JavaScript interfaces to the WebView.
        return handleRichPush(activity, new ArrayList<ObsalioJavascriptInterface>());
    }
    
    /**
     * Handle rich push message
     * @param activity
     * @param njInterface
     * @return
     * @throws ObsalioException
     */
    public static boolean handleRichPush(Activity activity, ObsalioJavascriptInterface njInterface) throws ObsalioException {
        // Wraps the single interface in a list for the main overload.
        List<ObsalioJavascriptInterface> njList = new ArrayList<ObsalioJavascriptInterface>();
        njList.add(njInterface);
        
        return handleRichPush(activity, njList);
    }
    
    
    /**
     * Handle rich push message.
     * @param activity
     * @param njList
     * @return
     * @throws ObsalioException
     */
    public static boolean handleRichPush(Activity activity, List<ObsalioJavascriptInterface> njList) throws ObsalioException {
        
        // The push type is read once; the return value reflects only the type, so it is true even
        // when the intent has no obsalio_pushId and nothing is shown.
        final boolean isRichPush = ObsalioPushService.isRichPush();

        if (isRichPush) {
            
            final Bundle bundle = activity.getIntent().getExtras();
            
            // The push id comes from the obsalio_pushId extra of the activity's launching intent.
            if(bundle != null && bundle.containsKey("obsalio_pushId")) {
                String pushId = bundle.getString("obsalio_pushId");
                
                final WebView webView = new WebView(activity);
                
                // Interfaces are added only on API 17 and later, before any content is loaded.
                if(njList != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    for (ObsalioJavascriptInterface nji : njList) {
                        webView.addJavascriptInterface(nji.getObject(), nji.getName());
                    }
                }
    
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                
                // Keeps the soft keyboard hidden while the WebView is shown.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                
                // The WebView is added to the activity's content root with full width and height,
                // filling it.
                ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content);
                
                layout.addView(webView, ll);
                
                // Handling push with pushId
                ObsalioPushService.handleRichPushWithId(webView, pushId);
            }
        }
        return isRichPush;
    }
    
    /**
     * Enables pushInbox functionality. Pushes will be saved to device inbox. 
     */
    public static void enablePushInbox() {
        // The flag is stored in the local session of the context held by Obsalio.
        Obsalio.checkApiKey();
        ObsalioLocalSession.getInstance(Obsalio.getContext()).put("pushInboxEnabled", "pushInboxEnabled", true);
    }
    
    /**
     * Disables pushInbox functionality.
     */
    public static void disablePushInbox() {
        Obsalio.checkApiKey();
        // Writes false to the same local session key that enablePushInbox sets true.
        ObsalioLocalSession.getInstance(Obsalio.getContext()).put("pushInboxEnabled", "pushInboxEnabled", false);
    }
    
	
    /**
     * Handle interactive push message
     * @param Activity activity
     * @return boolean whether a web page of the interactive push is shown
     */
    public static boolean handleInteractivePush(Activity activity) {
        boolean isInteractive = false;
        
        // Only INTERACTIVE pushes are handled; any other type returns false.
        if ("INTERACTIVE".equals(ObsalioIntentService.getPushType())) {
            WebView webView = new WebView(activity);
            Intent intent = activity.getIntent();
            
            boolean url;
            // clickedButton "1" selects the first button's action in fb_act, and any other value
            // selects sb_act; without clickedButton nothing is shown.
            if(intent.hasExtra("clickedButton")) {
                if(intent.getStringExtra("clickedButton").equals("1")) {
                    url = "WEB_PAGE".equals((intent.getStringExtra("fb_act")));
                } else {
                    url = "WEB_PAGE".equals((intent.getStringExtra("sb_act")));
                }
            } else {
                url = false;
            }
            // The WebView is attached only for a WEB_PAGE action, and the result comes from the
            // Intent overload, which loads fb_pg or sb_pg.
            if(url) {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content);
                layout.addView(webView, ll);
                                
                isInteractive = handleInteractivePush(activity.getIntent(), webView);
            }
        }
        return isInteractive;
    }
    
    /**
     * Handle Interactive Push Messages. It checks if there is a value on fb_pg or sb_pg in payload.
     * This method handles only WebPages!
     * 
     */
    public static boolean handleInteractivePush(Intent intent, WebView webView) {
        boolean isInteractive = false;
        
        if ("INTERACTIVE".equals(ObsalioIntentService.getPushType())) {
            // url stays null when the intent has no clickedButton, so the method returns false.
            String url = null;
            // Checking which button is clicked
            if(intent.hasExtra("clickedButton")) {
                if(intent.getStringExtra("clickedButton").equals("1")) {
                    // A non-WEB_PAGE action returns false at once, before any dialog or WebView
                    // change.
                    if(!"WEB_PAGE".equals((intent.getStringExtra("fb_act")))) {
                        return false;
                    }
                    url = intent.getStringExtra("fb_pg");
                } else {
                    if(!"WEB_PAGE".equals((intent.getStringExtra("sb_act")))) {
                        return false;
                    }
                    url = intent.getStringExtra("sb_pg");
                }
            }
            
            // A blank or missing page URL also returns false and leaves the WebView untouched.
            if(StringUtils.isNotBlank(url)) {
                
                // Set dialog properties
                final ProgressDialog progressDialog = new ProgressDialog(webView.getContext());

                progressDialog.setMessage("Loading..");
                progressDialog.show();
                
                webView.setWebViewClient(new WebViewClient() {
                    
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean override = false;
                        // Same market-link handling as rich pushes: an external app through
                        // ACTION_VIEW, otherwise false lets the WebView load the URL.
                        if(Uri.parse(url).getScheme().equals("market")){
                            try{
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                Activity activity = (Activity) view.getContext();
                                activity.startActivity(intent);
                                return true;
                            } catch(ActivityNotFoundException e){
                            }
                        }
                        return override;
                    }
                    
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        try {
                            // Closed on the first finished page; errors from an activity that is
                            // gone are printed, not thrown.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
                
                // Enable page zooming and page scale size
                webView.getSettings().setJavaScriptEnabled(true);
                // File access is disabled, and so is content access from API 11, as in the rich
                // push WebView.
                webView.getSettings().setAllowFileAccess(false);
                
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    webView.getSettings().setAllowContentAccess(false);
                }

                // Overview mode with a wide viewport fits the page width to the screen, and the
                // built-in zoom controls let the user scale it.
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                webView.setScrollbarFadingEnabled(false);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.loadUrl(url);
                
                // True once loading has started, not when the page has finished.
                isInteractive = true;
            }
        }
        return isInteractive;
    }
    
    /**
     * Saves provided {@link ObsalioPushActionButtonSet}s to Obsalio service.
     * If nothing is changed in sets this method will not proceed to upload.
     * 
     * @param pushActionButtonSet
     * @param callback
     */
    public static void savePushActionButtonSetInBackground(final ObsalioPushActionButtonSetList pushActionButtonSet, ObsalioCallback<Void> callback) {
        BackgroundService.execute(new BackgroundService<Void>(callback) {

            @Override
            public Void run() throws ObsalioException {
                savePushActionButtonSet(pushActionButtonSet);
                return null;
            }
        });
    }
    
    /**
     * Saves provided {@link ObsalioPushActionButtonSet}s to Obsalio service.
     * If nothing is changed in sets this method will not proceed to upload.
     * 
     * @param pushActionButtonSet
     * @throws ObsalioException
     */
    public static void savePushActionButtonSet(ObsalioPushActionButtonSetList pushActionButtonSet) throws ObsalioException {
        // Rejects devices below API 16 (JELLY_BEAN) before any permission check or network call.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            throw new ObsalioException(EC_PUSH_ERROR, "Actions can be used over API level 15.");
        }
        
        AppConfig.checkServicePermission("INTERACTIVE_PUSH");

        // Check if set is created! Check the shared preference
        // If not created create a set!
        if(isActionSaved(pushActionButtonSet)) {
            // Nothing is uploaded when every set already matches its stored copy.
            return;
        }
        
        JSONObject actionSetPayload = new JSONObject();
        try {
            
            // Each set must hold at least two buttons, and only the first two are used.
            List<ObsalioPushActionButtonSet> buttonSets = pushActionButtonSet.getButtonSets();
            JSONArray buttonArr = new JSONArray();
            for (ObsalioPushActionButtonSet set : buttonSets) {
                List<ObsalioPushActionButton> buttons = set.getButtons();
                ObsalioPushActionButton fb = buttons.get(0);
                ObsalioPushActionButton sb = buttons.get(1);
                
                JSONObject button = new JSONObject();
                
                // Payload shape is {"bs":[{"n":setName,"f":firstLabel,"s":secondLabel}, ...]};
                // icons, activity and background flags are not uploaded, only stored locally after
                // success. putOpt skips null values, so a null label leaves out its key.
                button.putOpt("n", set.getName());
                button.putOpt("f", fb.getLabel());
                button.putOpt("s", sb.getLabel());
                
                buttonArr.put(button);
            }
            actionSetPayload.putOpt("bs", buttonArr);

            // Sending set string to Obsalio Service
            ObsalioResponse response = ObsalioConnectionUtils.post(PUSH_REST_URL + "/1.4/saveButtonSets", actionSetPayload.toString());
            int statusCode = response.statusCode;
            
            String responseContent = response.responseContent;
            // If there is no response from server, return error
            if(responseContent == null){
                throw new ObsalioException(EC_NULL_EXCEPTION, "Response entity is null!");
            }
            if(statusCode == 200){
                JSONObject json = new JSONObject(responseContent);
                int code= json.getInt("code");
                // Only code 1000 records the sets locally; another code returns quietly, so the
                // next call compares against the old stored copy and uploads again.
                if(code == 1000) {
                    saveActionButtonSetsToSharedPref(pushActionButtonSet);
                }
            } else {
                if (statusCode == 400 || statusCode == 500) {
                    JSONObject errorJson = new JSONObject(responseContent);
                    if (errorJson.has("message")) {
                        throw new ObsalioException(EC_HTTP_PROTOCOL_EXCEPTION, errorJson.getString("message"));
                    }
                }
                throw new ObsalioException(EC_HTTP_PROTOCOL_EXCEPTION, "Http exception occurred while saving set. HTTP Code : " + statusCode);
            } 
        } catch (Exception e) {
            // The ObsalioExceptions thrown inside this try are caught here too and wrapped in a
            // new ObsalioException.
            throw new ObsalioException(e);
        }
        
    }
    
    /**
     * Returns true only when every set has a stored entry matching its activity class name, both
     * labels, both icon names and both background flags; an empty set list returns true. The first
     * missing, changed or unreadable set returns false.
     */
    private static boolean isActionSaved(ObsalioPushActionButtonSetList pushActionButtonSet) {
        ObsalioLocalSession ls = ObsalioLocalSession.getInstance(Obsalio.getContext());
        for (ObsalioPushActionButtonSet set : pushActionButtonSet.getButtonSets()) {
            try {
                // Entries are keyed by set name under notificationStyleActions, as
                // saveActionButtonSetsToSharedPref writes them.
                String actionStr = ls.getString("notificationStyleActions", set.getName(), null);
                if(StringUtils.isNotBlank(actionStr)) {
                
                    JSONObject action = new JSONObject(actionStr);
    
                    String fbt = action.getString("fbt");
                    String sbt = action.getString("sbt");
                    
                    String fbi = action.getString("fbi");
                    String sbi = action.getString("sbi");
                    
                    String aa = action.getString("aa");
                    
                    // The stored fb_dismiss and sb_dismiss values hold the buttons'
                    // isPerformInBackground flags.
                    Boolean fb_dismiss = action.getBoolean("fb_dismiss");
                    Boolean sb_dismiss = action.getBoolean("sb_dismiss");
                    
                    ObsalioPushActionButton fb = set.getButtons().get(0);
                    ObsalioPushActionButton sb = set.getButtons().get(1);
                    
                    // Comparing Boolean with boolean unboxes, so the check is by value. With sets
                    // A and B, where A matches and B's second label has changed, A continues and B
                    // returns false.
                    if(set.getActionActivity().getName().equals(aa) && (fb.getLabel().equals(fbt) && sb.getLabel().equals(sbt))
                                                           && (fb.getIconName().equals(fbi) && sb.getIconName().equals(sbi))
                                                           && (fb.isPerformInBackground() == fb_dismiss && sb.isPerformInBackground() == sb_dismiss)) {
                        continue;
                    }
                    
                    Logging.info("ObsalioPushService", "Action check successful! Changes detected. Creating action..");
                } else {
                    Logging.info("ObsalioPushService", "Action check successful! No action found. Creating action..");
                    return false;
                }
                
            } catch (Exception e) {
                // Any exception, such as a stored entry missing a key that putOpt skipped for a
                // null value, counts as a change.
                Logging.error("ObsalioPushService", "Action check failed! Recreating action..", e);
                return false;
            }
            
            // Reached only after a detected change, so the loop never moves past a changed set.
            return false;
        }
        Logging.info("ObsalioPushService", "Action check successful! No changes detected.");
        return true;
    }

    private static void saveActionButtonSetsToSharedPref(ObsalioPushActionButtonSetList pushActionButtonSet) {
        ObsalioLocalSession ls = ObsalioLocalSession.getInstance(Obsalio.getContext());

        for (ObsalioPushActionButtonSet set : pushActionButtonSet.getButtonSets()) {
            
            // Each set is written in its own try, so one failing set does not stop the others from
            // being stored.
            try {
                ObsalioPushActionButton fb = set.getButtons().get(0);
                ObsalioPushActionButton sb = set.getButtons().get(1);
                
                JSONObject action = new JSONObject();
                
                action.putOpt("fbt", fb.getLabel());
                action.putOpt("sbt", sb.getLabel());
                
                action.putOpt("fbi", fb.getIconName());
                action.putOpt("sbi", sb.getIconName());
                
                action.putOpt("aa", set.getActionActivity().getName());
                
                action.putOpt("fb_dismiss", fb.isPerformInBackground());
                action.putOpt("sb_dismiss", sb.isPerformInBackground());

                // Overwrites any earlier entry with the same set name; when two sets share a name,
                // only the last one is kept.
                ls.put("notificationStyleActions", set.getName(), action.toString());
            } catch (Exception e) {
                Logging.error("ObsalioPushService", "Saving action failed!", e);
            }
            
        }
    }
}
