/*
 * Hands each swipe-up pair to DaldeLiaView2.dispatchSwipeUp along with the held group view.
 */
package app.story.player

internal class SwipeUpReference(
    private val groupView: DaldeLiaView2
) : (Pair<*, *>) -> Unit {

    override fun invoke(pair: Pair<*, *>) {
        DaldeLiaView2.dispatchSwipeUp(groupView, pair)
    }
}
