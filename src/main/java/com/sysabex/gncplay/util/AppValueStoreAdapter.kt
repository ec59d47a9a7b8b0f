/*
 * Maps each StateHolder call onto one PreferenceStore flag: reset and isReady share the
 * radio-message flag, enable and isEnabled share the artist-radio flag, and disable and isActive
 * share the daily-mix flag.
 */
package com.sysabex.gncplay.util

import app.radio.prefs.PreferenceStore

class AppValueStoreAdapter(private val appValueStore: PreferenceStore) : StateHolder {
    override fun reset() = appValueStore.setRadioMessageShown()
    override fun isReady(): Boolean = appValueStore.isRadioMessageShown()
    override fun isActive(): Boolean = appValueStore.isDailyMixInfoShown()
    override fun isEnabled(): Boolean = appValueStore.isArtistRadioMessageShown()
    override fun enable() = appValueStore.setArtistRadioMessageShown()
    override fun disable() = appValueStore.setDailyMixInfoShown()
}
