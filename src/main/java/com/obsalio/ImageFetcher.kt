package com.obsalio

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads the pictures of push notifications with Glide. Carousel pictures are kept in memory, by
 * address, until the push is opened or dismissed; items whose picture fails to load are removed
 * from the list.
 */
internal class ImageFetcher(private val context: Context) {

    private val images = ConcurrentHashMap<String, Bitmap>()
    private val pushImages = ConcurrentHashMap<String, MutableSet<String>>()

    fun loadThumbnail(url: String?, listener: RequestListener<Bitmap>) = load(url, listener)

    fun loadLargeIcon(url: String?, listener: RequestListener<Bitmap>) = load(url, listener)

    fun loadBigPicture(url: String?, listener: RequestListener<Bitmap>) = load(url, listener)

    fun loadSliderImages(items: MutableList<ObsalioCarouselObject>?, onComplete: () -> Unit) =
        loadAll(items, 0, onComplete)

    fun loadCarouselImages(items: MutableList<ObsalioCarouselObject>?, onComplete: () -> Unit) =
        loadAll(items, 0, onComplete)

    fun loadProductDiscoveryImages(items: MutableList<ObsalioCarouselObject>?, onComplete: () -> Unit) =
        loadAll(items, 0, onComplete)

    /**
     * The loaded carousel picture of the given address, or null.
     */
    fun getImage(url: String?): Bitmap? = url?.let { images[it] }

    /**
     * Remembers that the given push shows these pictures, so [removeImages] can free them.
     */
    fun bindImages(pushId: String?, urls: Collection<String>) {
        if (pushId == null) return
        pushImages.getOrPut(pushId) { ConcurrentHashMap.newKeySet() }.addAll(urls)
    }

    fun removeImages(pushId: String?) {
        pushImages.remove(pushId ?: return)?.forEach { images.remove(it) }
    }

    private fun load(url: String?, listener: RequestListener<Bitmap>) {
        Glide.with(context).asBitmap().load(url).listener(listener).submit()
    }

    private fun loadAll(items: MutableList<ObsalioCarouselObject>?, position: Int, onComplete: () -> Unit) {
        if (items == null || position >= items.size) {
            onComplete()
            return
        }
        val url = items[position].picturePath
        load(url, object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                // The next item moves into this position, so the same position is loaded again.
                items.removeAt(position)
                loadAll(items, position, onComplete)
                return false
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                images[url] = resource
                loadAll(items, position + 1, onComplete)
                return false
            }
        })
    }
}
