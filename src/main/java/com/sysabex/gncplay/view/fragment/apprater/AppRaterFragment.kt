/*
 * Shows a rating bar asking the user to rate the app and passes the outcome to the host activity.
 * The binding's view model wraps this fragment in a RatingListenerAdapter, so layout events come
 * back to onRateClick, onRatingChanged and onRemindMeLater. The bar starts at the AppRater2
 * threshold, and results go to the activity cast to RatingCallback.
 */
package com.sysabex.gncplay.view.fragment.apprater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import app.databinding.AppRaterBinding
import kotlin.jvm.JvmStatic
import com.sysabex.gncplay.transition.ToolbarOptions
import app.rater.AppRater2
import app.rating.RatingCallback
import app.rating.RatingEventListener
import app.rating.RatingListenerAdapter

class AppRaterFragment : BaseScreenFragment(), RatingEventListener {

    override fun getToolbarOptions(): ToolbarOptions { return ToolbarOptions.getDefaultOptions() }

    lateinit var mBinding: AppRaterBinding

    override fun sendAnalytics() {}


    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        mBinding = AppRaterBinding.inflate(inflater, group, false)
        mBinding.viewModel = RatingListenerAdapter(this)
        val ratingBar = mBinding.ratingBar
        val appRater = AppRater2.getInstance()
        // Falls back to 5 stars when AppRater2 has no instance.
        ratingBar.rating = appRater?.getThreshold() ?: 5.0f;
        return mBinding.root
    }

    override fun onRateClick(v: View) {
        val ratingBar = mBinding.ratingBar
        if (ratingBar != null) {
            val activity = activity;
            // Only forwards while the activity is alive, and the activity must implement
            // RatingCallback or the cast throws.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                (activity as RatingCallback).onStarsSelected(ratingBar.rating)
            }
        }
    }

    override fun onRatingChanged(v: View, ratingValue: Float, fromUser: Boolean) {
        // Reads the bar's current rating rather than ratingValue, so a zero rating from either a
        // user or code disables the button and greys its background.
        if (mBinding.ratingBar.rating == 0f) {
            mBinding.rateButton.isEnabled = false
            mBinding.rateButton.setBackgroundResource(R.drawable.rippled_button_disable_yellow_background)
        } else {
            mBinding.rateButton.isEnabled = true
            mBinding.rateButton.setBackgroundResource(R.drawable.rippled_default_yellow_background)
        }
    }

    override fun onRemindMeLater(v: View) {
        val activity = activity;
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val appRater = AppRater2.getInstance()
            // The database is synced before the activity is told the dialog was dismissed.
            appRater?.syncDb()
            (activity as RatingCallback).onDismissed()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance() : AppRaterFragment{
            return AppRaterFragment()
        }
    }

}
