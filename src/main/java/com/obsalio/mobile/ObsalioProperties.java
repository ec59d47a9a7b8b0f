/*
 * Makes immutable settings snapshots through Builder and keeps one static volatile reference to
 * the snapshot in use. build swaps that reference, so a reader calling get sees either the old
 * snapshot or the new one, whole. create makes an instance without swapping, and the static
 * initialiser uses it to make the defaults. Only refreshGcmId can change after construction, and
 * because it belongs to a single snapshot, every later build starts it at false again.
 */
package com.obsalio.mobile;

import android.app.Activity;

/**
 * Settings of the legacy SDK, made with {@link Builder}; the last one built is the one in use
 * ({@link #get()}), and until one is built the defaults apply: log level ERROR, exception reporting
 * on, location tracking, push inbox and popups off.
 */
public final class ObsalioProperties {

    /**
     * The default snapshot has a null apiKey, project number and activity class, so code reading
     * them before any build gets null.
     */
    private static volatile ObsalioProperties current = new Builder(null).create();

    private final String apiKey;
    private final String googleProjectNumber;
    private final Class<? extends Activity> pushActivityClass;
    private final Logging.LogLevel logLevel;
    private final boolean locationTrackingEnabled;
    private final boolean exceptionReportingEnabled;
    private final boolean pushInboxEnabled;
    private final boolean popupEnabled;
    /**
     * Volatile, so a flag set on one thread is seen by other threads reading the same snapshot.
     */
    private volatile boolean refreshGcmId;

    private ObsalioProperties(Builder builder) {
        apiKey = builder.apiKey;
        googleProjectNumber = builder.googleProjectNumber;
        pushActivityClass = builder.pushActivityClass;
        logLevel = builder.logLevel;
        locationTrackingEnabled = builder.locationTrackingEnabled;
        exceptionReportingEnabled = builder.exceptionReportingEnabled;
        pushInboxEnabled = builder.pushInboxEnabled;
        popupEnabled = builder.popupEnabled;
    }

    public static ObsalioProperties get() {
        return current;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getGoogleProjectNumber() {
        return googleProjectNumber;
    }

    public Class<? extends Activity> getPushActivityClass() {
        return pushActivityClass;
    }

    public Logging.LogLevel getLogLevel() {
        return logLevel;
    }

    public boolean isLocationTrackingEnabled() {
        return locationTrackingEnabled;
    }

    public boolean isExceptionReportingEnabled() {
        return exceptionReportingEnabled;
    }

    public boolean isPushInboxEnabled() {
        return pushInboxEnabled;
    }

    public boolean isPopupEnabled() {
        return popupEnabled;
    }

    /**
     * True when the push registration id should be fetched again, as the server asked.
     */
    public boolean isRefreshGcmId() {
        return refreshGcmId;
    }

    public void setRefreshGcmId(boolean refreshGcmId) {
        this.refreshGcmId = refreshGcmId;
    }

    public static final class Builder {
        private final String apiKey;
        private String googleProjectNumber;
        private Class<? extends Activity> pushActivityClass;
        /**
         * These initialisers are the defaults of every new Builder as well as of the initial
         * snapshot, and a setter that is never called leaves them in place.
         */
        private Logging.LogLevel logLevel = Logging.LogLevel.ERROR;
        private boolean locationTrackingEnabled;
        private boolean exceptionReportingEnabled = true;
        private boolean pushInboxEnabled;
        private boolean popupEnabled;

        /**
         * apiKey is fixed here and never checked, so null or blank is accepted.
         */
        public Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder googleProjectNumber(String googleProjectNumber) {
            this.googleProjectNumber = googleProjectNumber;
            return this;
        }

        public Builder pushActivityClass(Class<? extends Activity> pushActivityClass) {
            this.pushActivityClass = pushActivityClass;
            return this;
        }

        public Builder logLevel(Logging.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder locationTrackingEnabled(boolean enabled) {
            this.locationTrackingEnabled = enabled;
            return this;
        }

        public Builder exceptionReportingEnabled(boolean enabled) {
            this.exceptionReportingEnabled = enabled;
            return this;
        }

        public Builder pushInboxEnabled(boolean enabled) {
            this.pushInboxEnabled = enabled;
            return this;
        }

        public Builder popupEnabled(boolean enabled) {
            this.popupEnabled = enabled;
            return this;
        }

        /**
         * Makes the settings and puts them in use.
         */
        public ObsalioProperties build() {
            ObsalioProperties properties = create();
            // A later build replaces this snapshot; references obtained earlier stay usable but
            // are no longer what get returns.
            current = properties;
            return properties;
        }

        /**
         * Copies the builder's values at this moment, so changing the builder afterwards does not
         * affect an instance already made.
         */
        private ObsalioProperties create() {
            return new ObsalioProperties(this);
        }
    }
}
