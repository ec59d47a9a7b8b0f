/*
 * Holds two composable lambdas that are built once in the constructor and shared through one
 * companion instance. Each lambda only passes its receiver scope to the content function of a
 * nested object. The row lambda draws a translucent white label for leaving a plan, and the box
 * lambda draws nothing.
 */
package subscription.detail.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import theme.defaultTextStyle
import theme.labelFontFamily

internal class ComposableSingletons {
    lateinit var textButtonLambda: @Composable RowScope.() -> Unit
    lateinit var cardsLambda: @Composable BoxScope.() -> Unit

    /**
     * Both lateinit fields are assigned here, so reading them from a constructed instance never
     * throws an uninitialized-property error.
     */
    init {
        textButtonLambda = {
            TextButtonLambda2.content(this)
        }
        cardsLambda = {
            CardsLambda1.content(this)
        }
    }

    object TextButtonLambda2 {
        // Label of the "leave plan" text button.
        @Composable
        fun content(rowScope: RowScope) {
            // Colour is ARGB white with partial alpha, so the label reads as dimmed against the
            // button.
            Text(
                modifier = Modifier,
                fontFamily = labelFontFamily,
                color = Color(0xB2FFFFFF),
                style = defaultTextStyle,
                text = stringResource(R.string.my_subscriptions_leave_plan),
                fontSize = 14.sp
            )
        }
    }

    object CardsLambda1 {
        // Intentionally empty content slot.
        @Composable
        fun content(boxScope: BoxScope) {
        }
    }

    companion object {
        /**
         * Created eagerly with the companion, so every caller reuses the same two lambda objects
         * instead of allocating new ones.
         */
        val instance: ComposableSingletons = ComposableSingletons()
    }
}
