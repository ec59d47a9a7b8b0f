package app.family.api

import l0.B0_2
import l0.D0_2

object PackageColorAssigner : ColorAssigner {
    private val COLORS = listOf(
        B0_2.j(D0_2.d(4294472049L)),
        B0_2.j(D0_2.d(4294677052L)),
        B0_2.j(D0_2.d(4294626325L)),
        B0_2.j(D0_2.d(4288931381L)),
        B0_2.j(D0_2.d(4283096704L)),
        B0_2.j(D0_2.d(4281193663L)),
        B0_2.j(D0_2.d(4280472558L)),
        B0_2.j(D0_2.d(4284524026L)),
        B0_2.j(D0_2.d(4286680312L)),
        B0_2.j(D0_2.d(4290807036L)),
        B0_2.j(D0_2.d(4294210230L)),
    )

    private val palette: Set<Int> = COLORS.indices.toSet()
    private val usedColors = mutableSetOf<Int>()
    /**
     * Entries stay for the object's lifetime, so each package id takes a palette index only once.
     */
    private val cache = mutableMapOf<String, B0_2>()

    // Picks a random palette index not handed out yet; starts over once every index is used.
    private fun nextColorIndex(): Int {
        val available = palette - usedColors
        // Clearing once every index is used keeps random() from getting an empty set, which would
        // throw.
        if (available.isEmpty()) usedColors.clear()
        val index = (palette - usedColors).random()
        usedColors += index
        return index
    }

    override fun colorFor(packageId: String): Long {
        cache[packageId]?.let { return it.x() }
        val color = COLORS[nextColorIndex()]
        // The cached entry makes later calls for this id return early without using up another
        // index.
        return color.x().also { cache[packageId] = B0_2.j(it) }
    }
}
