/*
 * Opens a session with the server in three steps: initSessionInternal obtains the device id,
 * doInitSession runs getSessionParams in the background, and getSessionParams posts device, push
 * and app info to the init URL and returns the response body. The callback built in initSession
 * parses that body and applies app config, pop-ups, incoming push data and a push re-registration
 * request. On any failure it logs, registers a connectivity handler that calls initSession again
 * when the listener sends message 0, and reports the failure to the caller's callback.
 */
package com.obsalio.mobile;

import android.os.Handler;
import android.os.Message;

import com.obsalio.mobile.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SessionManager {
	private static final String LOG_TAG = "Obsalio SessionManager";

	/**
	 * One listener shared by every retry registration.
	 */
	private static NetworkConnectivityListener ncl = new NetworkConnectivityListener();
	/**
	 * Created on the first failure only, so later retries keep the callback captured by that first
	 * handler.
	 */
	private static Handler connectionHandler;

	static void initSession(final ObsalioCallback<Void> callback) {
		initSessionInternal(new ObsalioCallback<String>() {

			public void onSuccess(String object) {
				// A null or blank body is treated as a failed initialization.
				boolean isResponseOK = StringUtils.isNotBlank(object);
				try {
					if (isResponseOK) {					
						Logging.info(LOG_TAG, "Session initialized successfully. Response is: " + object);
						JSONObject jsonResponse = new JSONObject(object);
						
						// AppConfig is filled from "cfg" only when an update is needed and the
						// server sent one; otherwise it is filled with null.
						if (AppConfig.isUpdateNeeded()) {
							if (jsonResponse.has("cfg")) {
								String appConfigStr = jsonResponse.getJSONObject("cfg").toString();
								// Fill new AppConfig
								AppConfig.fillAppConfig(appConfigStr);
							} else {
								AppConfig.fillAppConfig(null);
							}
						} else {
							AppConfig.fillAppConfig(null);
						}

						// Pop-ups are handled only when enabled in properties and the app is open;
						// a registration error is logged and the response is still processed.
						if (ObsalioProperties.get().isPopupEnabled() && AppLifeCycleTracker.isAppOpen()) {
							try {
								ObsalioPopupService.register();
							} catch (ObsalioException e) {
								Logging.error("Obsalio Popup", "Can not register pop-up. Details: ", e);
							}
							if (jsonResponse.has("popups")) {
								JSONObject popupsInfo = jsonResponse.getJSONObject("popups");
								if (popupsInfo != null) {
									ObsalioPopupService.handleResponse(popupsInfo.toString());
									if (ObsalioPopupService.mListener != null) {
										ObsalioPopupService.mListener.onReady();
									}
								}
							}
						}
						// The pending push JSON is kept in a static field of the push service.
						if (jsonResponse.has("push")) {
							ObsalioPushService.INCOMING_RICH_PUSH_JSON_STRING = jsonResponse
									.getJSONObject("push").toString();
						}
						if (jsonResponse.has("refreshGcmRegId")) {
							boolean isRefreshGcmRegId = jsonResponse
									.getBoolean("refreshGcmRegId");
							// Only a true value stores the flag and re-registers for push;
							// registration errors are logged, not reported.
							if (isRefreshGcmRegId) {
								ObsalioProperties.get().setRefreshGcmId(isRefreshGcmRegId);
								try {
									ObsalioPushService.register(Obsalio.getContext(), ObsalioProperties.get()
											.getGoogleProjectNumber(), ObsalioProperties.get().getPushActivityClass());
								} catch (Exception e) {
									Logging.error(LOG_TAG, "Can not register push!", e);
								}
							}
						}

						// The caller's callback gets null on success; an exception thrown inside
						// it is caught below and turns into onFail.
						if (callback != null) {
							callback.onSuccess(null);
						}
					} else {
						onFail(new Exception("Session initialization response is empty."));
					}
				} catch (Exception e) {
					onFail(e);
				}
			}

			// Schedules the retry before reporting, so a retry is armed even when the callback is
			// null.
			private void onFail(Exception e) {
				Logging.error(LOG_TAG, "Session initialization error! Obsalio will retry initializing once more.. ", e);
				setConnectionHandler(callback);
				if (callback != null) {
					callback.onFail(new ObsalioException("Session initialization error! Obsalio will retry initializing once more.. ", e));
				}
			}

			// The cast selects the private Exception overload rather than calling this method
			// again.
			public void onFail(ObsalioException se) {
				onFail((Exception) se);
			}
		});
	}

	private static void initSessionInternal(final ObsalioCallback<String> callback) {
		Obsalio.getUniqueDeviceId(new ObsalioCallback<String>() {
			@Override
			public void onSuccess(String did) {
				doInitSession(callback, did);
			}

			@Override
			public void onFail(ObsalioException ex) {
				// A device id failure skips the server call and goes straight to the outer onFail.
				callback.onFail(ex);
			}
		});
	}

	private static void doInitSession(final ObsalioCallback<String> callback, final String did) {
		BackgroundService.execute(new BackgroundService<String>(callback) {
			public String run() throws ObsalioException {
				String sessionParams = getSessionParams(did);

				return sessionParams;
			}
		});
	}

	private static String getSessionParams(String did) throws ObsalioException {
		// Application Info Json parsing..
		JSONObject applicationInfoJson = null;
		Map<String, Object> sessionParams = new HashMap<String, Object>();

		// Cached app info from generalSettings; if absent or unparsable, "info" is left out of the
		// request.
		String appInfoStr = ObsalioLocalSession.getInstance(Obsalio.getContext()).getString("generalSettings", "appInfoStr", null);

		if (appInfoStr != null) {
			try {
				applicationInfoJson = new JSONObject(appInfoStr);
				// cts is the current time in milliseconds; getSessionId also refreshes the
				// session's last-use time.
				applicationInfoJson.putOpt("cts", new Date().getTime()); // current Timestamp
				applicationInfoJson.put("sid", Session.getSessionId());
			} catch (JSONException e) {
				Logging.warn(LOG_TAG, "Error when converting application info to JSONObject", e);
			}
		}
		if (applicationInfoJson != null) {
			sessionParams.put("info", applicationInfoJson);
		}

		JSONObject json = new JSONObject();
		try {
			json.putOpt("iid", Obsalio.getInstallationID());
			json.putOpt("did", did);
			// Push fields are sent only when registered on the server, and pid and pt only when a
			// push id is present.
			if (GCMRegistrar.isRegisteredOnServer(Obsalio.getContext())) {
				json.putOpt("udid", ObsalioPushService.getRegistrationId(Obsalio.getContext()));
				if (ObsalioIntentService.getPushId() != null) {
					json.putOpt("pid", ObsalioIntentService.getPushId());
					json.putOpt("pt", ObsalioIntentService.getPushType());
				}
				json.putOpt("sounds", new JSONArray(SessionUtils.getPushSounds()));
			}
			// isFirstOpen clears its stored flag, so "true" is sent once; these flags are sent as
			// strings.
			json.putOpt("inst", SessionUtils.isFirstOpen() + "");
			json.putOpt("cfg", "" + AppConfig.isUpdateNeeded());
			json.putOpt("popups", "" + ObsalioProperties.get().isPopupEnabled());
		} catch (Exception e) {
			// A failure here is only logged, and the partly filled data object is still sent.
			Logging.warn(LOG_TAG, "Invalid JSON creation while initializing session..", e);
		}

		sessionParams.put("data", json);
		// The body has the shape {"info": ..., "data": ...}.
		JSONObject initSessionJson = new JSONObject(sessionParams);
		Logging.info(LOG_TAG, initSessionJson.toString());
		String url = URLConstants.INIT_SESSION_URL;

		try {
			ObsalioConnectionUtils.ObsalioResponse response = ObsalioConnectionUtils.post(url, initSessionJson.toString());
			// A non-200 status throws, and the catch below rethrows it, like any connection error,
			// as an HTTP protocol exception.
			if (response.statusCode != 200) {
				// invalid response from server.
				Logging.error(LOG_TAG, "Error! Code is=" + response.statusCode);
				throw new ObsalioException(new Exception());
			}
			return response.responseContent;
		} catch (Exception e) {
			Logging.error(LOG_TAG, "Session can not be initialized!", e);
			throw new ObsalioException(ObsalioException.ErrorCode.EC_HTTP_PROTOCOL_EXCEPTION,
					"Http error occurred and session initialization failed. Response is invalid!");
		}
	}

	protected static void setConnectionHandler(final ObsalioCallback<Void> callback) {
		if (connectionHandler == null) {
			connectionHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						initSession(callback);
					}
				}
			};
		}
		// Registered with what 0, which is the value handleMessage checks before retrying.
		ncl.registerHandler(connectionHandler, 0);
		ncl.startListening(Obsalio.getContext());
	}
}
