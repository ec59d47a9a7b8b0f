/*
 * Builds and shows a share dialog for the current story's title and URL, either of which may be
 * null, using the presenter's share settings, layout direction and localized strings.
 */
package peltedor.feed.ui

import android.content.Context
import share.ShareDialog

internal class ShareDialogLambda(
    private val presenter: StoryPresenter,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        ShareDialog(
            presenter.peltedorItem?.shareTitle,
            presenter.peltedorItem?.shareUrl,
            context,
            presenter.peltedorConfig.share,
            presenter.peltedorConfig.layoutDirection,
            presenter.localizationManager
        ).apply {
            // Turns the dialog's option off and routes the chosen share type back to the presenter
            // through ShareStoryReference.
            isOptionEnabled = false
            onShareTypeSelected = ShareStoryReference(presenter)
        }.show()
    }
}
