package app.ui.playlistdetail

data class PlaylistFetchParams(
    val initialPlaylistId: String,
    val forceOffline: Boolean = false,
    val moodName: String = "",
    val themeName: String = "",
    val containerName: String = "",
    val actionFrom: String = "",
    val searchText: String = ""
) {
    /**
     * Tüm alanları boş olan varsayılan değer — `orDefault()` fallback'inde kullanılır.
     */
    companion object DEFAULT {
        /**
         * Returns a new instance on each call, with an empty id and empty names.
         */
        fun getDefault(): PlaylistFetchParams = PlaylistFetchParams(
            initialPlaylistId = ""
        )
    }

    /**
     * Gösterim için uygun isim (mood veya theme)
     */
    fun getDisplayName(): String {
        // Mood wins over theme when both are set. Empty when neither is set.
        return when {
            moodName.isNotEmpty() -> moodName
            themeName.isNotEmpty() -> themeName
            else -> ""
        }
    }
}
