package com.sysabex.gncplay.player

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric for tests that start the real App (App.onCreate with the real ServiceLocator), as
 * AndroidStartRunner does (the manifest's content providers are created first: Firebase's init
 * provider). App.onCreate sets the app's process-wide singletons, each kept by its first set
 * (init/create/initialize ignore later calls), and ServiceLocator keeps what it built for the rest
 * of the process. So the singletons are kept apart from other tests in the same JVM: before each
 * test of this runner the values found are noted and cleared, and the app's own are put in place (those put
 * aside after its last test, then every object the locator has built already: App.onCreate only
 * asks the locator, which does not build twice, so the singletons must be the locator's); after
 * the test the app's values are put aside again and the values found are put back.
 */
class AppWorldRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    private var environment: Any? = null

    companion object {
        /** The classes whose own-type static fields hold the singletons App.onCreate sets. */
        private val SINGLETONS = listOf(
            "com.sysabex.gncplay.App", "com.sysabex.gncplay.AppDb", "com.sysabex.api.ApiService",
            "com.sysabex.model.api.RetrofitAPI", "com.sysabex.model.api.manager.TLoggerManager",
            "app.user.UserSettingsStore", "user.UserProviderImpl", "com.sysabex.gncplay.util.ResourceProviderImpl",
            "app.prefs.PreferenceStorage", "com.sysabex.gncplay.manager.IOManager", "com.sysabex.gncplay.util.ShareHelper",
            "com.sysabex.gncplay.util.LocalBroadcaster", "app.download3.DownloadStateRepositoryImpl",
            "capability.CapabilityManager", "app.billing.BillingClientManager", "com.sysabex.gncplay.player.SleepTimerManager",
            "app.menu.cache.MenuCache", "app.dratadex.ListenedMediaCounter", "app.download.FavoriteManager",
            "app.account.AccountHelper", "app.audiobook3.AudioBookFeedManager", "app.time3.DeviceTimeSource"
        )

        /** The app's values put aside, per sandbox class loader. */
        private val aside = HashMap<ClassLoader, List<Pair<Field, Any?>>>()

        /** The values found before the running test, per sandbox class loader. */
        private val found = HashMap<ClassLoader, List<Pair<Field, Any?>>>()

        private fun singletonFields(loader: ClassLoader): List<Field> = SINGLETONS.mapNotNull {
            try {
                Class.forName(it, false, loader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }.flatMap { type ->
            type.declaredFields.filter {
                Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) && it.type != Any::class.java &&
                    (type.isAssignableFrom(it.type) || it.type.isAssignableFrom(type))
            }
        }.onEach { it.isAccessible = true }
    }

    /** The JVM's uncaught-exception handler before the test: the app's crash reporter (which ends the process) is taken out after it. */
    private var uncaughtHandler: Thread.UncaughtExceptionHandler? = null

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()
        installContentProviders((sandbox as AndroidSandbox).testEnvironment.also { environment = it }, true)
        val loader = bootstrappedMethod.declaringClass.classLoader
        val fields = singletonFields(loader)
        found[loader] = fields.map { it to it.get(null) }
        fields.forEach { it.set(null, null) }
        aside.remove(loader)?.forEach { (field, value) -> field.set(null, value) }
        val built = locatorObjects(loader)
        fields.forEach { field ->
            built.firstOrNull { field.declaringClass.isInstance(it) && field.type.isInstance(it) }?.let { field.set(null, it) }
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        // the sandbox may serve other tests next, which start as Robolectric starts them
        environment?.let { installContentProviders(it, false) }
        val loader = bootstrappedMethod.declaringClass.classLoader
        aside[loader] = singletonFields(loader).map { it to it.get(null) }
        found.remove(loader)?.forEach { (field, value) -> field.set(null, value) }
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
    }

    /** What ServiceLocator has built so far (its `by lazy` members that hold a value). */
    private fun locatorObjects(loader: ClassLoader): List<Any> {
        val locator = Class.forName("com.sysabex.gncplay.ServiceLocator", true, loader)
        val lazyType = Class.forName("kotlin.Lazy", false, loader)
        return locator.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.name.endsWith("\$delegate") }
            .mapNotNull { field ->
                field.isAccessible = true
                val lazy = field.get(null) ?: return@mapNotNull null
                val initialized = lazyType.getMethod("isInitialized").invoke(lazy) as Boolean
                if (initialized) lazyType.getMethod("getValue").invoke(lazy) else null
            }
    }

    private fun installContentProviders(environment: Any, install: Boolean) {
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, install)
    }
}
