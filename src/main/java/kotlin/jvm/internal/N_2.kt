/*
 * Keeps one shared N_2 instance, exposed to Java as static field a.
 */
package kotlin.jvm.internal

class N_2 {
    companion object {
        @JvmField
        val a = N_2()
    }
}
