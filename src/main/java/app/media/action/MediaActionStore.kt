package app.media.action

import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter

/**
 * Remembers the one row of a list that is swiped open (its action buttons uncovered) and opens and
 * closes rows: an open row has its content slid aside and its holder `enabled`, which is what lets
 * LinearRecyclerAdapter's first action button act on a tap.
 */
class MediaActionStore {

    private var openRow: LinearRecyclerAdapter<*>.BaseHolder? = null

    fun isOpen(row: LinearRecyclerAdapter<*>.BaseHolder): Boolean = openRow === row

    /** Opens [row] by [width] pixels; a row open before is closed first (one open row at a time). */
    fun open(row: LinearRecyclerAdapter<*>.BaseHolder, width: Float) {
        if (openRow !== row) close()
        (row.contentView ?: row.itemView).animate().translationX(-width).start()
        row.enabled = true
        openRow = row
    }

    fun close() {
        openRow?.let {
            (it.contentView ?: it.itemView).animate().translationX(0f).start()
            it.enabled = false
        }
        openRow = null
    }
}
