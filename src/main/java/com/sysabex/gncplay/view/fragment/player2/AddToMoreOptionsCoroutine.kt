/*
 * Opens the more-options bottom sheet for a media item, passing the preferred type and name
 * through MoreOptionsData and attaching the sheet to the player fragment's child fragment manager.
 */
package com.sysabex.gncplay.view.fragment.player2

import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.base.BaseMedia
import app.ui.moreoptions.MoreOptionsBottomSheet

private suspend fun AddToMoreOptionsCoroutine(
    item: BaseMedia?,
    preferredType: String?,
    preferredName: String?,
    fragment: PlayerFragment
) {
    MoreOptionsBottomSheet.newInstance(
        MoreOptionsData(
            moreOptionsType = 3,
            item = item,
            preferredType = preferredType,
            preferredName = preferredName,
        )
    ).show(fragment.childFragmentManager)
}
