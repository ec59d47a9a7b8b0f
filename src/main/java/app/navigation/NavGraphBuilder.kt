/*
 * Adds a composable destination to a V2.k_2 receiver. It creates a ComposeNavGraphBuilder from
 * h().d(ComposeNavigator::class.java), the route and the content. It then feeds in the
 * destinations, the arguments and five transition lambdas, and hands the builder to g.
 */
package app.navigation

import androidx.compose.animation.i_2
import androidx.compose.animation.k_2
import androidx.compose.runtime.Composable
import o.b_2
import o.v_2

/**
 * Pop transitions default to the enter and exit lambdas, so leaving them out makes them equal
 * those. With no arguments, all five transitions stay null.
 */
fun V2.k_2.composeNavHost(
    route: String,
    destinations: List<V2.d_2> = emptyList(),
    arguments: List<androidx.navigation.g_2> = emptyList(),
    enterTransition: (androidx.compose.animation.d_2<androidx.navigation.d_2>.() -> i_2)? = null,
    exitTransition: (androidx.compose.animation.d_2<androidx.navigation.d_2>.() -> k_2)? = null,
    popEnterTransition: (androidx.compose.animation.d_2<androidx.navigation.d_2>.() -> i_2)? = enterTransition,
    popExitTransition: (androidx.compose.animation.d_2<androidx.navigation.d_2>.() -> k_2)? = exitTransition,
    sizeTransform: (androidx.compose.animation.d_2<androidx.navigation.d_2>.() -> v_2?)? = null,
    content: @Composable b_2.(androidx.navigation.d_2) -> Unit
) {
    val navGraphBuilder =
        ComposeNavGraphBuilder(h().d(ComposeNavigator::class.java), route, content)
    for (destination in destinations) {
        // Each destination adds the pair a() and b(), in list order.
        navGraphBuilder.a(destination.a(), destination.b())
    }
    for (argument in arguments) {
        navGraphBuilder.c(argument)
    }
    navGraphBuilder.h(enterTransition)
    navGraphBuilder.i(exitTransition)
    navGraphBuilder.j(popEnterTransition)
    navGraphBuilder.k(popExitTransition)
    navGraphBuilder.l(sizeTransform)
    g(navGraphBuilder)
}
