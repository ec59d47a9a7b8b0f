package com.sysabex.gncplay.account.subscriptions.detail

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.SubscriptionsAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.model.UserPackageInfo
import com.sysabex.model.util.ModelUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import subscription.detail.ui.CancellationMode

/**
 * The job "subscriptions and their details": the plan detail screen's view model as its factory builds it
 * (SubscriptionDetailViewModel.factory: FamilyPlanRepository, the locator's texts manager, user and menu) for the
 * user's package as the subscriptions list hands it on: an individual plan paid by mobile payment, suspended with a
 * cancel request, shows its plan title, payment type, next renewal day and the suspended-and-cancelled state.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailShowsPlanTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: ScreensBackend

    @Before
    fun start() {
        backend = ScreensBackend(context, state.root.toPath())
        // What ServiceLocator sets up at the start (the menu cache, SubscriptionTextsManager), where no earlier test did.
        SubscriptionsAppState.setUpPlanPages(context)
    }

    @After
    fun stop() {
        ScreensAppState.clear()
        backend.stop()
    }

    @Test
    fun suspendedIndividualPlanShowsItsTitlePaymentAndCancelState() {
        val info = ModelUtils.getGson().fromJson(
            """{"status":"SUSPEND","cancelReqSent":true,
                "nextRenewalDate":{"minutes":30,"hours":10,"day":5,"month":3,"year":2027},
                "listeningPackage":{"offerId":"601","packageSegment":"Solo","individual":true,"type":6,
                                    "packageSegmentColor":"#7B2CBF"}}""",
            UserPackageInfo::class.java)

        val vm = SubscriptionDetailViewModel.factory(context, info).create(SubscriptionDetailViewModel::class.java)

        val detail = vm.subscriptionDetail.value
        assertEquals("601", detail.offerId)
        assertEquals(context.getString(R.string.my_subscriptions_plan_detail_info_title_placeholder, "Solo"), detail.infoTitle)
        assertEquals(context.getString(R.string.my_subscriptions_plan_detail_payment_type_mobile), detail.planPayment.type)
        assertEquals("5/3", detail.planPayment.nextRenewalDate)
        assertEquals(CancellationMode.SUSPEND_CANCEL, detail.planPayment.planPaymentError)
    }
}
