/*
 * Builds a V2.l_2 controller that is kept across recreation by rememberSaveable with a custom
 * Saver. Every new controller comes from initNavController, which passes ProviderNavigator,
 * ComposeNavigator and PlainNavigator to K().b. On restore, the saver builds a controller the same
 * way and then passes it the saved value through m0.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavDestination
import androidx.navigation.Navigator

@Composable
fun rememberNavController(
    vararg navigators: Navigator<out NavDestination>,
): V2.l_2 {
    val context = LocalContext.current
    // The navigators act as inputs; the saver recreates the controller before restoring its state
    val navController = rememberSaveable(
        *navigators,
        saver = createNavSaver(context)
    ) {
        createNavController(context)
    }

    // This loop runs on every composition, not only on first creation, so each navigator given
    // here is passed to K().b again each time.
    for (navigator in navigators) {
        navController.K().b(navigator)
    }
    return navController
}

fun createNavController(
    context: Context,
): V2.l_2 {
    return initNavController(context)
}

private fun initNavController(context: Context): V2.l_2 {
    val navController = V2.l_2(context)
    navController.K().b(ProviderNavigator(navController.K()))
    navController.K().b(ComposeNavigator())
    navController.K().b(PlainNavigator())
    return navController
}

private fun createNavSaver(
    context: Context,
): Saver<V2.l_2, *> {
    return Saver(
        save = { navController -> navController.o0() },
        restore = { savedState ->
            createNavController(context).apply {
                m0(savedState)
            }
        }
    )
}
