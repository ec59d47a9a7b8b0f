/*
 * Unregisters a receiver from the given context when a Compose DisposableEffect ends, so the
 * registration does not outlive the effect.
 */
package app.otp

import android.content.BroadcastReceiver
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

internal class ReceiverDisposable(
    private val context: Context,
    private val receiver: BroadcastReceiver
) : DisposableEffectResult {
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
