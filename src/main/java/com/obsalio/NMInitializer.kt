/*
 * Readies the SDK core at startup: it makes sure WorkManager is usable, sets up NMMainModule, then
 * registers NMSDKModule's lifecycle manager for activity callbacks. The FCM and HMS provider
 * initializers depend on this class, so it runs first.
 */
package com.obsalio

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager

class NMInitializer : Initializer<Unit> {

    companion object {
        /**
         * AppInitializer caches components once created, so repeated calls run create only once.
         */
        @JvmStatic
        fun initializeComponents(context: Context) {
            AppInitializer.getInstance(context).initializeComponent(NMInitializer::class.java)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        // Initializing WorkManager configs
        try {
            // This throws when WorkManager is not yet initialized; only then is it initialized
            // with a default Configuration.
            WorkManager.getInstance(context)
        } catch (ex: Exception) {
            val config = Configuration.Builder().build()
            WorkManager.initialize(context, config)
        }

        NMMainModule.initializeDI(context.applicationContext)
        initLifeCycleObservers(context)
    }

    private fun initLifeCycleObservers(context: Context) {
        val lifecycleManager = NMSDKModule.getLifeCycleManager()

        // Off the main thread, registration is posted to the main looper and happens later.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(
                lifecycleManager
            )
        } else {
            Handler(context.mainLooper)
                .post {
                    (context.applicationContext as Application).registerActivityLifecycleCallbacks(
                        lifecycleManager
                    )
                }
        }

        Log.i("NMInitializer", "ObsalioCore was initialized.")
    }

}
