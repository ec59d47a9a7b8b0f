/*
 * Forwards each broadcast intent, which may be null, straight to the callback given at
 * construction; the context is not used.
 */
package app.otp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class IntentCallbackReceiver(
    private val onIntentReceived: (Intent?) -> Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        onIntentReceived(intent)
    }
}
