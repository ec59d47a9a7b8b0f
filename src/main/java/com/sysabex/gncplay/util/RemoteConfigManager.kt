/*
 * Copies two Firebase Remote Config values into public properties. fetchConfig applies default
 * settings and the bundled XML defaults, then fetches and activates, and on success replaces both
 * values; it also registers a realtime listener. The listener activates again only when
 * premiumTabVersion is among the updated keys, and it refreshes only that property.
 * searchAlgorithm therefore changes only when a fetch in fetchConfig completes. Until a fetch
 * succeeds, both properties keep their hard-coded defaults.
 */
package com.sysabex.gncplay.util

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.sysabex.gncplay.R
import logging2.LoggerHolder

object RemoteConfigManager {

    /**
     * Only fetchConfig's completion callback assigns this, though any code can read it.
     */
    var searchAlgorithm: SearchAlgorithmParams = SearchAlgorithmParams("default")
        private set

    /**
     * Unlike searchAlgorithm, the setter is public, and both the fetch callback and the realtime
     * listener write it.
     */
    var premiumTabVersion: PremiumTabVersion = PremiumTabVersion("v1")

    fun fetchConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        searchAlgorithm = SearchAlgorithmParams(remoteConfig.getString("searchAlgorithm"))
                        premiumTabVersion = PremiumTabVersion(remoteConfig.getString("premiumTabVersion"))

                        LoggerHolder.logger.log("FConfig", "data:${searchAlgorithm} ${premiumTabVersion}")
                    }
                }

        //check for updates realtime
        remoteConfig.addOnConfigUpdateListener(UpdateListener(remoteConfig))
    }

    class UpdateListener internal constructor(private val remoteConfig: FirebaseRemoteConfig) : ConfigUpdateListener {
        /**
         * Realtime errors are ignored, so the current values stay in place.
         */
        override fun onError(error: FirebaseRemoteConfigException) {

        }

        override fun onUpdate(configUpdate: ConfigUpdate) {
            LoggerHolder.logger.log("FConfig", "onUpdate:${configUpdate.updatedKeys}")
            if (configUpdate.updatedKeys.contains("premiumTabVersion")) {
                // Activation makes the newly fetched values visible to getString, so the property
                // is read only after it succeeds.
                remoteConfig.activate().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        premiumTabVersion = PremiumTabVersion(remoteConfig.getString("premiumTabVersion"))
                        LoggerHolder.logger.log("FConfig", "premiumTabVersion:${premiumTabVersion}")
                    }
                }
            }
        }
    }
}
