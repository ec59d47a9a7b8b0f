package app.shortcuts

import android.content.Context
import android.content.pm.ShortcutManager
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.sysabex.gncplay.R
import com.sysabex.gncplay.base.menu.data.TabMenu
import com.sysabex.gncplay.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Launcher shortcuts: a menu with search on the tab bar (and My Music off it) publishes the one search shortcut,
 * which opens MainActivity with the shortcut id MainActivity reads; clearing takes it away again.
 */
@RunWith(RobolectricTestRunner::class)
class AppShortcutsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val shortcuts: ShortcutManager get() = context.getSystemService(ShortcutManager::class.java)

    @Test
    fun tabBarSearchGetsALauncherShortcutThatOpensTheSearch() {
        val menu = Gson().fromJson("""{"search":{"showOnTabbar":true},"myMusics":{"showOnTabbar":false}}""", TabMenu::class.java)

        AppShortcuts.publishShortcuts(context, menu)

        val shortcut = shortcuts.dynamicShortcuts.single()
        assertEquals("0", shortcut.id)
        assertEquals(context.getString(R.string.search), shortcut.shortLabel)
        assertEquals(MainActivity::class.java.name, shortcut.intent!!.component!!.className)
        assertEquals(0, shortcut.intent!!.getIntExtra("ACTION_SHORTCUT", -1))

        AppShortcuts.clearShortcuts(context)
        assertTrue(shortcuts.dynamicShortcuts.isEmpty())
    }
}
