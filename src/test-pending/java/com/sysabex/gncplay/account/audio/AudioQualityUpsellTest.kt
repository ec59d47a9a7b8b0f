package com.sysabex.gncplay.account.audio

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.capability.CapabilityListener
import app.menu.cache.MemoryMenuStore
import app.playlists.StringResolver
import app.prefs.PreferenceStorage
import app.user.MemoryUserProvider
import audio.settings.AudioItemType
import audio.settings.AudioQualityType
import capability.CapabilityManager
import capability.CapabilityRepository
import com.google.gson.Gson
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import login.usecase.UpdateUserSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uievent.ShowUpsell
import user.repository.UserRepository

/**
 * Sound quality settings (account job): without the high-sound capability (Premium) a quality change
 * is refused - the row keeps its value and the screen is asked to show the upsell.
 * Pending: moves to src/test/java when AudioQualityViewModel is in a *.txt list.
 */
@RunWith(RobolectricTestRunner::class)
class AudioQualityUpsellTest {

    /** An interface whose members answer "nothing" (false, 0, null, an empty flow): no capability known yet. */
    private inline fun <reified T> empty(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                Flow::class.java -> emptyFlow<Any>()
                else -> null
            }
        } as T

    @Test
    fun withoutHighSoundQualityStaysAndUpsellIsShown() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val users = MemoryUserProvider()
        CapabilityManager.create(empty<CapabilityRepository>(), users, emptyList(), empty<CapabilityListener>())
        PreferenceStorage.init(context.getSharedPreferences("audio-quality-test", Context.MODE_PRIVATE), users, MemoryMenuStore(), Gson())
        val viewModel = AudioQualityViewModel(
            PreferenceStorage.getInstance(), StringResolver(context), UpdateUserSettings(UserRepository(users))
        )

        viewModel.setAudioQuality(AudioItemType.PLAYBACK, AudioQualityType.HIGH)

        val playback = viewModel.audioQualityItems.first { it.audioItemType == AudioItemType.PLAYBACK }
        assertEquals(AudioQualityType.LOW, playback.audioQualityType)
        assertTrue(runBlocking { withTimeout(5_000) { viewModel.eventFlow.first() } } is ShowUpsell)
    }
}
