/*
 * Static entry point that sets up the SDK: each init variant stores the application context,
 * checks the INTERNET permission and saves the API key into ObsalioLocalSession. The full init
 * then turns on push, exception reporting, location tracking and the push inbox as
 * ObsalioProperties says, and finally starts a session through SessionManager. The
 * no-properties-object variant reads assets/obsalio.properties, fills an ObsalioProperties.Builder
 * and hands off to the three-argument init. State lives in static fields and in the local
 * session's "generalSettings" group, whose "apiKey" slot can be swapped for a logged-in user's
 * token and restored by finish().
 */
package com.obsalio.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.Priority;
import com.obsalio.mobile.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

public class Obsalio {
    private Obsalio() {
    }

	private static final String LOG_TAG = "Obsalio";

    /** The app info. */
    protected static AppInfo appInfo;

    /**
     * Application context used by every session, permission and connectivity call here, so it has
     * to be set before any of them run.
     */
    private static Context appContext;

    private static String javaSourcePath;

    /**
     * API key that was stored before the first user token replaced it; null means no swap is in
     * effect.
     */
    private static String securityTokenBackup;

    /**
     * Older path that takes the key directly: it always registers the exception reporter and
     * starts a session with a null callback, and it reads no settings for push, location or the
     * inbox.
     */
    @Deprecated
    public static void init(Context applicationContext, String apiKey) {
        if (applicationContext == null) {
            throw new ObsalioRuntimeException(
                    "Context can not be null! Use getApplicationContext() or this instead null!");
        }
        // Set before checkConnection and the key write, since both read appContext.
        appContext = applicationContext.getApplicationContext();
        checkConnection();
        writeApiKeyToSharedPref(apiKey, appContext);
        initializeAppInfo();
        ObsalioExceptionReporter.register();
        SessionManager.initSession(null);
    }

