/*
 * Shows a 1 dp indeterminate progress bar while service calls are running, driven by local start
 * and stop broadcasts. A receiver registered through LocalBroadcastManager flips a remembered
 * flag, and the composable swaps between the indicator and an equal-height spacer whenever that
 * flag changes. Registration lives in a DisposableEffect, so the receiver is removed when the
 * composable leaves composition or when a different lifecycle owner is passed, and then registered
 * again for the new one.
 */
package compose.textfield

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sysabex.gncplay.R
import app.theme.AppColors
import network.NetworkMonitor

@Composable
fun FizyHorizontalLoadingProgressBar(
  modifier: Modifier = Modifier,
  lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
) {
  // A single boolean rather than a counter: one stop broadcast hides the bar even if other calls
  // that sent a start are still running.
  var isAnyServiceCallActive by remember { mutableStateOf(false) }
  val context = LocalContext.current
  DisposableEffect(lifecycleOwner) {
    // Start broadcasts only update the state while the network is connected
    val receiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        // A start broadcast that arrives while disconnected is dropped. Stop broadcasts always
        // hide the bar.
        if (NetworkMonitor.Instance.isConnected() || intent?.action == "com.sysabex.gncplay.SERVICE_CALL_STOP") {
          // A null intent or any other action matches neither branch, leaving the flag unchanged.
          when (intent?.action) {
            "com.sysabex.gncplay.SERVICE_CALL_START" -> isAnyServiceCallActive = true
            "com.sysabex.gncplay.SERVICE_CALL_STOP" -> isAnyServiceCallActive = false
          }
        }
      }
    }

    val intentFilter = IntentFilter().apply {
      addAction("com.sysabex.gncplay.SERVICE_CALL_START")
      addAction("com.sysabex.gncplay.SERVICE_CALL_STOP")
    }

    // Only broadcasts sent through this process's LocalBroadcastManager reach the receiver;
    // system-wide broadcasts with the same actions do not.
    val broadcastManager = LocalBroadcastManager.getInstance(context)
    broadcastManager.registerReceiver(receiver, intentFilter)

    onDispose {
      broadcastManager.unregisterReceiver(receiver)
    }
  }

  if (isAnyServiceCallActive) {
    LinearProgressIndicator(
      modifier = modifier
        .fillMaxWidth()
        .height(1.dp),
      color = AppColors.progressColor,
      trackColor = colorResource(id = R.color.fizyLightGray),
    )
  } else {
    // The spacer keeps the same 1 dp height, so showing or hiding the bar does not shift the
    // content below it.
    Spacer(modifier = Modifier
      .height(1.dp))
  }
}
