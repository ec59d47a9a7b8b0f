/*
 * Validates analytics events and posts each one to the server on a background thread; a failed
 * post stores its payload in a local cache, which is resent in bulk when connectivity returns.
 * sendEvent is the common path: it checks the key, checks the service permission for custom keys,
 * registers event-related popups, schedules sendEventToServer and then makes sure the connectivity
 * handler is listening. Failures go through onSendingEventFail to saveEventToCache, which keeps at
 * most 50 entries. On each connectivity message the handler either clears the cache once, the
 * first time, or posts it with sendBulkEvents, which removes only the entries it sent. The cache
 * is read and rewritten as one JSON string, so the two synchronized methods that write it cannot
 * interleave.
 */
package com.obsalio.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.obsalio.mobile.AppLifeCycleTracker.ActivityStats;
import com.obsalio.mobile.ObsalioConnectionUtils.ObsalioResponse;
import com.obsalio.mobile.ObsalioException.ErrorCode;
import com.obsalio.mobile.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a model class for Obsalio Events.
 * 
 */
public class ObsalioEvent {

	private static String LOG_TAG = "Obsalio Event";

	/**
	 * Default read (socket) timeout
	 */
	private static int SOCKET_TIMEOUT = 30000;
	
	/**
	 * Store name and key read by getAppOpenTime.
	 */
	private static final String OBSALIO_EVENT_SETTINGS = "ObsalioEvent";
	private static final String APP_OPEN_TIME = "APP_OPEN_TIME";
	
	/**
	 * Default connection timeout
	 */
	private static int CONNECTION_TIMEOUT = 10000;

	/**
	 * Default connection manager timeout
	 */
	private static long CONN_MGR_TIMEOUT = 10000;
	/**
	 * Used as both the store name and the key of the cached events string.
	 */
	private static final String OFFLINE_EVENTS_FILE = "UNSENDED_EVENTS";
	/**
	 * Flag recording that the first connectivity message already cleared the cache.
	 */
	private static final String OFFLINE_EVENTS_REMOVED = "UNSENDED_EVENTS_REMOVED";
	/**
	 * Created once and reused for every later sendEvent call.
	 */
	private static Handler connectionHandler;
	private static NetworkConnectivityListener ncl;
	/**
	 * Set before a bulk task is scheduled and cleared in that task's finally block on a background
	 * thread; volatile so the handler sees the change.
	 */
	private static volatile boolean bulkSendInProgress = false;

	// It cannot be instantiated.
	private ObsalioEvent() {

	}

	/**
	 * Sends a custom user event.
	 * 
	 * @param eventKey
	 *            Name of the event that will be logged.
	 */
	public static void sendCustomEvent(String eventKey) throws ObsalioException{
		// Keys starting with "nm:" are kept for standard events, and isCustomEvent relies on that
		// prefix to skip the permission check; for example "my.event" and "a$b" are rejected here.
		if(eventKey == null || eventKey.length() == 0){
			throw new ObsalioException(ErrorCode.EC_INVALID_KEY, "Your custom event key can not be null or empty.");
		}else if(eventKey.startsWith("nm:")){
			throw new ObsalioException(ErrorCode.EC_INVALID_KEY, "Your custom event key can not start with 'nm:', use another prefix.");
		}else if(eventKey.contains(".") || eventKey.contains("$")){
			throw new ObsalioException(ErrorCode.EC_INVALID_KEY, "Your custom event key can not contain . or $ character");
		}
		
		// A null payload becomes an empty JSON object inside sendEvent.
		sendEvent(eventKey, null);
	}

	/**
	 * Sends a custom user event along with custom data.
	 * 
	 * @param eventKey
	 *            Name of the event that will be logged.
	 * @param data
	 *            Custom JSONObject to store.
	 */
	public static void sendCustomEventWithData(String eventKey, JSONObject data) throws ObsalioException{
		// Same key rules as sendCustomEvent.
		if(eventKey == null || eventKey.length() == 0){
			throw new ObsalioException(ErrorCode.EC_INVALID_KEY, "Your custom event key can not be null or empty.");
		}else if(eventKey.startsWith("nm:")){
			throw new ObsalioException(ErrorCode.EC_INVALID_KEY, "Your custom event key can not start with 'nm:', use another prefix.");
		}else if(eventKey.contains(".") || eventKey.contains("$")){
			throw new ObsalioException(ErrorCode.EC_INVALID_KEY, "Your custom event key can not contain . or $ character");
		}
		
		sendEvent(eventKey, data);
	}

