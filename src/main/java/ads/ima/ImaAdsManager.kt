/*
 * Wraps an ExoPlayer ImaAdsLoader, builds the view container and companion slot it uses, and turns
 * IMA ad events into ImaAdItems snapshots pushed to an ImaAdsListener. Most handled events rebuild
 * the snapshot. While an ad plays, a one-second countdown updates the remaining skip seconds and
 * pushes the snapshot again on every tick. Pause and resume events pause and resume that
 * countdown, and the end of the break clears it along with MediaAdsProvider's requested flag.
 * release must come last: it drops the listener and releases the loader.
 */
package ads.ima

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ima.ImaAdsLoader
import app.language.LanguageUtils
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.CountDownTimer2
import com.sysabex.model.api.manager.TLoggerManager
import tlogger.FileLogger
import java.lang.ref.WeakReference
import kotlin.math.ceil

@OptIn(markerClass = [UnstableApi::class])
class ImaAdsManager(context: Context, fizyImaAdsListener: ImaAdsListener?, highBuffer: Boolean) :
  AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

  private var fizyImaAdsListener: ImaAdsListener? = null
  val imaAdsLoader: ImaAdsLoader

  private var mImaAdItems: ImaAdItems? = null
  /**
   * Whole seconds before the ad may be skipped: LOADED copies the ad's offset, the countdown
   * lowers it and onFinish sets it to 0.
   */
  private var remainedSkipTimeOffset = 0
  private var preJingleTimer: CountDownTimer2? = null

  companion object {
    /**
     * These are static, so each new manager overwrites them in its init. They are weak, so they do
     * not keep the views alive, and get() can return null.
     */
    private var viewGroup: WeakReference<ViewGroup>? = null
    private var adInfoViewGroup: WeakReference<ViewGroup>? = null

    fun getViewGroup() = viewGroup
    fun getAdInfoViewGroup() = adInfoViewGroup
  }

  init {
    this.fizyImaAdsListener = fizyImaAdsListener

    viewGroup = null
    adInfoViewGroup = null

    val sdkFactory = ImaSdkFactory.getInstance()

    val companionAdSlots = ArrayList<CompanionAdSlot>()
    val imaSdkSettings = sdkFactory.createImaSdkSettings()
    val locale = LanguageUtils.getSupportedLanguage()
    imaSdkSettings.language = locale
    imaSdkSettings.setDebugMode(true)

    val videoAdContainer = FrameLayout(context)
    videoAdContainer.layoutParams =
      FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )

    val video = FrameLayout(context)
    video.layoutParams =
      FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    videoAdContainer.addView(video)

    val adTitle = FrameLayout(context)
    adTitle.layoutParams =
      FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    // This layer is added after the video frame, so in the FrameLayout the ad info layer is drawn
    // above the video and companion content.
    videoAdContainer.addView(adTitle)

    adInfoViewGroup = WeakReference<ViewGroup>(adTitle)
    viewGroup = WeakReference<ViewGroup>(videoAdContainer)

    val templateCompanionAdSlot = sdkFactory.createCompanionAdSlot()
    templateCompanionAdSlot.setContainer(video)
    templateCompanionAdSlot.setSize(480, 480)
    companionAdSlots.add(templateCompanionAdSlot)

    // The same value serves as both the VAST and the media load timeout in milliseconds: true
    // gives 16,000,000 ms and false gives 16,000 ms, which is 16 seconds.
    val bufferSize = if (highBuffer) 16_000_000 else 16000
    imaAdsLoader =
      ImaAdsLoader.Builder(context).setImaSdkSettings(imaSdkSettings).setAdErrorListener(this).setAdEventListener(this).setVastLoadTimeoutMs(bufferSize).setMediaLoadTimeoutMs(bufferSize)
        .setCompanionAdSlots(companionAdSlots).build()
  }

  /**
   * Eğer varsa pre-Jingle timerini durdurur ve referansı temizler.
   */
  private fun releasePreJingleTimer() {
    preJingleTimer?.cancel()
    preJingleTimer = null
    MediaAdsProvider.setRequested(false)
  }

  private fun logMessage(message: String?) {
    message?.let {
      TLoggerManager.getInstance().log(FileLogger.Level.VERBOSE, "FizyImaAdsManager", message, null, 0)
    }
  }

  private fun dispatchAdItems(event: AdEvent) {
    val ad = event.ad
    val type = event.type
    val adTitle = ad?.title
    val adPosition = ad?.adPodInfo?.adPosition
    val totalAds = ad?.adPodInfo?.totalAds
    // With no ad on the event, title, position and total become null and skippable becomes false.
    // A fresh snapshot is built on every call.
    val isSkippable = ad?.isSkippable ?: false
    mImaAdItems = ImaAdItems(
      type,
      adTitle,
      " ",
      adPosition,
      totalAds,
      isSkippable,
      remainedSkipTimeOffset
    )

    fizyImaAdsListener?.onAdItemsChanged(mImaAdItems!!)
  }

  private fun startPreJingleTimer(event: AdEvent) {
    val ad = event.ad
    // This throws if the event has no ad. The offset in seconds is truncated to Int, so 5.7
    // becomes a 5,000 ms countdown.
    val skipTimeOffsetSource = ad!!.skipTimeOffset
    val skipTimeOffset = (skipTimeOffsetSource.toInt() * 1000).toLong()
    preJingleTimer?.cancel()
    preJingleTimer = object : CountDownTimer2(skipTimeOffset, 1000) {
      // Ticks come every 1000 ms and the remaining time is rounded up: 4,300 ms left shows 5 and
      // 800 ms shows 1. Each tick re-dispatches the captured STARTED event.
      override fun onTick(millisUntilFinished: Long) {
        // Skip bilgisinin süresi dolmadan skip butonunda kalan süreyi gösteren değişken güncellenir.
        remainedSkipTimeOffset = ceil(millisUntilFinished.toDouble() / 1000).toInt()
        dispatchAdItems(event)
      }

      override fun onFinish() {
        remainedSkipTimeOffset = 0
        dispatchAdItems(event)
      }
    }.start()
  }

  fun release() {
    preJingleTimer?.cancel()
    preJingleTimer = null
    // If the last snapshot was a playback state, a synthetic ALL_ADS_COMPLETED snapshot is sent so
    // the listener can leave ad mode before it is dropped.
    if (mImaAdItems != null && mImaAdItems!!.isPlaybackStateEvent()) {
      fizyImaAdsListener?.onAdItemsChanged(
        ImaAdItems(
          AdEventType.ALL_ADS_COMPLETED,
          "",
          "",
          0,
          0,
          true,
          0
        )
      )
    }
    fizyImaAdsListener = null

    imaAdsLoader.release()

    mImaAdItems = null
  }

  fun isAdShowing(): Boolean = mImaAdItems?.isPlaybackStateEvent() ?: false

  fun startAds() {
    // This only moves focus to the loader's skip button; nothing is requested or started here.
    imaAdsLoader.focusSkipButton()
  }

  override fun onAdError(errorEvent: AdErrorEvent) {
    logMessage(errorEvent.error?.toString())
    AnalyticsManagerV1.sendAdErrorEvent(errorEvent)
    // The loader is released on any ad error, and the listener gets no callback from this path.
    imaAdsLoader.release()
  }

  override fun onAdEvent(adEvent: AdEvent) {
    val type = adEvent.type

    when (type) {
      AdEventType.LOADED -> {
        // Video yüklenmesini takip etmek için kullanılır
        remainedSkipTimeOffset = adEvent.ad!!.skipTimeOffset.toInt()
        dispatchAdItems(adEvent)
      }
      AdEventType.CONTENT_PAUSE_REQUESTED -> {
        dispatchAdItems(adEvent)
      }
      AdEventType.STARTED -> {
        dispatchAdItems(adEvent)
        startPreJingleTimer(adEvent)
      }
      AdEventType.PAUSED -> {
        dispatchAdItems(adEvent)

        if (preJingleTimer != null) {
          preJingleTimer!!.pause()
        }
      }
      AdEventType.RESUMED -> {
        dispatchAdItems(adEvent)

        if (preJingleTimer != null) {
          preJingleTimer!!.resume()
        }
      }
      AdEventType.COMPLETED -> {
        dispatchAdItems(adEvent)
        // onAdsCompleted fires after each ad here and again on CONTENT_RESUME_REQUESTED, so a
        // listener can receive it twice for one break.
        fizyImaAdsListener?.onAdsCompleted()
      }
      AdEventType.CONTENT_RESUME_REQUESTED -> {
        dispatchAdItems(adEvent)
        releasePreJingleTimer()
        fizyImaAdsListener?.onAdsCompleted()
      }
      // No snapshot is dispatched for this type; only the countdown and the requested flag are
      // cleared.
      AdEventType.ALL_ADS_COMPLETED -> releasePreJingleTimer()
      AdEventType.LOG -> try {
        // Missing keys print as null. A value that is not a String makes the cast throw, and that
        // exception is swallowed without logging.
        logMessage(
          (adEvent.adData["type"] as String?) + " - " +
            (adEvent.adData["errorCode"] as String?) + " - " +
            (adEvent.adData["errorMessage"] as String?) + " - " +
            (adEvent.adData["innerError"] as String?)
        )
      } catch (ignore: Exception) {
      }
      else -> {
      }
    }
    // Every event except AD_PROGRESS, which arrives repeatedly during playback, is logged with its
    // type name.
    if (adEvent.type !== AdEventType.AD_PROGRESS) {
      logMessage(adEvent.type.name + " " + adEvent.toString())
    }
  }
}
