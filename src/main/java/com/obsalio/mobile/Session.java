/*
 * Keeps a session id in local storage, reusing it while calls come within five minutes of the last
 * use and otherwise building a new one from the installation id and the current time. Each
 * getSessionId call refreshes the last-use time; endSession clears the stored group so the next
 * call starts a new id.
 */
package com.obsalio.mobile;

class Session {
	private static final String SESSION_SETTINGS = "sessionSetting";
	private static final String SESSION_ID_LAST_USED = "lastUseTime";
	private static final String SESSION_ID = "sessionId";

	protected static String getSessionId() {
        ObsalioLocalSession localManager = ObsalioLocalSession.getInstance(Obsalio.getContext());
        String sessionId = null;
        
        // With no stored time the default 0 makes the gap exceed the window, so a new id is built.
        long lastUseTime = localManager.getLong(SESSION_SETTINGS, SESSION_ID_LAST_USED, 0L);
        // Reuse the stored session id if it was used within the last 5 minutes
        if (System.currentTimeMillis() - lastUseTime <= 300000L) {
            sessionId = localManager.getString(SESSION_SETTINGS, SESSION_ID, null);
        }
        if (sessionId == null) {
            // For installation id "abc" at 1000 ms the id is "abc.1000".
            sessionId = Obsalio.getInstallationID() + "." + System.currentTimeMillis();
        }
        localManager.put(SESSION_SETTINGS, SESSION_ID, sessionId);
        localManager.put(SESSION_SETTINGS, SESSION_ID_LAST_USED, System.currentTimeMillis());
        return sessionId;
    }

    protected static void endSession() {
        ObsalioLocalSession localManager = ObsalioLocalSession.getInstance(Obsalio.getContext());
        localManager.clearAttributes(SESSION_SETTINGS);
    }
}
