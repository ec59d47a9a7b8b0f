package app.shuffle2

import android.support.v4.media.session.MediaSessionCompat.QueueItem
import capability.CapabilityManager
import com.sysabex.gncplay.player.shuffle.ShuffleRule

/**
 * A [ShuffleStrategy] selector & singleton class.
 * It creates and maps all concrete implementations of [ShuffleStrategy] and selects the corresponding
 * one according to the force shuffle capability
 */
class ShuffleSelector(private val shufflers: HashMap<ShuffleMode, ShuffleStrategy>) : ShuffleStrategy {

    companion object {
        /**
         * Built on first access of instance. Kotlin's default lazy is synchronized, so every
         * caller shares one selector.
         */
        private val lazyInstance: Lazy<ShuffleSelector> = lazy {
            val shufflerMap = hashMapOf<ShuffleMode, ShuffleStrategy>(
                ShuffleMode.NORMAL to NormalShuffler(),
                ShuffleMode.FORCE to ForceShuffler(),
            )
            ShuffleSelector(shufflerMap)
        }

        val instance: ShuffleSelector
            get() = loadInstance()

        private fun loadInstance() = lazyInstance.value
    }

    /**
     * The capability is read on every shuffle call, so a change takes effect without rebuilding
     * the singleton.
     */
    private fun selectShuffler(): ShuffleStrategy =
        when (CapabilityManager.instance.isForceShuffle) {
            // The !! here relies on the map holding both modes, which the lazy instance's map
            // always does.
            true -> shufflers[ShuffleMode.FORCE]!!
            false -> shufflers[ShuffleMode.NORMAL]!!
        }

    override fun shuffle(
        mediaList: List<QueueItem>,
        shuffleOrder: ShuffleRule
    ): ShuffledQueue {
        return selectShuffler().shuffle(mediaList, shuffleOrder)
    }
}
