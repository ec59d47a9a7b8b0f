package peltedor.feed.ui

/**
 * Lets code holding only a () -> Unit hide the feed's loading view by unbinding it.
 */
internal class LoadingViewHideAction(private val owner: ZentaBexView) : () -> Unit {
    override fun invoke() {
        owner.loadingView.onUnbind()
    }
}