	/**
	 * Sends test group event if application opens through test group link.
	 * Query parameters of the link are sent as event data.
	 * 
	 * @param activity
	 *            Activity whose intent carries the test group link.
	 */
	public static void sendTestGroupEvent(Activity activity) {
		// The activity must not be null, or this call throws before anything is checked.
		Intent intent = activity.getIntent();
		JSONObject data = new JSONObject();
		Uri uri = intent.getData();
		// Only links whose scheme starts with "nm" and whose host contains "obsalio.com" count.
		// Each query parameter is sent as a string, and for a repeated name only the first value
		// is sent.
		if (uri != null
				&& uri.getScheme() != null
				&& uri.getScheme().startsWith("nm")
				&& (uri.getHost() != null && uri.getHost().contains(
						"obsalio.com"))) {
			// Each value is sent as a string, and for a repeated name only its first value is
			// sent.
			for (String key : uri.getQueryParameterNames()) {
				try {
					data.put(key, uri.getQueryParameter(key));
				} catch (JSONException e) {
					Logging.info(LOG_TAG, "Query parameter is not retrieved. Event is sent without this parameter");
				}
			}
			try {
				// The "nm:" prefix means no CUSTOM_EVENT permission check.
				sendEvent("nm:AddTestGroupEvent", data);
			} catch (ObsalioException e) {
				Logging.warn(LOG_TAG, "Sending event is failed.", e);
			}
		}else{
			Logging.warn(LOG_TAG, "App is not opened through the link, TestGroupEvent can not be sent.");
		}
	}
	
	/**
	 * Returns before the post completes; only key and permission errors reach the caller, while
	 * server failures are cached and never thrown.
	 */
	public static void sendEvent(String key, JSONObject data) throws ObsalioException{
		if(!StringUtils.isNotBlank(key)){
			throw new ObsalioException(ErrorCode.EC_REQUIRED_FIELD, "Event key is required!");
		}
		// Custom events require service permission
		if(isCustomEvent(key)){
			AppConfig.checkServicePermission("CUSTOM_EVENT");
		}
		
		if(data == null){
			data = new JSONObject();
		}
		// These four standard events never add event-related popups.
		if(!key.equals("nm:CloseAppEvent") && !key.equals("nm:OpenAppEvent") && !key.equals("nm:PopupShownEvent") && !key.equals("nm:UserLocationChangedEvent")){
			ObsalioPopupService.getInstance().addEventRelatedPopupsToMapIfAny(key);
		}
		
		sendEventInBackground(key, data);
		// Runs on every send, so startListening is called each time even when the listener already
		// exists.
		setConnectionHandler();
	}
	
	private static boolean isCustomEvent(String eventKey){
		if(eventKey.startsWith("nm:")){
			return false;
		}
		return true;
	}
	
	/**
	 * Every exception is caught and logged inside the task, so a failed send never surfaces from
	 * the background service.
	 */
	private static void sendEventInBackground(final String key, final JSONObject value){
		BackgroundService.execute(new BackgroundService<Void>(null) {
			@Override
			public Void run() throws ObsalioException{
				try {
					sendEventToServer(key, value);
				} catch (Exception e) {
					Logging.warn(LOG_TAG, "Sending event is failed.", e);
				}
				return null;
			}
		});
	}

