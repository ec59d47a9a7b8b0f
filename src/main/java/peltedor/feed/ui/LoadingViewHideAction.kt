package peltedor.feed.ui

/**
 * Lets code holding only a () -> Unit rebind the feed's loading view.
 */
internal class LoadingViewHideAction(private val owner: ZentaBexView) : () -> Unit {
    override fun invoke() {
        owner.loadingView.onBind()
    }
}
