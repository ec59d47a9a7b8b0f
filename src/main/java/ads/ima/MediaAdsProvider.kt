/*
 * Decides when an ad break is due and builds the VAST tag URL for it, keeping all counters in a
 * process-wide singleton. Listens are added through advanceListenCount. shouldShowAd predicts
 * whether the next listen reaches the threshold, and once it does, provideAdUrl returns a URL,
 * zeroes showCount and counts one more served break. The first break follows the menu's
 * first-listen count, later breaks follow maxShowCount, and maxAdCountSession caps the number of
 * breaks. Menu options and capability flags are read lazily and stay cached until the reset and
 * invalidate methods clear them.
 */
package ads.ima

import ads.AdProvider
import android.net.Uri
import android.text.TextUtils
import capability.CapabilityManager
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.events.extensions.getGsmOperatorType
import com.sysabex.gncplay.base.menu.data.MediaAdOptions
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.manager.TLoggerManager
import com.sysabex.model.api.util.ServerUtils
import tlogger.FileLogger

/**
 * IMA oynatıcı için reklam URL'lerini ve reklam gösterim koşullarını yönetir.
 */
object MediaAdsProvider : AdConditions, AdProvider {
  /**
   * Null means not read yet; isAdsEnabled fills this flag and offerIds together from
   * CapabilityManager.
   */
  private var adsEnabled: Boolean? = null

  // offerId'ler
  private var offerIds: List<String>? = null

  private var mediaAdOptions: MediaAdOptions? = null

  private var adRequested = false

  // Son reklamdan bu yana dinleme sayısı
  private var showCount = 0
  private var firstListenCount = 0
  private var maxShowCount = 0

  private var currentAdItems: ImaAdItems? = null

  /**
   * Menü ile gelen reklam seçeneklerini önbelleğe atar.
   */
  private fun updateMediaAdOptions() {
    // The options stay cached until resetConditions. If the menu is null they stay null,
    // maxShowCount falls back to 2, and the next call tries again.
    if (mediaAdOptions == null) {
      val menu = RetrofitAPI.getInstance().menu
      mediaAdOptions = menu?.tooPlay

      val capMinListenCount = CapabilityManager.instance.minimumListenCount
      // A nonzero capability value wins, so 4 gives 4. With 0 the menu value is used, or 2 when
      // there are no options.
      maxShowCount = if (capMinListenCount != 0) {
        capMinListenCount
      } else {
        mediaAdOptions?.resolveMinListenSongCount() ?: 2
      }
    }
  }

  /**
   * Reklamların açık olup olmadığını belirtir.
   */
  private fun isAdsEnabled(): Boolean {
    val enabled = adsEnabled
    if (enabled == null) {
      adsEnabled = CapabilityManager.instance.adCount > 0
      offerIds = CapabilityManager.instance.packageCategories
    }
    return adsEnabled ?: false
  }

  private fun isFirstTimeShowAds(showCount: Int): Boolean {
    var firstTimeShowAds = false

    mediaAdOptions?.let {
      val firstListenOffset = it.resolveFirstListenCount()
      // The threshold is at least 1: an offset of 0 needs one listen and an offset of 3 needs
      // three. It only applies before the first break, and with no options the method returns
      // false.
      firstTimeShowAds = (firstListenCount == 0) && (showCount >= Math.max(1, firstListenOffset))

      logMessage("isFirsTimeShowAds: $firstTimeShowAds, firstListenOffset: $firstListenOffset")
    }
    return firstTimeShowAds
  }

  private fun logMessage(message: String?) {
    message?.let {
      TLoggerManager.getInstance().log(FileLogger.Level.VERBOSE, "MediaAdsProvider", message, null, 0)
    }
  }

  private fun buildAdUrl(baseUrl: String?): VastUrl? {
    if (!TextUtils.isEmpty(baseUrl)) {
      val user = RetrofitAPI.getInstance().user
      if (user != null) {
        // Any exception here ends in the final null, as do an empty base URL and a null user.
        try {
          val uriBuilder = Uri.parse(baseUrl).buildUpon()

          val adParams = StringBuilder()
          // This builds a cust_params value such as countryISO2=...&language=...&adc=2, with a
          // fixed adc of 2. Null values are appended as the text null, and appendQueryParameter
          // URL-encodes the whole string.
          adParams.append("countryISO2", "=", user.countryISO2, "&")
          adParams.append("language", "=", ServerUtils.getSystemLanguage(), "&")
          adParams.append("gsmOperatorType", "=", user.getGsmOperatorType(), "&")
          adParams.append("offerid", "=", offerIds?.joinToString(","), "&")
          adParams.append("appVersion", "=", "9.5.1".replace(".", ""), "&")
          adParams.append("adc", "=", 2)
          uriBuilder.appendQueryParameter("cust_params", adParams.toString())

          adRequested = true
          return VastUrl(uriBuilder.toString())
        } catch (ignore: Exception) {

        }
      }
    }
    return null
  }

