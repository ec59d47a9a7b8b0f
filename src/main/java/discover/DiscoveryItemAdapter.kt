package discover

import android.content.Context

/**
 * The old home's item adapter (FizyDiscoveryMainFragment's, kept by its binding): it holds the home as the listener
 * of its items, with the number of items a row of the home shows, until the home releases it with its view.
 */
class DiscoveryItemAdapter(
    private var context: Context?,
    private var listener: ItemClickListener?,
    val itemsPerRow: Int
) {

    /** The screen whose items this adapter holds. */
    interface ItemClickListener

    fun release() {
        context = null
        listener = null
    }
}
