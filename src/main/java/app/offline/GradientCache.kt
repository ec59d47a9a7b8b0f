package app.offline

import android.graphics.drawable.GradientDrawable
import android.util.LruCache

object GradientCache {

    /**
     * Holds at most 5 string entries and 10 drawables; the least recently used entry is evicted
     * first.
     */
    private val stringCache = LruCache<String, Any?>(5)
    private val drawableCache = LruCache<GradientKey, GradientDrawable>(10)

    @JvmStatic
    fun key(a: Int, b: Int): GradientKey = GradientKey(a, b)

    @JvmStatic
    fun getValue(key: String): Any? = stringCache[key]
    @JvmStatic
    fun <T> getTypedValue(key: String): T? {
        // T is erased, so a mismatched type only fails where the result is used.
        @Suppress("UNCHECKED_CAST")
        return stringCache[key] as? T
    }

    @JvmStatic
    fun getDrawable(a: Int, b: Int): GradientDrawable? = drawableCache[key(a, b)]

    @JvmStatic
    fun putValue(key: String, value: Any?) {
        if (value == null) stringCache.remove(key) else stringCache.put(key, value)
    }

    @JvmStatic
    fun putDrawable(a: Int, b: Int, value: GradientDrawable) {
        drawableCache.put(key(a, b), value)
    }
}
