/*
 * Persists small flags in a private SharedPreferences file named "nmhms". The only flag here
 * records whether a controller geofence exists. Writes go through saveData or removeData, which
 * both use apply(). The getter reads the value straight from the preferences.
 */
package com.obsalio.nmhms

import android.content.Context
import android.content.SharedPreferences

class NMAppMem(context: Context) {
    var pref: SharedPreferences = context.getSharedPreferences("nmhms", Context.MODE_PRIVATE)


    /**
     * Only String, Boolean, Int, Long and Float values are stored. Any other type, including null,
     * matches no branch, so apply() commits an empty edit.
     */
    private fun saveData(key: String, data: Any?) {
        val editor = pref.edit()

        when (data) {
            is String -> {
                editor.putString(key, data)
            }
            is Boolean -> {
                editor.putBoolean(key, data)
            }
            is Int -> {
                editor.putInt(key, data)
            }
            is Long -> {
                editor.putLong(key, data)
            }
            is Float -> {
                editor.putFloat(key, data)
            }
        }

        editor.apply()
    }


    private fun removeData(key: String) {
        val editor = pref.edit()
        editor.remove(key)
        editor.apply()
    }

    companion object {
        const val KEY_HAS_CONTROLLER_GEOFENCE = "a1"
    }

    /**
     * A missing key reads as false, so a removed key and a never-written key look the same.
     */
    val hasControllerGeofence get() = pref.getBoolean(KEY_HAS_CONTROLLER_GEOFENCE, false)

    fun putHasControllerGeofence(hasControllerGeofence: Boolean) {
        // False is kept by removing the key, which the getter's false default makes equivalent to
        // storing false.
        if(hasControllerGeofence){
            saveData(KEY_HAS_CONTROLLER_GEOFENCE, true)
        } else {
            removeData(KEY_HAS_CONTROLLER_GEOFENCE)
        }
    }

}
