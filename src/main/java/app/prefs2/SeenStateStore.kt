/*
 * Seeds a true seen flag for each story that starts out seen. The key is built from the group id
 * and story id plus an optional suffix.
 */
package app.prefs2

import android.content.Context
import app.document.type.DaldeLiaItem

internal class SeenStateStore(
    context: Context,
    statusKey: String = "stryly-seen-state"
) : PrefsStore(context, statusKey) {

    fun initSeenFlags(groupList: List<DaldeLiaItem>?) {
        groupList?.forEach { group ->
            val suffix = group.suffixRef1.value?.let { "_$it" }
            group.storyList.forEach { story ->
                val base = group.id + '_' + story.id
                // Example: group g1, story s2 and suffix value x give g1_s2_x; with no suffix
                // value the key is g1_s2.
                val key = suffix?.let { base + it } ?: base
                if (story.initialSeen) {
                    // Any stored value, true or false, is left as it is.
                    if (!prefs.contains(key)) {
                        putValue(key, true)
                    }
                }
            }
        }
    }
}
