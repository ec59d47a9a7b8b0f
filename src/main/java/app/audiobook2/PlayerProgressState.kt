package app.audiobook2

/**
 * Progress state - medyanın ilerlemesini ve toplam süresini tutar.
 */
data class PlayerProgressState(
    val mediaId: String,
    val progress: Long,
    val totalDuration: Long,
)
