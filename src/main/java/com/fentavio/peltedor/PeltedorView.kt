package com.fentavio.peltedor

import player.model.AnalyticsEvent
import analytics.EventTracker
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.document.type.PeltedorGroupItem
import app.document.type.StoryItem
import app.peltedor.nudge.ActiveStoryFilter
import app.peltedor.nudge.DataManager
import app.peltedor.nudge.UpdateType
import app.story.player.DaldeLiaView
import app.story.player.VisibleItemFilter
import com.bumptech.glide.Glide
import com.fentavio.peltedor.config.PeltedorConfig
import kotlinx.serialization.json.JsonObject
import kotlin.math.roundToInt

/**
 * The stories bar. Setting peltedorInit loads the groups from the stories server; the bar shows the
 * active groups that are not hidden and need no user data the init lacks, seen groups in the seen
 * color. Tapping a group, or a deeplink with its id, opens the group full screen in a DaldeLiaView;
 * when the last story of a group ends the next group of the bar follows.
 */
@Keep
class PeltedorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var peltedorListener: PeltedorListener? = null

    /**
     * Each assignment drops the earlier init's loader and loads again; null only stops loading.
     */
    var peltedorInit: PeltedorInit? = null
        set(value) {
            field = value
            dataManager?.release()
            dataManager = null
            value?.let { init ->
                val tracker = EventTracker(init, DataManager.storiesBaseUrl(), ::onEventTracked)
                eventTracker = tracker
                dataManager = DataManager(init, tracker, DataManager.storiesBaseUrl(), ::onGroupsLoaded, ::onLoadFailed)
                    .also { it.update(UpdateType.PeltedorData) }
            }
        }

    private var dataManager: DataManager? = null
    private var eventTracker: EventTracker? = null

    /** Every group the server sent that is not hidden, in order; deeplinks may open any of them. */
    internal var groups: List<PeltedorGroupItem> = emptyList()
        private set

    /** The groups the bar shows. */
    internal var barGroups: List<PeltedorGroupItem> = emptyList()
        private set

    private val barAdapter = GroupBarAdapter()

    private val barView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = barAdapter
        clipToPadding = false
    }

    private var storyDialog: Dialog? = null

    /** The open story group, null while none is open. */
    internal var storyView: DaldeLiaView? = null
        private set

    init {
        addView(barView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Opens the story a deeplink names: query parameter "g" the group id, "s" the story id
     * (optional). Returns false when the link names no group that was loaded.
     */
    fun openStory(uri: Uri): Boolean {
        val groupId = uri.getQueryParameter("g") ?: return false
        return openStory(groupId, uri.getQueryParameter("s"))
    }

    /**
     * Opens a group at the named story, or at its first story not seen yet (the first story when
     * all are seen). Returns false when no loaded group has that id or the group has no story to show.
     */
    fun openStory(groupId: String, storyId: String? = null): Boolean {
        val group = groups.firstOrNull { it.id == groupId } ?: return false
        val init = peltedorInit ?: return false
        val tracker = eventTracker ?: return false
        if (group.stories.none(VisibleItemFilter)) {
            return false
        }
        closeStory()
        tracker.send(AnalyticsEvent.Selected, group, null)
        val view = DaldeLiaView(context, init.config, tracker)
        view.onGroupCompleted = { showNextGroup(view) }
        view.onClosed = { dismissDialog() }
        view.show(group, storyId)
        storyView = view
        storyDialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(view)
            setOnCancelListener { view.dismiss() }
            show()
        }
        peltedorListener?.peltedorStoryShown(this)
        return true
    }

    /** Closes the open story group, if any; no event is recorded. */
    fun closeStory() {
        storyView?.stop()
        dismissDialog()
    }

    private fun dismissDialog() {
        val dialog = storyDialog ?: return
        storyDialog = null
        storyView = null
        dialog.setOnCancelListener(null)
        dialog.dismiss()
        barAdapter.update()
        peltedorListener?.peltedorStoryDismissed(this)
    }

    private fun showNextGroup(view: DaldeLiaView) {
        val current = barGroups.indexOfFirst { it.id == view.peltedorGroupItem?.id }
        val next = if (current >= 0) barGroups.getOrNull(current + 1) else null
        if (next == null || !view.show(next, null)) {
            view.stop()
            dismissDialog()
        }
    }

    private fun onGroupsLoaded(loaded: List<PeltedorGroupItem>) {
        groups = loaded
        barGroups = loaded.filter(ActiveStoryFilter).filterNot { it.hasMissingUserData }
        barAdapter.update()
        peltedorListener?.peltedorLoaded(this, barGroups)
    }

    private fun onLoadFailed(error: String?) {
        peltedorListener?.peltedorLoadFailed(this, error ?: "unknown error")
    }

    private fun onEventTracked(
        event: AnalyticsEvent,
        group: PeltedorGroupItem?,
        story: StoryItem?,
        @Suppress("UNUSED_PARAMETER") payload: JsonObject?
    ) {
        peltedorListener?.peltedorEvent(this, event, group, story)
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

    private inner class GroupBarAdapter : RecyclerView.Adapter<GroupViewHolder>() {

        private var shown: List<PeltedorGroupItem> = emptyList()

        fun update() {
            shown = barGroups.toList()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val config = peltedorInit?.config ?: PeltedorConfig.Builder().build()
            val styling = config.group
            val iconSize = dp(styling.size.iconSize)
            val initial = TextView(parent.context).apply {
                gravity = Gravity.CENTER
            }
            val picture = ImageView(parent.context)
            val icon = FrameLayout(parent.context).apply {
                val ring = dp(4)
                setPadding(ring, ring, ring, ring)
                addView(initial, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                addView(picture, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
            }
            val title = TextView(parent.context).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                maxLines = 2
                styling.titleTypeface?.let { typeface = it }
                val (unit, size) = styling.titleTextSize
                setTextSize(unit ?: TypedValue.COMPLEX_UNIT_SP, (size ?: 12).toFloat())
                layoutParams = LinearLayout.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val item = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                addView(icon)
                addView(title)
                val gap = dp(config.bar.horizontalPaddingBetweenItems) / 2
                setPadding(gap, 0, gap, 0)
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            return GroupViewHolder(item, icon, initial, picture, title)
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val group = shown[position]
            val styling = (peltedorInit?.config ?: PeltedorConfig.Builder().build()).group
            val color = if (group.seen) styling.titleSeenColor else styling.titleNotSeenColor
            holder.title.text = group.title
            holder.title.setTextColor(color)
            holder.initial.text = group.title.take(1)
            val iconUrl = group.iconUrl
            if (iconUrl != null) {
                Glide.with(holder.picture).load(iconUrl).circleCrop().into(holder.picture)
            } else {
                Glide.with(holder.picture).clear(holder.picture)
            }
            holder.icon.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(styling.iconBackgroundColor)
                setStroke(dp(if (group.seen) 1 else 3), color)
            }
            val edge = dp((peltedorInit?.config ?: PeltedorConfig.Builder().build()).bar.horizontalEdgePadding)
            (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.let {
                it.marginStart = if (position == 0) edge else 0
                it.marginEnd = if (position == shown.size - 1) edge else 0
            }
            holder.itemView.contentDescription = group.title
            holder.itemView.setOnClickListener { openStory(group.id) }
        }
    }

    private class GroupViewHolder(
        view: View,
        val icon: View,
        val initial: TextView,
        val picture: ImageView,
        val title: TextView
    ) : RecyclerView.ViewHolder(view)
}
