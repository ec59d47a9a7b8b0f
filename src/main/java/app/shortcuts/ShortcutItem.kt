/*
 * Holds the labels and icon for one launcher shortcut, chosen in the constructor from the item id,
 * and AppShortcuts reads them to build a ShortcutInfo.
 */
package app.shortcuts

import android.content.Context
import android.graphics.drawable.Icon
import androidx.annotation.RequiresApi
import com.sysabex.gncplay.R

@RequiresApi
class ShortcutItem constructor(
    val itemId: Int,
    private val context: Context
) {

    val shortLabel: String
    val longLabel: String
    val icon: Icon

    init {
        // Ids 0 and 9 give search and recently listened with identical short and long labels. Any
        // other id throws, and AppShortcuts catches that.
        when (itemId) {
            0 -> {
                shortLabel = context.getString(R.string.search)
                longLabel = context.getString(R.string.search)
                icon = Icon.createWithResource(context, R.drawable.icon_shortcut_arama)
            }

            9 -> {
                shortLabel = context.getString(R.string.recently_listened)
                longLabel = context.getString(R.string.recently_listened)
                icon = Icon.createWithResource(context, R.drawable.icon_shortcut_muzigim)
            }

            else -> {
                throw IllegalArgumentException("Unknown shortcut type")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortcutItem) return false
        if (itemId != other.itemId) return false
        if (context != other.context) return false

        return true
    }

    /**
     * The hash combines id and context just as equals compares them. For example, id 9 gives 279
     * plus the context hash.
     */
    override fun hashCode(): Int {
        var result = itemId
        result = 31 * result + context.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShortcutItem(itemId=$itemId, context=$context)"
    }

}
