package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import app.family.api.PremiumDiscount

/**
 * What the middle column of a premium offer card shows (OfferCardMiddleV2): the group title and its
 * size, the subtitle in the group colour, and the discount that replaces the subtitle on groups with
 * several offers. isSingle: the group has one offer (subtitle always shown).
 */
data class MatchedMediaData(
    val isMultiple: Boolean,
    val isSingle: Boolean,
    val title: String,
    val subtitle: String,
    val subtitleColor: Color,
    val titleSize: TextUnit,
    val discount: PremiumDiscount?,
)
