/*
 * Shows an upgrade prompt and reports analytics for it. One PromotionEvent is built when the view
 * is created, from a string resource and the fixed type "Upsell". That same event is reused for
 * both the view report and the click report. The host must call trackPromotionView when the prompt
 * is shown, because this view never sends the view event by itself.
 */
package com.sysabex.gncplay.view.fragment.playernew.component

import com.sysabex.gncplay.util.FizyUtils


import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.events.base.PromotionEvent
import com.sysabex.gncplay.util.UpgradeNavigator
import com.sysabex.gncplay.widget.FizyTextView

@StabilityInferred(parameters = 0)
class PremiumWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val promotionEvent: PromotionEvent

    init {
        val promotionTitle = FizyUtils.getTurkishString(R.string.upgrade_for_more_lyrics)
        // Building the event once keeps the view and click events identical for this instance.
        promotionEvent = PromotionEvent(promotionTitle, "Upsell")
        View.inflate(context, R.layout.premium_warning_view, this)
        findViewById<FizyTextView>(R.id.btnPremium).setOnClickListener { onUpgradeClicked() }
    }

    private fun onUpgradeClicked() {
        // The upgrade screen is opened before the click event is sent.
        UpgradeNavigator.openUpgrade(context)
        AnalyticsManagerV1.sendPromotionClickEvent(promotionEvent)
    }

    fun trackPromotionView() {
        AnalyticsManagerV1.sendPromotionViewEvent(promotionEvent)
    }
}
