/*
 * Builds a header overlay for a group of reels and attaches it to the holder at construction.
 * Assigning a group binds the sponsored label and close button from the config. Assigning a
 * current index refreshes the position indicator. Visibility changes run as 200 ms alpha fades
 * that record the requested state in headerVisibility.
 */
package peltedor.feed.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.fentavio.peltedor.R
import com.fentavio.peltedor.DaldeLiaType
import com.fentavio.peltedor.zentabex.config.PeltedorZentaBexConfig
import app.document.type.SponsorInfo
import app.document.type.PeltedorGroupItem
import databinding.ReelsHeaderBinding
import app.image.cache.LocalizedStrings
import app.sponsored.SponsoredBottomSheet
import app.util.dpToPx
import view.createRoundedBackground
import app.visibility.Visibility
import kotlin.properties.Delegates

internal class ReelsHeaderView(
    private val holder: ViewGroup,
    private val config: PeltedorZentaBexConfig,
    private val localizationManager: LocalizedStrings
) {
    /**
     * Inflated without a parent; the init block then attaches its root to the holder.
     */
    private val binding: ReelsHeaderBinding = ReelsHeaderBinding.inflate(LayoutInflater.from(holder.context))

    /**
     * Invoked by the close button's click listener, so it must be assigned before the button can
     * be tapped, or the lateinit read throws.
     */
    lateinit var onClosed: () -> Unit

    // Last visibility requested through the fade animations
    lateinit var headerVisibility: Visibility

    /**
     * Assigning null keeps whatever label and close button were bound before; only non-null groups
     * trigger a rebind.
     */
    internal var peltedorGroupItem: PeltedorGroupItem? by Delegates.observable(null) { _, _, it ->
        it?.let {
            bindSponsoredLabel()
            bindCloseButton()
        }
    }

    /**
     * Reads the group's story count, so the group should be assigned first; with no group the
     * count is 0 and the indicator is hidden.
     */
    var peltedorCurrentIndex: Int? by Delegates.observable(null) { _, _, _ ->
        val size = peltedorGroupItem?.stories?.size ?: 0
        // Shown only for two or more stories; for example, index 0 of 3 formats with the arguments
        // 1 and 3, making the position one-based.
        binding.reelsIndicatorContainer.visibility = if (size > 1) View.VISIBLE else View.GONE
        binding.reelsIndicatorText.text = holder.context.getString(
            R.string.reels_header_indicator,
            peltedorCurrentIndex?.plus(1),
            size
        )

        binding.reelsIndicatorContainer.background = binding.reelsSponsoredLayout.createRoundedBackground(
            Color.parseColor("#33000000"),
            dpToPx(12)
        )
    }

    init {
        holder.addView(binding.root)
    }

    fun setHeaderVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.root.fadeIn()
        } else {
            binding.root.fadeOut()
        }
    }

    fun bindCloseButton() {
        AppCompatResources.getDrawable(holder.context, R.drawable.st_close).let { defaultCloseIcon ->
            binding.reelsCloseButton.visibility =
                if (config.story.isCloseButtonVisible) View.VISIBLE else View.GONE
            // A close icon from the config takes precedence over the bundled default.
            binding.reelsCloseButton.setImageDrawable(config.story.closeButtonIcon ?: defaultCloseIcon)
            binding.reelsCloseButton.setOnClickListener(::onCloseClick)
        }
    }

    private fun onCloseClick(view: View) {
        onClosed.invoke()
    }

    fun bindSponsoredLabel() {
        val isSponsored = peltedorGroupItem?.type == DaldeLiaType.Ad
        val sponsorInfo = peltedorGroupItem?.sponsorInfo

        binding.reelsSponsoredText.typeface = config.story.titleTypeface

        // Visible for ad groups or when sponsor info exists. The ad branch returns early, so an
        // ad's fixed sponsored text wins over any sponsor info.
        binding.reelsSponsoredLayout.visibility =
            if (isSponsored || sponsorInfo != null) View.VISIBLE else View.GONE
        if (isSponsored) {
            binding.reelsSponsoredText.text = localizationManager.getString(R.string.sponsored_text)
            return
        }

        sponsorInfo?.let { nnSponsorInfo ->
            binding.reelsSponsoredText.text = nnSponsorInfo.text
            binding.reelsSponsoredIcon.visibility = View.VISIBLE
            binding.reelsSponsoredLayout.background = binding.reelsSponsoredLayout.createRoundedBackground(
                Color.parseColor("#33000000"),
                dpToPx(12)
            )
            // Only the sponsor-info path becomes clickable, opening a bottom sheet with that info.
            binding.reelsSponsoredLayout.setOnClickListener {
                onSponsorClick(nnSponsorInfo, it)
            }
        }
    }

    private fun onSponsorClick(sponsorInfo: SponsorInfo?, v: View) {
        SponsoredBottomSheet(holder.context, config, sponsorInfo).show()
    }

    private fun markVisible(view: View) {
        headerVisibility = Visibility.SHOW
        view.visibility = View.VISIBLE
    }

    private fun markHidden() {
        headerVisibility = Visibility.HIDE
    }

    fun View.fadeOut() {
        // Cancelling first stops a running fade-in so two animations do not compete over alpha;
        // the view is set GONE in the end action once the fade completes.
        animate().cancel()
        animate()
            .alpha(0f)
            .setDuration(200)
            .withStartAction(::markHidden)
            .withEndAction { visibility = View.GONE }
    }

    fun View.fadeIn() {
        animate().cancel()
        // Marks the state and makes the view VISIBLE at the start, since an earlier fade-out may
        // have left it GONE.
        animate()
            .alpha(1f)
            .setDuration(200)
            .withStartAction { markVisible(this) }
    }
}
