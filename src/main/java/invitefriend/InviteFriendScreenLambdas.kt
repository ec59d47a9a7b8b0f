/*
 * Holds four composable lambdas typed as RowScope content, which matches the content parameter of
 * Material buttons, and each one delegates to a private composable that draws that button's label.
 * The copy-code content alone puts an icon and a 4dp spacer before its text and carries a test
 * tag. The other three draw only centred 14sp text from a string resource in the app typography.
 */
package invitefriend

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppTypography

object InviteFriendScreenLambdas {

    /**
     * Because this is a val on an object, it is built once and the same lambda instance is passed
     * on every recomposition.
     */
    val copyCodeLambda: @Composable RowScope.() -> Unit = {
        CopyCodeButtonContent()
    }

    val inviteTextLambda: @Composable RowScope.() -> Unit = {
        InviteTextButtonContent()
    }

    val enterCodeLambda: @Composable RowScope.() -> Unit = {
        EnterCodeButtonContent()
    }

    val completeMissingInfoLambda: @Composable RowScope.() -> Unit = {
        CompleteMissingInfoButtonContent()
    }

    @Composable
    private fun RowScope.CopyCodeButtonContent() {
        Icon(
            painter = painterResource(R.drawable.icon_invite_friend_copy_code),
            contentDescription = ""
        )
        // Leaves a 4dp horizontal gap between the icon and the label inside the caller's row.
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.invite_friend_code_card_copy_code),
            modifier = Modifier.testTag("invite.friend.copy.code.text"),
            fontSize = 14.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle()
        )
    }

    @Composable
    private fun RowScope.InviteTextButtonContent() {
        // Uses the same text settings as the copy label, without an icon or test tag.
        Text(
            text = stringResource(R.string.invite_friend_code_card_invite_text),
            modifier = Modifier,
            fontSize = 14.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle()
        )
    }

    @Composable
    private fun RowScope.EnterCodeButtonContent() {
        // Label for entering a code, styled like the invite label.
        Text(
            text = stringResource(R.string.invite_friend_code_card_enter_code),
            modifier = Modifier,
            fontSize = 14.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle()
        )
    }

    @Composable
    private fun RowScope.CompleteMissingInfoButtonContent() {
        // Label prompting the user to complete missing info, styled like the others.
        Text(
            text = stringResource(R.string.invite_friend_code_card_complete_missing_info),
            modifier = Modifier,
            fontSize = 14.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle()
        )
    }
}
