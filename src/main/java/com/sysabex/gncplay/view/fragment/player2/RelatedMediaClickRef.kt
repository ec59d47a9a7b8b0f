/*
 * Callable that hands the clicked RelatedMedia unchanged to the fragment's onRelatedMediaClick
 * handler.
 */
package com.sysabex.gncplay.view.fragment.player2

import media.RelatedMedia

internal class RelatedMediaClickRef(private val receiver: PlayerFragment) : Function1<RelatedMedia, Unit> {
    override operator fun invoke(relatedMedia: RelatedMedia) {
        receiver.onRelatedMediaClick(relatedMedia)
    }
}
