/*
 * Glide listener for thumbnail loads that leaves both success and failure to Glide, since each
 * callback returns false.
 */
package app.daldelia

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestListener
import A6.q_2
import Q6.l_2
import y6.a_2

internal class ThumbnailLoadListener : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: q_2?,
        model: Any?,
        target: l_2<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        drawable: Drawable?,
        model: Any?,
        target: l_2<Drawable>?,
        dataSource: a_2?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
