/*
 * Holds the header and body string resource ids, texts, colour and used and total amounts for an
 * audiobook quota popup, with two ready-made presets. Both presets leave the header info and
 * remaining-quota texts empty and use the same string resources, so they differ only in colour and
 * amounts.
 */
package com.sysabex.gncplay.view.fragment.audiobook.main.dialog.quota

import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.sysabex.gncplay.R
import subscription.detail.ui.limitedColor
import subscription.detail.ui.warningColor

@Keep
data class AudioBookPopupData(
    val isQuotaFinished: Boolean,
    @StringRes
    val headerTitleResId: Int,
    val headerInfoText: String,
    @StringRes
    val bodyTitleResId: Int,
    val bodyRemainingQuotaText: String = "",
    val progressColor: Color = limitedColor,
    val used: Float = 1.0f,
    val total: Float = 1.0f,
    val daysToRenewal: Int = -1
) {
    companion object {
        /**
         * Uses the limited colour with used and total both 1.0; daysToRenewal keeps its default of
         * -1.
         */
        val QuotaFinished = AudioBookPopupData(
            isQuotaFinished = true,
            headerTitleResId = R.string.audio_book_quota_popup_finished_title,
            headerInfoText = "",
            bodyTitleResId = R.string.my_subscriptions_audiobook_remaining_amount_title,
            bodyRemainingQuotaText = "",
            progressColor = limitedColor,
            used = 1.0f,
            total = 1.0f
        )

        /**
         * Uses the warning colour with 3 used out of a total of 5, for example; the texts match
         * QuotaFinished.
         */
        val QuotaLow = AudioBookPopupData(
            isQuotaFinished = true,
            headerTitleResId = R.string.audio_book_quota_popup_finished_title,
            headerInfoText = "",
            bodyTitleResId = R.string.my_subscriptions_audiobook_remaining_amount_title,
            bodyRemainingQuotaText = "",
            progressColor = warningColor,
            used = 3.0f,
            total = 5.0f
        )

    }
}
