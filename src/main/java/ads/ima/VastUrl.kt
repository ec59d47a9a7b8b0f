/*
 * Holds one VAST ad tag URL string built by MediaAdsProvider.
 */
package ads.ima

class VastUrl(val vastUrl: String)
