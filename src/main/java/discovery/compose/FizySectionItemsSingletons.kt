/*
 * Holds one shared composable lambda that draws the explicit-content icon filling its bounds. The
 * tint is white with alpha 0xB3, about 70% opacity. The String argument is ignored.
 */
package discovery.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.sysabex.gncplay.R

object FizySectionItemsSingletons {
    val sectionItemLambda: @Composable (String) -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_explicit),
            contentDescription = "explicit icon",
            modifier = Modifier
                .fillMaxSize(),
            tint = Color(0xB3FFFFFF)
        )
    }
}
