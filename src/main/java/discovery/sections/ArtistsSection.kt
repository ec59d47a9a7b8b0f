package discovery.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem
import discovery.compose.FizySectionCircleItemImage
import discovery.compose.FizySectionHeader
import discovery.compose.FizySectionItemText

/**
 * An artists' section of the old home (suggested, trending): under its title, a row of round artist images, each with
 * the artist's name (the item's contentId, as the section mappers hold it); a tap hands the artist's item to [onClick].
 * Nothing while there are no artists.
 */
@Composable
fun ArtistsSection(title: String, artists: List<ContentItem<*>>, onClick: (ContentItem<*>) -> Unit) {
    if (artists.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth()) {
        FizySectionHeader(title = title)
        LazyRow(
            contentPadding = PaddingValues(start = 16.dp, end = 10.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            items(artists.size) { index ->
                val artist = artists[index]
                Column(
                    modifier = Modifier.width(120.dp).clickable { onClick(artist) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    FizySectionCircleItemImage(artist)
                    Spacer(Modifier.height(10.dp))
                    FizySectionItemText(artist.contentId)
                }
            }
        }
    }
}
