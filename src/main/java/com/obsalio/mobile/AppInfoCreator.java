/*
 * Gathers device, app, network and installation facts and copies them into an AppInfo object
 * through fillAppInfo, which calls one private getter per field. The Context given to the
 * constructor is kept in a static field, so every instance reads through the most recently
 * constructed one's context. The installation id is created once per install: getIid writes a
 * random base62 id to a file in the app's files directory, records it and a first-install flag in
 * the local session, then reads the file back and caches it in sID. Most getters log a warning and
 * return an empty string when a value cannot be read.
 */
package com.obsalio.mobile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.CRC32;

final class AppInfoCreator {

	private static Context context;

	// Permissions
	private final String PERM_ACCESS_FINE_LOC = "android.permission.ACCESS_FINE_LOCATION";
	private final String PERM_ACCESS_NET_STATE = "android.permission.ACCESS_NETWORK_STATE";

	// Installation id variables
	private String sID = null;
	/**
	 * Name of the file under getFilesDir() that holds the installation id; getIid treats the
	 * file's existence as the sign that an id was already created.
	 */
	private final String INSTALLATION = "INSTALLATION";

	private final String LOG_TAG_NAME = "Obsalio Analytics";

	protected AppInfoCreator(Context pContext) {
		context = pContext;
	}

	protected void fillAppInfo(final AppInfo appInfo) {

		// sets appInfo
		appInfo.setIid(getIid());
		appInfo.setAppVersion(getAppVersion());
		appInfo.setResolution(getResolution());
		appInfo.setOperator(getOperator());
		appInfo.setConnType(getConnType());
		appInfo.setLocation(getLocation());
		appInfo.setClientIp(getLocalIpAddress());
		appInfo.setOsVersion(getAndroidVersionNumber());
		appInfo.setLocale(getLocale());
		appInfo.setTimeZone(getTimeZone());
		appInfo.setDeviceName(getDeviceName());
		appInfo.setPackageName(getPackageName());
		appInfo.setAppName(getAppName());
		appInfo.setOrientation(getCurrentOrientation());

		// The device id arrives through a callback and is set only in onSuccess; on failure the
		// did field is left as it was.
		Obsalio.getUniqueDeviceId(new ObsalioCallback<String>() {

			@Override
			public void onSuccess(String did) {
				appInfo.setDid(did);
			}

			@Override
			public void onFail(ObsalioException exception) {
			}
		});
	}

	/**
	 * Get current orientation as String
	 * 
	 * @return String
	 */
	private String getCurrentOrientation() {

		String orientation = "LandscapeLeft";

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();

		// Display rotation maps as follows: 0 to Portrait, 90 to LandscapeRight, 180 to
		// PortraitUpsideDown, and 270 or any other value to LandscapeLeft.
		switch (display.getRotation())
		{
		case Surface.ROTATION_0: // This is display orientation
			orientation = "Portrait";
			break;

		case Surface.ROTATION_90:
			orientation = "LandscapeRight";
			break;
		case Surface.ROTATION_180:
			orientation = "PortraitUpsideDown";
			break;
		default:
		case Surface.ROTATION_270:
			orientation = "LandscapeLeft";
			break;
		}

		return orientation;
	}

	/**
	 * Gets name of the application from PackageManager.
	 * 
	 * @return String
	 */
	private String getAppName() {

		String appName = "";

		try {
			PackageManager pm = context.getPackageManager();
			// The name is the label from the application info, so on NameNotFoundException it
			// stays empty.
			appName = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			Logging.warn(LOG_TAG_NAME, "Error when reading app name.", e);
		}

		return appName;
	}

	/**
	 * @return String
	 */
	private String getPackageName() {

		return context.getPackageName();
	}

	/**
	 * Gets UTC offset of the time zone in hours.
	 * 
	 * @return String
	 */
	private String getTimeZone() {

		String tzOff = "";
		TimeZone tz = TimeZone.getDefault();

		if (tz != null) {
			Date now = new Date();
			// getOffset includes daylight saving at the current instant; for example 19800000 ms
			// gives 5.5 and the string +5.5, -18000000 gives -5.0, and zero gives 0.0 with no
			// sign.
			float offsetFromUtc = ((float) tz.getOffset(now.getTime()) / (3600 * 1000));

			tzOff = (offsetFromUtc > 0 ? "+" : "") + offsetFromUtc;
		}

		return tzOff;
	}

	/**
	 * Gets language of the default locale.
	 * 
	 * @return String
	 */
	private String getLocale() {

		String loc = "";

		if (java.util.Locale.getDefault() != null) {
			loc = java.util.Locale.getDefault().getLanguage();
		}

		return loc;
	}

