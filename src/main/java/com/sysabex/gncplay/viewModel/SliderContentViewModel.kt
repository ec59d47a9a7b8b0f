package com.sysabex.gncplay.viewModel

import android.support.v4.media.MediaMetadataCompat
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField

/**
 * The card the maxi player's pager shows for the playing item (its layout's `sliderViewModel`): title,
 * subtitle and cover address, taken from the item's metadata.
 */
class SliderContentViewModel : BaseObservable() {

    val title = ObservableField("")
    val subtitle = ObservableField("")
    val imageUrl = ObservableField("")
    // The maxi player's advert label: set while a pre-jingle plays, "" otherwise.
    val advertisementText = ObservableField("")

    /** Takes the texts and the cover of [metadata]; returns itself so the fragment can bind it right away. */
    fun update(metadata: MediaMetadataCompat?): SliderContentViewModel {
        val description = metadata?.description ?: return this
        title.set(description.title?.toString() ?: "")
        subtitle.set(description.subtitle?.toString() ?: "")
        imageUrl.set(
            metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
                ?: description.iconUri?.toString() ?: ""
        )
        return this
    }
}
