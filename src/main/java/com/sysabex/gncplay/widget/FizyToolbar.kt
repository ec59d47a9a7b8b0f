/*
 * A toolbar wrapper that inflates the main menu, shows a loading bar for service-call broadcasts
 * and adapts its title, background and menu to a ToolbarOptions. bindToolbarOptions ends in
 * bindMenuOptions, which shows only the items that have a listener. The receiver is registered
 * only while the view is attached to a window.
 */
package com.sysabex.gncplay.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.databinding.FizyToolbarBinding
import app.paging.BindingAdapters
import app.account.AccountHelper
import com.mikhaellopez.circularimageview.CircularImageView
import com.sysabex.gncplay.AppResources
import com.sysabex.gncplay.util.FizyUtils
import network.NetworkMonitor
import com.sysabex.gncplay.transition.ToolbarOptions
import java.lang.ref.WeakReference

class FizyToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: FizyToolbarBinding = FizyToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    val toolbar: Toolbar
        get() = binding.toolbar

    /**
     * The menu must exist before bindMenuOptions runs, because that method only walks items
     * already in the menu and adds none.
     */
    init {
        binding.toolbar.inflateMenu(AppResources.menu.main)
    }

    val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    /**
     * Set true to show the loading indicator when a service call starts.
     */
    var showLoadings: Boolean = false

    /**
     * Read only when the receiver is registered, so replacing it while attached takes effect after
     * the next detach and attach.
     */
    var serviceFilters: IntentFilter = IntentFilter().apply {
        addAction("com.sysabex.gncplay.SERVICE_CALL_START")
        addAction("com.sysabex.gncplay.SERVICE_CALL_STOP")
    }

    private var serviceReceiver: BroadcastReceiver? =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {

                // While offline, start broadcasts are ignored. Stop broadcasts always hide the
                // bar.
                if (NetworkMonitor.Instance.isConnected() || intent?.action == "com.sysabex.gncplay.SERVICE_CALL_STOP") {
                    when (intent?.action) {
                        "com.sysabex.gncplay.SERVICE_CALL_START" -> if (showLoadings) {
                            binding.progressBarBelow.visibility = View.VISIBLE
                        }
                        "com.sysabex.gncplay.SERVICE_CALL_STOP" -> {
                            binding.progressBarBelow.visibility = View.GONE
                        }
                    }
                }
            }
        }

    /**
     * Only the left margin of the title changes: space_6x leaves room for a back button, space_2x
     * is used otherwise, and the other margins are kept.
     */
    fun setTitleMargin(hasBack: Boolean) {
        val marginRes = if (hasBack) AppResources.dimen.space_6x else AppResources.dimen.space_2x
        val params = binding.titleView.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            context.resources.getDimensionPixelOffset(marginRes),
            params.topMargin,
            params.rightMargin,
            params.bottomMargin
        )
    }

    fun resetTitleSize() {
        binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
    }

    /**
     * mutate gives this background its own state, so the alpha change does not reach other views
     * sharing the same drawable.
     */
    fun setBackgroundAlpha(alpha: Int) {
        binding.root.background.mutate().alpha = alpha
    }

    fun setTitleAlpha(alpha: Float) {
        binding.titleView.alpha = alpha
    }

    /**
     * Follows a collapsing header: 0 = expanded (transparent toolbar, no title), 1 = collapsed
     * (opaque background, full title).
     */
    fun setProgress(progress: Float) {
        // For example, progress 0.5 gives a background alpha of 127 and a title alpha of 0.5.
        setBackgroundAlpha((progress * 255).toInt())
        setTitleAlpha(progress)
    }

    fun bindToolbarOptions(option: ToolbarOptions) {
        showLoadings = option.isShowLoadings
        binding.titleView.text = option.title
        if (option.isTransparent) setBackgroundAlpha(0) else setBackgroundAlpha(255)
        if (option.isScrollBelowToolbar) {
            (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = FizyUtils.getStatusBarHeight()
        } else {
            (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
        }
        bindMenuOptions(option)
    }

    fun bindMenuOptions(option: ToolbarOptions) {
        val menu = binding.toolbar.menu
        val size = menu.size()
        for (index in 0 until size) {
            val menuItem = menu.getItem(index)
            // Listeners are keyed by menu item id and held through weak references.
            val menuItemListener = option.menuItemListeners[menuItem.itemId]

            if (menuItemListener != null) {
                // A click on a custom action view does not reach the item's click listener, so the
                // profile item loads the user's avatar and forwards its clicks itself.
                if (menuItem.itemId == AppResources.ViewIds.action_user_profile) {
                    val user = AccountHelper.getUserListChecker().getCurrentUser()
                    if (user != null) {
                        val imageUrl = user.profileImage ?: ""
                        val view = menuItem.actionView?.findViewById<CircularImageView>(AppResources.ViewIds.userImage)
                        BindingAdapters.bindCoverImageWithSize(
                            view,
                            imageUrl,
                            AppResources.drawable.ic_profile_empty_avatar
                        )
                    }

                    // The click is still forwarded when getCurrentUser returns null; only the
                    // avatar load is skipped.
                    menuItem.actionView?.setOnClickListener { v -> dispatchMenuClick(menuItemListener, menuItem, v) }
                }

                menuItem.isVisible = true
                // get is called now, so the item keeps the listener present at bind time, or null
                // if it was already collected.
                menuItem.setOnMenuItemClickListener(menuItemListener.get())
            } else {
                menuItem.isVisible = false
                menuItem.setOnMenuItemClickListener(null)
            }
        }
    }

    private fun dispatchMenuClick(
        menuListenerRef: WeakReference<out MenuItem.OnMenuItemClickListener?>,
        menuItem: MenuItem,
        view: View?,
    ) {
        // The reference is read at click time, so once the listener has been collected the click
        // does nothing.
        menuListenerRef.get()?.onMenuItemClick(menuItem)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        try {
            serviceReceiver?.let { localBroadcastManager.registerReceiver(it, serviceFilters) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        try {
            serviceReceiver?.let { localBroadcastManager.unregisterReceiver(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
