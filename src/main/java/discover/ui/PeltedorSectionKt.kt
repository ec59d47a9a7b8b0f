package discover.ui

import android.net.Uri
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fentavio.peltedor.PeltedorListener
import com.fentavio.peltedor.PeltedorView
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverComposeFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.compose.toolbar.Section
import discover.models.StableValue

@Composable
fun PeltedorSection(
    peltedorSection: Section.PeltedorSection,
    peltedorListener: StableValue<PeltedorListener>,
    combinedClicks: CombinedDiscoverClicks
) {
    // Coroutines launched here are cancelled when this section leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    val layoutModifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 10.dp)

    AndroidView(
        modifier = layoutModifier,
        factory = {
            // Reuses the PeltedorView kept by the fragment, creating and storing it on first use (and for another
            // window: a view of another activity would open its stories there)
            var reference = DiscoverComposeFragment.Companion.peltedorViewReference
            var peltedorView = reference?.get()?.takeIf { view -> view.context == it }

            if (peltedorView == null) {
                // Created only when no earlier view is held, full width with its height wrapping
                // its content.
                peltedorView = PeltedorView(it)
                peltedorView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                DiscoverComposeFragment.Companion.peltedorView = peltedorView
            }

            // A kept view may still sit in the holder of an earlier drawing of the home.
            (peltedorView.parent as? ViewGroup)?.removeView(peltedorView)
            peltedorView.peltedorListener = peltedorListener.value
            peltedorView
        },
        update = {
            if (peltedorSection.forceToUpdate) {

                // A null peltedorInit keeps the current init, but onPeltedorUpated still fires.
                peltedorSection.peltedorInit?.let { peltedorInit ->
                    it.peltedorInit = peltedorInit
                }

                combinedClicks.onPeltedorUpated.invoke()
            }

            if (peltedorSection.openDeeplinkUrl.isNotEmpty()) {
                val deeplinkUrl = peltedorSection.openDeeplinkUrl

                // Cleared when taken so later update passes skip this branch; an empty string
                // means no link is pending.
                peltedorSection.openDeeplinkUrl = ""
                coroutineScope.launch {
                    it.closeStory()
                    delay(200)

                    val uri = Uri.parse(deeplinkUrl)
                    it.openStory(uri)
                }
            }
        }
    )
}
