/*
 * Tracks how long each activity class is visible and when the app as a whole opens and closes,
 * driven by onStart and onStop calls for each activity. A counter of started activities sets the
 * app boundaries. Going from zero to one sends the app-opened event and registers the popup
 * service. Returning to zero sends the app-closed event with the per-activity times, drops the
 * singleton and ends the session. The open time is also persisted so it can be recovered at close.
 */
package com.obsalio.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obsalio.mobile.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class AppLifeCycleTracker {

	private static final String OBSALIO_EVENT_SETTINGS = "ObsalioEvent";

	private final String APP_OPEN_TIME = "APP_OPEN_TIME";

	/**
	 * Keyed by the activity's simple class name, so two instances of one class share an entry;
	 * activityLastOpenTime is 0 while the activity is stopped.
	 */
	private Map<String, ActivityStats> timeInActivityMap = new HashMap<String, ActivityStats>();
	private Long appOpenTime;
	private int activityCount = 0;

	private static AppLifeCycleTracker TRACKER;

	protected static AppLifeCycleTracker getInstance() {

		if (TRACKER == null) {
			TRACKER = new AppLifeCycleTracker();
		}
		return TRACKER;
	}

	private AppLifeCycleTracker() {

	}

	class ActivityStats {

		Long totalTimeInActivity;
		Long activityLastOpenTime;
	}

	protected void onStart(Activity activity) {

		String activityName = activity.getClass().getSimpleName();

		if (timeInActivityMap.containsKey(activityName)) {
			ActivityStats activityStats = timeInActivityMap.get(activityName);
			activityStats.activityLastOpenTime = System.currentTimeMillis();
			timeInActivityMap.put(activityName, activityStats);
		} else {
			ActivityStats activityStats = new ActivityStats();
			activityStats.activityLastOpenTime = System.currentTimeMillis();
			activityStats.totalTimeInActivity = 0L;
			timeInActivityMap.put(activityName, activityStats);
		}

		++activityCount;

		Intent intent = activity.getIntent();
		Intent newIntent = null;
		if (intent != null) {
			// The clone is taken before checkIfPushClicked strips the push extras, so the events
			// receive the intent as it arrived.
			newIntent = (Intent) intent.clone();
		}

		boolean isPushOpen = checkIfPushClicked(intent);

		if (activityCount == 1) {

			appOpenTime = System.currentTimeMillis();
			saveAppOpenTime(appOpenTime);

			ObsalioEvent.sendAppOpenedEvent(isPushOpen, newIntent);

			if (ObsalioProperties.get().isPopupEnabled()) {
				try {
					ObsalioPopupService.register();
				} catch (ObsalioException e) {
					e.printStackTrace();
				}
			}

		} else if (isPushOpen) {
			// A push tap into an already open app sends only the push-clicked event.
			ObsalioEvent.sendPushClickedEventInternal(newIntent);
		}
	}

	protected void onStop(Activity activity) {

		String activityName = activity.getClass().getSimpleName();

		if (timeInActivityMap.containsKey(activityName)) {
			ActivityStats activityStats = timeInActivityMap.get(activityName);
			if (activityStats.activityLastOpenTime != 0) {
				// Example: started at 1000 and stopped at 4000 adds 3000 ms; a second stop with no
				// start in between adds nothing.
				activityStats.totalTimeInActivity += (System.currentTimeMillis() - activityStats.activityLastOpenTime);
			}
			activityStats.activityLastOpenTime = 0L;
			timeInActivityMap.put(activityName, activityStats);
		}

		--activityCount;

		if (activityCount == 0) {
			exitFromApp();
		}
	}

	protected void killApp() {

		String currentActiviy = "";

		Set<String> acSet = timeInActivityMap.keySet();

		// If more than one entry is still open, the last one in the map's iteration order is
		// charged; when none is open, no close event is sent.
		for (String ac : acSet) {
			ActivityStats activityStats = timeInActivityMap.get(ac);
			if (activityStats.activityLastOpenTime > 0L) {
				currentActiviy = ac;
			}
		}

		if (StringUtils.isNotBlank(currentActiviy)) {
			ActivityStats activityStats = timeInActivityMap.get(currentActiviy);
			activityStats.totalTimeInActivity += System.currentTimeMillis() - activityStats.activityLastOpenTime;

			exitFromApp();
		}

	}

	protected static boolean isAppOpen() {
		return TRACKER != null;
	}

	private static boolean checkIfPushClicked(Intent intent) {

		boolean isPushClick = false;

		if (intent != null) {

			intent.removeExtra("obsalio_push_type");
			intent.removeExtra("sip");
			intent.removeExtra("obsalio_vibration");
			intent.removeExtra("obsalio_sound_path");

			String pushClickedStr = intent.getStringExtra("push_clicked");
			// Only the exact value push_clicked counts, and the marker is removed so the same
			// intent is not counted twice.
			if (pushClickedStr != null && pushClickedStr.equals("push_clicked")) {
				isPushClick = true;
				intent.removeExtra("push_clicked");
			}
		}

		return isPushClick;
	}

	private void exitFromApp() {

		// Unregister popup service
		ObsalioPopupService.unregister();

		Long appCloseTime = System.currentTimeMillis();
		// Falls back to the open time persisted by ObsalioEvent when this tracker recorded none.
		if (appOpenTime == null || appOpenTime == 0L) {
			appOpenTime = ObsalioEvent.getAppOpenTime();
		}
		// Storing 0 clears the persisted open time for the run that is closing.
		saveAppOpenTime(0L);

		ObsalioEvent.sendAppClosedEventInternal(appOpenTime, appCloseTime, timeInActivityMap);

		TRACKER = null;

		Session.endSession();
	}

	private void saveAppOpenTime(Long time) {

		Context appContext = getContext();
		ObsalioLocalSession session = ObsalioLocalSession.getInstance(appContext);
		session.put(OBSALIO_EVENT_SETTINGS, APP_OPEN_TIME, time);
	}

	private Context getContext() {

		return Obsalio.getContext();
	}
}
