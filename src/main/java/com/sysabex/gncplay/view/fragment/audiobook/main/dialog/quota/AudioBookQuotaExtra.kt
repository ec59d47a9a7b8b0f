/*
 * Carries quota status and renewal days as a Parcelable that can be placed in a Bundle under a
 * fixed key, with a factory for exhausted quota.
 */
package com.sysabex.gncplay.view.fragment.audiobook.main.dialog.quota

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AudioBookQuotaExtra(
    val quotaFinished: Boolean,
    val remainingQuota: Long,
    val totalQuota: Long,
    val daysToRenewal: Int
) : Parcelable {

    fun toBundle(): Bundle = bundle(this)

    companion object {

        @JvmStatic
        private fun bundle(extra: AudioBookQuotaExtra): Bundle {
            val bundle = Bundle()
            // Readers must use this same key; the whole object is stored as one Parcelable.
            bundle.putParcelable("event.error.extra.quota_info", extra)
            return bundle
        }

        @JvmStatic
        fun quotaFinished(daysToRenewal: Int): AudioBookQuotaExtra {
            // Sets remaining and total quota to zero, so only daysToRenewal varies.
            return AudioBookQuotaExtra(
                quotaFinished = true,
                remainingQuota = 0,
                totalQuota = 0,
                daysToRenewal = daysToRenewal
            )
        }
    }
}
