package app.profile.edit

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Renders the header section of the lazy column. */
internal class EditProfileHeaderItem(val onDeleteAccount: () -> Unit) {

    /** Header content: spacing around the delete account button. */
    @Composable
    fun headerContent(scope: LazyItemScope) {
        // Fixed 60 dp above and 30 dp below the delete-account button set the header's spacing in
        // the list.
        Spacer(Modifier.height(60.dp))
        DeleteAccountButton(onDeleteAccount)
        Spacer(Modifier.height(30.dp))
    }
}
