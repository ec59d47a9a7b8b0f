package com.sysabex.gncplay.view.fragment.player2

/**
 * The related media item is handed to the fragment without any inspection.
 */
private class RelatedMediaClickRef(private val receiver: PlayerFragment) : Function1<RelatedMedia, Unit> {
    override operator fun invoke(p1: RelatedMedia) {
        receiver.onRelatedMediaClick(p1)
    }
}
