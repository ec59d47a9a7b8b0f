package app.discovery.themes

import app.compose.toolbar.ImageShape
import app.compose.toolbar.playlistThemeItems
import com.sysabex.model.PlaylistTheme
import discovery.compose.FizySectionItem

private const val PLACEHOLDER_COUNT = 4

/**
 * The theme cards shown before the first answer: placeholder themes whose id is -1 (their cards' title reads "-1",
 * which ThemesViewModel takes for "not loaded yet"), drawn as empty cards.
 */
fun getPlaceholderThemes(): List<FizySectionItem<*>> =
    playlistThemeItems(List(PLACEHOLDER_COUNT) { placeholderTheme() }, ImageShape.SQUARE)

private fun placeholderTheme(): PlaylistTheme = PlaylistTheme().apply {
    id = -1
    name = ""
    imageUrl = ""
    rectangleImageUrl = ""
}
