/*
 * Full-screen view of a profile photo. It reports a screen view, then stacks a toolbar with back
 * navigation above the photo loaded from the given remote path. The photo is clipped to a circle
 * and falls back to an empty-avatar drawable.
 */
package app.profile.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import navigation.NavigationActions
import com.sysabex.gncplay.R
import discovery.compose.RemoteImage
import ui.components.TrackScreenView

@Composable
fun ProfileImageDetailScreen(
    actionPerformer: NavigationActions,
    imagePath: String
) {
    // Reports this screen under the name held in a string resource.
    TrackScreenView(R.string.firebase_screen_name_profile_photo)


    Column(
        modifier = Modifier.fillMaxSize()
            .background(AppColors.LBackgroundPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back icon hands navigation to the caller's onBack action, and the title comes from
        // resources.
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(
                title = stringResource(R.string.profile_photo)
            ),
            showBackIcon = true,
            onBackClick = actionPerformer.onBack,
        )

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart

        ) {

            // The image is made square by aspectRatio(1f), inset 14 dp by padding, then clipped to
            // a circle, so the clipped circle stays inside the inset.
            RemoteImage(
                modifier = Modifier.fillMaxSize()
                    .aspectRatio(1f)
                    .align(Alignment.Center)
                    .padding(14.dp)
                    .clip(CircleShape),
                imageUrl = imagePath,
                placeholder = R.drawable.ic_profile_empty_avatar
            )


        }
    }


}
