/*
 * A layout with an upsell message and a button that reports promotion analytics and hands
 * navigation to a listener. The click handler reads promotionEvent when the button is clicked, not
 * when the handler is set, so the event built at the end of init is the one that gets sent. A view
 * event is sent only when the view becomes visible.
 */
package com.sysabex.gncplay.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.events.base.PromotionEvent
import com.sysabex.gncplay.util.FizyUtils
import databinding.PremiumWarningBinding

class PremiumWarningView @JvmOverloads constructor(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs, 0) {

    /**
     * Inflated and attached to this layout at construction, and nothing here sets it back to null,
     * so the !! in getBinding holds.
     */
    private var binding: PremiumWarningBinding? = PremiumWarningBinding.inflate(LayoutInflater.from(context), this, true)

    var premiumListener: PremiumNavigationListener? = null
    var promotionEvent: PromotionEvent? = null

    init {
        getBinding().button.setOnClickListener {
            promotionEvent?.let { promotion->
                AnalyticsManagerV1.sendPromotionClickEvent(promotion)
            }
            premiumListener?.navigateToPackages()
        }

        val message = FizyUtils.getTurkishString(R.string.no_ad_inturruption_msg)
        promotionEvent = PromotionEvent.upsell("no_ad_inturruption_msg", message)
    }

    private fun getBinding() = binding!!

    fun showNoAdMessage() {
        getBinding().messageText.setText(R.string.no_ad_inturruption_msg)
    }

    override fun setVisibility(visibility: Int) {
        // The check runs before super updates the state, so only a change to VISIBLE counts;
        // calling VISIBLE again while already visible sends nothing.
        if (visibility == View.VISIBLE && visibility != getVisibility()) {
            promotionEvent?.let { promotion->
                AnalyticsManagerV1.sendPromotionViewEvent(promotion)
            }
        }
        super.setVisibility(visibility)
    }

    interface PremiumNavigationListener {
        fun navigateToPackages()
    }
}
