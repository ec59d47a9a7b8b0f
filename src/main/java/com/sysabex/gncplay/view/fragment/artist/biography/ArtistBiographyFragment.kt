/*
 * Shows an artist's name and biography text in a Compose screen, taking both values from the
 * fragment's arguments Bundle that newInstance fills. The two lazy fields are first read during
 * composition, so the arguments must already be set by then; missing keys become empty strings.
 * The screen's back action calls back(), and no analytics are sent.
 */
package com.sysabex.gncplay.view.fragment.artist.biography

import app.theme.ComposeTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import app.ui.artist.ArtistBiographyScreen
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.transition.ToolbarOptions

class ArtistBiographyFragment : BaseScreenFragment() {

    /**
     * requireArguments throws if the fragment was created without arguments, so construction
     * should go through newInstance; a missing key yields "" through orEmpty.
     */
    private val artistName by lazy {
        requireArguments().getString(ARG_ARTIST_NAME).orEmpty()
    }

    private val biographyText by lazy {
        requireArguments().getString(ARG_BIOGRAPHY).orEmpty()
    }

    override fun getToolbarOptions(): ToolbarOptions? = ToolbarOptions.getDefaultOptions()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposing with the view tree lifecycle ties the composition to the fragment's view,
            // so it is torn down when the view is destroyed rather than when the fragment itself
            // is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    ArtistBiographyScreen(
                        artistName = artistName,
                        artistBiography = biographyText,
                        onBackClick = { back() }
                    )
                }
            }
        }
    }

    override fun sendAnalytics() = Unit

    companion object {
        private const val ARG_ARTIST_NAME = "extra.artistName"
        private const val ARG_BIOGRAPHY = "extra.biography"

        @JvmStatic
        fun newInstance(artistName: String?, biographyText: String): ArtistBiographyFragment {
            return ArtistBiographyFragment().apply {
                arguments = bundleOf(
                    ARG_ARTIST_NAME to artistName.orEmpty(),
                    ARG_BIOGRAPHY to biographyText
                )
            }
        }
    }
}
