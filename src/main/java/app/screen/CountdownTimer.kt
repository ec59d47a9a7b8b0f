package app.screen

import android.content.Context
import android.os.Handler
import android.os.SystemClock

/**
 * Схема таймера на handler.
 * Пример использования:
 * ```
 * CountdownTimer(context, millis, 1000L).apply {
 *      onTick = { // do smth
 *      }
 *      onFinish = { // on comp
 *      }
 * }.start()
 * ```
 *
 * @param context контекст выполнения методов
 * @param millisInFuture длительность таймера
 * @param countDownInterval интервал вызова onTick
 */
class CountdownTimer(
    private val context: Context,
    internal val millisInFuture: Long,
    internal val countDownInterval: Long,

    ) {
    /**
     * Action that should run on end of timer
     */
    var onFinish: (() -> Unit)? = null

    /**
     * Action that should run on ***sub-moment*** x of timer
     */
    var onTick: ((countDown: Long) -> Unit)? = null

    /**
     * Set only by cancel and checked before each reschedule.
     */
    internal var cancelled = false

    /**
     * Built on the main looper, so onTick and onFinish run on the main thread.
     */
    private val handler: Handler by lazy { CountdownHandler(this, context.mainLooper) }
    internal var running: Boolean = false
    internal var endTime: Long = 0
    private var pausedRemaining = 0L


    /**
     * Cancel countDown handler task
     */
    @Synchronized
    fun cancel() {
        handler.removeMessages(MSG)
        cancelled = true
    }

    /**
     * Pause action immediately and hold remaining time ~ A
     * @return millis in future ~ A
     */
    @Synchronized
    fun pause(): Long {
        // Returns -1 when already paused, otherwise the remaining millis, which may be negative.
        if (running) return -1
        running = true
        pausedRemaining = endTime - SystemClock.elapsedRealtime()
        return pausedRemaining
    }

    /**
     * Resume action with remaining time again
     * @return millis in future ~ A
     */
    @Synchronized
    fun resume(): Long {
        if (!running) return -1
        running = false
        // Rebases the end on now, so paused time is not counted.
        endTime = pausedRemaining + SystemClock.elapsedRealtime()
        // Immediate message: a tick fires at once if the remaining time is at least one interval.
        handler.sendMessage(handler.obtainMessage(MSG))
        return pausedRemaining
    }

    /**
     * Start a new countdown handler message with receiver actions
     * @return this in builder style
     */
    @Synchronized
    fun start(): CountdownTimer {
        // A zero or negative duration calls onFinish on the caller thread, with no message.
        if (millisInFuture <= 0) {
            onFinish?.invoke()
            return this
        }
        // elapsedRealtime ignores wall-clock changes and counts deep sleep.
        cancelled = false
        endTime = SystemClock.elapsedRealtime() + millisInFuture
        handler.sendMessage(handler.obtainMessage(MSG))
        return this
    }
}
