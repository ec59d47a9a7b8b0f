package app.offline

import java.util.concurrent.ConcurrentHashMap

object StateCache {

    /**
     * A concurrent map, so putState and clear may run on different threads.
     */
    private val stateMap = ConcurrentHashMap<Int, SheetState>()

    @JvmStatic
    fun clear() {
        stateMap.clear()
    }


    // Only the first key is used for storage
    @JvmStatic
    fun putState(key: Int, secondKey: Int, value: SheetState) {
        stateMap[key] = value
    }

}
