package app.viewmodel

import com.sysabex.model.Artist

/**
 * Holds onboarding artists with min and max values; the empty companion allows companion
 * extensions.
 */
data class OnBoardingState(val items: List<Artist>, val min: Int, val max: Int){
    companion object {}
}
