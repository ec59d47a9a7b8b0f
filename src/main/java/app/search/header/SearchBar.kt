/*
 * Draws a tappable search header that never takes typed input and only tells the caller what was
 * tapped. A tap on the field calls onClick with false, and a tap on the microphone calls it with
 * true. The microphone appears only when the device reports that speech recognition is available.
 * The hint is a string resource id and defaults to the app's search hint.
 */
package app.search.header

import android.speech.SpeechRecognizer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import theme.defaultTextStyle
import theme.hintFontFamily
import theme.iconTintColor
import theme.primaryTextColor
import theme.searchBarBackgroundColor
import theme.searchFieldColor

@Composable
fun SearchDirection(
    onClick: (Boolean) -> Unit,
    hint: Int = R.string.search_hint,
) {
    val context = LocalContext.current
    // remember runs the platform check once while this composable stays in composition, not on
    // every recomposition, so a later change in availability is not reflected until it re-enters
    // composition.
    val remember = remember { SpeechRecognizer.isRecognitionAvailable(context) }
    // Modifier order sets the sizes: 5dp + 50dp + 5dp gives a 60dp tall box with the background
    // across all of it, and the inner 10dp bottom padding leaves the field 40dp tall.
    Box(modifier = Modifier.fillMaxWidth().background(searchBarBackgroundColor())
        .padding(top = 5.dp, bottom = 5.dp)
        .height(50.dp).padding(start = 0.dp, end = 0.dp, bottom = 10.dp)
    ) {
        Surface(
            modifier = Modifier.fillMaxSize().clickable {
                // The whole field area reports false, so any tap outside the microphone counts as
                // a text search.
                onClick(false)
            },
            shape = RoundedCornerShape(5.dp),
            color = searchFieldColor
        ) {
            Row(
                modifier = Modifier.fillMaxSize().height(24.dp).padding(start = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_search),
                    contentDescription = "", modifier = Modifier.size(24.dp)
                        .padding(4.dp),
                    colorFilter = ColorFilter.tint(iconTintColor())
                )
                // weight(1f) gives the hint all the row width left over after the icons, which
                // pushes the microphone to the end; half alpha dims the text so it reads as a
                // placeholder.
                Text(
                    text = stringResource(hint), modifier = Modifier
                        .padding(start = 6.dp, bottom = 1.dp).weight(1f),
                    color = primaryTextColor().copy(alpha = 0.5f),
                    fontSize = 14.sp,
                    fontFamily = hintFontFamily,
                    style = defaultTextStyle
                )
                // Voice search is offered only where speech recognition is available
                if (remember) {
                    // clickable comes before size, so the touch target is the full 40dp box, while
                    // padding of 16dp and 10dp leaves 14dp for the glyph. Because this inner
                    // clickable takes the tap, the field's own handler does not also fire.
                    Icon(
                        painter = painterResource(R.drawable.ic_micrphone),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                onClick(true)
                            }.size(40.dp)
                            .padding(
                                start = 16.dp,
                                end = 10.dp
                            ).width(14.dp),
                        tint = iconTintColor()
                    )
                }
            }
        }
    }
}
