/*
 * Extension helpers that classify a PlayRequest by its subtype and action, plus an emptiness check
 * for SkipRestriction; JvmName fixes the Java class name to StreamCollectorKt.
 */
@file:JvmName("StreamCollectorKt")

package com.sysabex.gncplay.analytics

import com.sysabex.gncplay.base.capability.data.SkipRestriction
import app.extensions.PlaybackAction

val PlayRequest.isSkipAction: Boolean
    get() = this is PlayRequest.WithPlayerAction && action == PlaybackAction.SKIP

val PlayRequest.isPlayFromId: Boolean
    get() = this is PlayRequest.WithPlayerAction && action == PlaybackAction.PLAY_FROM_ID

val PlayRequest.isCompleted: Boolean
    get() = this is PlayRequest.WithCompletion

val PlayRequest.isCrossFade: Boolean
    get() = this is PlayRequest.WithPlayerAction && action == PlaybackAction.PLAY_CROSSFADE

val PlayRequest.isPlayableMediaContentChanged: Boolean
    get() = this is PlayRequest.WithPlayerAction && action == PlaybackAction.PLAY_AND_CHANGE_MEDIA_CONTENT

/**
 * Empty only when all three limits are zero, so any nonzero field makes it non-empty.
 */
val SkipRestriction.isEmpty: Boolean
    get() = skipDurationHour == 0 && skipCount == 0 && skipWarning == 0
