/*
 * Custom LinearLayout that inflates a media item view into itself and fills it from a BaseMedia.
 * bindMedia sets the name, shows or hides the artist name, and sets the dot's visibility through
 * setDotsVisible. The binding exists from construction onward, so both methods can be called right
 * after the view is created.
 */
package app.media.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.databinding.MediaItemViewBinding
import com.sysabex.model.base.BaseMedia
import kotlin.jvm.JvmOverloads

class MediaItemLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    /**
     * Nullable backing field, assigned only in init.
     */
    private var _binding: MediaItemViewBinding? = null

    /**
     * The non-null assertion holds after construction because init always assigns the field.
     */
    val binding: MediaItemViewBinding
        get() = _binding!!

    init {
        // Passing true attaches the inflated views as children of this layout.
        _binding = MediaItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindMedia(baseMedia: BaseMedia, showArtistName: Boolean, showDots: Boolean) {
        if (showArtistName) {
            binding.artistNameTView.isVisible = true
            binding.artistNameTView.text = baseMedia.artistName
        } else
            binding.artistNameTView.isVisible = false

        binding.nameTView.text = baseMedia.name
        setDotsVisible(showDots)
    }

    fun setDotsVisible(visible: Boolean) {
        if (visible) {
            binding.dotView1.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the dot's space, so hiding it does not shift the row's layout, as
            // GONE would.
            binding.dotView1.visibility = View.INVISIBLE
        }
    }
}
