/*
 * Keeps the hide-explicit-content flag in a StateFlow, seeded from UserProvider at construction
 * and held in one process-wide instance. init must run before getInstance, and later init calls
 * keep the first store and ignore the new provider.
 */
package app.user

import android.annotation.SuppressLint
import app.user.UserProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the in-memory state of the user's UI settings, exposed as a [StateFlow].
 * A shared instance is created through [init] and read through [getInstance].
 */
class UserSettingsStore(
    private val userProvider: UserProvider
) {

    private val state = MutableStateFlow(UserUiSettings())
    val stateFlow: StateFlow<UserUiSettings> = state

    /**
     * Construction reads the provider, so stateFlow already holds the stored settings before any
     * collector sees it.
     */
    init {
        loadSettings()
    }

    /**
     * update retries its transform until its compare-and-set succeeds, so concurrent setters do
     * not lose writes; nothing here writes the value back to userProvider.
     */
    fun setHideExplicitContent(hide: Boolean) {
        state.update { it.withHideExplicitContent(hide) }
    }

    fun isHideExplicitContent(): Boolean = state.value.hideExplicitContent

    /**
     * A null result from getUserSettings yields false, and the whole value is replaced, which
     * drops any in-memory change.
     */
    fun loadSettings() {
        val current = userProvider.getUserSettings()
        state.value = UserUiSettings(hideExplicitContent = current?.hideExplicitContent ?: false)
    }

    companion object {
        @JvmStatic
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: UserSettingsStore? = null

        @JvmStatic
        fun init(userProvider: UserProvider) {
            synchronized(this) {
                if (instance == null) instance = UserSettingsStore(userProvider)
            }
        }

        @JvmStatic
        fun getInstance(): UserSettingsStore {
            // Throws NullPointerException when init has not run.
            return instance!!
        }
    }
}
