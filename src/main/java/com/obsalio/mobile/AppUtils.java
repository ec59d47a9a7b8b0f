/*
 * Small static helpers for permission checks, connectivity, screen size class and app-open state.
 */
package com.obsalio.mobile;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {

	private static String ACC_NETWORK_STATE_PERM = "android.permission.ACCESS_NETWORK_STATE";

	public static boolean checkAppHasPermission(Context pContext, String pPermission) {

		// Checks whether either the calling process or this app itself holds the permission.
		return (pContext.checkCallingOrSelfPermission(pPermission) == PackageManager.PERMISSION_GRANTED);
	}

	public static Boolean isOnline(Context pContext) {

		// Without ACCESS_NETWORK_STATE this throws an unchecked ObsalioRuntimeException instead of
		// returning false; a network that is only connecting counts as online.
		if (!AppUtils.checkAppHasPermission(pContext, ACC_NETWORK_STATE_PERM)) {
			throw new ObsalioRuntimeException("Network state can not be read. Add this permission to Manifest.xml file: "
					+ "<uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" />");
		}

		ConnectivityManager cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public static boolean isTablet(Context pContext) {

		// The masked screen layout size must equal 4 or SCREENLAYOUT_SIZE_LARGE.
		boolean xlarge = ((pContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((pContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	public static boolean isAppOpen() {

		// True while a tracker singleton exists, that is, from its creation until the app-closed
		// handling clears it.
		return AppLifeCycleTracker.isAppOpen();
	}
}
