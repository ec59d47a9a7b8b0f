/*
 * Shows a bottom sheet dialog, themed with PeltedorSponsoredSheetTheme, that presents a sponsor's
 * text and description. The binding is inflated during construction. The init block then sets it
 * as the content and calls setupViews, which fills both text views using the interactive typeface
 * from config.story and wires the close button.
 */
package app.sponsored

import android.content.Context
import android.view.LayoutInflater
import app.document.type.SponsorInfo
import com.fentavio.peltedor.R
import com.fentavio.peltedor.config.STRConfig
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.PeltedorSponsoredSheetBinding

class SponsoredBottomSheet(
  context: Context,
  val config: STRConfig,
  val sponsoredData: SponsorInfo
) : BottomSheetDialog(context, R.style.PeltedorSponsoredSheetTheme) {
    /**
     * Declared before init so it is already inflated when init reads binding.root.
     */
    var binding: PeltedorSponsoredSheetBinding = PeltedorSponsoredSheetBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setupViews()
    }

    /**
     * Public, so calling it again reapplies the same texts, typefaces and listener.
     */
    fun setupViews() {
        val interactiveItemConfig = config.story
        with(binding) {
            peltedorSponsoredTitle.setTypeface(interactiveItemConfig.interactiveTypeface)
            peltedorSponsoredTitle.setText(sponsoredData.text)
            peltedorSponsoredText.setTypeface(interactiveItemConfig.interactiveTypeface)
            peltedorSponsoredText.setText(sponsoredData.description)
            // Tapping the close button only dismisses the sheet.
            peltedorSponsoredClose.setOnClickListener {
                dismiss()
            }
        }
    }
}
