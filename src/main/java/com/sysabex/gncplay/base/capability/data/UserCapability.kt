/*
 * Holds one user's per-feature entitlements, read from JSON by Gson and passed between Android
 * components as a Parcelable. Each feature field is a nullable enum that defaults to LOADING. The
 * accessors turn a null field into NOT_AVAILABLE (NONE for video), while a LOADING value passes
 * through unchanged. premiumTabCapability and the two ordinal methods apply their own mappings
 * instead.
 */
package com.sysabex.gncplay.base.capability.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserCapability(
    @field:SerializedName("advertisement")
    private val advertisement: Int = 0,
    @field:SerializedName("minListenSongCountAndroid")
    private val minListenSongCountAndroid: Int = 0,
    @SerializedName("forOffline")
    private val offlineRight: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("highSound")
    private val highSound: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("lyrics")
    private val lyrics: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("video")
    private val video: VideoCapability? = VideoCapability.LOADING,
    @SerializedName("videoPodcast")
    private val videoPodcast: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("allRadios")
    private val allRadios: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("graceWarning")
    private val graceWarning: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("paid")
    private val paid: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("premium")
    private val premium: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("providerRest")
    private val providerRest: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("eigthD")
    private val eightD: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("songRecognition")
    private val lansaFen: LansaFenCapability? = LansaFenCapability.LOADING,
    @SerializedName("cache")
    private val cache: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("audioBook")
    private val audioBook: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("audioBookUnlimited")
    private val audioBookUnlimited: FeatureCapability? = FeatureCapability.LOADING,
    @SerializedName("radioAdvertisement")
    private val radioAdvertisement: Int = 0
) : Parcelable {
    // Returns an Int ordinal, not a Boolean: AVAILABLE's ordinal only when paid is exactly
    // AVAILABLE, and NOT_AVAILABLE's ordinal for LOADING, null or any other state, so callers must
    // compare against those ordinals.
    fun isPaid(): Int {
        return if (paid == FeatureCapability.AVAILABLE) FeatureCapability.AVAILABLE.ordinal else FeatureCapability.NOT_AVAILABLE.ordinal
    }

    // Same mapping as isPaid, applied to premium.
    fun isPremium(): Int {
        return if (premium == FeatureCapability.AVAILABLE) FeatureCapability.AVAILABLE.ordinal else FeatureCapability.NOT_AVAILABLE.ordinal
    }

    // These counts are raw JSON integers, 0 when the object is built without them.
    val adCount: Int get() = advertisement
    val minimumListenCount: Int get() = minListenSongCountAndroid
    val radioAdCount: Int get() = radioAdvertisement

    // Only null is replaced; a LOADING default is returned as LOADING, so callers still see the
    // pending state.
    fun highSoundCapability(): FeatureCapability {
        return highSound ?: FeatureCapability.NOT_AVAILABLE
    }

    fun offlineCapability(): FeatureCapability {
        return offlineRight ?: FeatureCapability.NOT_AVAILABLE
    }

    // A null video maps to NONE rather than NOT_AVAILABLE, since video uses its own enum.
    fun videoCapability(): VideoCapability {
        return video ?: VideoCapability.NONE
    }

    // Only EXCLUSIVE passes here, while canUseVideo also accepts NORMAL; null, NONE and LOADING
    // give false in both.
    fun canUseExclusiveVideo(): Boolean {
        return video == VideoCapability.EXCLUSIVE
    }

    fun canUseVideo(): Boolean {
        return video == VideoCapability.NORMAL || video == VideoCapability.EXCLUSIVE
    }

    fun videocastCapability(): FeatureCapability {
        return videoPodcast ?: FeatureCapability.NOT_AVAILABLE
    }

    fun isAllRadiosAvailable(): FeatureCapability {
        return allRadios ?: FeatureCapability.NOT_AVAILABLE
    }

    fun gracePeriodCapability(): FeatureCapability {
        return graceWarning ?: FeatureCapability.NOT_AVAILABLE
    }

    fun providerRestrictionCapability(): FeatureCapability {
        return providerRest ?: FeatureCapability.NOT_AVAILABLE
    }

    fun lansaFenCapability(): LansaFenCapability {
        return lansaFen ?: LansaFenCapability.NOT_AVAILABLE
    }

    fun cacheCapability(): FeatureCapability {
        return cache ?: FeatureCapability.NOT_AVAILABLE
    }

    fun audioBookCapability(): FeatureCapability {
        return audioBook ?: FeatureCapability.NOT_AVAILABLE
    }

    fun getAudioBookUnlimited(): FeatureCapability {
        return audioBookUnlimited ?: FeatureCapability.NOT_AVAILABLE
    }

    // The premium tab is hidden once the user already has premium or audiobook access.
    fun premiumTabCapability(): FeatureCapability {
        // Unlike premiumCapability, a null here counts as LOADING, which keeps the tab in its
        // pending state instead of showing it.
        val podcast = premium ?: FeatureCapability.LOADING
        val audiobook = audioBook ?: FeatureCapability.LOADING

        // Premium decides first: LOADING returns LOADING whatever audioBook holds. Example:
        // premium NOT_AVAILABLE with audioBook still LOADING returns AVAILABLE, because only an
        // AVAILABLE audiobook hides the tab.
        return if (podcast == FeatureCapability.LOADING) {
            FeatureCapability.LOADING
        } else if (podcast == FeatureCapability.AVAILABLE) {
            FeatureCapability.NOT_AVAILABLE
        } else if (audiobook == FeatureCapability.AVAILABLE) {
            FeatureCapability.NOT_AVAILABLE
        } else {
            FeatureCapability.AVAILABLE
        }
    }

    fun premiumCapability(): FeatureCapability {
        return premium ?: FeatureCapability.NOT_AVAILABLE
    }

    companion object {
        /**
         * Every count is 0 and every feature is LOADING (video LOADING too), so
         * premiumTabCapability reports LOADING and isPaid reports NOT_AVAILABLE's ordinal.
         */
        fun default(): UserCapability {
            return UserCapability()
        }
    }
}
