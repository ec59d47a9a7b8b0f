/*
 * Converts any Number position to Long, so 2.9 becomes 2, and dispatches it as a user seek for the
 * held group view.
 */
package app.story.player

internal class UserSeekReference(
    private val groupView: DaldeLiaView2
) : (Any?) -> Unit {

    override fun invoke(position: Any?) {
        DaldeLiaView2.dispatchUserSeek(groupView, (position as Number).toLong())
    }
}