	/**
	 * Sends event to Obsalio server.
	 * 
	 * @param key
	 *            key of the event. For standard key prefix, 'nm:' should
	 *            be added.
	 * 
	 * @param data
	 *            parameters which will add to event.
	 */
	private static void sendEventToServer(String key, JSONObject data) throws ObsalioException {
		
		// Payload shape: {"et": key, "data": payload, "info": app info with "cts" and "sid",
		// "iid": installation id}.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("et", key);
		map.put("data", data);
		
		// When the stored app info is missing or cannot be parsed, "info" is left out of the
		// payload.
		String appInfoStr = ObsalioLocalSession.getInstance(getContext()).getString("generalSettings", "appInfoStr", null);
		JSONObject appInfoObj = null;
		if (appInfoStr != null) {
			try {
				appInfoObj = new JSONObject(appInfoStr);
				// set cts
				appInfoObj.putOpt("cts", new Date().getTime());
				appInfoObj.put("sid", Session.getSessionId());
			} catch (JSONException e) {
				Logging.warn(LOG_TAG, "Error when converting application info to JSONObject", e);
			}
		} else {
			appInfoObj = null;
		}
		if (appInfoObj != null) {
			map.put("info", appInfoObj);
 		}
		
		map.put("iid", Obsalio.getInstallationID());
		
		JSONObject jsonObj = new JSONObject(map);
		
		Logging.info(LOG_TAG, jsonObj.toString());
		
		String url = URLConstants.API_OBSALIO_URL + "/event/1.0/fireEvent";
		ObsalioResponse response = null;
		
		try {
			response = ObsalioConnectionUtils.post(url, jsonObj.toString());
			// A non-200 status and any exception both cache the full payload, so a later bulk
			// resend posts the same shape.
			if(response.statusCode == 200){
				Logging.info(LOG_TAG, key + " sent! Data :" + data.toString());
			}else{
				Logging.warn(LOG_TAG, "" + response.statusCode);
				onSendingEventFail(key, jsonObj);
			}
		} catch (Exception e) {
			Logging.error(LOG_TAG, "Sending event failed!", e);
			onSendingEventFail(key, jsonObj);
		}
	}

	/**
	 * Sends cached offline events in a single request and removes them from
	 * the cache on success.
	 * 
	 * @param array
	 *            Cached events.
	 */
	private static void sendBulkEvents(final JSONArray array) {
		// Set before scheduling, so a second connectivity message that arrives before this task
		// runs does not start another bulk post.
		bulkSendInProgress = true;
		BackgroundService.execute(new BackgroundService<Void>(null) {
			@Override
			public Void run() throws ObsalioException {
				ObsalioResponse response = null;
				String url = URLConstants.API_OBSALIO_URL + "/event/1.0/fireEvent/bulk";
				try {
					// The body is the JSON array of cached payloads, unchanged.
					response = ObsalioConnectionUtils.post(url, array.toString());
					if (response.statusCode == 200) {
						Logging.info(LOG_TAG, "Bulk event sent! Data :" + array.toString());
						// Only a 200 removes entries; on any other status or an exception they
						// stay cached for the next connectivity message.
						removeSentEvents(array);
					} else {
						Logging.warn(LOG_TAG, "" + response.statusCode);
					}
				} catch (Exception e) {
					Logging.error(LOG_TAG, "Sending bulk event failed!", e);
				} finally {
					bulkSendInProgress = false;
				}
				return null;
			}
		});
	}

	/**
	 * Entries are matched by their serialized text, so events cached during the bulk post survive
	 * unless their text equals one that was sent.
	 */
	private static synchronized void removeSentEvents(JSONArray sent) {
		Set<String> sentStrs = new HashSet<String>();
		for (int i = 0; i < sent.length(); i++) {
			sentStrs.add(sent.optString(i));
		}
		JSONArray current = getOfflineEvents();
		JSONArray remaining = new JSONArray();
		for (int i = 0; i < current.length(); i++) {
			if (!sentStrs.contains(current.optString(i))) {
				remaining.put(current.opt(i));
			}
		}
		ObsalioLocalSession.getInstance(getContext()).put(OFFLINE_EVENTS_FILE, OFFLINE_EVENTS_FILE, remaining.toString());
	}

	@Deprecated()
	public static void sendPushClickedEvent(Intent intent) {
		if (intent != null) {
			// The push id extra stays on the intent for sendPushClickedEventInternal.
			intent.removeExtra("sip"); //but push id is kept
			intent.removeExtra("obsalio_vibration");
			intent.removeExtra("obsalio_sound_path");
			
			String pushInfo = intent.getStringExtra("push_clicked");
			// The marker extra is removed before sending, so the same intent triggers the event
			// only once.
			if (pushInfo != null && pushInfo.equals("push_clicked")) {
				intent.removeExtra("push_clicked");
				sendPushClickedEventInternal(intent);
			}
			intent.removeExtra("obsalio_push_type");
		}
	}

