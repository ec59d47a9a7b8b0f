package app.radio.playlist

import com.sysabex.model.Song

/**
 * Radyo şarkı listesi yükleme sonucu.
 *
 * @param hasError Yükleme sırasında hata oluşup oluşmadığı.
 * @param exception Hata durumunda alınan istisna.
 * @param radioSongs Başarılı yüklemede dönen şarkı listesi.
 */
data class RadioPlaylistResult(
    val hasError: Boolean,
    val exception: Exception? = null,
    val radioSongs: List<Song> = emptyList(),
)
