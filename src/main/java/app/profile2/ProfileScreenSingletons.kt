/*
 * Holds one shared composable lambda, which draws nothing when called.
 */
package app.profile2

import androidx.compose.runtime.Composable

object ProfileScreenSingletons {
    val profileScreenLambda: @Composable () -> Unit = {}
}
