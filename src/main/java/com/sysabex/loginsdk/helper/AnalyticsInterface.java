/*
 * Callbacks for reporting screen starts, screen ends and user actions.
 */
package com.sysabex.loginsdk.helper;

public interface AnalyticsInterface {

	void trackScreenStart(String screenName);

	void trackScreenEnd(String screenName);

	void trackAction(String clickEvent, String clickSource);
}
