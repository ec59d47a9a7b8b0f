/*
 * Registers a Glide extension so Glide's generated request API gains an asImageBuilder method that
 * loads images as BitmapPaletteWrapper results.
 */
package app.glide

import androidx.annotation.NonNull
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.annotation.GlideExtension
import com.bumptech.glide.annotation.GlideType
import kotlin.jvm.JvmStatic
import bitmap.palette.BitmapPaletteWrapper

@GlideExtension
object GlideExtensions {
    @JvmStatic
    @GlideType(BitmapPaletteWrapper::class)
    fun asImageBuilder(@NonNull requestBuilder: RequestBuilder<BitmapPaletteWrapper>): RequestBuilder<BitmapPaletteWrapper> {
        // Returns the builder unchanged, so the only effect is the result type.
        return requestBuilder
    }
}
