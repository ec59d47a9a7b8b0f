/*
 * Builds a bottom sheet that asks whether to remove a member from a plan, along with the
 * full-width button the sheet uses. The sheet stacks the member's avatar, a message built from the
 * member's title and the plan type, a red confirm button and a faint cancel button. Confirm runs a
 * remembered KickMemberAction that hands the member to onKick. Cancel calls onCancel directly.
 */
package subscription.detail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.detail.PlanMember
import app.profile.ProfileImage
import app.moreoptions.ui.FizyBottomSheet
import app.theme.bodyFontFamily
import theme.buttonFontFamily
import theme.defaultTextStyle
import theme.primaryTextColor

/**
 * Whatever modifier the caller passes is followed by full width and a fixed 48 dp height. The
 * label uses the button font at 16 sp with zero letter spacing.
 */
@Composable
internal fun DialogButton(
  modifier: Modifier = Modifier,
  text: String = "",
  onClick: () -> Unit = {},
  colors: ButtonColors = ButtonDefaults.buttonColors(),
  shape: Shape = RoundedCornerShape(10.dp)
) {
  Button(
    modifier = modifier
      .fillMaxWidth()
      .height(height = 48.dp),
    shape = shape,
    onClick = onClick,
    colors = colors,
    content = {
      Text(
        text = text,
        fontFamily = buttonFontFamily,
        letterSpacing = 0.sp,
        style = defaultTextStyle,
        fontSize = 16.sp
      )
    }
  )
}

@Composable
internal fun KickSubMemberScreen(
  planMember: PlanMember,
  planType: String,
  onKick: (PlanMember) -> Unit = {},
  onCancel: () -> Unit = {}
) {
  FizyBottomSheet(
    title = ""
  ) {
    // The member's title and then the plan type fill the string's two format arguments, in that
    // order.
    val text = stringResource(
      id = R.string.my_subscriptions_kick_sub_member_text,
      planMember.title,
      planType
    )

    Column(
      modifier = Modifier.padding(horizontal = 20.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Only the avatar is centred; the column aligns its other children to the start.
      ProfileImage(
        modifier = Modifier
          .size(size = 70.dp)
          .align(alignment = Alignment.CenterHorizontally),
        avatarRes = planMember.profileImage
      )

      Spacer(modifier = Modifier.size(size = 22.dp))
      Text(
        modifier = Modifier.fillMaxWidth(),
        fontFamily = bodyFontFamily,
        text = text,
        textAlign = TextAlign.Center,
        color = primaryTextColor,
        fontSize = 16.sp
      )

      Spacer(modifier = Modifier.size(size = 22.dp))

      // Keyed on onKick and planMember, so the same action object survives recomposition until
      // either input changes. This gives the button an onClick that does not change between
      // recompositions.
      val kickAction = remember(onKick, planMember) {
        KickMemberAction(
          onKick = onKick,
          member = planMember
        )
      }
      // Bright red container marks removal as the destructive choice.
      DialogButton(
        text = stringResource(id = R.string.my_subscriptions_kick_sub_member_button),
        colors = ButtonDefaults.buttonColors(
          containerColor = Color(0xFFF20D33),
          contentColor = primaryTextColor
        ),
        onClick = kickAction
      )

      Spacer(modifier = Modifier.size(size = 14.dp))

      // The near-transparent white container keeps cancel visually secondary to the kick button.
      DialogButton(
        text = stringResource(id = R.string.cancel),
        colors = ButtonDefaults.buttonColors(
          containerColor = Color(0x0DFFFFFF),
          contentColor = primaryTextColor
        ),
        onClick = onCancel
      )
    }
  }
}
