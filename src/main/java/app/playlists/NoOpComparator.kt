/*
 * Treats every pair as equal, so a stable sort keeps the input order.
 */
package app.playlists

class NoOpComparator<T> : ItemComparator<T>() {
    override fun compare(o1: T, o2: T): Int {
        return 0
    }
}