    /**
     * Initializes Obsalio with the settings read from assets/obsalio.properties.
     */
    public static void init(final Application application, final ObsalioCallback<Void> callback) {
        if (application == null) {
            throw new ObsalioRuntimeException(
                    "Application can not be null! You should call init from Application class of your application!");
        }
        // Set first because checkConnection and writeApiKeyToSharedPref both go through the stored
        // context.
        setContext(application.getApplicationContext());
        try {
            AssetManager assetManager = application.getAssets();
            Properties properties = new Properties();
            InputStream propertiesStream = assetManager.open("obsalio.properties");
            try {
                properties.load(propertiesStream);
            } finally {
                propertiesStream.close();
            }
            checkConnection();
            String apiKey = properties.getProperty("apiKey");
            // A missing or blank apiKey throws here, before any other setting is read.
            writeApiKeyToSharedPref(apiKey, application);
            String obsalioSubDomain = properties.getProperty("obsalioSubDomain");
            // The subdomain is only overridden when the file gives a non-blank value.
            if (StringUtils.isNotBlank(obsalioSubDomain)) {
                URLConstants.setObsalioSubDomain(obsalioSubDomain);
            }

            ObsalioProperties.Builder builder = new ObsalioProperties.Builder(apiKey);

            // Register push
            String googleProjNum = properties.getProperty("googleProjectNumber");
            String pushActivityClass = properties.getProperty("pushActivityClassName");
            // Push needs both the project number and the activity class; if either is missing,
            // only a warning is logged and init goes on without push.
            if (StringUtils.isNotBlank(pushActivityClass) && StringUtils.isNotBlank(googleProjNum)) {
                try {
                    Class<?> pushActivityClazz = Class.forName(pushActivityClass);

                    // Guards the unchecked cast below, so only Activity subclasses reach the
                    // builder.
                    if (!Activity.class.isAssignableFrom(pushActivityClazz)) {
                        throw new ObsalioRuntimeException(pushActivityClass
                                + " is not an Activity. Be sure that you are trying to register with an Activity.");
                    }
                    builder.pushActivityClass((Class<? extends Activity>) pushActivityClazz);
                    builder.googleProjectNumber(googleProjNum);
                } catch (ClassNotFoundException e) {
                    throw new ObsalioRuntimeException("Can not register push. Push activity class with name "
                            + pushActivityClass + " can not be found! " + "Please update "
                            + "assets/obsalio.properties" + " file.", e);
                }
            } else {
                Logging.warn(LOG_TAG, "Can not register push from Obsalio.init(Application) method. "
                        + "You need to add both Google project number and activity class name to register push.");
            }

            // LogLevel
            String logLevel = properties.getProperty("logLevel");
            if (StringUtils.isNotBlank(logLevel)) {
                try {
                    // valueOf needs the exact enum constant name; any other text throws, which is
                    // caught and logged, and the builder keeps its own default.
                    builder.logLevel(Logging.LogLevel.valueOf(logLevel));
                } catch (Exception ex) {
                    Logging.error(LOG_TAG, "Log level can not be read. Name is not proper. Please check.", ex);
                }
            } else {
                Logging.warn(LOG_TAG,
                        "Log level is not defined in " + "assets/obsalio.properties" + " file. Default is ERROR.");
            }

            // LocationTracking
            String locTrackEnabled = properties.getProperty("locationEnabled");
            if (StringUtils.isNotBlank(locTrackEnabled)) {
                // parseBoolean gives true only for "true" in any letter case; for example "yes" or
                // "1" gives false.
                builder.locationTrackingEnabled(Boolean.parseBoolean(locTrackEnabled));
            } else {
                Logging.warn(LOG_TAG, "Location tracking setting is not defined in " + "assets/obsalio.properties"
                        + " file. Default is false.");
            }

            // ExceptionReporting
            String exceptionReportingEnabled = properties.getProperty("exceptionReportingEnabled");
            if (StringUtils.isNotBlank(exceptionReportingEnabled)) {
                builder.exceptionReportingEnabled(Boolean.parseBoolean(exceptionReportingEnabled));
            } else {
                Logging.warn(
                        LOG_TAG,
                        "Exception reporting setting is not defined in " + "assets/obsalio.properties"
                                + " file. Default is true.");
            }

            // PushInbox
            String pushInboxEnabled = properties.getProperty("pushInboxEnabled");
            if (StringUtils.isNotBlank(pushInboxEnabled)) {
                builder.pushInboxEnabled(Boolean.parseBoolean(pushInboxEnabled));
            } else {
                Logging.warn(LOG_TAG, "Push inbox setting is not defined in " + "assets/obsalio.properties"
                        + " file. Default is false.");
            }

            // Popup
            String popupEnabled = properties.getProperty("popupRetrievalOnStartupEnabled");
            if (StringUtils.isNotBlank(popupEnabled)) {
                builder.popupEnabled(Boolean.parseBoolean(popupEnabled));
            } else {
                Logging.warn(LOG_TAG, "Pop-up setting is not defined in " + "assets/obsalio.properties"
                        + " file. Default is false.");
            }

            // Hands the built settings to the three-argument init, which checks the key and
            // connection again and does the actual setup.
            init(application, builder.build(), callback);
        } catch (IOException e) {
            // Any IOException from opening or loading the asset ends up here, not only a missing
            // file.
            throw new ObsalioRuntimeException(
                    "obsalio.properties file is missing from assets folder. Please add obsalio.properties file to assets folder. "
                            + "See the reference doc for more detail!");
        }
    }

    public static void init(Application application, ObsalioProperties properties) {
        init(application, properties, null);
    }

    /**
     * Order matters: context, then key check and write, then connection check, then push
     * registration, then the feature flags, app info and finally the session start.
     */
    public static void init(final Application application, ObsalioProperties properties,
            final ObsalioCallback<Void> callback) {
        if (application == null || properties == null) {
            throw new ObsalioRuntimeException(
                    "Application and Properties can not be null! You should call init from Application class of your application!");
        }
        setContext(application.getApplicationContext());
        // Rejects a null or blank key, since isNotBlank is negated.
        if (!StringUtils.isNotBlank(properties.getApiKey())) {
            throw new ObsalioRuntimeException("Api key can not be null!");
        }
        writeApiKeyToSharedPref(properties.getApiKey(), application);

        checkConnection();
        if (StringUtils.isNotBlank(properties.getGoogleProjectNumber()) && properties.getPushActivityClass() != null) {
            try {
                String className = properties.getPushActivityClass().getName();
                // The push activity class name is saved under "ObsalioPushActivity"/"class"
                // whenever push settings are present, even if registration is skipped below.
                ObsalioLocalSession.getInstance(application.getApplicationContext()).put("ObsalioPushActivity",
                        "class", className);

                boolean unregisterCalled = ObsalioLocalSession.getInstance(application).getBoolean(
                        "pushSettings", "unregister_called", false);

                // Registers only when there is no registration or the stored id is blank, and no
                // unregister was recorded; for example registered with a non-blank id means no
                // call.
                if (!ObsalioPushService.isRegistered(getContext())
                        || !StringUtils.isNotBlank(ObsalioPushService.getRegistrationId(appContext))) {
                    if (!unregisterCalled) {
                        ObsalioPushService.register(getContext(), properties.getGoogleProjectNumber(),
                                properties.getPushActivityClass());
                    }
                }
            } catch (ObsalioException ex) {
                Logging.error(LOG_TAG, "Can not register push! ", ex);
            }
        }

        // These flags are read through ObsalioProperties.get(), not from the properties argument.
        if (ObsalioProperties.get().isExceptionReportingEnabled()) {
            ObsalioExceptionReporter.register();
        }

        if (ObsalioProperties.get().isLocationTrackingEnabled()) {
            startLocationTracking();
        }

        // Both branches make a call, so each init sets the inbox to match the current flag.
        if (ObsalioProperties.get().isPushInboxEnabled()) {
            ObsalioPushService.enablePushInbox();
        } else {
            ObsalioPushService.disablePushInbox();
        }

        initializeAppInfo();

        // The callback is passed to the session start; it is not called by init itself.
        SessionManager.initSession(callback);
    }

