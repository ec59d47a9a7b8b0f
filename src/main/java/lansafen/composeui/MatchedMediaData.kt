/*
 * Carries one item's display strings, explicit flag and optional BaseMedia payload.
 */
package lansafen.composeui

import com.sysabex.model.base.BaseMedia

data class MatchedMediaData(
    val id: String,
    val title: String,
    val subTitle: String,
    val imageUrl: String,
    val data: BaseMedia?,
    val isExplicit: Boolean
)
