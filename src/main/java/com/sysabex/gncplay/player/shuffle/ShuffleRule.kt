/*
 * Holds a shuffle rule (a song count, a list of integer order entries, an integer shuffle type and
 * a flag) and carries it between components as a Parcelable. The companion's factories build
 * preset rules, either from fixed values or read from AdditionalInfo. CREATOR rebuilds a rule by
 * reading ints in exactly the order writeToParcel writes them. equals and hashCode compare all
 * four fields, so rules built by different factories with the same values are equal.
 */
package com.sysabex.gncplay.player.shuffle

import android.os.Parcel
import android.os.Parcelable
import com.sysabex.model.ShuffleType
import com.sysabex.model.api.AdditionalInfo

/**
 * shuffleType holds a ShuffleType ordinal and defaults to 0; because it is mutable and feeds
 * equals and hashCode, changing it after a rule is stored in a hashed collection changes that
 * rule's hash.
 */
class ShuffleRule(
    val shuffleOrderCount: Int,
    val shuffleOrder: List<Int>,
    var shuffleType: Int = 0, // ShuffleType
    val noFreeAffect: Boolean = false,
) : Parcelable {
    companion object {

        /**
         * unset() uses this as shuffleOrderCount, which keeps its rule apart from the zero-count
         * presets.
         */
        const val DEFAULT_ID = -1

        @JvmStatic
        fun unset(): ShuffleRule {
            return ShuffleRule(
                shuffleOrderCount = DEFAULT_ID,
                shuffleOrder = emptyList(),
            )
        }

        @JvmStatic
        fun empty(): ShuffleRule {
            return ShuffleRule(
                shuffleOrderCount = 0,
                shuffleOrder = emptyList(),
            )
        }

        @JvmStatic
        fun none(): ShuffleRule {
            return ShuffleRule(
                shuffleOrderCount = 0,
                shuffleOrder = emptyList(),
            )
        }

        @JvmStatic
        fun blank(): ShuffleRule {
            return ShuffleRule(
                shuffleOrderCount = 0,
                shuffleOrder = emptyList(),
            )
        }

        @JvmStatic
        fun fromAdditionalInfo(additionalInfo: AdditionalInfo?): ShuffleRule {
            // Any exception thrown while reading or converting providerSongCount is caught and
            // leaves the count at 0; a null anywhere in the info chain also gives 0 and an empty
            // order.
            var songCount = 0
            try {
                songCount = additionalInfo?.info?.providerSongCount?.toInt() ?: 0
            } catch (e: Exception) {
            }

            return ShuffleRule(
                shuffleOrderCount = songCount,
                shuffleOrder = additionalInfo?.info?.providerPriority?.toList() ?: emptyList(),
            )
        }

        @JvmStatic
        fun fromNoShuffleAndAds(noFreeAffect: Boolean = false): ShuffleRule {
            return ShuffleRule(
                shuffleOrderCount = 0,
                shuffleOrder = emptyList(),
                shuffleType = ShuffleType.NoShuffleAndAds.ordinal,
                noFreeAffect = noFreeAffect
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ShuffleRule> =
            object : Parcelable.Creator<ShuffleRule> {
                override fun createFromParcel(inp: Parcel): ShuffleRule {
                    val shuffleOrderCount = inp.readInt()
                    // The list length comes before the elements; for example, the ints 5, 2, 3, 1,
                    // 0, 1 read back as count 5, order [3, 1], type 0 and noFreeAffect true.
                    val sizeShuffleOrder = inp.readInt()
                    val shuffleOrder = ArrayList<Int>(sizeShuffleOrder)
                    var i = 0
                    while (i < sizeShuffleOrder) {
                        shuffleOrder.add(inp.readInt())
                        ++i
                    }
                    val shuffleType = inp.readInt()
                    val noFreeAffectBoolInt = inp.readInt()
                    // The flag travels as an int, and any non-zero value reads as true.
                    val noFreeAffect = noFreeAffectBoolInt != 0
                    return ShuffleRule(
                        shuffleOrderCount = shuffleOrderCount,
                        shuffleOrder = shuffleOrder,
                        shuffleType = shuffleType,
                        noFreeAffect = noFreeAffect,
                    )
                }

                override fun newArray(count: Int): Array<ShuffleRule?> {
                    return arrayOfNulls<ShuffleRule?>(count)
                }
            }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShuffleRule

        if (shuffleOrderCount != other.shuffleOrderCount) return false
        if (shuffleOrder != other.shuffleOrder) return false
        if (shuffleType != other.shuffleType) return false
        if (noFreeAffect != other.noFreeAffect) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shuffleOrderCount
        result = 31 * result + shuffleOrder.hashCode()
        result = 31 * result + shuffleType
        result = 31 * result + noFreeAffect.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShuffleRule(shuffleOrderCount=$shuffleOrderCount, shuffleOrder=$shuffleOrder, shuffleType=$shuffleType, noFreeAffect=$noFreeAffect)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(shuffleOrderCount)
        // Writes the size before the elements so createFromParcel knows how many ints to read; any
        // change to the order of these writes must be mirrored there.
        out.writeInt(shuffleOrder.size)
        for (it in shuffleOrder) {
            out.writeInt(it);
        }
        out.writeInt(shuffleType)
        out.writeInt(if (noFreeAffect) 1 else 0)
    }

}
