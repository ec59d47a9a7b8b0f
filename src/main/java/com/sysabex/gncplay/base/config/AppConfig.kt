package com.sysabex.gncplay.base.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Switches the app reads from its remote configuration (Firebase Remote Config; the in-app
 * defaults answer until a fetch succeeds).
 */
class AppConfig private constructor() {

    /** Whether an exclusive TV channel still asks before it plays off Wi-Fi (remote key "warn_exclusive_content"). */
    fun shouldWarnForExclusiveContent(): Boolean =
        FirebaseRemoteConfig.getInstance().getString("warn_exclusive_content") == "true"

    companion object {
        private val instance = AppConfig()

        fun getInstance(): AppConfig = instance
    }
}
