/*
 * Forwards each AdapterHolderData it is invoked with to the fragment's adapterDataFetched, so the
 * fragment can be passed where a one-argument function is expected.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import app.ui.playlistdetail.AdapterHolderData

class AdapterDataReference(private val fragment: NewSongListDetailFragment) :
    Function1<AdapterHolderData, Unit> {

    private fun dispatchAdapterData(data: AdapterHolderData) {
        fragment.adapterDataFetched(data)
    }

    override operator fun invoke(data: AdapterHolderData) {
        dispatchAdapterData(data)
    }
}