	protected static void sendPushClickedEventInternal(Intent intent) {
		JSONObject jsonObj = new JSONObject();
		try {
			// "as" is "1" when the app is open or when a button was clicked.
			if (AppUtils.isAppOpen())
				jsonObj.put("as", "1");
			if (intent.hasExtra("clickedButton")) {
				// "clickedButton" must hold a decimal string; otherwise NumberFormatException is
				// caught below and no event is sent.
				jsonObj.put("btn", Integer.parseInt(intent.getStringExtra("clickedButton")));
				jsonObj.put("as", "1");
			}
			jsonObj.put("pid", intent.getStringExtra("obsalio_pushId"));
			jsonObj.put("pt", intent.getStringExtra("obsalio_push_type"));
			sendEvent("nm:PushClickedEvent", jsonObj);
		} catch (Exception e) {
			Logging.warn(LOG_TAG, "Error when sending app open analytic for push click.", e);
		}
	}

	private static void sendAppOpenedEventInternal(boolean isPush, Intent intent) {
		JSONObject jsonObj = new JSONObject();
		try {
			if (isPush) {
				if (intent.hasExtra("clickedButton")) {
					// A non-numeric button string aborts the whole open event through the catch
					// below.
					jsonObj.put("btn", Integer.parseInt(intent.getStringExtra("clickedButton")));
				}
				jsonObj.put("pid", intent.getStringExtra("obsalio_pushId"));
				jsonObj.put("pt", intent.getStringExtra("obsalio_push_type"));
			}
			sendEvent("nm:OpenAppEvent", jsonObj);
		} catch (Exception e) {
			Logging.warn(LOG_TAG, "Sending app open event is failed.", e);
		}
	}
	
	/**
	 * Notifies the app life cycle tracker that the given activity has started.
	 * 
	 * @param activity Started activity; must not be null.
	 */
	public static void onStart(Activity activity){
		// A null activity throws ObsalioRuntimeException before the tracker is touched.
		checkActivity(activity);
		AppLifeCycleTracker.getInstance().onStart(activity);
	}
	
	public static void onStop(Activity activity){
		checkActivity(activity);
		AppLifeCycleTracker.getInstance().onStop(activity);
	}

	private static void checkActivity(Activity activity) {
		if(activity == null){
			throw new ObsalioRuntimeException("Activity can not be null in onStart and onStop methods of ObsalioEvent!");
		}
	}


	protected static void sendAppOpenedEvent(boolean isPush, Intent intent) {
		sendAppOpenedEventInternal(isPush, intent);
	}
	
	/**
	 * Sends close app event with total time spent in the app and time spent
	 * in each activity.
	 * 
	 * @param appOpenedTime Time the app was opened, in milliseconds.
	 * @param appClosedTime Time the app was closed, in milliseconds.
	 * @param activityStatsMap Statistics of each activity.
	 */
	protected static void sendAppClosedEventInternal(long appOpenedTime, long appClosedTime,
			Map<String, ActivityStats> activityStatsMap) {
		
		JSONObject data = new JSONObject();
		// An open time of 0 is treated as unknown, and the event is then sent with empty data.
		if (appOpenedTime != 0L){
			// Integer division drops partial seconds: opened at 1000 and closed at 3500 gives 2,
			// while closed at 1800 gives 0, so no timing fields are sent.
			Long totalTimeInSeconds = (appClosedTime - appOpenedTime) / 1000;

			if (totalTimeInSeconds > 0) {
				try {
					data.put("tas", totalTimeInSeconds);
					data.put("tips", convertActivityStatsIntoJson(activityStatsMap));
				} catch (JSONException e) {
					Logging.warn(LOG_TAG, "Sending event is failed. Invalid JSON.", e);
				}
			}
		}
		
		try {
			sendEvent("nm:CloseAppEvent", data);
		} catch (ObsalioException e) {
			Logging.warn(LOG_TAG, "Sending event is failed.", e);
		}
	}
	
