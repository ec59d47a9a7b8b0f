package com.sysabex.gncplay.util

import app.radio.prefs.PreferenceStore

/**
 * Exposes a PreferenceStore as a StateHolder; every call passes straight through to the wrapped
 * store.
 */
class AppValueStoreAdapter(private val appValueStore: PreferenceStore) : StateHolder {
    override fun reset() = appValueStore.reset()
    override fun isReady(): Boolean = appValueStore.isReady()
    override fun isActive(): Boolean = appValueStore.isActive()
    override fun isEnabled(): Boolean = appValueStore.isEnabled()
    override fun enable() = appValueStore.enable()
    override fun disable() = appValueStore.disable()
}
