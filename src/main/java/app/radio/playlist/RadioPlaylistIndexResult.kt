package app.radio.playlist

/**
 * Radyo çalma indeksi hesaplama sonucu.
 *
 * - [currentIndexAndPosition]: (index, offset) çifti; `null` dönebilir.
 * - [adIndexForRadio]: Reklam döngüsü için indeks.
 * - [shouldFirstIndexDurationShowAd]: İlk indekste reklam gösterilip gösterilmeyeceği.
 */
data class RadioPlaylistIndexResult(
    val currentIndexAndPosition: Pair<Int, Int>?,
    val adIndexForRadio: Int,
    val shouldFirstIndexDurationShowAd: Boolean,
) {
    /** Mevcut çalma indeksi (first). */
    val currentIndex: Int get() = currentIndexAndPosition?.first ?: -1

    /** Reklam indeksi mevcut mu (> 0). */
    val hasAdIndex: Boolean get() = adIndexForRadio > 0
}
