package bitmap.palette

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The cover palette keeps only colours of mid lightness (the player tints its background with them). */
class PaletteFiltersTest {

    private val filter = PaletteFilters.getFilter()

    @Test
    fun onlyColoursStrictlyBetweenDarkAndLightAreKept() {
        assertFalse("lightness 0.15 counts as too dark", filter.isAllowed(0, floatArrayOf(200f, 0.5f, 0.15f)))
        assertTrue(filter.isAllowed(0, floatArrayOf(200f, 0.5f, 0.5f)))
        assertFalse("lightness 0.85 counts as too light", filter.isAllowed(0, floatArrayOf(200f, 0.5f, 0.85f)))
    }
}
