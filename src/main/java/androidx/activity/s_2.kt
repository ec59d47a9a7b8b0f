/*
 * Reports fully drawn at most once. Method d calls reportFullyDrawn only while the counter d is
 * zero and the reported flag f is unset. It then calls b, which sets f and runs and clears the
 * queued callbacks. All state is guarded by the lock object c, so calls from different threads see
 * consistent values.
 */
package androidx.activity

import androidx.annotation.GuardedBy
import androidx.annotation.RestrictTo
import java.util.concurrent.Executor

class s_2(private val executor: Executor, private val reportFullyDrawn: () -> Unit) {

    private val c : Any = Any()

    @GuardedBy("c")
    private var d : Int = 0

    @GuardedBy("c")
    private var e : Boolean = false

    @GuardedBy("c")
    private var f : Boolean = false

    @GuardedBy("c")
    private val g : MutableList<() -> Unit> = ArrayList()
    private val h : Runnable = Runnable { d() }

    // Reports once nothing is outstanding and nothing has been reported yet.
    private fun d() {
        synchronized(c)  {
            e = false
            if (d == 0 && !f) {
                // The report callback runs while the lock is held.
                reportFullyDrawn()
                b()
            }
        }
    }

    // Marks as reported and runs the pending callbacks once.
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun b() {
        synchronized(c)  {
            f = true
            for (callback in g) {
                callback.invoke()
            }
            // Clearing the list lets a later call to b invoke nothing again.
            g.clear()
        }
    }

    /**
     * Tells callers whether the report has already happened.
     */
    fun c() : Boolean{
        synchronized(c)  {
            return f
        }
    }
}
