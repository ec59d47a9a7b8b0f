/*
 * These are lists of drawable resource ids, grouped by size and colour, for timeline decorations.
 * Each list keeps its drawables in their numbered order. All lists are private to the file except
 * heartIcons. allMidIcons joins the four mid-sized groups into one list.
 */
package app.timeline2

import com.sysabex.gncplay.R

/**
 * The ids are compile-time Int constants from R.drawable. Index n holds the drawable numbered n+1,
 * so pinkBlurIcons[4] is ic_timeline_pink_blur5. There are five entries, indices 0 to 4.
 */
private val pinkBlurIcons = listOf(
    R.drawable.ic_timeline_pink_blur1,
    R.drawable.ic_timeline_pink_blur2,
    R.drawable.ic_timeline_pink_blur3,
    R.drawable.ic_timeline_pink_blur4,
    R.drawable.ic_timeline_pink_blur5
)

/**
 * Nine lila entries, indices 0 to 8. These fill positions 0 to 8 of allMidIcons.
 */
private val midLilaIcons = listOf(
    R.drawable.ic_timeline_mid_lila1,
    R.drawable.ic_timeline_mid_lila2,
    R.drawable.ic_timeline_mid_lila3,
    R.drawable.ic_timeline_mid_lila4,
    R.drawable.ic_timeline_mid_lila5,
    R.drawable.ic_timeline_mid_lila6,
    R.drawable.ic_timeline_mid_lila7,
    R.drawable.ic_timeline_mid_lila8,
    R.drawable.ic_timeline_mid_lila9
)

/**
 * Ten entries, indices 0 to 9.
 */
private val smallYellowIcons = listOf(
    R.drawable.ic_timeline_small_yellow1,
    R.drawable.ic_timeline_small_yellow2,
    R.drawable.ic_timeline_small_yellow3,
    R.drawable.ic_timeline_small_yellow4,
    R.drawable.ic_timeline_small_yellow5,
    R.drawable.ic_timeline_small_yellow6,
    R.drawable.ic_timeline_small_yellow7,
    R.drawable.ic_timeline_small_yellow8,
    R.drawable.ic_timeline_small_yellow9,
    R.drawable.ic_timeline_small_yellow10
)

/**
 * Seven entries, indices 0 to 6.
 */
private val largeBlueIcons = listOf(
    R.drawable.ic_timeline_large_blue1,
    R.drawable.ic_timeline_large_blue2,
    R.drawable.ic_timeline_large_blue3,
    R.drawable.ic_timeline_large_blue4,
    R.drawable.ic_timeline_large_blue5,
    R.drawable.ic_timeline_large_blue6,
    R.drawable.ic_timeline_large_blue7
)

/**
 * Five entries, indices 0 to 4.
 */
private val smallGrayIcons = listOf(
    R.drawable.ic_timeline_small_gray1,
    R.drawable.ic_timeline_small_gray2,
    R.drawable.ic_timeline_small_gray3,
    R.drawable.ic_timeline_small_gray4,
    R.drawable.ic_timeline_small_gray5
)

/**
 * Fourteen entries. This is the largest group inside allMidIcons, where it fills positions 19 to
 * 32.
 */
private val midYellowIcons = listOf(
    R.drawable.ic_timeline_mid_yellow1,
    R.drawable.ic_timeline_mid_yellow2,
    R.drawable.ic_timeline_mid_yellow3,
    R.drawable.ic_timeline_mid_yellow4,
    R.drawable.ic_timeline_mid_yellow5,
    R.drawable.ic_timeline_mid_yellow6,
    R.drawable.ic_timeline_mid_yellow7,
    R.drawable.ic_timeline_mid_yellow8,
    R.drawable.ic_timeline_mid_yellow9,
    R.drawable.ic_timeline_mid_yellow10,
    R.drawable.ic_timeline_mid_yellow11,
    R.drawable.ic_timeline_mid_yellow12,
    R.drawable.ic_timeline_mid_yellow13,
    R.drawable.ic_timeline_mid_yellow14
)

/**
 * Ten entries. In allMidIcons they fill positions 9 to 18, right after the lila group.
 */
private val midPurpleIcons = listOf(
    R.drawable.ic_timeline_mid_purple1,
    R.drawable.ic_timeline_mid_purple2,
    R.drawable.ic_timeline_mid_purple3,
    R.drawable.ic_timeline_mid_purple4,
    R.drawable.ic_timeline_mid_purple5,
    R.drawable.ic_timeline_mid_purple6,
    R.drawable.ic_timeline_mid_purple7,
    R.drawable.ic_timeline_mid_purple8,
    R.drawable.ic_timeline_mid_purple9,
    R.drawable.ic_timeline_mid_purple10
)

