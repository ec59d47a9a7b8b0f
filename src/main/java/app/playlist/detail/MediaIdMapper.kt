/*
 * A function object that maps a media item to its id.
 */
package app.playlist.detail

import com.sysabex.model.base.BaseMedia

internal object MediaIdMapper : (BaseMedia) -> CharSequence {
    override fun invoke(media : BaseMedia): CharSequence {
        return media.id
    }

}
