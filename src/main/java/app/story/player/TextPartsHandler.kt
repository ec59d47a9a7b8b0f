/*
 * Passes changed text parts, which may contain nulls, to the text parts controller's optional
 * listener.
 */
package app.story.player

internal class TextPartsHandler constructor(
    private val storyView: DaldeLiaView2,
) : Function1<List<TextPart?>, Unit> {
    override fun invoke(textParts: List<TextPart?>) {
        storyView.textPartsController.partsListener?.onPartsChanged(textParts)
    }
}
