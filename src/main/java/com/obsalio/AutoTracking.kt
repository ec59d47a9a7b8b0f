package com.obsalio

import android.app.Activity
import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.obsalio.events.tracking.ShowViewEvent
import com.obsalio.events.tracking.ShowViewTestEvent
import com.obsalio.events.tracking.ViewActionEvent
import com.obsalio.events.tracking.ViewActionTestEvent
import com.obsalio.events.tracking.ViewActionType

/**
 * Performs tracking methods of Obsalio SDK
 * (Show View and View Action events).
 *
 */
class AutoTracking internal constructor() {

    private val requestSender = NMSDKModule.getRequestSender()
    private val stateManager = NMSDKModule.getStateManager()

    /**
     * Search for the view (or ancestor of it) whose parent is a [RecyclerView] or [ListView]
     *
     * @param view current view
     * @return direct child of the [RecyclerView] or [ListView], or null
     */
    private fun getFirstChildOfRecyclerOrListView(view: View?): View? {
        var currentView = view
        var depth = 0 // Safety measure for very deep hierarchy.
        // Caps the upward walk at 25 ancestors, so a view nested deeper than that under a list is
        // treated as outside it.
        val MAX_DEPTH = 25

        while (currentView != null && depth < MAX_DEPTH) {
            val parent = currentView.parent
            if (parent is RecyclerView || parent is ListView) {
                // This is the list's item root, not the tapped view itself, so the position lookup
                // below works for nested views.
                return currentView
            }
            currentView = parent as? View
            depth++
        }

        // Null is returned either way; the limit only adds the warning.
        if (depth >= MAX_DEPTH) {
            NMSDKModule.getLogger().w("Max depth of $MAX_DEPTH reached while searching for RecyclerView or ListView parent.")
        }

        return null
    }

    /**
     * Returns the fragment name that holds the given view.
     *
     * @param view current view
     * @return fragment name or null
     */
    private fun getFragmentName(view: View): String? {
        return try {
            // findFragment throws when the view is not inside a fragment, so the catch turns that
            // into no fragment segment.
            val fragment = FragmentManager.findFragment<Fragment>(view)
            FeatureFlags.getScreenName(fragment)
        } catch (e: Exception) {
            // Not part of a fragment or its navigation
            null
        }
    }

    /**
     * Calculates position of [view] in [RecyclerView] or [ListView]
     *
     * @param view current view
     * @return position or null
     */
    private fun getIndexIfInsideRecyclerViewOrListView(view: View): Int? {
        val firstChild = getFirstChildOfRecyclerOrListView(view) ?: return null
        val parent = firstChild.parent ?: return null

        return when (parent) {
            is RecyclerView -> {
                // A missing holder gives null; an unbound holder reports RecyclerView.NO_POSITION,
                // which is -1.
                val holder = parent.m0(firstChild)
                holder?.absoluteAdapterPosition
            }
            is ListView -> parent.getPositionForView(firstChild)
            else -> null

        }
    }

    /**
     * Returns the resource entry name of the view's id
     *
     * @param view current view
     * @return resource entry name or null
     */
    private fun getViewResourceName(view: View): String? {
        return try {
            // Throws for NO_ID or unknown ids; a null name stops trackViewAction before anything
            // is sent.
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            // No resource ID or not found in resources
            null
        }
    }

    /**
     * Sends Show View Event to Obsalio
     *
     * @param viewPath view path
     */
    fun trackView(viewPath: String) {
        val appConfig = stateManager.appConfig
        // Test devices send every path; other devices send only paths listed in trackedViews, and
        // only their short code.
        if (appConfig.isTestDevice) {
            val showViewEvent = ShowViewTestEvent().apply {
                path = viewPath
            }

            requestSender.sendRequestEvent(showViewEvent)
        } else {
            val showViewEvent = ShowViewEvent()
            val viewInfo = appConfig.trackedViews?.firstOrNull { it.path == viewPath }

            if (viewInfo != null) {
                // A tracked view without a short code is still sent, with an empty code.
                showViewEvent.code = viewInfo.shortCode ?: ""

                requestSender.sendRequestEvent(showViewEvent)
            } else {
                NMSDKModule.getLogger().d("view path is not in appConfig [$viewPath]")
            }
        }
    }

    /**
     * Sends View Action to Obsalio
     *
     * @param view current view
     * @param actionType View action type
     */
    fun trackViewAction(view: View, actionType: ViewActionType) {
        val viewResName = getViewResourceName(view)
        if (viewResName == null) {
            NMSDKModule.getLogger().d("View resource id name was not found")
            return
        }

        val fragmentName = getFragmentName(view)
        // The path grows to activity|fragment|resName|identifier, e.g. "Main|Home|btn_buy|3"; each
        // empty prefix is dropped with its separator.
        var viewActionPath = if (fragmentName?.isNotEmpty() == true) {
            "$fragmentName|$viewResName"
        } else {
            viewResName
        }

        val activityName = (view.context as? Activity)?.let {
                activity -> FeatureFlags.getScreenName(activity)
        } ?: ""

        if (activityName.isNotEmpty()) {
            viewActionPath = "$activityName|$viewActionPath"
        }

        val itemValue = if (stateManager.appConfig.shouldCollectValues) {
            // The tag wins over contentDescription, and neither is read unless shouldCollectValues
            // is set.
            val tagValue = view.tag ?: view.contentDescription
            tagValue?.toString()
        } else {
            null
        }

        val identifier: Any? = when {
            // A non-blank tag value is preferred; otherwise the list position is used, and with
            // neither no suffix is added.
            !itemValue?.toString().isNullOrBlank() -> itemValue
            else -> getIndexIfInsideRecyclerViewOrListView(view)
        }

        identifier?.let { viewActionPath = "$viewActionPath|$it" }

        val appConfig = stateManager.appConfig

        if (appConfig.isTestDevice) {
            val viewActionEvent = ViewActionTestEvent()
            viewActionEvent.actionType = actionType
            viewActionEvent.path = viewActionPath

            requestSender.sendRequestEvent(viewActionEvent)

        } else {
            val viewActionEvent = ViewActionEvent()
            viewActionEvent.actionType = actionType
            // Matching is an exact string compare on the full path, so renaming an id, fragment or
            // activity changes which entry matches.
            val viewInfo = appConfig.trackedActions
                ?.firstOrNull { it.path == viewActionPath }

            if (viewInfo != null) {
                viewActionEvent.code = viewInfo.shortCode ?: ""

                requestSender.sendRequestEvent(viewActionEvent)

            } else {
                NMSDKModule.getLogger().d("view action path is not in appConfig [$viewActionPath]")
            }
        }
    }
}
