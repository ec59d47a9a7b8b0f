/*
 * Wraps one IMA ad event together with its ad's title, description, position, ad count and skip
 * state, so player code can ask whether the event affects playback or whether the ad may be
 * skipped. The skip checks build on the event-type checks, and equals, hashCode and toString all
 * cover the same seven fields. The class is Parcelable, so writeToParcel and the nested creator
 * must handle the fields in the same order, with a presence flag written ahead of each nullable
 * count.
 */
package com.sysabex.gncplay.ads.media

import android.os.Parcel
import android.os.Parcelable
import com.google.ads.interactivemedia.v3.api.AdEvent

class ImaAdItems(
        private val adEventType: AdEvent.AdEventType,
        private val adTitle: String?,
        private val adDesc: String?,
        private val adPosition: Int?,
        private val totalAds: Int?,
        private val isSkippAble: Boolean,
        private val remainedSkipTime: Int) : Parcelable {
    /**
     * Returns true only for the six event types listed; every other event type, including the
     * resume and all-done events checked below, gives false.
     */
    fun isPlaybackStateEvent(): Boolean = when (adEventType) {
        AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED,
        AdEvent.AdEventType.COMPLETED,
        AdEvent.AdEventType.LOADED,
        AdEvent.AdEventType.STARTED,
        AdEvent.AdEventType.PAUSED,
        AdEvent.AdEventType.RESUMED -> true
        else -> false
    }

    /**
     * Returns true only when IMA asks for content to resume or reports that all ads are complete;
     * the skip checks below treat either event as skippable at once.
     */
    fun isContentResumeOrAllCompleted(): Boolean = when (adEventType) {
        AdEvent.AdEventType.CONTENT_RESUME_REQUESTED,
        AdEvent.AdEventType.ALL_ADS_COMPLETED -> true
        else -> false
    }

    /**
     * Because && binds tighter than ||, this is true on a resume or all-done event, or when the ad
     * is skippable and its countdown is 0; a skippable ad with a countdown of 3 gives false.
     */
    fun canSkip(): Boolean = isContentResumeOrAllCompleted() || isSkippAble && remainedSkipTime == 0
    /**
     * Works like canSkip, but the countdown branch also needs adPosition to equal totalAds, so ad
     * 2 of 2 qualifies and ad 1 of 2 does not. Two null counts also compare as equal.
     */
    fun canSkipLastAd(): Boolean = isContentResumeOrAllCompleted() || isSkippAble && remainedSkipTime == 0 && adPosition == totalAds

    fun getAdEventType(): AdEvent.AdEventType {
        return adEventType
    }

    fun getAdTitle(): String? {
        return adTitle
    }

    fun getAdDesc(): String? {
        return adDesc
    }

    /** Whether the ad can be skipped at all (its skip button is shown with a countdown). */
    fun isSkippable(): Boolean = isSkippAble

    /** Seconds left until a skippable ad may be skipped; 0 once skipping is allowed. */
    fun getSkipCountdown(): Int = remainedSkipTime

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all seven fields, so two events that differ only in their countdown are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImaAdItems) return false

        if (adEventType != other.adEventType) return false
        if (adTitle != other.adTitle) return false
        if (adDesc != other.adDesc) return false
        if (adPosition != other.adPosition) return false
        if (totalAds != other.totalAds) return false
        if (isSkippAble != other.isSkippAble) return false
        if (remainedSkipTime != other.remainedSkipTime) return false

        return true
    }

    /**
     * Combines the same seven fields with a multiplier of 31 and uses 0 for null strings and
     * counts, so objects that are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = adEventType.hashCode()
        result = 31 * result + (adTitle?.hashCode() ?: 0)
        result = 31 * result + (adDesc?.hashCode() ?: 0)
        result = 31 * result + (adPosition?.hashCode() ?: 0)
        result = 31 * result + (totalAds?.hashCode() ?: 0)
        result = 31 * result + isSkippAble.hashCode()
        result = 31 * result + remainedSkipTime
        return result
    }

    override fun toString(): String {
        return "ImaAdItems(adEventType=$adEventType, adTitle=$adTitle, adDesc=$adDesc, adPosition=$adPosition, " +
                "totalAds=$totalAds, isSkippAble=$isSkippAble, remainedSkipTime=$remainedSkipTime)"
    }

    /**
     * Writes the event type by its enum name, then both strings, then each nullable count as a 0
     * or 1 flag followed by the value only when present. createFromParcel reads the fields back in
     * exactly this order, so the two methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(adEventType.name)
        out.writeString(adTitle)
        out.writeString(adDesc)
        if (adPosition == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adPosition)
        }
        if (totalAds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalAds)
        }
        out.writeInt(if (isSkippAble) 1 else 0)
        out.writeInt(remainedSkipTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImaAdItems> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ImaAdItems> {
        override fun createFromParcel(parcel: Parcel): ImaAdItems {
            // Rebuilds the enum with valueOf on the stored name; the !! throws if that string is
            // null, and valueOf throws if the name matches no constant. Each presence flag is read
            // first and decides whether a count value follows.
            return ImaAdItems(
                    AdEvent.AdEventType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readInt() != 0,
                    parcel.readInt())
        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<ImaAdItems?> {
            return arrayOfNulls(size)
        }
    }
}
