package app.sponsored

import android.content.Context
import android.view.LayoutInflater
import com.fentavio.peltedor.R_2
import com.fentavio.peltedor.config.STRConfig
import com.google.android.material.bottomsheet.a_2
import z4.s_2

class SponsoredBottomSheet(
  context: Context,
  val config: STRConfig,
  val sponsoredData: q4.b_2
) : a_2(context, R_2.style.PeltedorSponsoredSheetTheme) {
    var binding: s_2 = s_2.b(LayoutInflater.from(context))

    /**
     * The content view is set before setupViews, so texts and typefaces go onto views already in
     * the sheet.
     */
    init {
        setContentView(binding.a())
        setupViews()
    }

    fun setupViews() {
        val interactiveItemConfig = config.story
        with(binding) {
            d.setTypeface(interactiveItemConfig.interactiveTypeface)
            d.setText(sponsoredData.a)
            c.setTypeface(interactiveItemConfig.interactiveTypeface)
            c.setText(sponsoredData.b)
            // Tapping b only dismisses the sheet.
            b.setOnClickListener {
                dismiss()
            }
        }
    }
}
