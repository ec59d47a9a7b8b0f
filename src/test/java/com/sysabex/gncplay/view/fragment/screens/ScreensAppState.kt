package com.sysabex.gncplay.view.fragment.screens

import android.content.Context
import app.cache.CacheApiResponseProvider
import app.download3.DownloadStateRepositoryImpl
import app.dratadex.ListenedMediaCounter
import app.user.MemoryUserProvider
import app.user.UserSettingsStore
import com.sysabex.gncplay.App
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.api.manager.TLoggerManager
import java.lang.reflect.Field

/**
 * Test support: what ServiceLocator sets up at the app's start and the screens read (the file logger, the user's
 * UI settings the Compose theme reads), set up only where no earlier test left one; [clear] (from @After) unsets
 * what was set here, so no singleton outlives the test. A field still unset after its set-up (a cache filled later)
 * is cleared too. [setUpWhereUnset] and [setUpPodcastPage] set up more of the app's singletons the same way.
 */
object ScreensAppState {

    private val setHere = mutableListOf<Pair<Field, (Any) -> Unit>>()

    fun setUp(context: Context) {
        val users = MemoryUserProvider()
        setUpWhereUnset(TLoggerManager::class.java, "mInstance") { TLoggerManager.init(context.applicationContext, users) }
        setUpWhereUnset(UserSettingsStore::class.java) { UserSettingsStore.init(users) }
        // The app context FizyUtils reads (App sets it), with the Turkish resources it caches from it.
        setUpWhereUnset(FizyUtils::class.java, "cachedResources") {}
        setUpWhereUnset(FizyUtils::class.java, "appContext") { FizyUtils.setAppContext(context.applicationContext) }
    }

    /**
     * What App.onCreate sets up for the podcast page (PodcastDetailFragment, its episodes page): the database and the
     * response cache, the download states (joined to the IOManager, set up before), the listened-episodes counter the
     * locator makes, the app instance whose string look-up the category labels use.
     */
    fun setUpPodcastPage(context: Context) {
        setUpWhereUnset(AppDb::class.java, close = { (it as AppDb).close() }) {}
        setUpWhereUnset(CacheApiResponseProvider::class.java) { CacheApiResponseProvider.init(AppDb.getInstance(context)) }
        setUpWhereUnset(DownloadStateRepositoryImpl::class.java) { DownloadStateRepositoryImpl.initialize(IOManager.getInstance()) }
        setUpWhereUnset(ListenedMediaCounter::class.java) {
            ServiceLocator.initialize(context)
            instanceField(ListenedMediaCounter::class.java, "instance").set(null, ServiceLocator.provideSocialManager())
        }
        // The podcast's category labels (CategoryAdapter) are looked up through App.instance.
        setUpWhereUnset(App::class.java, "appInstance") {
            ServiceLocator.initialize(context)
            instanceField(App::class.java, "appInstance").set(null, App())
        }
    }

    /** Runs [init] when [owner]'s static [name] is unset; [clear] unsets it again (after [close] on what it holds then). */
    fun setUpWhereUnset(owner: Class<*>, name: String = "instance", close: (Any) -> Unit = {}, init: () -> Unit) {
        val f = instanceField(owner, name)
        if (f.get(null) == null) {
            init()
            setHere.add(f to close)
        }
    }

    fun clear() {
        setHere.asReversed().forEach { (f, close) ->
            f.get(null)?.let(close)
            f.set(null, null)
        }
        setHere.clear()
    }

    /** Unsets the singleton each of [types] keeps in its static [field] (the app's classes name it `instance`). */
    fun clearInstances(vararg types: Class<*>, field: String = "instance") {
        for (type in types) instanceField(type, field).set(null, null)
    }

    private fun instanceField(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
}
