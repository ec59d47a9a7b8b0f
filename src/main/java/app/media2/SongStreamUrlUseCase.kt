package app.media2

import android.content.Context
import android.net.Uri
import app.repository.SongRepository
import app.usecase.Result
import app.util.PlayUrlBuilder

/**
 * The url a song streams from: the song's play url with the listening conditions as query flags (Wi-Fi, data
 * saver), resolved through the play redirect. Answers a [Result]: a failed or empty redirect is a failure.
 */
class SongStreamUrlUseCase(
    private val context: Context,
    private val songRepository: SongRepository
) {

    data class SongStreamParams(
        val mediaUri: Uri,
        val isWifiConnected: Boolean,
        val isRadio: Boolean,
        val isNetSaverEnabled: Boolean,
        val isGuestUser: Boolean,
        val isDownload: Boolean
    )

    suspend fun execute(params: SongStreamParams): Result<String> = try {
        val playUrl = PlayUrlBuilder.buildStreamUrl(
            params.mediaUri.toString(),
            isWifi = params.isWifiConnected,
            isDataSaverOn = params.isNetSaverEnabled
        )
        val streamUrl = songRepository.getSongUrl(playUrl.toString())
        if (streamUrl.isNullOrEmpty()) {
            Result.Failure(IllegalStateException("no stream url for ${params.mediaUri}"))
        } else {
            Result.Success(streamUrl)
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Failure(e)
    }
}
