/*
 * Converts the text data model into sheet items by copying `title` and `assistantButton` and
 * wrapping `texts` in a `ValueHolder`.
 */
package app.subscriptions.info

import com.sysabex.gncplay.account.subscriptions.info.InfoBottomSheetItems
import com.sysabex.model.text.InfoBottomSheetData
import subscription.detail.ui.ValueHolder

fun InfoBottomSheetData.toInfoBottomSheetItems(): InfoBottomSheetItems {
    return InfoBottomSheetItems(
        title = title,
        items = ValueHolder(texts),
        assistantButton = assistantButton
    )
}
