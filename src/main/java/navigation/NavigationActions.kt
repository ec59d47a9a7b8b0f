/*
 * Wraps a NavController in stable lambdas that screens call to go back, navigate to or pop back to
 * an AppRoute by its full path, end the enclosing navigation group, or send a local broadcast.
 */
package navigation

import android.content.Intent
import androidx.compose.runtime.Stable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController

@Stable
class NavigationActions(
    navController: NavController,
    endNavigationGroup: () -> Unit = {}
) {

    // Pops one entry when a screen lies below this one; on the first screen it calls
    // endNavigationGroup instead.
    val onBack: () -> Unit = {
        if (navController.previousBackStackEntry != null)
            navController.popBackStack()
        else
            endNavigationGroup()
    }

    private val onNavigateUp: () -> Unit = {
        navController.navigateUp()
    }

    val onEnd: () -> Unit = {
        endNavigationGroup()
    }

    val onNavigate: (AppRoute) -> Unit = { route ->
        navController.navigate(route.getFullPath())
    }

    val onPopUpTo: (AppRoute) -> Unit = { route ->
        navController.popBackStack(route.getFullPath(), false, false)
    }

    val onBroadcast: (String) -> Unit = { broadcastId ->
        try {
            val localBroadcastManager = LocalBroadcastManager.getInstance(navController.context)
            val intent = Intent(broadcastId)
            localBroadcastManager.sendBroadcast(intent)
        } catch (e: Exception) {
            // ignore
        }
    }
}
