package app.capability.store

import android.content.SharedPreferences
import com.google.gson.Gson
import com.sysabex.gncplay.base.capability.data.Capability

/**
 * Stores [Capability] information per user into a local storage
 * Each row of data is stored on its own little key/value pair
 * Key is a combination of a user id and static string value and the value is [Capability] as JSON
 */
class SharedPrefsCapabilityStore(
    private val sharedPreferences: SharedPreferences,
    private val persister: Gson,
) : CapabilityStore {

    override fun save(userId: String, capability: Capability) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit()
            .putString(getKey(userId), persister.toJson(capability))
            .apply()
    }

    override fun remove(userId: String) {
        sharedPreferences.edit().remove(getKey(userId)).apply()
    }

    override fun get(userId: String): Capability? {
        // A missing key falls back to an empty string, so absent and empty entries both return
        // null.
        val capability = sharedPreferences.getString(getKey(userId), "")

        if (capability.isNullOrEmpty()) {
            return null
        }

        // Malformed stored JSON makes Gson throw here instead of returning null.
        return persister.fromJson(capability, Capability::class.java)
    }

    private fun getKey(userId: String): String {
        // For user "42" the key is "42_user_capability".
        return "${userId}_$CAPABILITY_KEY"
    }

    private companion object {
        const val CAPABILITY_KEY = "user_capability"
    }
}
