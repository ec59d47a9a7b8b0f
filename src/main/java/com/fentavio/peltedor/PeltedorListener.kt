package com.fentavio.peltedor

import player.model.AnalyticsEvent
import androidx.annotation.Keep
import app.document.type.PeltedorGroupItem
import app.document.type.StoryItem

/**
 * Callbacks of a PeltedorView, all on the main thread. Every method has an empty default.
 */
@Keep
interface PeltedorListener {

    /** The groups shown in the bar, after each load. */
    fun peltedorLoaded(view: PeltedorView, groups: List<PeltedorGroupItem>) {}

    /** The groups could not be loaded or read; the bar keeps what it showed. */
    fun peltedorLoadFailed(view: PeltedorView, errorMessage: String) {}

    /** A story group was opened. */
    fun peltedorStoryShown(view: PeltedorView) {}

    /** The open story group was closed. */
    fun peltedorStoryDismissed(view: PeltedorView) {}

    /** A story event was recorded. */
    fun peltedorEvent(view: PeltedorView, event: AnalyticsEvent, group: PeltedorGroupItem?, story: StoryItem?) {}
}
