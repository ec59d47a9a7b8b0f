/*
 * Supplies a single shared Palette filter that drops swatch colours whose HSL lightness is very
 * low or very high.
 */
package bitmap.palette

import androidx.palette.graphics.Palette

object PaletteFilters {

    // Rejects colours that are too dark or too light
    private val filter : Palette.Filter = object : Palette.Filter {

        private val minLightness = 0.05f
        private val maxLightness = 0.95f

        private fun isTooDark(hsl: FloatArray): Boolean {
            return hsl[2] <= 0.15f
        }

        private fun isTooLight(hsl: FloatArray): Boolean {
            return hsl[2] >= 0.85f
        }

        // hsl[2] is lightness from 0 to 1: 0.5 passes, while 0.15 and 0.9 are rejected because
        // both bounds are inclusive.
        override fun isAllowed(color: Int, hsl: FloatArray): Boolean {
            return !(isTooDark(hsl) || isTooLight(hsl))
        }
    }

    fun getFilter(): Palette.Filter {
        return filter
    }

}
