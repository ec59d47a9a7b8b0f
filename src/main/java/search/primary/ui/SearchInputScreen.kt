/*
 * Builds the search bar at the top of a screen: a top app bar that holds an optional back icon, a
 * rounded search field and a loading bar along its bottom edge. The caller owns the text: the
 * field only shows the searchKey it is given, and every edit is passed up through
 * onSearchKeyChange, including the clear icon's reset to an empty string. Whether searchKey is
 * empty decides which trailing icon appears and whether the hint is drawn. The inner text field
 * asks for focus once when it first appears, and both the back icon and any keyboard action hide
 * the software keyboard.
 */
package search.primary.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.search.primary.FizySpeechRecognition
import compose.textfield.FizyHorizontalLoadingProgressBar
import kotlinx.coroutines.launch
import app.theme.appFontFamily
import theme.hintTextColor
import theme.hintTextStyle
import theme.iconTint
import theme.screenBackground
import theme.searchFieldShape
import app.theme.textColor

/**
 * The default searchHint is read from string resources during composition, so it follows the
 * current locale unless the caller passes its own text.
 */
@Composable
fun SearchInputScreen(
    onBackClick: () -> Unit,
    speechRcgClick: () -> Unit,
    searchKey: String,
    onSearchKeyChange: (String) -> Unit,
    speechState: FizySpeechRecognition.SpeechState,
    hideBackIcon: Boolean = false,
    searchHint: String = stringResource(R.string.search_input_hint)
) {
    val backgroundColor = screenBackground

    TopAppBar(
        modifier = Modifier
            .fillMaxWidth(),
        backgroundColor = backgroundColor,
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Items run from left to right after a 14 dp start padding: the back icon if
                // shown, then the search field, which fills the rest of the width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(screenBackground)
                        .padding(start = 14.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With hideBackIcon true, the search field starts right after the 14 dp
                    // padding.
                    if (!hideBackIcon) {
                        FizyBackIcon(
                            onBackClick = {
                                onBackClick()
                            }
                        )
                    }
                    FizySearchField(
                        searchKey = searchKey,
                        onSearchKeyChange = onSearchKeyChange,
                        speechRcgClick = {
                            speechRcgClick()
                        },
                        speechState = speechState,
                        searchHint = searchHint
                    )
                }

                (FizyHorizontalLoadingProgressBar(
                    modifier = Modifier.align(Alignment.BottomEnd)
                ))
            }
        },
    )


}

/**
 * Draws a 28 dp icon whose 8 dp end padding sits inside that size, leaving 20 by 28 dp for the
 * drawing and a gap before the search field.
 */
@Composable
fun FizyBackIcon(
    onBackClick: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    Icon(
        painter = painterResource(id = R.drawable.icon_back),
        contentDescription = "",
        modifier = Modifier
            .clickable {
                // Hide the keyboard, then wait briefly before handling the back click
                scope.launch {
                    // Hiding the keyboard comes first, so it is already closing when the caller
                    // handles the back action.
                    keyboardController?.hide()
                    kotlinx.coroutines.delay(100)
                    // The scope comes from rememberCoroutineScope, so if the icon leaves
                    // composition during the 100 ms wait, the coroutine is cancelled and
                    // onBackClick is never called.
                    onBackClick()
                }
            }
            .size(28.dp)
            .padding(start = 0.dp, end = 8.dp, top = 0.dp, bottom = 0.dp),
        tint = iconTint
    )
}

@Composable
fun FizySearchField(
    searchKey: String,
    onSearchKeyChange: (String) -> Unit,
    speechRcgClick: () -> Unit,
    speechState: FizySpeechRecognition.SpeechState,
    searchHint: String
) {
    // The 8 dp end padding comes before clip and background, so the gray rounded area ends 8 dp
    // short of the right edge inside the 40 dp high row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(start = 0.dp, end = 8.dp, top = 0.dp, bottom = 0.dp)
            .clip(searchFieldShape)
            .background(Color(0xFF484848)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified draws the drawable in its own colors instead of tinting it.
        Icon(
            painter = painterResource(id = R.drawable.icon_search),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 0.dp)
                .size(16.dp),
            tint = Color.Unspecified
        )

        // The text field takes weight 1f, so it fills the space left between the search icon and
        // any trailing icon.
        FizyTextField(
            searchKey = searchKey,
            onSearchKeyChange = onSearchKeyChange,
            searchHint = searchHint
        )

        // If the key is empty and speech is NOT_AVAILABLE, no trailing icon is drawn and the text
        // field reaches the end of the row.
        if (searchKey.isEmpty()) {
            if (speechState != FizySpeechRecognition.SpeechState.NOT_AVAILABLE) {
                // clickable comes before size and padding, so the whole 40 dp box takes taps; the
                // 16 and 10 dp padding leaves a 14 dp wide area for the drawing.
                Icon(
                    painter = painterResource(id = R.drawable.ic_micrphone),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {
                            speechRcgClick()
                        }
                        .size(40.dp)
                        .padding(start = 16.dp, end = 10.dp, top = 0.dp, bottom = 0.dp)
                        .width(14.dp),
                    tint = Color.Unspecified
                )
            }
        } else {
            Icon(
                painter = painterResource(id = R.drawable.cross_gray),
                contentDescription = "",
                modifier = Modifier
                    .clickable {
                        // Clearing sends an empty string up; the microphone icon and the hint only
                        // come back once the caller passes that empty value back in as searchKey.
                        onSearchKeyChange("")
                    }
                    .size(40.dp)
                    .padding(14.dp),
                tint = Color(0xFF9D9C9E)
            )
        }
    }
}

/**
 * The RowScope receiver is needed for the weight modifier on the Box below.
 */
@Composable
fun RowScope.FizyTextField(
    searchKey: String,
    onSearchKeyChange: (String) -> Unit,
    searchHint: String
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember keeps one FocusRequester across recompositions, so the modifier and the focus
    // effect always refer to the same requester.
    val focusRequester = remember { FocusRequester() }
    val scope = rememberCoroutineScope()

    // Focus the field when it first enters composition
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so focus is requested once each time the field enters
        // composition, not on every text change.
        focusRequester.requestFocus()
    }


    // The Box stacks the hint on top of the input, both aligned to the top start.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        contentAlignment = Alignment.TopStart
    ) {
        // The field shows searchKey and sends edits up without keeping its own copy, so typing has
        // no effect unless the caller updates searchKey.
        BasicTextField(
            value = searchKey,
            onValueChange = onSearchKeyChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                color = textColor,
                fontSize = 12.sp,
                fontFamily = appFontFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onAny = {
                scope.launch {
                    // Every keyboard action, including the Search key, only hides the keyboard; no
                    // search callback is called from here.
                    keyboardController?.hide()
                }
            }),
            singleLine = true,
            maxLines = 1,
            cursorBrush = SolidColor(iconTint)
        )
        // The hint is declared after the field, so it draws over it, and only while the key is
        // empty.
        if (searchKey.isEmpty()) {
            Text(
                text = searchHint,
                color = hintTextColor,
                fontSize = 12.sp,
                fontFamily = appFontFamily,
                style = hintTextStyle
            )
        }
    }
}
