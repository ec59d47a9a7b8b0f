/*
 * Used as AndroidView's factory; it builds a new AspectRatioTextureView for the given context on
 * each call, with no further setup.
 */
package player.ui

import android.content.Context
import com.sysabex.gncplay.view.fragment.playernew.component.video.AspectRatioTextureView

/**
 * Creates the AspectRatioTextureView surface.
 */
internal object SurfaceViewFactory : (Context) -> AspectRatioTextureView {

    override fun invoke(context: Context): AspectRatioTextureView {
        return AspectRatioTextureView(context)
    }
}
