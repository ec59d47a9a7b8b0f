/*
 * Exposes one built-in default theme and two capability flags that always return false; applyTheme
 * always applies the default theme's style, whatever theme a caller has in mind.
 */
package theme

import android.app.Activity
import com.sysabex.gncplay.R
import app.theme.AppColors

object FizyThemes {

    @JvmField
    val DEFAULT = FizyTheme(
        "defaultTheme",
        R.string.apptheme_title_default,
        R.style.ThemeBlack,
        R.drawable.theme_black,
        colors = AppColors.defaultColors(),
    )

    @JvmStatic
    fun isDynamicColorSupported(): Boolean = false

    @JvmStatic
    fun isAmoledEnabled(): Boolean = false

    @JvmStatic
    fun applyTheme(activity: Activity) {
        // Activity.setTheme takes effect only for views inflated afterwards, so call this before
        // setContentView.
        activity.setTheme(DEFAULT.styleId)
    }
}
