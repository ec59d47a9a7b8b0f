/*
 * Gives each package id a color from a fixed eleven-entry palette, avoiding repeats until every
 * entry is used and caching each id's pick.
 */
package app.family.api

import androidx.compose.ui.graphics.Color

object PackageColorAssigner : ColorAssigner {
    private val COLORS = listOf(
        Color(4294472049L),
        Color(4294677052L),
        Color(4294626325L),
        Color(4288931381L),
        Color(4283096704L),
        Color(4281193663L),
        Color(4280472558L),
        Color(4284524026L),
        Color(4286680312L),
        Color(4290807036L),
        Color(4294210230L),
    )

    private val palette: Set<Int> = COLORS.indices.toSet()
    private val usedColors = mutableSetOf<Int>()
    private val cache = mutableMapOf<String, Color>()

    // Picks a random palette index not handed out yet; starts over once every index is used.
    private fun nextColorIndex(): Int {
        val available = palette - usedColors
        // Once all eleven indices are used, the set is cleared, so the twelfth new id starts a
        // fresh round and may reuse a color.
        if (available.isEmpty()) usedColors.clear()
        val index = (palette - usedColors).random()
        usedColors += index
        return index
    }

    override fun colorFor(packageId: String): Long {
        // Known ids return their cached color without consuming a palette slot.
        cache[packageId]?.let { return it.value.toLong() }
        val color = COLORS[nextColorIndex()]
        return color.value.toLong().also { cache[packageId] = Color(it.toULong()) }
    }
}
