/*
 * Groups segment texts with three sheet texts; the defaults allow an all-empty instance built with
 * no arguments.
 */
package com.sysabex.model.text

import androidx.annotation.Keep

@Keep
data class SubscriptionsTextData(
    val packageSegmentTexts: List<PackageSegmentText> = listOf(),
    val infoSheetTexts: InfoBottomSheetData = InfoBottomSheetData(),
    val familySheetTexts: InfoBottomSheetData = InfoBottomSheetData(),
    val duoSheetTexts: InfoBottomSheetData = InfoBottomSheetData()
)
