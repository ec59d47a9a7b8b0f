package app.media.action

import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import swipe.WidthAware
import kotlin.math.abs

/**
 * Swipe-to-reveal for media lists: a sideways swipe to the left on a [WidthAware] row opens it to
 * show its action buttons, a swipe back, a tap on another row or a scroll of the list closes it.
 * [recordAction] is called once an action of the open row was taken (LinearRecyclerAdapter's
 * btnHolderFirst) and closes the row. The open row is kept in [store].
 */
class MediaActionCache(private val store: MediaActionStore) : RecyclerView.SimpleOnItemTouchListener() {

    private var recyclerView: RecyclerView? = null
    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) store.close()
        }
    }

    /** Listens to [list]'s touches; attaching to the same list again changes nothing. */
    fun attachTo(list: RecyclerView) {
        if (recyclerView === list) return
        recyclerView?.let {
            it.removeOnItemTouchListener(this)
            it.removeOnScrollListener(scrollListener)
        }
        store.close()
        recyclerView = list
        touchSlop = ViewConfiguration.get(list.context).scaledTouchSlop
        list.addOnItemTouchListener(this)
        list.addOnScrollListener(scrollListener)
    }

    /** The open row's action was taken: the row closes. */
    fun recordAction() {
        store.close()
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                // A touch outside the open row closes it.
                val row = rowUnder(rv, e.x, e.y)
                if (row == null || !store.isOpen(row)) store.close()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                val dy = e.y - downY
                if (abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                    val row = rowUnder(rv, downX, downY) ?: return false
                    val width = (row as? WidthAware)?.anchorWidth ?: 0f
                    if (dx < 0 && width > 0f) store.open(row, width) else store.close()
                    // The sideways gesture is taken here, so the list does not scroll or click.
                    return true
                }
            }
        }
        return false
    }

    private fun rowUnder(rv: RecyclerView, x: Float, y: Float): LinearRecyclerAdapter<*>.BaseHolder? {
        val child = rv.findChildViewUnder(x, y) ?: return null
        return rv.getChildViewHolder(child) as? LinearRecyclerAdapter<*>.BaseHolder
    }
}
