/*
 * Tags a list of remaining media with its loading stage; the four subclasses differ only by type,
 * and Initial defaults to an empty list.
 */
package app.media3

import com.sysabex.model.base.BaseMedia

sealed class RemainingMedia(val remainingList: List<BaseMedia>) {
    class Initial(remainingList: List<BaseMedia> = emptyList()) : RemainingMedia(remainingList)
    class Partial(remainingList: List<BaseMedia>) : RemainingMedia(remainingList)
    class Full(remainingList: List<BaseMedia>) : RemainingMedia(remainingList)
    class Updated(remainingList: List<BaseMedia>) : RemainingMedia(remainingList)
}
