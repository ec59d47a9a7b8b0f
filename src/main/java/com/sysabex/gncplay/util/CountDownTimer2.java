/*
 * A pausable countdown that calls onTick at a fixed interval and onFinish once the time runs out.
 * It is driven by what=1 messages posted to a Handler bound to the looper of the thread that
 * created the timer. start() fixes an absolute deadline and posts the first message, and each
 * message handled recomputes the time left, ticks, and schedules the next message. pause() saves
 * the remaining time and drops pending messages, and resume() rebuilds the deadline from that
 * saved value and posts again. The handler and start() lock on the timer instance.
 */
package com.sysabex.gncplay.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer2 {
    private final long millisInFuture;
    private final long countDownInterval;

    /**
     * Absolute deadline on the SystemClock.elapsedRealtime() clock, so wall-clock changes do not
     * shift it.
     */
    private long stopTimeMillis;
    /**
     * Written by pause() and read by resume() to rebuild stopTimeMillis.
     */
    private long pauseRemainingMillis;

    private boolean cancelled = false;
    private boolean paused = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer2.this) {
                if (!paused) {
                    // For example, start(10000) with a 1000 ms interval gives about 10000 here on
                    // the first message, so onTick receives roughly 10000, then 9000, and so on.
                    final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                    if (millisLeft <= 0) {
                        onFinish();
                    } else if (millisLeft < countDownInterval) {
                        // less than one interval left: wait until done and tick once
                        sendMessageDelayed(obtainMessage(1), millisLeft);
                        onTick(millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0)
                            delay += countDownInterval;

                        // Checked after onTick so that a cancel() made inside onTick stops the
                        // next message.
                        if (!cancelled) {
                            sendMessageDelayed(obtainMessage(1), delay);
                        }
                    }
                }
            }
        }
    };

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final void cancel() {
        // Removing the pending message alone does not stop a tick that is already running; the
        // cancelled flag blocks its rescheduling.
        handler.removeMessages(1);
        cancelled = true;
    }

    public long pause() {
        // The result can be zero or negative if pause() is called after the deadline has passed.
        pauseRemainingMillis = stopTimeMillis - SystemClock.elapsedRealtime();
        paused = true;
        handler.removeMessages(1);

        return pauseRemainingMillis;
    }

    public long resume() {
        // The new deadline counts from now, so the time spent paused does not count down.
        stopTimeMillis = pauseRemainingMillis + SystemClock.elapsedRealtime();
        paused = false;

        handler.sendMessage(handler.obtainMessage(1));

        return pauseRemainingMillis;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimer2 start() {
        // A zero or negative duration finishes at once without any onTick and without touching the
        // handler.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }

        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        // The first message is handled on the next pass of the looper, giving an immediate onTick
        // with almost the full duration.
        handler.sendMessage(handler.obtainMessage(1));
        cancelled = false;
        paused = false;

        return this;
    }
}