	private static JSONArray convertActivityStatsIntoJson(Map<String, ActivityStats> activityStatsMap) {
		Set<String> activityNames = activityStatsMap.keySet();
		JSONArray tips = new JSONArray();
		JSONObject json = null;

		for (String activityName : activityNames) {
			try {
				json = new JSONObject();
				// Each activity becomes its own one-key object holding whole seconds, for example
				// [{"MainActivity": 12}].
				json.put(activityName, activityStatsMap.get(activityName).totalTimeInActivity / 1000);
				tips.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tips;

	}

	private static void onSendingEventFail(String eventType, JSONObject json) {
		Logging.error(LOG_TAG, eventType + " can not be sent!");
		// The cached value is the full request payload, not just the event data.
		saveEventToCache(json);
	}

	private static void setConnectionHandler() {
		if (connectionHandler == null) {
			connectionHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Message registered with the connectivity listener
					if (msg.what == 0) {
						ObsalioLocalSession session = ObsalioLocalSession.getInstance(getContext());
						// The first message after the flag is unset discards the cache instead of
						// sending it; every later message sends in bulk.
						boolean flag = session.getBoolean(OFFLINE_EVENTS_REMOVED, OFFLINE_EVENTS_REMOVED, false);
						if (!flag) {
							removeOfflineEvents();
							session.put(OFFLINE_EVENTS_REMOVED, OFFLINE_EVENTS_REMOVED, true);
						} else {
							JSONArray array = getOfflineEvents();
							// Skips sending when nothing is cached or a bulk post is already
							// pending.
							if (array.length() > 0 && !bulkSendInProgress) {
								sendBulkEvents(array);
							}
						}
					}
				}
			};
		}
		// register connection handler to ncl.
		if (ncl == null) {
			// Created and registered only once; later calls just restart listening.
			ncl = new NetworkConnectivityListener();
			ncl.registerHandler(connectionHandler, 0);
		}
		ncl.startListening(getContext());
	}

	private static JSONArray getOfflineEvents() {
		JSONArray array = new JSONArray();
		// A missing, blank or malformed value yields an empty array, so callers never get null.
		String offlineEventsStr = ObsalioLocalSession.getInstance(getContext()).getString(OFFLINE_EVENTS_FILE, OFFLINE_EVENTS_FILE, null);
		if (StringUtils.isNotBlank(offlineEventsStr)) {
			try {
				array = new JSONArray(offlineEventsStr);
			} catch (JSONException e) {
				array = new JSONArray();
			}
		}
		return array;
	}

	public static void removeOfflineEvents() {
		// Clears the whole events store, including anything not yet sent.
		ObsalioLocalSession.getInstance(getContext()).clearAttributes(OFFLINE_EVENTS_FILE);
	}
	
	/**
	 * Clears unsended events from local cache.
	 * <p>
	 * @deprecated replaced by {@link #removeOfflineEvents()}
	 */
	@Deprecated
	public static void clearUnSendedEvents() {
		removeOfflineEvents();
	}

	
	private static synchronized void saveEventToCache(JSONObject event) {

		// Read current events string
		try {
			
			String currentEventsStr = ObsalioLocalSession.getInstance(getContext()).getString(OFFLINE_EVENTS_FILE, OFFLINE_EVENTS_FILE, null);
			JSONArray currentEventsArray = new JSONArray();
			
			if (StringUtils.isNotBlank(currentEventsStr)) {
				currentEventsArray = new JSONArray(currentEventsStr);
			}
			
			currentEventsArray.put(event);
			
			// The new event is appended first and the oldest is dropped past 50: 50 cached plus
			// one new gives 51, and trimming leaves 50.
			if(currentEventsArray.length() > 50) {
				currentEventsArray = removeExpiredEventFromCache(currentEventsArray);
			}
			
			ObsalioLocalSession.getInstance(getContext()).put(OFFLINE_EVENTS_FILE, OFFLINE_EVENTS_FILE, currentEventsArray.toString());
			
		} catch (JSONException e) {
			Logging.error(LOG_TAG, "Event cannot be saved to cache!", e);
		}
	}
	
	private static JSONArray removeExpiredEventFromCache(JSONArray array) throws JSONException {
		JSONArray newArray = new JSONArray();
		// Starting at index 1 drops exactly one entry, the oldest.
		for(int i = 1; i < array.length(); i++) {
			newArray.put(array.get(i));
		}
		Logging.info(LOG_TAG, "New array size: " + newArray.length());
		return newArray;
	}
	
	private static Context getContext(){
		return Obsalio.getContext();
	}
	
	protected static long getAppOpenTime(){
		// Returns 0 when no open time has been stored.
		return ObsalioLocalSession.getInstance(getContext()).getLong(OBSALIO_EVENT_SETTINGS, APP_OPEN_TIME, 0L);
	}
}
