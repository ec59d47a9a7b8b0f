/*
 * Builds and shows a share dialog for the current story, with the view's share config, layout
 * direction and custom assets. The chosen share type is routed back to the view.
 */
package app.story.player

import android.content.Context
import share.ShareDialog

internal class ShareDialogAction constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        // Group and story ids are both null when there is no current story item.
        ShareDialog(
            daldeLiaId = storyView.currentStoryItem()?.groupId,
            storyId = storyView.currentStoryItem()?.storyId,
            context = context,
            share = storyView.config.share,
            layoutDirection = storyView.config.layoutDirection,
            customAssets = storyView.customAssets,
        ).also { shareDialog ->
            shareDialog.onShareSelected = ShareStoryRef(storyView)
        }.show()
    }
}
