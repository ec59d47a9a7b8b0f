/*
 * Holds two process-wide LRU caches. One keeps up to five arbitrary values by string key. The
 * other keeps up to ten GradientDrawables, keyed by their start and end colours through
 * GradientKey.
 */
package app.offline

import android.graphics.drawable.GradientDrawable
import android.util.LruCache

object GradientCache {

    private val stringCache = LruCache<String, Any?>(5)
    private val drawableCache = LruCache<GradientKey, GradientDrawable>(10)

    @JvmStatic
    fun key(startColor: Int, endColor: Int): GradientKey = GradientKey(startColor, endColor)

    @JvmStatic
    fun getValue(key: String): Any? = stringCache[key]
    @JvmStatic
    fun <T> getTypedValue(key: String): T? {
        @Suppress("UNCHECKED_CAST")
        return stringCache[key] as? T
    }

    @JvmStatic
    fun getDrawable(startColor: Int, endColor: Int): GradientDrawable? = drawableCache[key(startColor, endColor)]

    @JvmStatic
    fun putValue(key: String, value: Any?) {
        // Putting null removes the key, since LruCache does not accept null values.
        if (value == null) stringCache.remove(key) else stringCache.put(key, value)
    }

    @JvmStatic
    fun putDrawable(startColor: Int, endColor: Int, value: GradientDrawable) {
        // The drawable is stored as given, so every caller gets the same instance back.
        drawableCache.put(key(startColor, endColor), value)
    }
}
