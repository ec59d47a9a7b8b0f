/*
 * Maps each BaseMedia to its id as a CharSequence, through one reusable singleton function.
 */
package app.ui.playlistdetail

import com.sysabex.model.base.BaseMedia

private object MediaIdMapper : (BaseMedia) -> CharSequence {
    override fun invoke(it: BaseMedia): CharSequence = it.id
}
