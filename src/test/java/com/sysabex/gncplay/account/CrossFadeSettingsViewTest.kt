/*
 * Checks that CrossFadeSettingsView shows and saves crossfade seconds per user. Values are stored
 * for users 42 and 7, user 42 is signed in, the seek bar is moved, and then the current user
 * switches to 7.
 */
package com.sysabex.gncplay.account

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.menu.cache.MemoryMenuStore
import app.prefs.PreferenceStorage
import app.user.MemoryUserProvider
import com.google.gson.Gson
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.model.api.RetrofitAPI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Account settings, crossfade: the seek bar shows the signed-in user's saved seconds, and a change is kept for that user only. */
@RunWith(RobolectricTestRunner::class)
class CrossFadeSettingsViewTest {

    @Test
    fun crossfadeSecondsAreShownAndKeptForTheSignedInUser() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Saving user 42 makes them the current user before PreferenceStorage and the view read
        // it.
        val users = MemoryUserProvider().apply { saveUser(User().apply { setId(42) }) }
        PreferenceStorage.init(context.getSharedPreferences("crossfade-test", Context.MODE_PRIVATE), users, MemoryMenuStore(), Gson())
        RetrofitAPI.init(context, users, MemoryMenuStore(), null, PreferenceStorage.getInstance())
        val settings = PreferenceStorage.getInstance()
        // The first argument is the seconds and the second is the user id: 5 for user 42 and 11
        // for user 7.
        settings.setCrossfadeValue(5, 42)
        settings.setCrossfadeValue(11, 7)

        val view = CrossFadeSettingsView(context)
        // The view reads the current user's value when it is built, so it shows 5 and not 11.
        assertEquals(5, view.binding.seekBar.progress)

        // Setting progress in code fires the seek bar's change listener, which writes 9 for the
        // current user.
        view.binding.seekBar.progress = 9
        assertEquals(9, settings.getCrossfadeValue())
        users.saveUser(User().apply { setId(7) })
        // User 7 still gets 11, so the earlier write of 9 went only to user 42.
        assertEquals(11, settings.getCrossfadeValue())
    }
}
