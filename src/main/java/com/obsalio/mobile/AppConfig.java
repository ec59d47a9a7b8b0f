/*
 * Holds the account's offer name and its list of allowed services in one shared static instance,
 * filled from a JSON string or, when none is given, from the JSON cached in the local session.
 * addAppConfigToCache stores that JSON with a timestamp, and isUpdateNeeded uses the timestamp to
 * ask for a refresh at most once a minute. Callers gate features through hasServicePermission or
 * checkServicePermission, which read the list filled by fillAppConfig.
 */
package com.obsalio.mobile;

import android.content.Context;

import com.obsalio.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppConfig {

	private String offerName;
	private List<String> services = new ArrayList<String>();

	protected static AppConfig appConfig = new AppConfig();

	protected static void fillAppConfig(String jsonString) throws ObsalioException {

		// A blank argument falls back to the copy cached under appConfigData/appConfigDataJson,
		// whose default when nothing was stored is null.
		if (!StringUtils.isNotBlank(jsonString)) { // read from local cache if not given
			Context appContext = Obsalio.getContext();
			jsonString = ObsalioLocalSession.getInstance(appContext).getString("appConfigData",
					"appConfigDataJson", null);
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// offerName is written before services is read, so JSON without a services array still
			// replaces offerName before the exception is thrown.
			appConfig.offerName = jsonObject.getString("offerName");
			JSONArray array = jsonObject.getJSONArray("services");
			appConfig.services = AppConfig.getListFromJSONArray(array);
		} catch (JSONException e) {
			throw new ObsalioException(ObsalioException.ErrorCode.EC_INVALID_JSON,
					"JSON convert error in AppConfig creator! JSON is empty or invalid!");
		}
	}

	protected static boolean hasServicePermission(String serviceString) throws ObsalioException {

		if (!StringUtils.isNotBlank(serviceString)) {
			return false;
		}

		// An empty list means no restriction, so every non-blank service is allowed; otherwise
		// only exact string matches are allowed.
		if (appConfig.services.size() > 0) {
			return appConfig.services.contains(serviceString);
		} else {
			return true;
		}
	}

	protected static void checkServicePermission(String serviceString) throws ObsalioException {

		if (!hasServicePermission(serviceString)) {
			throw new ObsalioException(ObsalioException.ErrorCode.EC_ACCOUNT_TYPE_LIMIT,
					"Your account plan is not allowed to do this action: " + serviceString);
		}
	}

	private static List<String> getListFromJSONArray(JSONArray pJsonArray) throws JSONException {

		List<String> list = new ArrayList<String>();

		for (int i = 0; i < pJsonArray.length(); i++) {
			list.add(pJsonArray.getString(i));
		}
		return list;
	}

	protected String getOfferName() {
		return offerName;
	}

	protected static boolean isUpdateNeeded() {

		boolean needed = false;

		Context appContext = Obsalio.getContext();
		ObsalioLocalSession session = ObsalioLocalSession.getInstance(appContext);

		long lastUpdateTime = session.getLong("appConfigData", "appConfigLastUpdateTime", 0L);
		long diff = (new Date()).getTime() - lastUpdateTime;

		// Example: cached at 1000 and now 61000 gives a diff of 60000, so a refresh is due; a
		// missing stamp defaults to 0, which makes the diff large.
		if (diff >= 60000L) { // one minute
			needed = true;
		} else {
			String baseData = session.getString("appConfigData", "appConfigDataJson", null);
			if (baseData == null) {
				needed = true;
			}
		}

		return needed;
	}

	protected static void addAppConfigToCache(String pBaseData) {

		if (StringUtils.isNotBlank(pBaseData)) {
			Context appContext = Obsalio.getContext();
			ObsalioLocalSession session = ObsalioLocalSession.getInstance(appContext);

			session.put("appConfigData", "appConfigDataJson", pBaseData);
			session.put("appConfigData", "appConfigLastUpdateTime",
					System.currentTimeMillis());
		}
	}
}
