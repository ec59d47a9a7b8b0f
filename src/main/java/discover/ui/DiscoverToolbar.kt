package discover.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverViewModel2
import app.theme.appFontFamily
import app.theme.backgroundColor
import theme.defaultTextStyle
import app.compose.theme.textPrimaryColor
import discovery.compose.RemoteImage
import discover.models.DiscoverUserInfo

/**
 * Composable function that renders the discover toolbar.
 *
 * @param viewModel The view model providing the greeting information and the offline state.
 * @param discoverClicks Holds the click actions used by the toolbar.
 *
 * Steps:
 * 1. Collect the greeting information and the offline state.
 * 2. Convert the top spacer height from pixels to dp once, using the screen density.
 * 3. Render the top spacer.
 * 4. Render the offline state.
 * 5. Render the top bar with the greeting text and the profile icon.
 */
@Composable
fun DiscoverToolbar(
  viewModel: DiscoverViewModel2,
  discoverClicks: CombinedDiscoverClicks,
) {
  // DiscoverToolbar's doc comment lists its steps above, so these notes add only the reasons.
  val greeting by viewModel.getGreetingFlow().collectAsState()
  // The banner's visibility follows the current value of getLoadingFlow.
  val isOffline = viewModel.getLoadingFlow().collectAsState().value
  val scale = LocalDensity.current.density
  // The status bar height arrives in pixels and is turned into dp, for example 72 px at density
  // 3.0 gives 24.dp. With no keys, remember computes this once, so a later density change is not
  // picked up.
  val toolbarHeight = remember { (FizyUtils.getStatusBarHeight() / scale).dp }

  Column(
    modifier = Modifier
      .fillMaxWidth(),
  ) {
    // This spacer pushes the banner and the top bar below the status bar.
    Spacer(modifier = Modifier.height(toolbarHeight))
    OfflineState(isOffline)
    TopAppBar(
      backgroundColor = backgroundColor(),
      contentPadding = PaddingValues(start = 14.dp, end = 8.dp),
    ) {
      DiscoverToolbarTopBar(discoverClicks, greeting)
    }
  }
}

@Composable
private fun DiscoverToolbarTopBar(
  discoverClicks: CombinedDiscoverClicks,
  greeting: DiscoverUserInfo,
) {
  Row(
    modifier = Modifier
      .fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // weight(1f) gives the greeting all the width the icon does not use, so the icon stays at the
    // end even with a two-line name.
    Text(
      text = greeting.greetingName,
      color = textPrimaryColor(),
      fontSize = 18.sp,
      fontFamily = appFontFamily(),
      maxLines = 2,
      style = defaultTextStyle(),
      modifier = Modifier.fillMaxWidth().weight(1f),
    )
    // Tapping the profile icon calls onUserProfileClick.
    IconButton(onClick = discoverClicks.onUserProfileClick, modifier = Modifier.size(40.dp)) {
      DiscoverToolbarProfileIcon(greeting)
    }
  }
}

@Composable
private fun DiscoverToolbarProfileIcon(greeting: DiscoverUserInfo) {
  // A 17.dp radius is half of the 34.dp size, which clips the image to a circle. The same drawable
  // covers both loading and failure.
  RemoteImage(
    modifier = Modifier.size(34.dp).clip(RoundedCornerShape(17.dp)),
    imageUrl = greeting.userImageUrl,
    placeholder = R.drawable.ic_profile_empty_avatar,
    error = R.drawable.ic_profile_empty_avatar,
    contentDescription = stringResource(R.string.my_profile),
  )
}

@Composable
fun OfflineState(isOffline: Boolean) {
  // The banner slides in when shown and fades out when hidden.
  AnimatedVisibility(
    visible = isOffline,
    enter = slideInVertically(),
    exit = fadeOut(),
  ) {
      DiscoverToolbarComposables.offlineToolbarBar(this)
  }
}
