/*
 * Applies a chosen theme once ThemeSettingsFragment posts it. It stores the theme id in
 * PlayerController, refreshes ThemeManager, then asks MainActivity to animate the change from the
 * on-screen center of the tapped item.
 */
package com.sysabex.gncplay.account.settings

import android.graphics.Rect
import android.view.View
import com.sysabex.gncplay.view.activity.MainActivity
import player.PlayerController
import theme.FizyTheme
import appsettings.ThemeManager

class ThemeApplyRunnable(private val fizyTheme: FizyTheme, private val view: View, private val fragment: ThemeSettingsFragment) : Runnable {
    override fun run() {
        PlayerController.getInstance().setThemeId(fizyTheme.id)
        ThemeManager.updateTheme()
        val rect = Rect()
        // getGlobalVisibleRect fills rect with the view's visible bounds in window-wide
        // coordinates.
        view.getGlobalVisibleRect(rect)
        // Animate the theme change from the center of the tapped item
        (fragment.activity as MainActivity).animateThemeChange(rect.centerX(), rect.centerY())
    }

}
