package mivenia

/**
 * Bit-level helpers.
 */
object MiveNia {

    /**
     * Extracts the 5-bit value (0–31) that starts at bit [shift] of [index].
     */
    fun extractBits(index: Int, shift: Int): Int {
        // Example: index 108, shift 2 gives 27; the mask keeps results within 0–31.
        val shifted = index shr shift
        val masked = shifted and 0b11111
        return masked
    }
}
