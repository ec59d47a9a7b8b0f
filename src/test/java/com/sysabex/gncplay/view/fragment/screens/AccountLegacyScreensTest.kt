package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.capability.CapabilityListener
import app.menu.cache.MemoryMenuStore
import app.prefs.PreferenceStorage
import capability.CapabilityManager
import capability.CapabilityRepository
import com.google.gson.Gson
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.chatbot.ChatBotFragment
import com.sysabex.gncplay.account.datacap.DataCapFragment
import com.sysabex.gncplay.account.packages.MyPackagesFragment
import com.sysabex.gncplay.account.settings.OtherSettingsFragment
import com.sysabex.gncplay.account.settings.ThemeSettingsFragment
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.view.activity.PreLoginActivity
import com.sysabex.gncplay.view.fragment.GenerateProfilFragment
import com.sysabex.gncplay.view.fragment.ProfilFragment
import com.sysabex.gncplay.view.fragment.account.UserAgreementFragment
import com.sysabex.gncplay.view.fragment.help.ContactUsFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.click
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.api.RetrofitAPI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import user.UserProviderImpl
import java.lang.reflect.Proxy
import java.net.URL

/**
 * The account's older screens, each opened as a screen of the app (in a BaseActivity host) with the backend
 * stand-in's data: the theme choices, the chat assistant (its token from the stand-in as the page's cookie), the
 * remaining-data pager (the rights a test gives the user), "my packages" (the packages held, reloaded after a
 * purchase; the all-packages button asks the host for the packages screen), the player settings (high quality
 * refused without a package: the upsell), the user agreement (its page, the tick the stand-in records), the older
 * profile screens (a profile created with its name opens the user's profile with its list pages) and the older
 * contact form (the support mail with the user's details and IP address).
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.sysabex.gncplay.account.datacap"])
class AccountLegacyScreensTest {

    init {
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        // What App.onCreate sets up: the app's string resolver (the screens' analytics names).
        ScreensAppState.setUpWhereUnset(ResourceProviderImpl::class.java) { ResourceProviderImpl.init(app) }
        AnalyticsWorld.start(app)
        backend.signInAsTheApp(app, "account-legacy")
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    private fun host(): ScreenHostActivity =
        Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()

    @Test
    fun themeSettingsShowsTheAppsThemes() {
        val screen = ThemeSettingsFragment.getInstance()
        host().show(screen)
        layOut(screen.requireView())

        assertTrue(texts(screen.requireView()).contains(app.getString(R.string.apptheme_title_default)))
    }

    @Test
    fun chatBotLoadsTheChatPageWithTheTokenTheBackendIssued() {
        val screen = ChatBotFragment()
        host().show(screen)
        ChatBotFragment.getSelectedState().value = true
        try {
            val web = screen.requireView().findViewById<android.webkit.WebView>(R.id.webView)
            val loaded = ScreensBackend.awaitValue { shadowOf(web).lastLoadedUrl }
            assertTrue(loaded, loaded.contains("AppChatStarterWithToken"))
            val cookie = CookieManager.getInstance().getCookie(android.net.Uri.parse(loaded).host)
            assertTrue(cookie, Regex("X-Auth-Token=[0-9a-f-]{36}").matches(cookie))
        } finally {
            ChatBotFragment.getSelectedState().value = false
        }
    }

    @Test
    fun dataCapShowsTheUsersRightsAndTheWarning() {
        backend.server.giveRight("data-10gb", "Mobile data 10 GB", 10240, 4096)
        backend.server.giveRight("data-weekend", "Weekend data 2 GB", 2048, 2048)
        val screen = DataCapFragment()
        host().show(screen)

        val pager = screen.requireView().findViewById<ViewPager>(R.id.pager)
        ScreensBackend.awaitValue { pager.adapter?.takeIf { it.count == 2 } }
        layOut(screen.requireView())
        assertTrue(texts(pager).toString(), texts(pager).contains("Mobile data 10 GB"))
        assertTrue(texts(pager).contains("6144"))
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.warningView).visibility)
    }

    @Test
    fun myPackagesListsThePackagesHeldAndReloadsAfterAPurchase() {
        val host = host()
        val screen = MyPackagesFragment()
        host.show(screen)
        val current = screen.requireView().findViewById<TextView>(R.id.currentPackages)
        ScreensBackend.awaitValue { current.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(app.getString(R.string.no_active_membership), current.text.toString())

        backend.server.givePackage(1, "501")
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("ACTION_SERVICE_PURCHASE_SUCCESSFUL"))
        ScreensBackend.awaitValue { current.text.toString().takeIf { it == "Premium Monthly" } }

        click(screen.requireView(), app.getString(R.string.account_all_package_for_buy))
        assertEquals(1, host.packagesAsked)
    }

    @Test
    fun playerSettingsOfferThePackagesForHighQualityWithoutOne() {
        // What App.onCreate sets up: the stored settings, the user's capabilities (none known: no package).
        setUpStoredSettings()
        ScreensAppState.setUpWhereUnset(CapabilityManager::class.java, "INSTANCE") {
            CapabilityManager.create(empty<CapabilityRepository>(), UserProviderImpl.getInstance(), emptyList(), empty<CapabilityListener>())
        }
        val screen = OtherSettingsFragment()
        host().show(screen)
        shadowOf(Looper.getMainLooper()).idle()
        layOut(screen.requireView())
        assertTrue(texts(screen.requireView()).toString(), texts(screen.requireView()).contains(app.getString(R.string.sound_settings_equalizer)))

        click(screen.requireView(), app.getString(R.string.enable_high_sound_quality))
        try {
            // The premium upsell is made (it shows over MainActivity only, which this host is not).
            val upsell = PopupDialogs::class.java.getDeclaredField("currentDialog").apply { isAccessible = true }
            assertTrue(upsell.get(null) != null)
            layOut(screen.requireView())
            val rows = texts(screen.requireView())
            assertEquals(app.getString(R.string.normal_sound_quality), rows[rows.indexOf(app.getString(R.string.enable_high_sound_quality)) + 1])
        } finally {
            PopupDialogs.dismissCurrentDialog()
        }
    }

    @Test
    fun userAgreementShowsTheAgreementPageAndItsTickIsRecorded() {
        val screen = UserAgreementFragment.newInstance(PreLoginActivity.userType.NEW)
        host().show(screen)
        val view = screen.requireView()
        val web = view.findViewById<android.webkit.WebView>(R.id.webView)
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("http://localhost/eula"))
        val accept = view.findViewById<View>(R.id.acceptButton)
        assertFalse(accept.isEnabled)

        view.findViewById<CheckBox>(R.id.agreementCheckBox).performClick()
        assertTrue(accept.isEnabled)
        // The stand-in records when the user agreed (user/useragreementfeed).
        ScreensBackend.awaitValue {
            URL(backend.server.baseUrl + "user/info").readText().takeIf { it.contains("agreementDate") }
        }
    }

    @Test
    fun generateProfilCreatesThePublicProfileAndOpensIt() {
        // What App.onCreate sets up for the list pages of the profile: the offline library, App.instance (their empty
        // state reads its texts through it).
        ScreensAppState.setUpWhereUnset(IOManager::class.java) {
            IOManager.init(app, ScreensBackend.QuietLogger, null, UserProviderImpl.getInstance())
        }
        ScreensAppState.setUpWhereUnset(App::class.java, "appInstance") {
            App::class.java.getDeclaredField("appInstance").apply { isAccessible = true }.set(null, App())
        }
        val host = host()
        val screen = GenerateProfilFragment.newInstance(null, 0, false)
        host.show(screen)
        val view = screen.requireView()
        val create = view.findViewById<View>(R.id.buttonCreate)
        assertFalse(create.isEnabled)

        view.findViewById<EditText>(R.id.editTextName).setText("Night Owl")
        assertTrue(create.isEnabled)
        create.performClick()

        // The stand-in keeps the profile's name and makes it public; the new profile opens with the user's lists.
        val profile = ScreensBackend.awaitValue { host.supportFragmentManager.fragments.filterIsInstance<ProfilFragment>().firstOrNull() }
        val user = URL(backend.server.baseUrl + "user/info").readText()
        assertTrue(user, Regex("\"name\":\\s*\"Night Owl\"").containsMatchIn(user) && Regex("\"profilePublic\":\\s*true").containsMatchIn(user))
        layOut(profile.requireView())
        val texts = texts(profile.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.song_lists), app.getString(R.string.video_lists))))
        PopupDialogs.dismissCurrentDialog()
    }

    @Test
    fun contactUsComposesTheSupportMailWithTheUsersDetails() {
        setUpStoredSettings()
        // The IP check page the form asks is the stand-in's (ServerUtils.getIpCheckPageUrl, as the API's base URL).
        ScreensAppState.clearInstances(PackageManager::class.java)
        try {
            val host = host()
            val screen = ContactUsFragment()
            host.show(screen)
            screen.requireView().findViewById<View>(R.id.btnSendEmail).performClick()

            val chooser = ScreensBackend.awaitValue { shadowOf(host).nextStartedActivity }
            val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(text, text.contains("IP Address : 127.0.0.1") && text.contains("Login status:Logged In User"))
            assertEquals(listOf("support@localhost"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        } finally {
            ScreensAppState.clearInstances(PackageManager::class.java)
        }
    }

    /** What App.onCreate sets up: the user's stored settings. */
    private fun setUpStoredSettings() {
        ScreensAppState.setUpWhereUnset(PreferenceStorage::class.java) {
            PreferenceStorage.init(app.getSharedPreferences("account-legacy-prefs", Context.MODE_PRIVATE),
                UserProviderImpl.getInstance(), MemoryMenuStore(), Gson())
        }
    }

    /** An interface whose members answer "nothing" (false, 0, null, an empty flow): no capability known. */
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
}
