/*
 * Supplies random values from the calling thread's own ThreadLocalRandom, so threads share no
 * generator state.
 */
package random

import randomcore.RandomSourceBase
import java.util.Random

class ThreadLocalRandomSource : RandomSourceBase() {
    override fun nextInt2(from: Int, until: Int): Int {
        return java.util.concurrent.ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun currentRandom(): Random {
        return java.util.concurrent.ThreadLocalRandom.current()
    }
}
