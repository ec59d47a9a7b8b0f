/*
 * Forwards each boolean it receives to the group view's onNextClick.
 */
package app.story.player

internal class NextClickReference(
    private val groupView: DaldeLiaView2
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        groupView.onNextClick(value)
    }
}
