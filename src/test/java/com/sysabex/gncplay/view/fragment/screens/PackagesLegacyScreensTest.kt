package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.view.fragment.packages.PackageDetailFragment
import com.sysabex.gncplay.view.fragment.packages.PackagesFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.click
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.gncplay.viewModel.PackagesRequest
import com.sysabex.model.api.RetrofitAPI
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
import org.robolectric.annotation.Config
import user.UserProviderImpl

/**
 * The older packages screens, opened as the app opens them, with the backend stand-in's offered packages: the pager
 * (PackagesFragment) lists them on its listening page (PackagesListFragment); a tapped package opens its page
 * (PackageDetailFragment) with its name and price and the buy button for a package the user does not hold.
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.sysabex.gncplay.view.fragment.packages"])
class PackagesLegacyScreensTest {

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
        backend.signInAsTheApp(app, "packages-legacy")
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

    @Test
    fun packagesPagerListsTheOffersAndATappedOneOpensItsPage() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        // The root whose insets follow the screens' toolbar options, as MainActivity gives it.
        host.setRootLayout(CoordinatorLayout(host))
        val screen = PackagesFragment.newInstance(PackagesRequest(0))
        host.show(screen)
        val pager = screen.requireView().findViewById<ViewPager>(R.id.viewPager)
        layOut(screen.requireView())
        shadowOf(Looper.getMainLooper()).idle()

        val list = ScreensBackend.awaitValue {
            layOut(screen.requireView())
            (ViewTexts.recycler(pager) as RecyclerView?)?.takeIf { (it.adapter?.itemCount ?: 0) == 3 }
        }
        layOut(list, exactly = false)
        val rows = texts(list)
        assertTrue(rows.toString(), rows.containsAll(listOf("Premium Monthly", "59.99 TL", "Premium Family")))

        click(list, "Premium Monthly")
        val detail = host.supportFragmentManager.fragments.filterIsInstance<PackageDetailFragment>().single()
        layOut(detail.requireView())
        assertTrue(texts(detail.requireView()).containsAll(listOf("Premium Monthly", "59.99 TL")))

        val buy = detail.requireView().findViewById<android.view.View>(R.id.buyButton)
        assertTrue(buy.isEnabled && buy.hasOnClickListeners())
    }
}
