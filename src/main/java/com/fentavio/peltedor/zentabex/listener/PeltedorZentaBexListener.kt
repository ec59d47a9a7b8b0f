package com.fentavio.peltedor.zentabex.listener

import androidx.annotation.Keep
import com.fentavio.peltedor.PeltedorDataSource
import com.fentavio.peltedor.analytics.ZentaBexEvent
import com.fentavio.peltedor.zentabex.ZentaBexGroup
import com.fentavio.peltedor.zentabex.ZentaBexItem
import com.fentavio.peltedor.zentabex.ZentaBexItemComponent
import com.fentavio.peltedor.zentabex.core.STRZentaBexView

@Keep
interface PeltedorZentaBexListener {

    /**
     * ZentaBex Loaded Event.
     *
     * @property view - ZentaBex instance.
     * @property groups - Loaded data items.
     * @property dataSource - The source of data.
     */
    fun zentaBexLoaded(
        view: STRZentaBexView,
        groups: List<ZentaBexGroup>,
        dataSource: PeltedorDataSource,
    )

    /**
     * ZentaBex Load Failed Event.
     *
     * @property view - ZentaBex instance.
     * @property errorMessage Error Message.
     */
    fun zentaBexLoadFailed(
        view: STRZentaBexView,
        errorMessage: String,
    )

    /**
     * ZentaBex Shown Event.
     *
     * @property view - ZentaBex instance.
     */
    fun zentaBexShown(
        view: STRZentaBexView,
    )

    /**
     * ZentaBex Show Failed Event.
     *
     * @property view - ZentaBex instance.
     * @property errorMessage Error Message.
     */
    fun zentaBexShowFailed(
        view: STRZentaBexView,
        errorMessage: String,
    )

    /**
     * ZentaBex Dismissed Event.
     *
     * @property view - ZentaBex instance.
     */
    fun zentaBexDismissed(
        view: STRZentaBexView,
    )

    /**
     * Vertical Feed User Interacted Event.
     *
     * @property view - ZentaBex instance.
     * @property group - Current [ZentaBexGroup].
     * @property item - Current [ZentaBexItem].
     * @property component - Current [ZentaBexItemComponent].
     */
    fun zentaBexUserInteracted(
        view: STRZentaBexView,
        group: ZentaBexGroup,
        item: ZentaBexItem,
        component: ZentaBexItemComponent,
    )

    /**
     * Vertical Feed Action Clicked Event.
     *
     * @property view - ZentaBex instance.
     * @property item - Current [ZentaBexItem].
     */
    fun zentaBexActionClicked(
        view: STRZentaBexView,
        item: ZentaBexItem,
    )

    /**
     * Vertical Feed Event Triggered.
     *
     * @property view - ZentaBex instance.
     * @property event - Triggered [ZentaBexEvent].
     * @property group - Optional group for the triggered event.
     * @property item - Optional item for the triggered event.
     * @property component - Optional component for the triggered event.
     */
    fun zentaBexEvent(
        view: STRZentaBexView,
        event: ZentaBexEvent,
        group: ZentaBexGroup?,
        item: ZentaBexItem?,
        component: ZentaBexItemComponent?
    )
}
