/*
 * Fetches the user's popups from the server, keeps the raw JSON array in ObsalioCache, and builds
 * an in-memory map from event name to the popups that event should show. All state is static.
 * register turns the service on and, after an unregister, starts a background refetch; unregister
 * clears the cache and the map and resets the flags. handleResponse stores a fresh result and
 * fills the app-open entry, which notifies any PopupStateListener. ObsalioPopup.show later removes
 * shown popups from both map and cache, and callers query the map through the appHasPopupToShow
 * and get methods.
 */
package com.obsalio.mobile;

import com.obsalio.mobile.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObsalioPopupService {
	
	/**
	 * Told when a fetch completes (onReady) and for each event whose popups were loaded into the
	 * map (onEvent).
	 */
	public interface PopupStateListener {
		void onReady();

		void onEvent(List<ObsalioPopup> popupList, String eventId);
	}

	private final static String LOG_TAG = "Obsalio Popup Service";
	/**
	 * Gate for every query and fetch: while false, they return false or empty lists and no request
	 * is made.
	 */
	private static boolean SERVICE_USED = false;
	/**
	 * Set by unregister so that the next register knows a fresh fetch is needed.
	 */
	private static boolean appMovedToBackground = false;
	/**
	 * Starts true and is cleared when a fetch ends, so setPopupStateListener can fire onReady at
	 * once for a listener added late.
	 */
	private static boolean serviceCallInProgress = true;
	protected final static String POPUP_CACHE_FILE = "ObsalioPopupList";
	/**
	 * Each value list is non-empty when stored, and show removes a key once its list empties.
	 * Writers lock on this map.
	 */
	protected static Map<String, List<ObsalioPopup>> DESERVED_EVENT_POPUPS = new HashMap<String, List<ObsalioPopup>>();

	protected static PopupStateListener mListener = null;

	private static ObsalioPopupService SERVICE;

	private ObsalioPopupService() {
	}

	protected static ObsalioPopupService getInstance() {
		if (SERVICE == null) {
			SERVICE = new ObsalioPopupService();
		}

		return SERVICE;
	}

	/**
	 * The permission check runs first; if it throws ObsalioException, the service stays off. A
	 * fetch starts here only after an earlier unregister. On first registration,
	 * serviceCallInProgress stays true until handleResponse completes a fetch.
	 */
	static void register() throws ObsalioException {
		AppConfig.checkServicePermission("PUSH_POPUP");

		SERVICE_USED = true;

		if (appMovedToBackground) {
			getUserPopupsFromObsalioInBackground(new ObsalioCallback<List<ObsalioPopup>>() {

				@Override
				public void onSuccess(List<ObsalioPopup> result) {
					serviceCallInProgress = false;
					if (mListener != null) {
						mListener.onReady();
					}
				}

				@Override
				public void onFail(ObsalioException e) {
					// A failed fetch still ends the in-progress state, but onReady is not called.
					serviceCallInProgress = false;
				}
			});
			// Cleared right after the fetch starts, so a second register before the next
			// unregister does not fetch again.
			appMovedToBackground = false;
		}
	}

	/**
	 * Cache and map are cleared even if the service was never registered; the flags are reset only
	 * when it was.
	 */
	static void unregister() {
		ObsalioCache.deleteFromCache(ObsalioCache.generateCacheKey(POPUP_CACHE_FILE));
		synchronized (DESERVED_EVENT_POPUPS) {
			DESERVED_EVENT_POPUPS.clear();
		}

		if (SERVICE_USED == true) {
			SERVICE_USED = false;
			SERVICE = null;
			mListener = null;
			appMovedToBackground = true;
			// Set back to true so that a listener set before the refetch finishes waits for it.
			serviceCallInProgress = true;
		}
	}

	/**
	 * Runs the fetch off the calling thread and reports the list or the error to callback.
	 */
	static void getUserPopupsFromObsalioInBackground(ObsalioCallback<List<ObsalioPopup>> callback) {

		BackgroundService.execute(new BackgroundService<List<ObsalioPopup>>(callback) {

			@Override
			public List<ObsalioPopup> run() throws ObsalioException {
				return getUserPopupsFromObsalio();
			}

		});
	}

	/**
	 * Returns every popup the server sent, for all events; only the app-open entry goes into the
	 * map here, through handleResponse.
	 */
	static List<ObsalioPopup> getUserPopupsFromObsalio() throws ObsalioException {
		List<ObsalioPopup> list;

		if (!SERVICE_USED) {
			list = new ArrayList<ObsalioPopup>();
		} else {
			String url = URLConstants.API_OBSALIO_URL + "/push/1.4/notification";
			Map<String, String> params = new HashMap<String, String>();

			// Integer.MAX_VALUE, sent as "2147483647", asks for all popups in one response.
			params.put("max", String.valueOf(Integer.MAX_VALUE));

			List<String> popupList = new ArrayList<String>();
			popupList.add("POPUP");

			// Sent as the JSON text ["POPUP"] to limit the request to popup notifications.
			params.put("pushType", new JSONArray(popupList).toString());

			JSONArray responseData = handleResponse(ObsalioConnectionUtils.makeGetRequest(url, params));

			Obsalio.finish();
			list = convertJsonArrayToPopupList(responseData);
		}
		return list;
	}

	/**
	 * A blank response yields an empty array. A non-empty result replaces the cached array and
	 * rebuilds the open-app entry; an empty result leaves the old cache as it is. A missing
	 * "result" becomes ObsalioException, which leaves serviceCallInProgress unchanged. Cache
	 * IOExceptions are only logged.
	 */
	static JSONArray handleResponse(String response) throws ObsalioException {
		JSONArray responseData;
		if (StringUtils.isNotBlank(response)) {
			JSONObject responseJSON;
			try {
				responseJSON = new JSONObject(response);
				responseData = responseJSON.getJSONArray("result");

				if (responseData == null) {

					responseData = new JSONArray();
				} else {
					if (responseData.length() > 0) {
						String responseDataStr = responseData.toString();
						try {
							ObsalioCache.deleteFromCache(ObsalioCache.generateCacheKey(POPUP_CACHE_FILE));
							ObsalioCache.addToCache(ObsalioCache.generateCacheKey(POPUP_CACHE_FILE), responseDataStr);
							// Rebuilds the app-open map entry from the array just cached; this can
							// call mListener.onEvent on whatever thread runs the fetch.
							getInstance().addEventRelatedPopupsToMapIfAny("nm:OpenAppEvent");
						} catch (IOException e) {
							Logging.error(LOG_TAG, "Exception occurred while adding popups to cache.", e);
						}
					}
				}
			} catch (JSONException e) {
				throw new ObsalioException(ObsalioException.ErrorCode.EC_INVALID_JSON, "JSON is invalid.");
			}

		} else {
			responseData = new JSONArray();
		}
		serviceCallInProgress = false;
		return responseData;
	}

	/**
	 * Entries missing a required field are logged and skipped, so the result can be shorter than
	 * the array. Dates come as epoch-millisecond strings parsed with Long.valueOf, and only a
	 * readStatus of exactly "READ" marks a popup as seen.
	 */
	private static List<ObsalioPopup> convertJsonArrayToPopupList(JSONArray array) {
		List<ObsalioPopup> list = new ArrayList<ObsalioPopup>();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject jsonObj = array.getJSONObject(i);

				ObsalioPopup nmPopup = new ObsalioPopup();

				nmPopup.setEventType(jsonObj.getString("eventType"));
				nmPopup.setPopupContentHtml(jsonObj.getString("richPushHtml"));
				nmPopup.setPopupId(jsonObj.getString("notificationId"));
				nmPopup.setTitle(jsonObj.getString("title"));
				nmPopup.setCreateDate(new Date(Long.valueOf(jsonObj.getString("createDate"))));
				nmPopup.setSendDate(new Date(Long.valueOf(jsonObj.getString("sendDate"))));
				nmPopup.setIsSeen("READ".equals(jsonObj.getString("readStatus")) ? true : false);
				nmPopup.setAutoTriggerOption(jsonObj.getString("autoTriggerOption"));
				list.add(nmPopup);

			} catch (JSONException e) {
				Logging.error(LOG_TAG, "Invalid JSON", e);
			}
		}
		return list;
	}

	/**
	 * Rebuilds the map entry for eventId from the cached array. Does nothing when unregistered or
	 * when the cache is empty or unreadable.
	 */
	protected void addEventRelatedPopupsToMapIfAny(String eventId) {
		if (SERVICE_USED == true) {

			String response = null;
			try {
				response = ObsalioCache.getFromCache(ObsalioCache.generateCacheKey(POPUP_CACHE_FILE));
			} catch (IOException e) {
				Logging.error(LOG_TAG, "Exception occurred while reading popups from cache.", e);
			}
			if (StringUtils.isNotBlank(response)) {
				JSONArray array;
				try {
					array = new JSONArray(response);
					List<ObsalioPopup> list = convertJsonArrayToPopupList(array);
					updateEventMap(list, eventId);
				} catch (JSONException e) {
					// invalid json.
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Filters list in place to the popups whose eventType equals eventId. Example: types A, B, A
	 * with eventId A leave two popups, stored under A and passed to onEvent as that same list
	 * object. With no match, the map and the listener are left untouched, so an older entry for
	 * the event stays.
	 */
	private void updateEventMap(List<ObsalioPopup> list, String eventId) {
		Iterator<ObsalioPopup> iter = list.iterator();

		while (iter.hasNext()) {
			ObsalioPopup popup = iter.next();
			if (!eventId.equals(popup.getEventType())) {
				iter.remove();
			}
		}
		if (list.size() > 0) {
			synchronized (DESERVED_EVENT_POPUPS) {
				DESERVED_EVENT_POPUPS.put(eventId, list);
			}
			if (mListener != null) {
				mListener.onEvent(list, eventId);
			}
		}
	}

	/**
	 * Any key means a waiting popup, since stored lists are non-empty.
	 */
	public static boolean appHasPopupToShow() {
		if (DESERVED_EVENT_POPUPS.size() > 0 && SERVICE_USED) {
			return true;
		}
		return false;
	}

	/**
	 * The code is translated first, so "e:ao" checks the "nm:OpenAppEvent" entry.
	 */
	public static boolean appHasPopupToShow(String eventId) {
		String realEventName = ObsalioPopup.EventType.getRealEventName(eventId);
		if (DESERVED_EVENT_POPUPS.containsKey(realEventName) && SERVICE_USED) {
			return true;
		}
		return false;

	}

	/**
	 * Returns the map's own list, not a copy, so popups removed by show also disappear from it; an
	 * unknown event yields a new empty list.
	 */
	public static List<ObsalioPopup> getEventRelatedPopupsToShow(String eventId) {
		if (!SERVICE_USED) {
			return new ArrayList<ObsalioPopup>();
		}

		String realEventName = ObsalioPopup.EventType.getRealEventName(eventId);
		List<ObsalioPopup> list = DESERVED_EVENT_POPUPS.get(realEventName);

		if (list == null) {
			list = new ArrayList<ObsalioPopup>();
		}

		return list;
	}

	/**
	 * Copies all lists into one new list under the map lock; the order follows the HashMap's key
	 * order.
	 */
	public static List<ObsalioPopup> getAllPopupsToShow() {
		if (!SERVICE_USED) {
			return new ArrayList<ObsalioPopup>();
		}

		Set<String> keys = DESERVED_EVENT_POPUPS.keySet();
		List<ObsalioPopup> list = new ArrayList<ObsalioPopup>();

		synchronized (DESERVED_EVENT_POPUPS) {
			for (String s : keys) {
				list.addAll(DESERVED_EVENT_POPUPS.get(s));
			}
		}

		return list;

	}

	public static boolean isRegistered() {
		return SERVICE_USED;
	}

	/**
	 * Passing null clears the listener. onReady fires immediately only if a fetch has already
	 * finished.
	 */
	public static void setPopupStateListener(PopupStateListener listener) {
		mListener = listener;
		if (serviceCallInProgress == false && mListener != null) {
			mListener.onReady();
		}
	}

	/**
	 * After show, removes the popup from the cached array unless its autoTriggerOption is
	 * "EVERYTIME". Example: cache [p1, p2] becomes [p2] after showing p1 when p1 triggers once. An
	 * empty result deletes the cache entry instead of writing []. Errors are printed and ignored.
	 */
	protected static void updateCache(ObsalioPopup popup) {
		try {
			String response = ObsalioCache.getFromCache(ObsalioCache.generateCacheKey(POPUP_CACHE_FILE));

			if (StringUtils.isNotBlank(response)) {
				JSONArray array = new JSONArray(response);
				JSONArray newArray = new JSONArray();
				if (array != null) {

					// keep every other popup, and this one only if it triggers every time
					for (int i = 0; i < array.length(); i++) {
						JSONObject cachedPopup = array.getJSONObject(i);
						String id = cachedPopup.getString("notificationId");

						if (!id.equals(popup.getPopupId()) || id.equals(popup.getPopupId()) && popup.getAutoTriggerOption().equals("EVERYTIME")) {
							newArray.put(cachedPopup);
						}
					}

					ObsalioCache.deleteFromCache(ObsalioCache.generateCacheKey(POPUP_CACHE_FILE));

					if (newArray.length() > 0) {
						ObsalioCache.addToCache(ObsalioCache.generateCacheKey(POPUP_CACHE_FILE), newArray.toString());
					}

				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
