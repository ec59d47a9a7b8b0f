/*
 * Stores and reads typed key-value pairs in Android SharedPreferences files through one shared
 * instance, with one file per collection name. Every call picks its file from the collection name
 * and falls back to a single default file when the name is blank. All writes go through an editor
 * and are committed synchronously, so each returns whether the write succeeded.
 */
package com.obsalio.mobile;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsalio.mobile.util.StringUtils;

import java.util.Map;

public class ObsalioLocalSession {

	/**
	 * Created on the first getInstance call and kept for the life of the process; later calls
	 * return it whatever context they pass.
	 */
	private static ObsalioLocalSession localSession;
	/**
	 * File used whenever a collection name is null or blank, so calls with "" and with null read
	 * and write the same file.
	 */
	private final String COLLECTION_NAME = "LocalSessionFile";
	private Context context;

	private ObsalioLocalSession(Context context) {
		this.context = context;
	}

	public boolean contains(String collectionName, String key) {
		return getSharedPref(collectionName).contains(key);
	}

	public Map<String, ?> getAll(String collectionName) {
		return getSharedPref(collectionName).getAll();
	}

	/**
	 * Picks the typed writer from the runtime class of value. For example, an Integer 5 goes to
	 * putInt, while a Double 5.0 matches no branch and throws. A blank key or a null value writes
	 * nothing and returns false.
	 */
	public boolean put(String collectionName, String key, Object value) {
		if (StringUtils.isNotBlank(key) && value != null) {
			if (value instanceof String) {
				return putString(collectionName, key, (String) value);
			} else if (value instanceof Integer) {
				return putInteger(collectionName, key, (Integer) value);
			} else if (value instanceof Boolean) {
				return putBoolean(collectionName, key, (Boolean) value);
			} else if (value instanceof Long) {
				return putLong(collectionName, key, (Long) value);
			} else if (value instanceof Float) {
				return putFloat(collectionName, key, (Float) value);
			} else {
				throw new RuntimeException(
						"Exception in LocalSession.put() method. This type of value can not be put on LocalSession.");
			}
		} else
			return false;
	}

	public String getString(String collectionName, String key, String defValue) {
		return getSharedPref(collectionName).getString(key, defValue);
	}

	public float getFloat(String collectionName, String key, Float defValue) {
		return getSharedPref(collectionName).getFloat(key, defValue);
	}

	public int getInteger(String collectionName, String key, int defValue) {
		return getSharedPref(collectionName).getInt(key, defValue);
	}

	public boolean getBoolean(String collectionName, String key, boolean defValue) {
		return getSharedPref(collectionName).getBoolean(key, defValue);
	}

	public long getLong(String collectionName, String key, long defValue) {
		return getSharedPref(collectionName).getLong(key, defValue);
	}

	/**
	 * commit writes synchronously, so the returned flag tells whether the change reached the file.
	 */
	public boolean removeAttribute(String collectionName, String key) {
		return getEditor(collectionName).remove(key).commit();

	}

	public boolean clearAttributes(String collectionName) {
		return getEditor(collectionName).clear().commit();
	}

	/**
	 * Uses the context passed here rather than the stored one. A file with no entries counts as
	 * absent, so a file emptied by clearAttributes reports false.
	 */
	public boolean isSessionFileExists(Context context, String sessionFileName) {
		return !context.getSharedPreferences(sessionFileName, Context.MODE_PRIVATE).getAll().isEmpty();
	}

	/**
	 * The typed writers are synchronized on the singleton, so two puts through this instance do
	 * not interleave.
	 */
	private synchronized boolean putString(String collectionName, String key, String value) {
		return getEditor(collectionName).putString(key, value).commit();
	}

	private synchronized boolean putFloat(String collectionName, String key, float attributeValue) {
		return getEditor(collectionName).putFloat(key, attributeValue).commit();
	}

	private synchronized boolean putInteger(String collectionName, String key, int value) {
		return getEditor(collectionName).putInt(key, value).commit();
	}

	private synchronized boolean putBoolean(String collectionName, String key, Boolean value) {
		return getEditor(collectionName).putBoolean(key, value).commit();

	}

	private synchronized boolean putLong(String collectionName, String key, Long value) {
		return getEditor(collectionName).putLong(key, value).commit();

	}

	private SharedPreferences getSharedPref(String collectionName) {
		return StringUtils.isNotBlank(collectionName) ? context.getSharedPreferences(collectionName, Context.MODE_PRIVATE) : context.getSharedPreferences(COLLECTION_NAME, Context.MODE_PRIVATE);
	}

	private SharedPreferences.Editor getEditor(String collectionName) {
		return getSharedPref(collectionName).edit();
	}

	/**
	 * Only the first call's context is stored; once the instance exists, later arguments are
	 * ignored.
	 */
	public static ObsalioLocalSession getInstance(Context context) {
		if (localSession != null) {
			return localSession;
		} else {
			localSession = new ObsalioLocalSession(context);
			return localSession;
		}
	}

}
