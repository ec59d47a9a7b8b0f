package com.sytavio.shazamkit.internal.session.streaming.ingestion

import kotlin.concurrent.withLock

/**
 * Reads the published slots of a [RingBuffer] in order, blocking until the next one exists.
 */
internal class RingBufferReader<T>(private val ringBuffer: RingBuffer<T>) {

    private var nextSequence = 0L

    /**
     * The oldest slot the writer is not about to overwrite; [count] 1 means exactly that slot.
     */
    private fun oldestReadable(count: Long): Long =
        maxOf(0L, ringBuffer.publishedSequence - ringBuffer.capacity + 1 + count)

    fun seekOldest(count: Int) {
        ringBuffer.lock.withLock { nextSequence = oldestReadable(count.toLong()) }
    }

    /**
     * With [count] 1 the next read returns the latest published slot.
     */
    fun seekBackFromLatest(count: Long) {
        ringBuffer.lock.withLock { nextSequence = maxOf(0L, ringBuffer.publishedSequence - count + 1) }
    }

    @Throws(InterruptedException::class)
    fun read(): T {
        ringBuffer.lock.withLock {
            while (ringBuffer.publishedSequence < nextSequence) {
                ringBuffer.published.await()
            }
            // A writer that lapped this reader has overwritten the slots in between.
            if (nextSequence < oldestReadable(1)) {
                nextSequence = oldestReadable(1)
            }
            return ringBuffer[nextSequence++]
        }
    }
}
