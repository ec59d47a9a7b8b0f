/*
 * Keeps one shared P_2 instance, exposed to Java as static field a.
 */
package kotlin.jvm.internal

class P_2 {
    companion object {
        @JvmField
        val a = P_2()
    }
}
