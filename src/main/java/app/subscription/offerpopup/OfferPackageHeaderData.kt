/*
 * Holds the drawable and string resource ids for an offer header's image, title and subtitle, each
 * defaulting to 0; Defaults supplies an audiobook-themed instance.
 */
package app.subscription.offerpopup

import com.sysabex.gncplay.R

data class OfferPackageHeaderData(
    val heroImageResource: Int = 0,
    val heroTitleId: Int = 0,
    val heroSubtitleId: Int = 0,
) {

    companion object Defaults{
        private val default = OfferPackageHeaderData(
            heroImageResource = R.drawable.offer_package_header_image_audio_book,
            heroTitleId = R.string.offer_package_group_audiobook_header_title,
            heroSubtitleId = R.string.offer_package_group_audiobook_header_subtitle,
        )

        /**
         * Each read returns the same shared instance.
         */
        val defaultHeader get() = default
    }
}
