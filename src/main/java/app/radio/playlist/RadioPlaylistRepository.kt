package app.radio.playlist

import android.content.Context
import app.media2.AudioBookLoadException
import app.playlist4.PlaylistRepositoryImpl
import app.playlist6.GetPlayListParams
import app.playlist6.GetSongListFallbackUseCase
import app.playlists.StringResolver
import app.usecase.Result
import com.sysabex.model.Song
import radio.ads.PlaylistRotator

/**
 * Radyo şarkı listesi işlemlerini yöneten repository.
 *
 * Sorumlulukları:
 * - Şarkı önbelleğini ([radioCache]) tutmak.
 * - Playlist → Song dönüşümünü yapmak.
 * - Reklam/ana şarkı indekslemesini hesaplamak.
 */
class RadioPlaylistRepository(
    private val context: Context,
    private val radioDurationCalculator: PlaylistRotator,
) {

    private val stringResolver: StringResolver = StringResolver(context = context)

    private val playlistRepository: PlaylistRepositoryImpl =
        PlaylistRepositoryImpl(resourceProvider = stringResolver)

    private val getSongListFallbackUseCase =
        GetSongListFallbackUseCase(songListRepository = playlistRepository)

    /** radioId → RadioPlaylistResult önbelleği. */
    private val radioCache: LinkedHashMap<String, RadioPlaylistResult> =
        LinkedHashMap<String, RadioPlaylistResult>()

    // ─── Şarkı Arama ─────────────────────────────────────────────

    /**
     * Önbellekten belirtilen [uri]'ye ait şarkıyı bulur.
     *
     * @param radioId Radyo kimliği.
     * @param uri Playback URI.
     * @return Eşleşen [Song], yoksa `null`.
     */
    fun findSong(radioId: String, uri: String): Song? =
        radioCache[radioId]
            ?.radioSongs
            ?.firstOrNull { song -> uri.contains(song.streamingUrl) }

    /**
     * Önbellekten belirtilen radyoya ait şarkı listesini döner.
     */
    fun getRadioSongs(radioId: String): List<Song> =
        radioCache[radioId]?.radioSongs ?: emptyList()

    // ─── Encapsulated Functions ───────────────────────────────────

    /**
     * Şarkı listesinden indeks sonucu oluşturur.
     *
     * @param mediaId Radyo kimliği.
     * @param radioPlaylistSongs Şarkı listesi.
     * @param avoidExplicit Explicit içerikten kaçınılıp kaçınılmayacağı.
     * @return [RadioPlaylistIndexResult] — indeks, reklam indeksi ve diğer meta veriler.
     */
    fun buildIndexResult(
        mediaId: String,
        radioPlaylistSongs: List<Song>,
        avoidExplicit: Boolean,
    ): RadioPlaylistIndexResult {
        val songPairs: List<Pair<String, Int>> =
            radioPlaylistSongs.map { song: Song ->
                Pair(first = song.name, second = song.duration)
            }.toList()

        var currentIndexAndPosition: Pair<Int, Int>? =
            radioDurationCalculator.pickPlaylistItem(playlist = songPairs)

        // Explicit içerikten kaçınılacaksa, mevcut parçadan sonraki ilk explicit olmayan parçayı seç
        if (currentIndexAndPosition != null && avoidExplicit) {
            val playlistSize: Int = radioPlaylistSongs.size
            val index: Int = (1 until playlistSize).asSequence()
                .map { offset -> (currentIndexAndPosition!!.first + offset) % playlistSize }
                .firstOrNull { idx -> radioPlaylistSongs[idx].isExplicit == false }
                ?: -1

            currentIndexAndPosition = Pair(first = index, second = 0)
        }

        val adSong: Int = radioDurationCalculator.currentAdIndex(mediaId = mediaId)
        val index: Int = currentIndexAndPosition?.first ?: -1

        val shouldFirstIndexDurationShowAd: Boolean = index in 0..<1

        return RadioPlaylistIndexResult(
            currentIndexAndPosition = currentIndexAndPosition,
            adIndexForRadio = adSong,
            shouldFirstIndexDurationShowAd = shouldFirstIndexDurationShowAd,
        )
    }

    /**
     * Belirtilen radyo için şarkı listesini yükler ve önbelleğe alır.
     *
     * @param radioId Radyo kimliği.
     * @param playListId Oynatma listesi kimliği.
     * @return [RadioPlaylistResult] — başarı veya hata bilgisi.
     */
    suspend fun loadRadioSongs(
        radioId: String,
        playListId: String,
    ): RadioPlaylistResult {
        if (playListId.isEmpty()) {
            return RadioPlaylistResult(
                hasError = true,
                exception = AudioBookLoadException(),
            )
        }

        return when (
            val result: Result<List<Song>> =
                getSongListFallbackUseCase.invoke(
                    params = GetPlayListParams(
                        playListId = playListId,
                    ),
                )
        ) {
            is Result.Success -> {
                val songs: List<Song> =
                    result.data

                // Şarkı listesini önbelleğe al
                val radioPlaylistResult: RadioPlaylistResult =
                    RadioPlaylistResult(
                        hasError = false,
                        radioSongs = songs,
                    )

                radioCache[radioId] = radioPlaylistResult

                radioPlaylistResult
            }

            is Result.Failure -> {
                RadioPlaylistResult(
                    hasError = true,
                    exception = result.exception,
                )
            }
        }
    }

    /**
     * Belirtilen indeksin reklam pozisyonu olup olmadığını kontrol eder.
     *
     * Mantık:
     * - İndeks ≠ şu anki indeks → normal reklam döngüsü
     *   (`index % adIndex == 0` → reklam)
     * - İndeks = şu anki indeks → yalnızca `shouldFirstIndexDurationShowAd == true`
     *   ise reklam (başlangıçta reklam göstermeye karar verilmişse)
     *
     * @param index Kontrol edilen indeks.
     * @param indexResult Hesaplanmış [RadioPlaylistIndexResult].
     * @return `true` ise bu indeks reklam pozisyonudur.
     */
    fun isAdPosition(index: Int, indexResult: RadioPlaylistIndexResult): Boolean =
        if (index != indexResult.currentIndex) {
            indexResult.adIndexForRadio != 0 && index % indexResult.adIndexForRadio == 0
        } else if (indexResult.shouldFirstIndexDurationShowAd) {
            true
        } else {
            false
        }
}
