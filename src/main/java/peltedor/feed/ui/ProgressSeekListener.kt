/*
 * Turns seek bar drags into seek positions for the timer controller by scaling progress by the
 * current item's duration.
 */
package peltedor.feed.ui

import android.widget.SeekBar

internal class ProgressSeekListener(private val presenter: SeekBarTimerController) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        seekBar ?: return
        // Programmatic progress updates are ignored, so only user drags produce seek positions.
        if (!fromUser) return
        val seekPositionRatio: Float = progress.toFloat() * 1.0f / seekBar.max
        // For example, progress 50 of max 100 with duration 20000 gives ratio 0.5 and position
        // 10000; a null duration gives 0.
        val seekPosition = (presenter.peltedorItem?.duration ?: 0L) * seekPositionRatio
        presenter.onSeekProgressChanged(seekPosition.toLong())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        seekBar ?: return
        presenter.onUserSeekStarted()
        presenter.isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar ?: return
        val peltedorItem = presenter.peltedorItem ?: return
        presenter.onUserSeekEnded()
        presenter.isSeeking = false

        // Releasing at the end counts as completion: the controller is reset and told that time is
        // up instead of seeking.
        if (seekBar.progress == seekBar.max) {
            presenter.reset()
            presenter.onTimeCompleted()
        } else {
            val seekPositionRatio: Float = seekBar.progress.toFloat() * 1.0f / seekBar.max
            val seekPosition = (peltedorItem.duration ?: 0L) * seekPositionRatio
            presenter.onUserSeek(seekPosition.toLong())
        }
    }
}
