package app.family.api

/**
 * True for 3.0 and false for 3.5. Values outside the Int range give false because toInt saturates.
 */
fun isWholeNumber(d: Double) = d.compareTo(d.toInt()) == 0

/** Keeps the first 16 elements and converts whole-number Doubles among them to Int. */
fun normalizeWholeNumbers(list: List<Any>?): List<Any>? =
    list?.take(16)?.map { if (it is Double && isWholeNumber(it)) it.toInt() else it }
