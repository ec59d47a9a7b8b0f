package com.fentavio.peltedor.zentabex.listener

import androidx.annotation.Keep
import com.fentavio.peltedor.PeltedorDataSource
import com.fentavio.peltedor.analytics.ZentaBexEvent
import com.fentavio.peltedor.zentabex.ZentaBexGroup
import com.fentavio.peltedor.zentabex.ZentaBexItem
import com.fentavio.peltedor.zentabex.ZentaBexItemComponent
import presenter.VerticalFeedPresenter

@Keep
interface PeltedorZentaBexPresenterListener {

    /**
     * ZentaBex Loaded Event.
     *
     * @property presenter - [VerticalFeedPresenter] instance.
     * @property groups - Loaded data items.
     * @property dataSource - The source of data.
     */
    fun zentaBexLoaded(
        presenter: VerticalFeedPresenter,
        groups: List<ZentaBexGroup>,
        dataSource: PeltedorDataSource,
    )

    /**
     * ZentaBex Load Failed Event.
     *
     * @property presenter - [VerticalFeedPresenter] instance.
     * @property errorMessage Error Message.
     */
    fun zentaBexLoadFailed(
        presenter: VerticalFeedPresenter,
        errorMessage: String,
    )

    /**
     * ZentaBex Shown Event.
     *
     * @property presenter - [VerticalFeedPresenter] instance.
     */
    fun zentaBexShown(
        presenter: VerticalFeedPresenter,
    )

    /**
     * ZentaBex Show Failed Event.
     *
     * @property presenter - [VerticalFeedPresenter] instance.
     * @property errorMessage Error Message.
     */
    fun zentaBexShowFailed(
        presenter: VerticalFeedPresenter,
        errorMessage: String,
    )

    /**
     * ZentaBex Dismissed Event.
     *
     * @property presenter - [VerticalFeedPresenter] instance.
     */
    fun zentaBexDismissed(
        presenter: VerticalFeedPresenter,
    )

    /**
     * Vertical Feed User Interacted Event.
     *
     * @property presenter - [VerticalFeedPresenter] instance.
     * @property group - Current [ZentaBexGroup].
     * @property item - Current [ZentaBexItem].
     * @property component - Current [ZentaBexItemComponent].
     */
    fun zentaBexUserInteracted(
        presenter: VerticalFeedPresenter,
        group: ZentaBexGroup,
        item: ZentaBexItem,
        component: ZentaBexItemComponent,
    )

    /**
     * Vertical Feed Action Clicked Event.
     *
     * @property presenter - [VerticalFeedPresenter] instance.
     * @property item - Current [ZentaBexItem].
     */
    fun zentaBexActionClicked(
        presenter: VerticalFeedPresenter,
        item: ZentaBexItem,
    )

    /**
     * Vertical Feed Event Triggered.
     *
     * @property presenter - [VerticalFeedPresenter] instance.
     * @property event - Triggered [ZentaBexEvent].
     * @property group - Optional group for the triggered event.
     * @property item - Optional item for the triggered event.
     * @property component - Optional component for the triggered event.
     */
    fun zentaBexEvent(
        presenter: VerticalFeedPresenter,
        event: ZentaBexEvent,
        group: ZentaBexGroup?,
        item: ZentaBexItem?,
        component: ZentaBexItemComponent?
    )
}
