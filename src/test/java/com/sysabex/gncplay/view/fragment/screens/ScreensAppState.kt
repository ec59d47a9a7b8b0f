package com.sysabex.gncplay.view.fragment.screens

import android.content.Context
import app.user.MemoryUserProvider
import app.user.UserSettingsStore
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.api.manager.TLoggerManager
import java.lang.reflect.Field

/**
 * Test support: what ServiceLocator sets up at the app's start and the screens read (the file logger, the user's
 * UI settings the Compose theme reads), set up only where no earlier test left one; [clear] (from @After) unsets
 * what was set here, so no singleton outlives the test. A field still unset after its set-up (a cache filled later)
 * is cleared too.
 */
object ScreensAppState {

    private val setHere = mutableListOf<Field>()

    fun setUp(context: Context) {
        val users = MemoryUserProvider()
        setUp(TLoggerManager::class.java, "mInstance") { TLoggerManager.init(context.applicationContext, users) }
        setUp(UserSettingsStore::class.java, "instance") { UserSettingsStore.init(users) }
        // The app context FizyUtils reads (App sets it), with the Turkish resources it caches from it.
        setUp(FizyUtils::class.java, "cachedResources") {}
        setUp(FizyUtils::class.java, "appContext") { FizyUtils.setAppContext(context.applicationContext) }
    }

    fun clear() {
        setHere.forEach { it.set(null, null) }
        setHere.clear()
    }

    /** Unsets the singleton each of [types] keeps in its static [field] (the app's classes name it `instance`). */
    fun clearInstances(vararg types: Class<*>, field: String = "instance") {
        for (type in types) type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }

    private fun setUp(owner: Class<*>, name: String, init: () -> Unit) {
        val f = owner.getDeclaredField(name).apply { isAccessible = true }
        if (f.get(null) == null) {
            init()
            setHere.add(f)
        }
    }
}
