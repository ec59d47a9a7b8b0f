package com.sysabex.gncplay.account.audio

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.capability.CapabilityListener
import app.logging.Logger
import app.menu.cache.MemoryMenuStore
import app.playlists.StringResolver
import app.prefs.PreferenceStorage
import app.user.MemoryUserProvider
import audio.settings.AudioItemType
import audio.settings.AudioQualityType
import capability.CapabilityManager
import capability.CapabilityRepository
import com.google.gson.Gson
import com.sysabex.api.ApiService
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import login.usecase.UpdateUserSettings
import network.Connectivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import token.TokenSessionImpl
import uievent.ShowUpsell
import user.repository.UserRepository

/**
 * Sound quality settings (account job): without the high-sound capability (Premium) a quality change
 * is refused - the row keeps its value and the screen is asked to show the upsell.
 * The test sets the process-wide ApiService, CapabilityManager and PreferenceStorage (their first set wins):
 * @After puts back what was there before, so later tests can set their own.
 */
@RunWith(RobolectricTestRunner::class)
class AudioQualityUpsellTest {

    /** The static singleton fields this test sets, with the values they held before it. */
    private val singletons = listOf(
        ApiService::class.java.getDeclaredField("instance"),
        CapabilityManager::class.java.getDeclaredField("INSTANCE"),
        PreferenceStorage::class.java.getDeclaredField("instance")
    ).onEach { it.isAccessible = true }
    private lateinit var before: List<Any?>

    @Before
    fun rememberSingletons() {
        before = singletons.map { it.get(null) }
        singletons.forEach { it.set(null, null) }
    }

    @After
    fun restoreSingletons() {
        singletons.forEachIndexed { i, field -> field.set(null, before[i]) }
    }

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
        ApiService.init(context, TokenSessionImpl(TokenStorePrefs(context)), empty<Connectivity>(), empty<Logger>())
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