/**
 * Seven entries, indices 0 to 6.
 */
private val blurPurpleIcons = listOf(
    R.drawable.ic_timeline_blur_purple1,
    R.drawable.ic_timeline_blur_purple2,
    R.drawable.ic_timeline_blur_purple3,
    R.drawable.ic_timeline_blur_purple4,
    R.drawable.ic_timeline_blur_purple5,
    R.drawable.ic_timeline_blur_purple6,
    R.drawable.ic_timeline_blur_purple7
)

/**
 * Eight entries, indices 0 to 7.
 */
private val largePinkIcons = listOf(
    R.drawable.ic_timeline_large_pink1,
    R.drawable.ic_timeline_large_pink2,
    R.drawable.ic_timeline_large_pink3,
    R.drawable.ic_timeline_large_pink4,
    R.drawable.ic_timeline_large_pink5,
    R.drawable.ic_timeline_large_pink6,
    R.drawable.ic_timeline_large_pink7,
    R.drawable.ic_timeline_large_pink8
)


/**
 * Seven entries. The trailing comma after the last id is allowed by Kotlin and adds no element.
 */
private val smallPinkIcons = listOf(
    R.drawable.ic_timeline_small_pink1,
    R.drawable.ic_timeline_small_pink2,
    R.drawable.ic_timeline_small_pink3,
    R.drawable.ic_timeline_small_pink4,
    R.drawable.ic_timeline_small_pink5,
    R.drawable.ic_timeline_small_pink6,
    R.drawable.ic_timeline_small_pink7,
)

/**
 * Eighteen entries, indices 0 to 17. The tenth resource name has an underscore before its number,
 * but it still sits at index 9 in the sequence.
 */
private val smallTurquoiseIcons = listOf(
    R.drawable.ic_timeline_smal_turq1,
    R.drawable.ic_timeline_smal_turq2,
    R.drawable.ic_timeline_smal_turq3,
    R.drawable.ic_timeline_smal_turq4,
    R.drawable.ic_timeline_smal_turq5,
    R.drawable.ic_timeline_smal_turq6,
    R.drawable.ic_timeline_smal_turq7,
    R.drawable.ic_timeline_smal_turq8,
    R.drawable.ic_timeline_smal_turq9,
    R.drawable.ic_timeline_smal_turq_10,
    R.drawable.ic_timeline_smal_turq11,
    R.drawable.ic_timeline_smal_turq12,
    R.drawable.ic_timeline_smal_turq13,
    R.drawable.ic_timeline_smal_turq14,
    R.drawable.ic_timeline_smal_turq15,
    R.drawable.ic_timeline_smal_turq16,
    R.drawable.ic_timeline_smal_turq17,
    R.drawable.ic_timeline_smal_turq18,
)

/**
 * Eleven entries. In allMidIcons they fill the last positions, 33 to 43.
 */
private val midNavyblueIcons = listOf(
    R.drawable.ic_timeline_mid_navyblue1,
    R.drawable.ic_timeline_mid_navyblue2,
    R.drawable.ic_timeline_mid_navyblue3,
    R.drawable.ic_timeline_mid_navyblue4,
    R.drawable.ic_timeline_mid_navyblue5,
    R.drawable.ic_timeline_mid_navyblue6,
    R.drawable.ic_timeline_mid_navyblue7,
    R.drawable.ic_timeline_mid_navyblue8,
    R.drawable.ic_timeline_mid_navyblue9,
    R.drawable.ic_timeline_mid_navyblue10,
    R.drawable.ic_timeline_mid_navyblue11
)

/**
 * List plus builds a new list in operand order, 9 + 10 + 14 + 11 = 44 ids, indices 0 to 43.
 * Top-level vals in one file are initialised in textual order, so this line must stay below the
 * four lists it reads. Moved above them, it would see them uninitialised and throw at class load.
 */
private val allMidIcons = midLilaIcons + midPurpleIcons + midYellowIcons + midNavyblueIcons

/**
 * This is the only list here that other files can use. It holds ten entries, where index n is
 * heart_(n+1).
 */
val heartIcons = listOf(
    R.drawable.heart_1,
    R.drawable.heart_2,
    R.drawable.heart_3,
    R.drawable.heart_4,
    R.drawable.heart_5,
    R.drawable.heart_6,
    R.drawable.heart_7,
    R.drawable.heart_8,
    R.drawable.heart_9,
    R.drawable.heart_10
)
