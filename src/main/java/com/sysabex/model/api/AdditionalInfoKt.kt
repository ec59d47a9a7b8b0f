/*
 * Null-safe readers of LoginInfo fields, each with a fixed fallback.
 */
@file:JvmName("AdditionalInfoKt")

package com.sysabex.model.api

fun AdditionalInfo?.checkAdminList() = this?.info?.isAdminList ?: false

fun AdditionalInfo?.getHiddenSongList() = this?.info?.hiddenSongs ?: emptyList()

/**
 * The fallback (3, 12) applies only when info is null, since a LoginInfo built with its defaults
 * gives (0, 0).
 */
fun AdditionalInfo?.getMinimumMaxArtist() =
    Pair(this?.info?.minSelectableArtist ?: 3, this?.info?.maxSelectableArtist ?: 12)
