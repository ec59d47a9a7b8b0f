package discovery.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.sysabex.gncplay.R
import com.sysabex.model.Playlist
import app.compose.toolbar.ContentItem
import explicit.explicitVisibility
import theme.AppColors
import theme.AppFonts

@Composable
fun verticalRectangleItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {
    Column(
        modifier = modifier.clickable {
            onClickSectionItem(
                fizySectionItem
            )
        },
        verticalArrangement = Arrangement.Top
    ) {
        fizySectionItemImage(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .clip(RoundedCornerShape(10.dp)),
            fizySectionItem = fizySectionItem
        )

        Spacer(modifier = Modifier.height(10.dp))

        FizySectionCircleContent(fizySectionItem)
        FizySectionItemText(fizySectionItem.imageUrl)
    }
}

@Composable
fun verticalRectangleVideoItem(
    modifier: Modifier,
    videoTitle: String,
    isGreyBorder:Boolean,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {
    Column(
        modifier = modifier.clickable {
            onClickSectionItem(
                fizySectionItem
            )
        },
        verticalArrangement = Arrangement.Top
    ) {
        // Box draws its children in order, so the border image paints over the thumbnail and the
        // play icon paints over both.
        Box {
            FizySectionVideoItemImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = 10.dp,
                            topEnd = 10.dp,
                            bottomEnd = 10.dp,
                            bottomStart = 10.dp
                        )
                    ),
                fizySectionItem = fizySectionItem
            )
            // The border drawable is 160dp tall like the thumbnail, so it frames the image.
            // isGreyBorder picks the grey or the coloured frame.
            Image(
                painter = painterResource(if(isGreyBorder)R.drawable.artist_video_border_grey else R.drawable.artist_video_border_colored),
                contentDescription = "",
                modifier = modifier.height(160.dp).fillMaxHeight(),
            )
            // Pinned top-start with a 12dp inset so the play icon stays in the thumbnail's corner
            // inside the border.
            Image(
                painter = painterResource(R.drawable.icon_player_play),
                contentDescription = "",
                modifier = modifier
                    .padding(start = 12.dp, top = 12.dp)
                    .height(13.dp),
                alignment = Alignment.TopStart
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = videoTitle,
            modifier = Modifier,
            color = AppColors.titleTextColor(),
            fontSize = 14.sp,
            fontFamily = AppFonts.fontFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false),
            ),
        )
    }
}

@Composable
fun videoItem(
    modifier: Modifier,
    items: List<ContentItem<*>>,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>, List<ContentItem<*>>) -> Unit,
    onClickThreeDots: (ContentItem<*>) -> Unit
) {
    // Playlists show their text on two lines, every other item on one.
    val maxLines = remember(fizySectionItem) {
        if (fizySectionItem.data is Playlist) 2 else 1
    }
    Column(
        modifier = modifier.explicitVisibility(fizySectionItem).clickable {
            // The whole list goes to the handler with the tapped item, not just the single item.
            onClickSectionItem(
                fizySectionItem, items
            )
        },
        verticalArrangement = Arrangement.Top
    ) {
        // The image height follows the width at 3:2, so a 300dp-wide item gets a 200dp-tall image.
        fizySectionItemImage(
            modifier = Modifier
                .aspectRatio(1.5f)
                .fillMaxWidth()
                .clip(RoundedCornerShape(5.dp)),
            fizySectionItem = fizySectionItem
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Weight makes the text column take the width left after the spacer and icon, so long
            // text can't push the options icon out of the row.
            Column(modifier = Modifier.weight(1f)) {
                FizySectionCircleContent(fizySectionItem)
                explicitContentRow(Modifier, fizySectionItem.isExplicit) {
                    FizySectionItemText(fizySectionItem.imageUrl, maxLines = maxLines)
                }
            }

            Spacer(modifier = Modifier.width(10.dp))
            // The icon has its own clickable, so a tap on it goes to onClickThreeDots and not to
            // the item's click handler.
            Icon(
                painter = painterResource(R.drawable.ic_player_options),
                contentDescription = "",
                modifier = Modifier.clickable {
                    onClickThreeDots(fizySectionItem)
                },
                tint = AppColors.iconTint()
            )
        }
    }
}