  private fun buildAdUrlAndCount(baseUrl: String?): VastUrl? {
    if (!TextUtils.isEmpty(baseUrl)) {
      val user = RetrofitAPI.getInstance().user
      if (user != null) {
        try {
          val uriBuilder: Uri.Builder = Uri.parse(baseUrl).buildUpon()

          val adParams = StringBuilder()
          adParams.append("countryISO2", "=", user.countryISO2, "&")
          adParams.append("language", "=", ServerUtils.getSystemLanguage(), "&")
          adParams.append("gsmOperatorType", "=", user.getGsmOperatorType(), "&")
          adParams.append("offerid", "=", offerIds?.joinToString(","), "&")
          adParams.append("appVersion", "=", "9.5.1".replace(".", ""), "&")
          // Unlike buildAdUrl, this sends the capability adCount and starts a new counting window:
          // showCount goes to 0 and firstListenCount rises by one.
          adParams.append("adc", "=", CapabilityManager.instance.adCount)
          uriBuilder.appendQueryParameter("cust_params", adParams.toString())

          logMessage("provideUrl:$showCount - $firstListenCount")
          showCount = 0
          ++firstListenCount

          adRequested = true
          return VastUrl(uriBuilder.toString())
        } catch (ignore: Exception) {
        }
      }
    }
    return null
  }

  /**
   * IMA sdk reklamı önbelleğe alırken kullanılacak URL'i getirir.
   */
  override fun getPreloadUrl(): VastUrl? {
    // This call is made for its side effect of loading offerIds before the URL is built.
    // Preloading leaves the listen counters untouched.
    isAdsEnabled()
    updateMediaAdOptions()

    mediaAdOptions?.let {
      return buildAdUrl(it.multipleAdBaseURL)
    }

    return null
  }

  override fun advanceListenCount(state: Int) {
    // Listens are not counted while the current ad items report a playback state, so a listen
    // during an ad adds nothing.
    if (currentAdItems?.isPlaybackStateEvent() == true) {
      return
    }

    logMessage("updateCondition:$showCount")
    adRequested = false
    showCount += state
  }

  override fun provideAdUrl(): VastUrl? {
    updateMediaAdOptions()

    mediaAdOptions?.let {
      val multipleAdMaxShowCount = it.maxAdCountSession!!
      // The check uses ">=", so with a maximum of 3, up to three ads are served (firstListenCount 0
      // to 2).
      if (firstListenCount >= multipleAdMaxShowCount) {
        logMessage("Show count reached")
        return null
      }

      if (!isAdsEnabled()) {
        return null
      }

      val count = showCount
      if (firstListenCount == 0) {
        if (isFirstTimeShowAds(count)) {
          return buildAdUrlAndCount(it.multipleAdBaseURL)
        }
      } else {
        // Example: with maxShowCount 2 after the first break, two advanceListenCount(1) calls make
        // showCount 2, so a URL is built and showCount returns to 0.
        if (count >= Math.max(1, maxShowCount)) {
          return buildAdUrlAndCount(it.multipleAdBaseURL)
        }
      }
    }

    return null
  }

  override fun resetConditions() {
    logMessage("resetConditions:$showCount")
    adRequested = false
    showCount = 0
    firstListenCount = 0
    // Dropping the options makes updateMediaAdOptions re-read the menu and recompute maxShowCount
    // on the next call.
    mediaAdOptions = null
  }

  override fun invalidateAdsEnabled() {
    adsEnabled = null
  }

  fun resetAll() {
    resetConditions()
    adsEnabled = null
  }

  fun isUrlRequested(): Boolean = adRequested

  fun setRequested(requested: Boolean) {
    adRequested = requested
  }

  fun setCurrentAdItems(items: ImaAdItems?) {
    currentAdItems = items
  }

  /**
   * Bir sonraki dinlemede reklam gösterilip gösterilmeyeceğini kontrol eder.
   */
  override fun shouldShowAd(): Boolean {
    updateMediaAdOptions()

    mediaAdOptions?.let {
      val multipleAdMaxShowCount = it.maxAdCountSession!!
      if (firstListenCount >= multipleAdMaxShowCount) {
        return false
      }

      if (!isAdsEnabled()) {
        return false
      }

      // Adding one predicts the next listen without changing any counter, and unlike provideAdUrl
      // this also needs a non-empty base URL. With maxShowCount 2 and showCount 1, it returns
      // true.
      val count = showCount + 1
      if (firstListenCount == 0) {
        if (isFirstTimeShowAds(count)) {
          return !it.multipleAdBaseURL.isNullOrEmpty()
        }
      } else {
        if (count >= Math.max(1, maxShowCount)) {
          return !it.multipleAdBaseURL.isNullOrEmpty()
        }
      }
    }
    return false
  }
}
