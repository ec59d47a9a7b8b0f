package com.sytavio.shazamkit.internal.session.streaming.ingestion

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Fixed ring of preallocated slots with one writer: the writer claims a sequence with [next],
 * fills its slot through [get] and makes it visible with [publish]. Once the ring is full the
 * writer overwrites the oldest slots; readers that fell behind skip ahead (see [RingBufferReader]).
 */
internal class RingBuffer<T>(
    factory: () -> T,
    capacityInBuffer: Int,
) {
    val capacity: Int = capacityInBuffer

    private val slots: List<T>

    internal val lock = ReentrantLock()
    internal val published = lock.newCondition()

    @Volatile
    private var started = false
    private var claimedSequence = -1L

    /**
     * The last published sequence, -1 before the first publish.
     */
    @Volatile
    internal var publishedSequence = -1L
        private set

    init {
        require(capacityInBuffer > 0) { "Ring buffer needs at least one slot" }
        slots = List(capacityInBuffer) { factory() }
    }

    fun start() {
        started = true
    }

    fun next(): Long {
        check(started) { "Ring buffer not started" }
        return lock.withLock {
            claimedSequence = publishedSequence + 1
            claimedSequence
        }
    }

    operator fun get(sequence: Long): T = slots[(sequence % capacity).toInt()]

    fun publish() {
        lock.withLock {
            publishedSequence = claimedSequence
            published.signalAll()
        }
    }
}
