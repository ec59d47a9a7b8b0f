/*
 * Returns a new Handler bound to the main thread's looper on each call.
 */
package app.story.player

import android.os.Handler
import android.os.Looper

public object MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
