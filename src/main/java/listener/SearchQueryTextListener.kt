package listener

import androidx.appcompat.widget.SearchView

/**
 * A search box listener that hands each change of the typed text to [onQueryUpdated]; submitting
 * is left to the search view (returns false).
 */
abstract class SearchQueryTextListener : SearchView.OnQueryTextListener {

    abstract fun onQueryUpdated(query: String)

    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        onQueryUpdated(newText.orEmpty())
        return true
    }
}