    /**
     * Uses a callback whose onSuccess and onFail do nothing.
     */
    public static void init(final Application application) {
        Obsalio.init(application, new ObsalioCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFail(ObsalioException ex) {
            }
        });
    }

    public static void setContext(Context applicationContext) {
        appContext = applicationContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setJavaSourcePath(String sourcePath) {
        javaSourcePath = sourcePath;
    }

    static String getJavaSourcePath() {
        return javaSourcePath;
    }

    /**
     * Null when no installation id has been stored yet.
     */
    static String getInstallationID() {
        return ObsalioLocalSession.getInstance(getContext()).getString("generalSettings", "appIIDStr", null);
    }

    /**
     * Gets the security token.
     * 
     * @return the security token
     */
    public static String getSecurityToken(Context context) {
        // Returns whatever sits in the "apiKey" slot, which is the user token while a login swap
        // is active.
        return ObsalioLocalSession.getInstance(getContext()).getString("generalSettings", "apiKey", null);
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * check internet connection and internet permissions.
     */
    private static void checkConnection() {
        // Being offline, or failing to read network state, only logs, so init continues; the
        // missing INTERNET permission below is the only case here that throws.
        try {
            if (!AppUtils.isOnline(appContext)) {
                Logging.error(LOG_TAG,
                        "NO CONNECTION! App can not connect to the internet. Please check your internet connection!");
            }
        } catch (Exception e) {
            Logging.error(LOG_TAG, "Network state can not be read!");
        }
        if (!AppUtils.checkAppHasPermission(appContext, INTERNET_PERM)) {
            throw new ObsalioRuntimeException(
                    "No internet permission! Add this permission to Manifest.xml file: <uses-permission android:name=\"android.permission.INTERNET\" />");
        }
    }

    /**
     * fills the app info and stores it in the local session.
     */
    private static void initializeAppInfo() {
        // Replaces the static appInfo on each call and stores its JSON form as "appInfoStr".
        AppInfoCreator creator = new AppInfoCreator(appContext);
        appInfo = new AppInfo();
        creator.fillAppInfo(appInfo);
        ObsalioLocalSession.getInstance(getContext()).put("generalSettings", "appInfoStr",
                appInfo.getAppInfoInJsonFormat().toString());
    }

    static void setLoggedUserSecurityToken(String secToken) {
        // Only the first swap saves a backup. Example: key "A", login "U1" stores U1 with backup
        // A; login "U2" stores U2 and backup stays A; finish() restores A.
        if (securityTokenBackup == null) {
            securityTokenBackup = getSecurityToken(getContext());
        }
        writeApiKeyToSharedPref(secToken, getContext());
    }

    private static void setRootSecurityToken() {
        // Restores the saved key and clears the backup so a later login saves a fresh one.
        if (securityTokenBackup != null) {
            writeApiKeyToSharedPref(securityTokenBackup, getContext());
            securityTokenBackup = null;
        }
    }

    /**
     * Returns the stored device id, or null if none has been stored yet.
     */
    static String getUniqueDeviceId() {
        // Synchronous read only; it never generates an id.
        return ObsalioLocalSession.getInstance(getContext()).getString("generalSettings", "appDIDStr", null);
    }

	/**
	 * Returns the stored device id. If none is stored, uses the Advertising Id,
	 * falling back to ANDROID_ID and then to a random UUID, and stores it.
	 */
	static void getUniqueDeviceId(final ObsalioCallback<String> callback) {
		final ObsalioLocalSession nls = ObsalioLocalSession.getInstance(Obsalio
				.getContext());
		String deviceId = nls.getString("generalSettings", "appDIDStr", null);
		// A stored id is returned at once on the caller's thread; otherwise the callback runs
		// later from onPostExecute.
		if (!TextUtils.isEmpty(deviceId)) {
			callback.onSuccess(deviceId);
			return;
		}

		new AsyncTask<Void, Void, String>() {
			@SuppressWarnings("deprecation")
			@Override
			protected String doInBackground(Void... voids) {

				String deviceId = null;
				try {
					// The advertising id is tried only when Play services reports SUCCESS; any
					// exception is swallowed so the code falls through to ANDROID_ID.
					if (GooglePlayServicesUtil
							.isGooglePlayServicesAvailable(Obsalio.getContext()) == ConnectionResult.SUCCESS)
						deviceId = AdvertisingIdClient.getAdvertisingIdInfo(
								Obsalio.getContext()).getId();
				} catch (Exception ex) {
				}
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = android.provider.Settings.Secure.getString(
							Obsalio.getContext().getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
					// An empty ANDROID_ID, or one equal to the fixed value compared here, is
					// replaced by a random UUID.
					if (TextUtils.isEmpty(deviceId)
							|| TextUtils.equals(deviceId, "9774d56d682e549c")) {
						deviceId = UUID.randomUUID().toString();
					}
				}
				return deviceId;
			}

			// Stores before calling back, so the next request hits the stored value instead of
			// starting another task.
			protected void onPostExecute(String deviceId) {
				super.onPostExecute(deviceId);
				// Save for future use.
				nls.put("generalSettings", "appDIDStr", deviceId);
				callback.onSuccess(deviceId);
			}
		}.execute();
	}

    /**
     * call while mobile application closing procedure.
     */
    static void finish() {
        // Undoes any user-token swap so the root API key is stored again.
        setRootSecurityToken();
    }

    /**
     * Check if API key null or not
     */
    static void checkApiKey() {
        // Throws when no key has been stored, meaning no init has succeeded yet.
        if (Obsalio.getSecurityToken(getContext()) == null) {
            throw new ObsalioRuntimeException(
                    "Apikey cannot be null, please call Obsalio.init(Application) method first!");
        }
    }

    private static void writeApiKeyToSharedPref(String apiKey, Context context) {
        // Writes into the same "generalSettings"/"apiKey" slot read by getSecurityToken; a blank
        // value throws instead of clearing it.
        if (StringUtils.isNotBlank(apiKey)) {
            ObsalioLocalSession.getInstance(getContext()).put("generalSettings", "apiKey", apiKey);
        } else {
            throw new ObsalioRuntimeException(
                    "Apikey cannot be null, please call Obsalio.init() method with a proper api key!");
        }
    }

    private static String INTERNET_PERM = "android.permission.INTERNET";

    static void startLocationTracking() {
        try {
            // Probes for the Play Services location classes by name; if they are absent, tracking
            // is skipped with a warning.
            Class.forName("com.google.android.gms.location.LocationListener");
        } catch (ClassNotFoundException e) {
            Logging.warn(
                    LOG_TAG,
                    "You did not include Google Play Services library project to your application. Location tracking can not be started.");
            return;
        }

        // Either coarse or fine location permission is enough; only both missing stops the start.
        if (!AppUtils.checkAppHasPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION")
                && !AppUtils.checkAppHasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            Logging.warn(LOG_TAG + " Location",
                    "App does not have location permission, Location Service can not be started.");
        } else {
            ObsalioLocationSettings nls = new ObsalioLocationSettings();
            // Interval 900 seconds (15*60), 150 meters, fastest interval 600000 (10*60*1000),
            // low-power priority.
            nls.setIntervalSeconds(15 * 60).setIntervalMeters(150).setFastestInterval(10 * 60 * 1000)
                    .setPriority(Priority.PRIORITY_LOW_POWER);

            try {
                // Settings go to ObsalioLocationService before the service starts; an
                // ObsalioException from either step is only logged.
                ObsalioLocationService.init(nls, getContext());
                LocationService.startLocationService(LOG_TAG);
            } catch (ObsalioException e) {
                Logging.error(LOG_TAG + " Location", "Location Service can not be started. Cause: ", e);
            }
        }
    }
}
