/*
 * Callbacks through which ImaAdsManager reports ad state and ad completion.
 */
package ads.ima

import com.sysabex.gncplay.ads.media.ImaAdItems

interface ImaAdsListener {
  fun onAdsCompleted()
  fun onAdItemsChanged(imaAdItems: ImaAdItems)
}
