/*
 * Event bundling a song list, the media data source they come from and the shuffle rule, each
 * stored exactly as passed in.
 */
package uievent

import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.model.base.BaseMedia

class ShufflePlay(
    val songList: List<BaseMedia>,
    val mediaDataSource: MediaDataSource,
    val shuffleRule: ShuffleRule
) : UiEvent()
