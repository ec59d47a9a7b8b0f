/*
 * Function object that hands each AdapterHolderData it receives straight to the fragment's
 * adapterDataFetched method.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import app.playlist.detail.AdapterHolderData

private class AdapterDataFetchedRef(private val fragment: NewVideoListDetailFragment) : Function1<AdapterHolderData, Unit> {
    override fun invoke(it: AdapterHolderData) {
        fragment.adapterDataFetched(it)
    }
}
