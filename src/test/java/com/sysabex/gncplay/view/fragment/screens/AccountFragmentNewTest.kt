package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.AccountFragmentNew
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.click
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment
import com.sysabex.model.api.RetrofitAPI
import invitefriend.ReferralBadgeManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import user.UserProviderImpl

/**
 * The older account screen (AccountFragmentNew), opened in a BaseActivity host as the app's screens open it: its
 * header shows the stand-in's user, its rows the package the user holds and the rows the menu lists; a row's tag
 * takes its tap to its screen (data saver -> DataSaverFragment).
 */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentNewTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // What App.onCreate sets up: the locator's signed-in user, the API with the menu, the invite badge.
        val users = backend.signInAsTheApp(app, "account-new") { AccountHelper.getUserProvider() }
        ReferralBadgeManager.init(users)
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        AccountHelper.getUserProvider().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, ReferralBadgeManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun showsTheUserThePackageItHoldsAndTheMenusRows() {
        backend.server.givePackage(1, "501")
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val screen = AccountFragmentNew.getInstance()
        host.show(screen)

        val texts = ScreensBackend.awaitValue {
            layOut(screen.requireView())
            texts(screen.requireView()).takeIf { "Premium Monthly" in it }
        }
        assertTrue(texts.toString(), "Demo Listener" in texts)
        for (row in listOf(R.string.account_susbscription, R.string.suggest_friends, R.string.data_saver_settings,
                R.string.player_settings, R.string.help, R.string.about_app, R.string.logout_user)) {
            assertTrue(texts.toString(), app.getString(row) in texts)
        }

        click(screen.requireView(), app.getString(R.string.data_saver_settings))
        assertTrue(host.supportFragmentManager.findFragmentByTag(DataSaverFragment::class.java.name) is DataSaverFragment)
    }
}
