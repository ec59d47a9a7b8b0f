/*
 * Callback that receives a list of BaseMedia items to show as additional media.
 */
package app.media.ui

import com.sysabex.model.base.BaseMedia

interface MoreMediaItemsListener {
    fun showMoreMediaItems(mediaItems: List<BaseMedia>)
}
