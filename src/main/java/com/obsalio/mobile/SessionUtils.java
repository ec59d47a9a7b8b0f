/*
 * Helpers for session parameters: getPushSounds reflects on the app's R class to list raw resource
 * names starting with "nps_" in sorted order, and isFirstOpen reports and consumes a stored
 * first-open flag.
 */
package com.obsalio.mobile;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

class SessionUtils {

	private static final String LOG_TAG = "Obsalio SessionUtils";

	static ArrayList<String> getPushSounds() {
		ArrayList<String> pushSounds = new ArrayList<String>();
		try {
			// Uses the configured Java source path unless it is empty, else the context package
			// name.
			String pathToClass = TextUtils.isEmpty(Obsalio.getJavaSourcePath()) ? Obsalio.getContext().getPackageName() : Obsalio.getJavaSourcePath();
			
			Class<?> r_class = Class.forName(pathToClass + ".R");
			Class<?>[] classes = r_class.getClasses();
			Class<?> r_raw_class = null;
			for (int j = 0; j < classes.length; j++) {
				String name = classes[j].getName();
				// Nested class names look like "pkg.R$raw", so the part after "$" identifies the
				// raw group.
				if (name.split("\\$")[1].equals("raw")) {
					r_raw_class = classes[j];
					break;
				}
			}
			if (r_raw_class != null) {
				Field[] fields = r_raw_class.getFields();
				for (int i = 0; i < fields.length; i++) {
					// Raw fields nps_bell and nps_alarm give [nps_alarm, nps_bell] after sorting.
					if (fields[i].getName().startsWith("nps_")) {
						pushSounds.add(fields[i].getName());
					}
				}
				if (!pushSounds.isEmpty()) {
					Collections.sort(pushSounds);
				}
			}
		} catch (Exception e) {
			// Any reflection failure is logged and the list gathered so far is returned.
			Logging.warn(LOG_TAG, "Can not retrieve push sound files.", e);
		}

		return pushSounds;
	}

	static boolean isFirstOpen() {
		boolean isFirst = false;

		ObsalioLocalSession manager = ObsalioLocalSession.getInstance(Obsalio.getContext());
		// The flag defaults to false; once read as true it is reset, so only the first call
		// returns true.
		if (manager.getBoolean("generalSettings", "isFirst", false)) {
			manager.put("generalSettings", "isFirst", false);
			isFirst = true;
		}
		return isFirst;
	}
}