	/**
	 * Get Network Type
	 * 
	 * @return String
	 */
	private String getConnType() {

		// A missing permission and the absence of an active network both end in the same warning
		// and an empty string.
		if (AppUtils.checkAppHasPermission(context, PERM_ACCESS_NET_STATE)) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null && cm.getActiveNetworkInfo() != null) {
				return cm.getActiveNetworkInfo().getTypeName();
			}
		}

		Logging.warn(LOG_TAG_NAME, "Connection type can not be read: No permission!");

		return "";
	}

	/**
	 * Get Network Provider/Operator
	 * 
	 * @return String
	 */
	private String getOperator() {

		String netOperator = "";

		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager != null) {
			// The empty default is kept only when no TelephonyManager is returned.
			netOperator = telManager.getNetworkOperatorName();
		} else {
			Logging.warn(LOG_TAG_NAME, "Network operator name can not be read: No permission to read!");
		}

		return netOperator;
	}

	/**
	 * Gets operating system version.
	 * 
	 * @return String
	 */
	private String getAndroidVersionNumber() {

		// Returns the API level number, not the release name.
		return "" + Build.VERSION.SDK_INT;
	}

	/**
	 * App version is got form PackageManager.
	 * 
	 * @return String
	 */
	private String getAppVersion() {

		PackageInfo pinfo = null;
		String versionName = "";

		try {
			if (context.getPackageManager() != null) {
				pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			}
		} catch (PackageManager.NameNotFoundException e1) {
			Logging.warn(LOG_TAG_NAME, "Error when reading package name: Package name not found.");
		}

		if (pinfo != null) {
			versionName = pinfo.versionName;
		} else {
			Logging.warn(LOG_TAG_NAME, "Error when reading version name.");
		}

		return versionName;
	}

	/**
	 * Screen resolution is derived from DisplayMetrics.
	 * 
	 * @return String
	 */
	private String getResolution() {

		String resolution = "";

		Resources resources = context.getResources();
		if (resources != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			if (dm != null) {
				int height = dm.heightPixels;
				int width = dm.widthPixels;
				// Width comes first, for example 1080x1920 for a display 1080 pixels wide.
				resolution = "" + (width + "x" + height);
			} else {
				Logging.warn(LOG_TAG_NAME, "Error when getting screen resolution: Display metrics is null.");
			}
		} else {
			Logging.warn(LOG_TAG_NAME, "Error when getting screen resolution: Display metrics is null.");
		}

		return resolution;
	}

	/**
	 * Gets the first non-loopback address of the network interfaces.
	 * 
	 * @return String
	 */
	private String getLocalIpAddress() {

		String localIp = "";

		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

			// The label lets the inner loop leave both loops at the first non-loopback address of
			// any address family; any exception leaves the result empty.
			OUT: while (en.hasMoreElements()) {

				Enumeration<InetAddress> eInet = en.nextElement().getInetAddresses();

				while (eInet.hasMoreElements()) {

					InetAddress inetAdr = eInet.nextElement();
					if (!inetAdr.isLoopbackAddress()) {
						localIp = inetAdr.getHostAddress();
						break OUT;
					}
				}
			}

		} catch (Exception ex) {
			Logging.warn(LOG_TAG_NAME, "Error when reading IP: IP address can not be read.");
		}

		return localIp;
	}

	/**
	 * Gets manufacturer and model from Build.
	 * 
	 * @return String
	 */
	private String getDeviceName() {

		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;

		String deviceName = "";

		if (model != null) {
			// Avoids repeating the maker: manufacturer acme with model acme X1 gives Acme X1, and
			// model X1 also gives Acme X1. A null model gives an empty name.
			if (model.startsWith(manufacturer)) {
				deviceName = capitalize(model);
			} else {
				deviceName = capitalize(manufacturer) + " " + model;
			}
		}

		return deviceName;
	}

	/**
	 * Capitalize string.
	 * 
	 * @param model
	 * @return String
	 */
	private String capitalize(String model) {

		String str = "";

		// Only the first character is changed; null or empty input gives an empty string.
		if (model != null && model.length() != 0) {
			char firstCharacter = model.charAt(0);
			if (Character.isUpperCase(firstCharacter)) {
				str = model;
			} else {
				str = Character.toUpperCase(firstCharacter) + model.substring(1);
			}
		}

		return str;
	}

	/**
	 * Location is derived from last known location.
	 * 
	 * @return String
	 */
	private String getLocation() {

		String location = "";

		if (!AppUtils.checkAppHasPermission(context, PERM_ACCESS_FINE_LOC)) { // requires permission

			Logging.warn(LOG_TAG_NAME, "Error when getting last known location: This requires a permission: "
					+ PERM_ACCESS_FINE_LOC);

			return "";
		}

		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> list = null;

		if (manager != null) {
			list = manager.getAllProviders();
		}

		if (list != null) {

			// Providers are checked from last to first, and the first one with a last known
			// location supplies "latitude,longitude"; an exception while formatting makes the
			// method return null rather than an empty string.
			for (int i = list.size() - 1; i >= 0; i--) {

				Location loc = manager.getLastKnownLocation(list.get(i));
				if (loc != null) {

					try {
						location = loc.getLatitude() + "," + loc.getLongitude();
					} catch (Exception e) {
						Logging.error(LOG_TAG_NAME, "Error when getting last known location: Latitude - longtitude "
								+ "values is not in range.");
						return null;
					}

					break;
				}
			}

			if (location.equals("")) {
				Logging
						.warn(LOG_TAG_NAME, "Error when getting last known location: There is not a last known location.");
			}
		}

		return location;
	}

	/**
	 * initialize installation id.
	 * 
	 * @return String
	 */
	public synchronized String getIid() {

		// The id is cached in sID after the first call, and the method is synchronized on this
		// instance. If the file is missing, it is written and the first-install flag is set before
		// the file is read back.
		if (sID == null) {
			File installation = new File(context.getFilesDir(), INSTALLATION);
			try {
				if (!installation.exists()) {
					writeInstallationFile(installation);
					writeFirstInstall();
				}
				// readInstallationFile returns an empty string when the read fails, and that value
				// is cached in sID like any other.
				sID = readInstallationFile(installation);
			} catch (Exception e) {
				Logging.error(LOG_TAG_NAME, "Error when reading installation id: File operation fails.");
			}
		}

		return sID;
	}

	private void writeFirstInstall() {

		ObsalioLocalSession editor = ObsalioLocalSession.getInstance(context);
		editor.put("generalSettings", "isFirst", true);
	}

	private void writeIid(String currentID) {

		ObsalioLocalSession editor = ObsalioLocalSession.getInstance(context);
		editor.put("generalSettings", "appIIDStr", currentID);
	}

	/**
	 * Read installation id on to the file.
	 * 
	 * @param installation
	 * @return String
	 */
	private String readInstallationFile(File installation) {

		RandomAccessFile f = null;
		String result = "";
		try {
			f = new RandomAccessFile(installation, "r");
			// The whole file is read into one buffer sized by its length and decoded with the
			// platform default charset.
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			f.close();
			result = new String(bytes);
		} catch (Exception e) {
			Logging.error(LOG_TAG_NAME, "Installation file can not be read.");
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Write installation id on to the file.
	 * 
	 * @param installation
	 */
	private void writeInstallationFile(File installation) {

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(installation);

			String currentID = createIid();

			// The id is stored in the local session under generalSettings/appIIDStr before its
			// bytes are written to the file; if any step throws, the file is deleted.
			writeIid(currentID);
			out.write(currentID.getBytes());

		} catch (Exception e) {
			Logging.error(LOG_TAG_NAME, "Installation id can not be written in installation file.");
			installation.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Creates installation id from UUID and Current Time in Millis.
	 * 
	 * @return String
	 */
	private static String createIid() {

		// Two CRC32 checksums, one of a random UUID and one of the current time, each give a value
		// from 0 to 4294967295, so Math.abs leaves them unchanged.
		CRC32 randCRC = createCRC32(UUID.randomUUID().toString());
		CRC32 timeCRC = createCRC32(String.valueOf(System.currentTimeMillis()));

		Long randCRCVal = Math.abs(randCRC.getValue());
		Long timeCRCVal = Math.abs(timeCRC.getValue());

		String akeyValue = "" + randCRCVal + timeCRCVal;
		Long akeyLongVal = new Long(0);
		// drop trailing digits until the value fits in a long
		while (true) {
			try {
				akeyLongVal = Long.parseLong(akeyValue);
				break;
			} catch (NumberFormatException nfe) {
				// Example: 4294967295 and 4294967295 join into the 20-digit 42949672954294967295,
				// which overflows a long; dropping one digit gives 4294967295429496729, which
				// parses. The joined string has at most 20 digits and every 18-digit number fits,
				// so at most two digits are dropped.
				akeyValue = akeyValue.substring(0, akeyValue.length() - 1);
			}
		}

		return toBase62(akeyLongVal);
	}

	/**
	 * Digit alphabet: indexes 0 to 25 are a to z, 26 to 35 are 1 to 9 followed by 0, and 36 to 61
	 * are A to Z.
	 */
	private static final String BASE62_DIGITS = "abcdefghijklmnopqrstuvwxyz1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * CRC32 is created.
	 * 
	 * @param paramString
	 * @return CRC32
	 */
	public static CRC32 createCRC32(String paramString) {

		CRC32 crc32 = new CRC32();
		try {
			// UTF-8 is tried first, with the platform default charset as the fallback.
			crc32.update(paramString.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			crc32.update(paramString.getBytes());
		}
		return crc32;
	}

	public static String shortenIid(long id) {

		return toBase62(id);
	}

	/**
	 * Take a long id and make it into a short string using base62
	 * 
	 * @param id
	 *            Id to convert.
	 * @return String
	 */
	public static String toBase62(long id) {

		String base62Str = "";
		// Digits are built from the least significant one by repeated division, each prepended;
		// for example 62 gives remainder 0 (a) and then 1 (b), so ba. Zero returns the literal 0
		// because the loop would produce nothing.
		if (id == 0) {
			base62Str = "0";
		}
		while (id != 0) {
			long digitInt = id % 62;
			String digitStr = BASE62_DIGITS.substring((int) digitInt, (int) digitInt + 1);
			base62Str = digitStr + base62Str;
			id /= 62;
		}

		return base62Str;
	}
}
