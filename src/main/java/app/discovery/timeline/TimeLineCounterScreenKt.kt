/*
 * Builds a countdown card for an upcoming timeline entry: a header, a remote image with a
 * day/hour/minute counter laid over it, and a footer row with a title and a listen button.
 * TimeLineCounterScreen composes the others: TimeLineCounter lines up three TimeCounter cells
 * split by TwoDots colons, and each TimeCounter zero-pads its value and draws every character in
 * its own box. Taps on the image and on the button both reach the one onClickComingTimeline
 * callback, told apart only by the string passed ("timelinecounter" or "timelinelisten"). No state
 * is kept here; the shown numbers come straight from the TimeCounterData passed in.
 */
package app.discovery.timeline

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.annotation.SuppressLint
import app.discovery.bottomsheet.TimeCounterData
import app.discovery.bottomsheet.TimeLineUiData
import app.otp.getOrEmpty
import com.sysabex.gncplay.R
import app.theme.AppColors
import app.theme.AppTypography
import discovery.compose.RemoteImage

/**
 * A reusable composable to display a row of time counters (Day, Hour, Min)
 * with a separator.
 */
@Composable
fun TimeLineCounter(
    modifier : Modifier,
    data: TimeCounterData
) {
    // spacedBy(2.dp, Alignment.End) puts 2dp between the five children and packs them against the
    // right edge whenever the modifier gives the row more width than they need, as the
    // fillMaxWidth from TimeLineCounterScreen does.
    Row(
        modifier ,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.End)
    ) {
        TimeCounter(
            value = data.day,
            labelRes = R.string.timeline_container_counter_day
        )
        // Colons go only between cells, so five children in all: day, colon, hour, colon, minute.
        TwoDots()
        TimeCounter(
            value = data.hour,
            labelRes = R.string.timeline_container_counter_hour
        )
        TwoDots()
        TimeCounter(
            value = data.minute,
            labelRes = R.string.timeline_container_counter_minute
        )
    }
}

@Composable
fun TimeLineCounterScreen(comingTimeLineUiData : TimeLineUiData, timeCounterData: TimeCounterData, onClickComingTimeline : (String)-> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TimeLineHeader(comingTimeLineUiData)
        // Box draws its children in order, so the counter declared after the image is drawn on top
        // of it.
        Box(modifier = Modifier.fillMaxWidth().padding(top = 10.dp), contentAlignment = Alignment.TopStart) {
            // The image URL is read from the title field of comingTimeLineUiData, and the image's
            // full width is the tap target.
            RemoteImage(
                modifier = Modifier.fillMaxWidth().clickable{
                    onClickComingTimeline("timelinecounter")
                },
                imageUrl = comingTimeLineUiData.title,
                contentScale = ContentScale.FillWidth
            )
            // align(Alignment.Center) overrides the Box's TopStart for this child only, centring
            // the counter vertically over the image, while the 10dp end padding keeps the
            // right-packed digits off the image edge.
            TimeLineCounter(Modifier.fillMaxWidth().padding(end = 10.dp).align(Alignment.Center),timeCounterData)
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // weight(1f) hands the title all the width the button leaves, so the button keeps its
            // wrapped size at the row's end.
            TimelineFooterTitle(
                modifier = Modifier.weight(1f),
                text = comingTimeLineUiData.footerTitle
            )
            StartListenButton(start = onClickComingTimeline)
        }
    }
}
@Composable
fun StartListenButton(start : (String) -> Unit) {
    // Modifiers apply outer to inner: background and border come before the inner padding so they
    // enclose it, and clickable comes after it, so the tap area is the content inside the 10dp/5dp
    // padding.
    Row(
        modifier = Modifier
            .padding(start = 5.dp)
            .wrapContentSize()
            .background(
                color = Color.White.copy(alpha = 0.07f),
                shape = RoundedCornerShape(10.dp)
            )
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.1f),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 10.dp, vertical = 5.dp)
        .clickable{
            // This key lets the shared callback tell a button tap from the image tap in
            // TimeLineCounterScreen.
            start("timelinelisten")
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
            Icon(painter = painterResource(R.drawable.ic_mylist_timeline_play), contentDescription = "", modifier = Modifier.size(24.dp), tint = AppColors.iconTint)
            Text(text = stringResource(R.string.timeline_before_container_listen_text), modifier = Modifier.padding(start = 4.dp),color = AppColors.textColor, fontSize = 12.sp, fontFamily = AppTypography.labelFontFamily, style = AppTypography.textStyle)
        }
}

/**
 * A composable for a single two-digit time counter with its label below.
 */
@SuppressLint("DefaultLocale")
@Composable
fun TimeCounter(
    value: Int,
    @StringRes labelRes: Int
) {
    // %02d pads to at least two characters but never truncates: 7 gives "07" and two boxes, 123
    // gives "123" and three boxes.
    val formattedValue = value.let { String.format("%02d", it) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Row for the digits, each with its own box
        Row(
            modifier = Modifier.padding(bottom = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // One box per character, so the number of boxes follows the formatted length rather
            // than being fixed at two.
            formattedValue.forEachIndexed { index, _ ->
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0x33FFFFFF)) // Light transparent white
                        .padding(horizontal = 4.dp, vertical = 5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Transparent "0" underneath the digit
                    Text(
                        text = "0", // To create a consistent box size
                        color = Color.Transparent,
                        fontSize = 20.sp,
                        lineHeight = 25.sp,
                        fontFamily = AppTypography.numberFontFamily,
                        style = AppTypography.textStyle
                    )
                    // Actual digit
                    Text(
                        text = formattedValue.getOrEmpty(index),
                        color = AppColors.textColor,
                        fontSize = 20.sp,
                        lineHeight = 25.sp,
                        fontFamily = AppTypography.numberFontFamily,
                        style = AppTypography.textStyle
                    )
                }
            }
        }

        // The label sits under the digit row, centred by the Column's CenterHorizontally.
        Text(
            text = stringResource(labelRes),
            color = AppColors.textColor,
            fontSize = 12.sp,
            fontFamily = AppTypography.labelFontFamily,
            lineHeight = 16.sp
        )
    }
}

@Composable
fun TwoDots() {
    // The 18dp bottom padding lifts the colon upward inside the CenterVertically row, so it sits
    // level with the digit boxes rather than midway between digits and labels.
    Text(
        modifier = Modifier
            .padding(bottom = 18.dp),
        text = ":",
        color = AppColors.textColor,
        fontSize = 13.sp,
        fontFamily = AppTypography.labelFontFamily,
        style = AppTypography.textStyle)
}
