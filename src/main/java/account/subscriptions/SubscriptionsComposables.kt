/*
 * Supplies the header for the subscriptions list: one lazy-list item with a spacer above a small
 * grey information text.
 */
package account.subscriptions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppTypography

/**
 * This is a lambda with a LazyListScope receiver, so it must be called inside a lazy list builder.
 * The PaddingValues argument is never read.
 */
internal val headerContent: LazyListScope.(PaddingValues) -> Unit = {
    item {
        // Puts 18 dp of space above the text.
        Spacer(modifier = Modifier.height(18.dp))
        val contentText = stringResource(R.string.my_subscriptions_manage_subscriptions_info_text)
        // Colour, size and spacing are fixed here. Font family and style come from AppTypography.
        Text(
            text = contentText, color = Color(0xFF9D9C9E),
            fontSize = 12.sp,
            fontFamily = AppTypography.fontFamily(), letterSpacing = 0.sp, style = AppTypography.textStyle(),
        )
    }
}
