/*
 * Callback contract through which ad playback reports start, progress, pause, resume, seek, skip,
 * completion and errors, plus volume, metadata, pre-jingle item changes and player state.
 */
package ads.playback

import com.sysabex.gncplay.ads.media.ImaAdItems

interface AdEventListener {
    fun onAdStarted()
    fun onAdProgress(remainingSeconds: Int)
    fun onAdVolumeChanged(volume: Float)
    fun preJingleStateChanged(adItems: ImaAdItems)
    fun onAdPaused()
    fun onAdCompleted()
    fun onAdError(error: Exception?)
    fun onAdResumed()
    fun onAdMetadata(title: String?, description: String?, createSkipCountDown: Boolean)
    fun onAdSeek(newPos: Long)
    fun onAdSkipped()
    fun onPlayerStateUpdate(playWhenReady: Boolean, playbackState: Int)
}
