/*
 * Coordinates a single in-flight refresh: tryStartRefresh claims it, completeRefresh clears the
 * flag and wakes waiting threads, and other threads block on the shared lock meanwhile.
 */
package com.sysabex.login

class RefreshCoordinator {
    private val lock = Object()
    private var isRefreshing = false

    fun tryStartRefresh(): Boolean {
        synchronized(lock) {
            return if (!isRefreshing) {
                isRefreshing = true
                true
            } else {
                false
            }
        }
    }

    fun completeRefresh() {
        synchronized(lock) {
            isRefreshing = false
            lock.notifyAll()
        }
    }

    /**
     * Returns true once no refresh is running, or false if interrupted while waiting.
     */
    fun shouldWaitForRefresh(): Boolean {
        synchronized(lock) {
            while (isRefreshing) {
                try { lock.wait() } catch (e: InterruptedException) { return false }
            }
            return true
        }
    }

    /**
     * On interrupt, sets the thread's interrupt flag again and returns early.
     */
    fun waitIfRefreshing() {
        synchronized(lock) {
            while (isRefreshing) {
                try { lock.wait() } catch (e: InterruptedException) { Thread.currentThread().interrupt(); return }
            }
        }
    }
}
