/*
 * Rebuilds, for a Robolectric test, the process-wide singletons that analytics reads, and sets
 * them back to unset afterwards. start first nulls their static instance fields by reflection, so
 * each initialize call builds fresh objects. It saves FizyUtils' app context, then initializes
 * storage, network, car mode, analytics and capabilities, all sharing one SharedPreferences file
 * and one MemoryUserProvider. clear nulls the same fields and restores the saved context, so every
 * start needs a matching clear.
 */
package com.sysabex.gncplay.analytics

import android.content.Context
import app.capability.store.SharedPrefsCapabilityStore
import app.extensions.CapabilityRepositoryImpl
import app.menu.cache.MemoryMenuStore
import app.prefs.PreferenceStorage
import app.user.MemoryUserProvider
import capability.CapabilityManager
import capability.DbCapabilityCache
import com.google.gson.Gson
import com.sysabex.gncplay.util.BluetoothPermissionHelper
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.gncplay.util.FizyUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import network.NetworkMonitor

/**
 * Test support: what App.onCreate sets up before the app's analytics can send an event (the providers and the session
 * values they add: network, package capability, car mode, device type). [clear] takes it all away again.
 */
object AnalyticsWorld {

    /**
     * Uses reflection so the current value can be read before start overwrites it and restored by
     * clear.
     */
    private val appContextField = FizyUtils::class.java.getDeclaredField("appContext").apply { isAccessible = true }
    private var previousAppContext: Any? = null

    fun start(context: Context) {
        resetSingletons()
        val prefs = context.getSharedPreferences("analytics-world", Context.MODE_PRIVATE)
        val users = MemoryUserProvider()
        previousAppContext = appContextField.get(null)
        FizyUtils.setAppContext(context)
        PreferenceStorage.init(prefs, users, MemoryMenuStore(), Gson())
        NetworkMonitor.initialize(context, CoroutineScope(Dispatchers.Main))
        // Reads PreferenceStorage.getInstance(), so this line must come after init above.
        CarModeManager.initialize(context, MemoryMenuStore(), PreferenceStorage.getInstance(), BluetoothPermissionHelper(context))
        AnalyticsManagerV1.initManager(context, users)
        // Comes after initManager, since it is handed AnalyticsManagerV1.
        CapabilityManager.create(CapabilityRepositoryImpl(DbCapabilityCache(users, SharedPrefsCapabilityStore(prefs, Gson()))),
            users, emptyList(), AnalyticsManagerV1)
    }

    fun clear() {
        resetSingletons()
        appContextField.set(null, previousAppContext)
        previousAppContext = null
    }

    /**
     * A renamed field makes getDeclaredField throw NoSuchFieldException here.
     */
    private fun resetSingletons() {
        for ((type, field) in listOf(PreferenceStorage::class.java to "instance", NetworkMonitor::class.java to "instance",
                CarModeManager::class.java to "sInstance", CapabilityManager::class.java to "INSTANCE")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }
}
