/*
 * Fills a box scope with the profile header, reading the profile and the loading flag from Compose
 * state.
 */
package app.profile2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.sysabex.model.profile.Profile
import kotlin.jvm.functions.Function0

internal class ProfileScreenSectionContent(
    private val profile: State<Profile?>,
    private val flag: State<Boolean>,
    private val onEditClick: Function0<Unit>,
) {
    @Composable
    internal fun BoxScope.Content() {
        // Reading both state values here makes this content recompose when either changes; a null
        // profile is passed on as it is.
        ProfileHeaderContent(
            modifier = Modifier,
            profile = profile.value,
            isLoading = flag.value,
            onEditClick = onEditClick,
        )
    }
}
