package com.sysabex.gncplay.compose.extensions

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import download.IconRepository
import kotlinx.coroutines.flow.collectLatest
import player.PlaybackManager
import theme.AppTheme
import model.Item

@Composable
fun OfflineIcon(item: Item<*>) {
    // The remember call is keyed on item.key, so the icon flow is fetched again only when the key
    // changes.
    val iconState = remember(item.key) { IconRepository.get().get(item.key) }.collectAsState()

    // A negative index draws nothing.
    if (iconState.value.index > -1) {
        val color = AppTheme.primaryColor()
        Canvas(
            Modifier
                .padding(start = 8.dp, end = 8.dp)
                .size(14.dp)
        ) {
            // A filled wedge starts at 3 o'clock and sweeps clockwise, so 90f fills a quarter. The
            // stroked circle outlines the whole icon.
            drawArc(color, startAngle = 0f, sweepAngle = iconState.value.sweepAngle, useCenter = true)
            drawCircle(color, style = Stroke(width = 1f))
        }
    }
}

@Composable
fun Item<*>.isPlaying(playingStateChange: (Boolean) -> Unit) {
    // The callback gets true only while the current item matches this key. A null current item
    // gives false.
    LaunchedEffect(this) {
        PlaybackManager.currentItemFlow().collectLatest {
            playingStateChange(it?.item == key)
        }
    }
}

@Composable
fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Lifecycle.Event {
    // ON_ANY is only a placeholder, because addObserver immediately replays events up to the
    // current state.
    var state by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }

    // In order to design reusable composables, always pass in the [LifecycleOwner] to observe
// from the outside. You can use the [LocalLifecycleOwner] to get the owner that hosts this
// Composable.
    DisposableEffect(lifecycleOwner) {
        // Create an observer that stores the latest lifecycle event
        val observer = LifecycleEventObserver { _, event ->
            state = event
        }

        // Add the observer to the lifecycle
        lifecycleOwner.lifecycle.addObserver(observer)

        // When the effect leaves the Composition, remove the observer
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    return state
}
