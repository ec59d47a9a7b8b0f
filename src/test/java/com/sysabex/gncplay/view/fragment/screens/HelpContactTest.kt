package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import app.menu.cache.MemoryMenuStore
import app.toast.FizyToast
import app.user.MemoryUserProvider
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.help.ContactUsFragmentV2
import com.sysabex.gncplay.util.ResultBase
import com.sysabex.gncplay.view.fragment.help.HelpFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.find
import com.sysabex.gncplay.widget.FizyButton
import com.sysabex.gncplay.widget.FizyEditText
import com.sysabex.model.api.RetrofitAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.sysabex.gncplay.analytics.AnalyticsWorld
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import session.PrefsUserSession
import user.UserProviderImpl

/**
 * The job "help": the help screen shows the tabs the menu (from the backend stand-in) lists, FAQ then contact
 * us by their order; on the contact tab a message shorter than 20 characters is not sent, the warning is shown; a
 * longer one goes out as an e-mail (the chooser) under the subject chosen on the form with the app's version
 * (the manifest's), the user's held offers and the caller's IP address.
 */
@RunWith(RobolectricTestRunner::class)
class HelpContactTest {

    @get:Rule
    val state = TemporaryFolder()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var backend: ScreensBackend
    private val toasts = mutableListOf<ResultBase>()
    private val collector = CoroutineScope(Dispatchers.Unconfined)
    private var hostController: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        backend = ScreensBackend(app, state.root.toPath())
        AnalyticsWorld.start(app)
        // What App.onCreate sets up: the locator's signed-in user (the contact form sends it), the API with the menu.
        ServiceLocator.initialize(app)
        UserProviderImpl.init(PrefsUserSession(app.getSharedPreferences("help-screen", Context.MODE_PRIVATE), Gson()))
        RetrofitAPI.init(app, MemoryUserProvider(), MemoryMenuStore(), backend.api, null)
        RetrofitAPI.getInstance().setMenu(backend.api.service.getApplicationMenu().execute().body()!!.result)
        collector.launch { FizyToast.toastManager.events.collect { toasts.add(it) } }
    }

    @After
    fun stop() {
        // Destroyed, so the broadcast receivers its screens registered (LocalBroadcastManager is process-wide) go with it.
        hostController?.destroy()
        collector.cancel()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, UserProviderImpl::class.java)
        backend.stop()
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun helpShowsTheMenuTabsAndTheContactTabRefusesAShortMessage() {
        hostController = Robolectric.buildActivity(ScreenHostActivity::class.java).setup()
        val host = hostController!!.get()
        val help = HelpFragment.newInstance(1)
        host.show(help)
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = first<TabLayout>(help.requireView())
        assertEquals(listOf(app.getString(R.string.tab_faq), app.getString(R.string.tabmenu_contactUs)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val contact = help.childFragmentManager.fragments.filterIsInstance<ContactUsFragmentV2>().single()
        first<FizyEditText>(contact.requireView()).setText("too short")
        first<FizyButton>(contact.requireView()).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(app.getString(R.string.help_message_warning_popup)),
            toasts.map { (it as ResultBase.ErrorResult).message })
    }

    @Test
    fun aLongMessageGoesOutAsAnEmailWithTheChosenSubjectTheOffersAndTheAddress() {
        backend.server.givePackage(1, "501")
        hostController = Robolectric.buildActivity(ScreenHostActivity::class.java).setup()
        val host = hostController!!.get()
        val help = HelpFragment.newInstance(1)
        host.show(help)
        shadowOf(Looper.getMainLooper()).idle()

        val message = "The player stops after every second song."
        val contact = help.childFragmentManager.fragments.filterIsInstance<ContactUsFragmentV2>().single()
        // The subject chosen in the form's RadioGroup ("Complaint") names the e-mail.
        contact.requireView().findViewById<RadioButton>(R.id.helpComplain).performClick()
        first<FizyEditText>(contact.requireView()).setText(message)
        first<FizyButton>(contact.requireView()).performClick()

        // The e-mail chooser, once the held offers (capability) and the caller's address (the stand-in) came back.
        val chooser = ScreensBackend.awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(host).nextStartedActivity
        }
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val subject = mail.getStringExtra(Intent.EXTRA_SUBJECT)!!
        assertTrue(subject, subject.startsWith(app.getString(R.string.help_complaint_text) + " "))
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith(message))
        assertTrue(text, "Application Version : 9.5.1" in text)
        assertTrue(text, "\nPackage Details : 501\n" in text)
        assertTrue(text, "\nIP Address : 127.0.0.1\n" in text)
    }

    private inline fun <reified T : android.view.View> first(root: android.view.View): T =
        find(root) { it is T } as T? ?: throw NoSuchElementException(T::class.java.simpleName)
}
