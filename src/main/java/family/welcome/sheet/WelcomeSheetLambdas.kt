/*
 * Provides a composable lambda that draws the white "after" label at 16sp in the default font. The
 * companion's instance lets callers share one object.
 */
package family.welcome.sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import androidx.compose.ui.graphics.Color
import theme.defaultFontFamily
import theme.defaultTextStyle

/**
 * Text button content showing the "after" label.
 */
internal class WelcomeSheetLambdas {
    /**
     * The RowScope receiver means it can only be invoked inside a row, such as a button's content
     * slot.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.after),
            modifier = Modifier,
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = defaultFontFamily(),
            style = defaultTextStyle()
        )
    }

    companion object {
        val instance = WelcomeSheetLambdas()
    }
}
