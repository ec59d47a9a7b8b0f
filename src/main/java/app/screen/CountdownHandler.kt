package app.screen

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock

// what-код сообщения таймера
internal const val MSG = 1

internal class CountdownHandler(
    private val owner: CountdownTimer,
    looper: Looper,
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        // Same monitor as the @Synchronized methods of CountdownTimer.
        synchronized(owner) {
            // pause sets running to true, so a pending message does nothing and the chain stops
            // until resume.
            if (!owner.running) {
                val millisLeft = owner.endTime - SystemClock.elapsedRealtime()
                when {
                    millisLeft <= 0 -> {
                        owner.onFinish?.invoke()
                    }

                    // The remaining time is shorter than one interval, so it waits without a tick.
                    millisLeft < owner.countDownInterval -> {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(MSG), millisLeft)
                    }

                    else -> {
                        val lastTickStart = SystemClock.elapsedRealtime()
                        // Passes elapsed millis: 10000 total with 3000 left gives 7000.
                        owner.onTick?.invoke(owner.millisInFuture-millisLeft)

                        // take into account user's onTick taking time to execute
                        var delay = lastTickStart - SystemClock.elapsedRealtime() + owner.countDownInterval

                        // special case: user's onTick took more than interval to complete,
                        // skip to next interval
                        while (delay < 0) delay += owner.countDownInterval

                        // Stops reposting when cancel ran after this message was already taken.
                        if (!owner.cancelled) {
                            sendMessageDelayed(obtainMessage(MSG), delay)
                        }
                    }
                }
            }
        }
    }
}
