/*
 * Holds a single composable lambda in an object, so every caller shares one instance.
 */
package app.playbacksettings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.sysabex.gncplay.R

object PlaybackSettingsSingletons {
    /**
     * Ignores its String argument and draws the explicit drawable in white, filling its bounds,
     * with a fixed content description.
     */
    val explicitIconLambda: @Composable (String) -> Unit = {
        Icon(
            painterResource(R.drawable.icon_explicit),
            "explicit icon",
            Modifier.fillMaxSize(),
            Color.White
        )
    }
}
