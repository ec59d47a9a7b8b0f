/*
 * Builds the login onboarding screen in Jetpack Compose: a full-screen gradient, a hero block with
 * background artwork, logo and tagline, and a centered button column pinned to the bottom.
 * LoginOnBoardingScreen stacks these and passes its two click callbacks down to
 * MobileConnectButton and GoogleSignButton, which take their height and shape from LoginDimensions
 * and LoginButtonDefaults. The showOr flag decides whether the separator text and the Google
 * button appear. No state is held, so each recomposition redraws from the parameters alone.
 */
package app.login.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import compose.font.heroFontFamily
import compose.font.separatorFontFamily
import compose.textfield.GradientView

/**
 * Outlined variant: a transparent fill with a 1dp white border lets the gradient show through, and
 * the test tag lets UI tests find it.
 */
@Composable
fun GoogleSignButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .testTag("mGoogleBtn")
            .fillMaxWidth()
            .requiredHeight(LoginDimensions.buttonHeight),
        shape = LoginButtonDefaults.buttonShape,
        border = BorderStroke(1.dp, Color.White),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        content = LoginOnBoardingSingletons.googleLoginButtonContent,
    )
}

@Composable
fun LoginHeroView(modifier: Modifier = Modifier) {
    // Top padding of the logo column is a tenth of the screen height
    val screenHeight = LocalConfiguration.current.screenHeightDp * 0.1f
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Box(Modifier.fillMaxWidth()) {
            // The artwork is aligned to the top-right and limited to three quarters of the
            // available height. The SrcAtop tint paints partly transparent black only over the
            // image's own pixels, darkening it behind the text.
            Image(
                painter = painterResource(R.drawable.onboarding_artists_hero_image),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight(0.75f)
                    .align(Alignment.TopEnd),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(Color(0x50000000), BlendMode.SrcAtop)
            )
            // Drawn after the image, so it sits on top of it. With an 800dp-tall screen, the top
            // padding is 80.dp.
            Column(
                modifier = Modifier
                    .padding(start = 35.dp, top = screenHeight.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                // An unspecified tint keeps the drawable's own colors instead of applying the
                // default icon tint.
                Icon(
                    painter = painterResource(R.drawable.fizy_logo_yellow_corner),
                    contentDescription = "",
                    modifier = Modifier.width(79.dp).height(75.dp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.size(30.dp))
                // The fixed 230dp width limits line length, so longer taglines wrap onto several
                // 42sp lines.
                Text(
                    text = stringResource(R.string.loginpage_info),
                    modifier = Modifier.width(230.dp),
                    color = Color.White,
                    fontSize = 36.sp,
                    fontFamily = heroFontFamily,
                    letterSpacing = 0.sp,
                    textAlign = TextAlign.Left,
                    lineHeight = 42.sp
                )
            }
        }
    }
}


@Composable
fun MobileConnectButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Solid white button, tagged for UI tests; it shares height and shape with GoogleSignButton so
    // the two stack evenly.
    Button(
        onClick = onClick,
        modifier = Modifier
            .testTag("mLoginBtn")
            .fillMaxWidth()
            .requiredHeight(LoginDimensions.buttonHeight),
        shape = LoginButtonDefaults.buttonShape,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
        content = LoginOnBoardingSingletons.fastLoginButtonContent,
    )
}

/**
 * The preview renders the defaults, so only the mobile button shows and clicks do nothing.
 */
@Preview
@Composable
fun LoginOnBoardingScreen(
    onClickLogin: () -> Unit = {},
    onClickGoogleLogin: () -> Unit = {},
    showOr: Boolean = false
){
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // As the first child of the Box, the gradient is drawn behind everything else.
        GradientView()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 20.dp),
        ) {
            LoginHeroView()
            // This weighted spacer takes all height left over after the hero and buttons, pushing
            // the button column to the bottom.
            Spacer(modifier = Modifier.fillMaxHeight().weight(1f))
            // Fixed at 275dp wide and centered, whatever the screen width.
            Column(
                modifier = Modifier
                    .requiredWidth(275.dp)
                    .align(Alignment.CenterHorizontally),
            ) {
                MobileConnectButton(
                    onClick = onClickLogin
                )
                // The separator text and the Google button are shown or hidden together.
                if (showOr) {
                    Text(
                        text = stringResource(R.string.loginpage_or),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 15.dp),
                        color = Color(0xFF9D9C9E),
                        fontSize = 12.sp,
                        fontFamily = separatorFontFamily,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Center,
                    )
                    GoogleSignButton(
                        onClick = onClickGoogleLogin
                    )
                }
            }
            // Together with the 20dp bottom padding, this keeps the last button 95dp above the
            // screen's bottom edge.
            Spacer(modifier = Modifier.requiredHeight(75.dp))
        }
    }
}
