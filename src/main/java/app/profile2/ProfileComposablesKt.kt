/*
 * Builds a profile screen in Compose: a toolbar above a header with avatar, name, handle and edit
 * button, which collapses as the user scrolls, over a two-tab pager that shows one playlist list
 * as a three-column grid or as a column of cards. ProfileScreen collects the view model's profile
 * and playlist flows and shows a loading indicator until the profile is non-empty. It then hands
 * the header and body to CollapsingLayout. CollapsingLayout shares one offset state between a
 * nested-scroll connection and two offset modifiers, so scrolling inside the pager's lazy lists
 * first moves the header out of view and later brings it back. Playlist and share taps are passed
 * upward as Playlist values cast from each item's payload.
 */
package app.profile2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.model.Playlist
import com.sysabex.model.profile.Profile
import com.sysabex.gncplay.view.fragment.profile.main.ProfileMainViewModel
import app.compose.toolbar.ContentItem
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import com.sysabex.gncplay.transition.ToolbarOptions
import app.compose.toolbar.ScreenLoadingIndicator
import app.theme.backgroundColor
import app.theme.bodyFontFamily
import app.theme.countFontFamily
import app.theme.countTextStyle
import app.theme.iconColor
import app.theme.textColor
import app.theme.titleFontFamily
import discovery.compose.CoverImageProperties
import discovery.compose.FizySectionItemCompact
import discovery.compose.FizySectionItemImage
import com.sysabex.gncplay.util.FizyUtils
import app.profile.ProfileImage
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Dark base color for playlist cards: the outer gradient stops and the default button background.
 */
private val defaultContentColor: Color = Color(0xFF282828)

/**
 * Stacks collapsingTop above bodyContent and slides both up together as the body's nested
 * scrolling hands over vertical deltas, so the header hides before the body's list scrolls and
 * reappears only when the list is back at its top. The offset stays in [-collapsingHeight, 0],
 * where 0 means fully expanded and -collapsingHeight means fully hidden. Both children read the
 * offset inside offset lambdas, so a move only re-runs placement, not recomposition.
 */
@Composable
fun CollapsingLayout(
    collapsingTop: @Composable BoxScope.() -> Unit,
    bodyContent: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
) {
    // Measured pixel height of the top content. It stays 0 until the first onSizeChanged, and
    // until then the clamp range is empty, so no scroll is consumed.
    val collapsingHeight = remember { mutableStateOf(0f) }
    // Current vertical shift in pixels: 0 when expanded and negative while collapsing. The
    // connection and both offset modifiers read and write this one state.
    val offset = remember { mutableStateOf(0f) }
    // Remembered once so the nested-scroll modifier keeps one connection; it holds the two state
    // objects, not their values, so it always sees the latest height and offset.
    val connection = remember {
        object : NestedScrollConnection {
            // Scrolling up collapses the top content before the body gets the scroll.
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Skips downward scrolls and a header that is already fully collapsed. E.g. height
                // 300, offset -250, delta -80: the offset clamps to -300, only -50 is reported
                // consumed, and the child list receives the remaining -30.
                return if (available.y < 0 && offset.value != -collapsingHeight.value) {
                    consumeScrollDelta(offset, collapsingHeight, available.y)
                } else Offset.Zero
            }

            // Scrolling down expands the top content with what the body left over.
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                // Runs after the body has used what it can, so the header expands only once the
                // list can scroll no further up. E.g. a delta of 40 at offset -300 moves it to
                // -260 and consumes all 40.
                return if (available.y > 0 && offset.value != 0f) {
                    consumeScrollDelta(offset, collapsingHeight, available.y)
                } else Offset.Zero
            }
        }
    }

    // The outer box fills the space and installs the connection, so it sees scrolls from any
    // nested scrollable inside bodyContent.
    Box(modifier = modifier.fillMaxSize().nestedScroll(connection)) {
        // Records the header's pixel height whenever its size changes, so the collapse range
        // follows the header's measured size.
        Box(
            modifier = Modifier
                .onSizeChanged { size ->
                    collapsingHeight.value = size.height.toFloat()
                }
                .offset {
                    IntOffset(
                        x = 0,
                        y = offset.value.roundToInt()
                    )
                }
        ) { collapsingTop() }
        // The body sits right below the header because it adds the header height to the shared
        // offset. At offset -120 with height 300 it starts 180 px down, and at full collapse it
        // starts at 0.
        Box(
            modifier = Modifier
                .offset {
                    IntOffset(
                        x = 0,
                        y = (offset.value + collapsingHeight.value).roundToInt()
                    )
                }
        ) { bodyContent() }
    }
}

/** Moves the offset by [delta] within [-maxOffset, 0] and returns the part actually consumed. */
private fun consumeScrollDelta(
    offset: MutableState<Float>,
    maxOffset: MutableState<Float>,
    delta: Float
): Offset {
    // With maxOffset 200 and offset -10, a delta of +30 clamps to 0 and returns (0, 10), so the
    // remaining 20 is left for the next consumer.
    val previous = offset.value
    offset.value = (offset.value + delta).coerceIn(-maxOffset.value, 0f)
    return Offset(0f, offset.value - previous)
}

/**
 * Top-level profile screen. It reads the profile and playlists from the view model as Compose
 * state, puts the user name in the toolbar with a back icon, and shows the collapsing header and
 * pager once the profile has data. The click callbacks are passed through to the header and
 * playlist views.
 */
@Composable
internal fun ProfileScreen(
    viewModel: ProfileMainViewModel,
    editProfileClick: () -> Unit,
    onBackClick: () -> Unit = {},
    onShareClick: (Playlist) -> Unit = {},
    onLikeClick: (Playlist) -> Unit = {},
    onPlaylistClick: (Playlist) -> Unit = {},
) {
    val profileState by viewModel.profileState.collectAsState()
    val playlistsState by viewModel.playlists.collectAsState()
    // Keyed on the profile's userId, so the derived state, and the edit button it controls, is
    // rebuilt whenever a different user's profile arrives.
    val isCurrentUser by remember(profileState.userId) {
        derivedStateOf { viewModel.isCurrentUser() }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor())
    ) {
        // Scaffold places the toolbar in the top bar slot and gives the content padding values
        // that account for it.
        Scaffold(
            backgroundColor = backgroundColor(),
            topBar = {
                Column {
                    // A null user name shows an empty title.
                    FizyToolbar2.render(
                        options = ToolbarOptionsCompose(profileState.userName ?: ""),
                        showBackIcon = true,
                        onBackClick = { onBackClick() }
                    )
                }
            }
        ) { paddingValues ->
            paddingValues.calculateTopPadding()
            // isEmpty() gates the content: while it returns true, only the loading indicator is
            // composed and no collapsing layout or pager is created.
            if (profileState.isEmpty()) {
                ScreenLoadingIndicator()
            } else {
                // The Scaffold padding is applied to the collapsing layout, so the header starts
                // below the top bar.
                CollapsingLayout(
                    collapsingTop = {
                        ProfileHeaderContent(
                            profile = profileState,
                            isCurrentUser = isCurrentUser,
                            editProfileClick = editProfileClick,
                        )
                    },
                    bodyContent = {
                        ProfileBodyContent(
                            playlists = playlistsState,
                            onShareClick = onShareClick,
                            onLikeClick = onLikeClick,
                            onPlaylistClick = onPlaylistClick
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(paddingValues)
                )
            }
        }
    }
}

/**
 * Two-page pager over one playlist list: page 0 is a three-column grid and page 1 is a list of
 * cards. The tab row and the pager share one PagerState, so swiping moves the indicator and
 * tapping a tab animates the pager.
 */
@Composable
fun ProfileBodyContent(
    playlists: List<ContentItem<*>>,
    onShareClick: (Playlist) -> Unit = {},
    onLikeClick: (Playlist) -> Unit = {},
    onPlaylistClick: (Playlist) -> Unit = {},
) {
    // The page count is fixed at 2 and lines up with tabList's two icons and the two when branches
    // below; the else branch covers any other index.
    val pagerState = rememberPagerState(pageCount = { 2 })
    // Icon ids in page order: grid first, then list.
    val tabList = remember {
        listOf(
            R.drawable.icon_profile_tab_grid,
            R.drawable.icon_profile_tab_list,
        )
    }
    Column(
        modifier = Modifier
    ) {
        ProfileTabs(modifier = Modifier, pagerState = pagerState, tabList = tabList)
        // Both pages receive the same playlists list; only their layout differs.
        HorizontalPager(state = pagerState, modifier = Modifier) { page ->
            when (page) {
                0 -> MyPlaylistsGrid(
                    playlists = playlists,
                    onPlaylistClick = onPlaylistClick
                )

                1 -> MyPlaylistList(
                    playlists = playlists,
                    onShareClick = onShareClick,
                    onLikeClick = onLikeClick,
                    onPlaylistClick = onPlaylistClick
                )

                else -> {}
            }
        }
    }
}

/**
 * Centered header with a 95 dp avatar, the name and @-handle, and the edit button when the profile
 * belongs to the current user. A null image URL, name or user name becomes an empty string.
 */
@Composable
fun ProfileHeaderContent(
    modifier: Modifier = Modifier,
    profile: Profile,
    isCurrentUser: Boolean,
    editProfileClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(PaddingValues(horizontal = 16.dp, vertical = 16.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(modifier = Modifier.height(95.dp)) {
            ProfileImage(
                modifier = Modifier.size(95.dp),
                avatarRes = profile.imageUrl ?: ""
            )
        }

        Spacer(modifier = Modifier.size(10.dp))

        ProfileHeaderNameSurname(
            name = profile.name ?: "",
            userName = profile.userName ?: ""
        )

        Spacer(modifier = Modifier.size(15.dp))

        ProfileButtonGroup(
            isCurrentUser = isCurrentUser,
            onEditClick = editProfileClick
        )
    }
}

/**
 * Shows the name above the handle. The handle always gets an @ prefix, so an empty userName
 * renders a lone @.
 */
@Composable
fun ProfileHeaderNameSurname(
    modifier: Modifier = Modifier,
    name: String = "",
    userName: String = ""
) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = name,
            color = textColor(),
            fontSize = 16.sp,
            fontFamily = titleFontFamily()
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = "@$userName",
            color = textColor(),
            fontSize = 14.sp,
            fontFamily = bodyFontFamily()
        )
    }
}

/**
 * Row of equal-width actions. It holds just the edit button, and only for the current user, so for
 * anyone else the row is empty.
 */
@Composable
fun ProfileButtonGroup(
    modifier: Modifier = Modifier,
    isCurrentUser: Boolean,
    onEditClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (isCurrentUser) {
            // weight(1f) lets the button fill the row. More weighted buttons would split the width
            // equally, with 16 dp gaps.
            ProfileActionButton(
                modifier = Modifier.weight(1f),
                textRes = R.string.btn_edit_profile,
                onClick = onEditClick
            )
        }
    }
}

/**
 * 30 dp outlined button with zero content padding and the same faint translucent white fill when
 * enabled or disabled. textRes is resolved directly by stringResource, so callers pass a real
 * string id.
 */
@Composable
fun ProfileActionButton(
    modifier: Modifier,
    textRes: Int = 0,
    onClick: () -> Unit = {},
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(30.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0x0CFFFFFF),
            disabledBackgroundColor = Color(0x0CFFFFFF)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(
            stringResource(textRes),
            color = textColor(),
            fontSize = 12.sp,
            fontFamily = bodyFontFamily(),
            letterSpacing = 0.sp
        )
    }
}

/**
 * Icon tabs driven by a PagerState. The selected tab and the indicator follow currentPage, and a
 * tap launches animateScrollToPage in a scope tied to this composition.
 */
@Composable
fun ProfileTabs(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    tabList: List<Int>,
) {
    // A scope is needed because animateScrollToPage suspends; it is cancelled when ProfileTabs
    // leaves the composition.
    val scope = rememberCoroutineScope()

    // The indicator sits on the current page's tab, inset 36 dp on each side. tabPositions is
    // indexed by currentPage, so the pager has no more pages than there are tabs.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier,
        backgroundColor = Color.Transparent,
        contentColor = Color.White,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier
                    .tabIndicatorOffset(tabPositions[pagerState.currentPage])
                    .padding(horizontal = 36.dp)
            )
        },
        divider = {}
    ) {
        // One Tab per icon id; the index doubles as the page number to scroll to.
        tabList.forEachIndexed { index, iconRes ->
            Tab(
                selected = index == pagerState.currentPage,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                selectedContentColor = Color.White,
                unselectedContentColor = Color(0xFF9D9C9E)
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = ""
                )
            }
        }
    }
}

/**
 * Three fixed columns with 5 dp gaps and 16 dp outer padding. Each tile's click casts its item's
 * payload to Playlist and passes it to onPlaylistClick.
 */
@Composable
fun MyPlaylistsGrid(
    modifier: Modifier = Modifier,
    playlists: List<ContentItem<*>>,
    onPlaylistClick: (Playlist) -> Unit = {},
) {
    // The grid remembers its own scroll state, so the page keeps its position while it stays
    // composed.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxHeight(),
        state = rememberLazyGridState(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        // Each click lambda resolves the Playlist from its own item when tapped, not when the tile
        // is composed.
        items(playlists) { playlist ->
            FizySectionItemCompact(
                modifier = modifier,
                item = playlist,
                onClick = {
                    onPlaylistClick.invoke(playlist.item as Playlist)
                }
            )
        }
    }
}

/**
 * Vertical list of PlaylistCard rows 15 dp apart. The share, like and playlist callbacks go to
 * each card unchanged.
 */
@Composable
fun MyPlaylistList(
    modifier: Modifier = Modifier,
    playlists: List<ContentItem<*>>,
    onShareClick: (Playlist) -> Unit = {},
    onLikeClick: (Playlist) -> Unit = {},
    onPlaylistClick: (Playlist) -> Unit = {},
) {
    LazyColumn(
        modifier = Modifier.fillMaxHeight(),
        state = rememberLazyListState(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
    ) {
        items(playlists) { playlist ->
            PlaylistCard(
                fizySectionItem = playlist,
                onShareClick = onShareClick,
                onLikeClick = onLikeClick,
                onPlaylistClick = onPlaylistClick
            )
        }
    }
}

/**
 * Card with a radial gradient from the cover's dominant color at the top-left corner into the dark
 * base, plus a square cover, title, subtitle and a like-count and share row. Tapping anywhere on
 * the card reports its Playlist. The cover sends its extracted color back through clickListener,
 * which repaints the gradient.
 */
@Composable
fun PlaylistCard(
    modifier: Modifier = Modifier,
    fizySectionItem: ContentItem<*>,
    onShareClick: (Playlist) -> Unit = {},
    onLikeClick: (Playlist) -> Unit = {},
    onPlaylistClick: (Playlist) -> Unit = {},
) {
    // The radius is 0.81 times the pixel value FizyUtils.dpToPx gives for the screen width in dp;
    // e.g. a result of 1000 gives a radius of 810 px.
    val radius = FizyUtils.dpToPx(LocalConfiguration.current.screenWidthDp) * 0.81f

    // Updated with the color extracted from the cover image.
    val dominantColor = remember { mutableStateOf(defaultContentColor) }
    // derivedStateOf reads dominantColor.value, so the brush is rebuilt only when the extracted
    // color changes. With stops dominant, base, base, the color fades out over the first half of
    // the radius and the rest of the card is the base color.
    val gradient by remember {
        derivedStateOf {
            Brush.radialGradient(
                colors = listOf(
                    dominantColor.value,
                    defaultContentColor,
                    defaultContentColor,
                ),
                center = Offset.Zero,
                radius = radius
            )
        }
    }
    // clickable comes before padding, so the whole card, including its 15 dp inner border,
    // responds to taps. The gradient is drawn under that border too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(brush = gradient, shape = RoundedCornerShape(10.dp))
            .clickable {
                onPlaylistClick.invoke(fizySectionItem.item as Playlist)
            }
            .padding(15.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp)
        ) {
            // 140 dp square cover with 8 dp rounded corners. The color its callback delivers
            // becomes the gradient's first stop.
            FizySectionItemImage(
                modifier = Modifier
                    .height(140.dp)
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(8.dp)),
                fizySectionItem = fizySectionItem,
                coverProperties = CoverImageProperties(false, false),
                clickListener = { color ->
                    dominantColor.value = color
                },
            )
            // The text column fills the rest of the 140 dp row beside the cover, with its content
            // centered vertically.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(PaddingValues(start = 16.dp)),
                verticalArrangement = Arrangement.Center
            ) {
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = fizySectionItem.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor(),
                    fontSize = 16.sp,
                    fontFamily = titleFontFamily(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                Spacer(modifier = Modifier.size(5.dp))
                Text(
                    text = fizySectionItem.subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor(),
                    fontSize = 12.sp,
                    fontFamily = bodyFontFamily(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The weighted spacer takes the leftover height, so the button row sits at the
                // bottom. Long titles are cut to three lines with an ellipsis, and subtitles to
                // one.
                Spacer(modifier = Modifier.weight(1f))
                // The like count is the Playlist's likeCount as text, shown on a translucent grey
                // background that the share button uses too.
                PlaylistCardButtonGroup(
                    modifier = modifier.height(32.dp),
                    fizySectionItem = fizySectionItem,
                    likeCount = (fizySectionItem.item as Playlist).likeCount.toString(),
                    onShareClick = onShareClick,
                    buttonColor = Color(0x59676767)
                )
            }
        }
    }
}

/**
 * Puts the like-count pill and the round share button side by side, 6 dp apart, both filled with
 * buttonColor.
 */
@Composable
fun PlaylistCardButtonGroup(
    modifier: Modifier = Modifier,
    fizySectionItem: ContentItem<*>,
    likeCount: String,
    onShareClick: (Playlist) -> Unit = {},
    buttonColor: Color = defaultContentColor,
) {
    Row(
        modifier = modifier
    ) {
        PlaylistCardLikeCount(likeCount = likeCount, buttonColor = buttonColor)

        Spacer(modifier = Modifier.size(6.dp))

        PlaylistCardShareButton(
            fizySectionItem = fizySectionItem,
            sharePlaylistClick = onShareClick,
            buttonColor = buttonColor
        )
    }
}

/**
 * Stadium-shaped pill: RoundedCornerShape(50) rounds each corner by half the smaller side, so the
 * ends are fully round. It fills the row height and holds the like icon and the count on one line.
 */
@Composable
fun PlaylistCardLikeCount(
    modifier: Modifier = Modifier,
    likeCount: String,
    buttonColor: Color,
) {
    Row(
        modifier = modifier
            .fillMaxHeight()
            .background(
                color = buttonColor,
                shape = RoundedCornerShape(50)
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.icon_profile_playlist_card_like_count),
            contentDescription = "",
            modifier = Modifier,
            tint = iconColor()
        )

        Spacer(modifier = Modifier.size(10.dp))

        Text(
            text = likeCount,
            modifier = Modifier,
            color = textColor(),
            fontSize = 16.sp,
            fontFamily = countFontFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = countTextStyle()
        )
    }
}

/**
 * 32 dp circular button. A tap casts the item's payload to Playlist and passes it to
 * sharePlaylistClick.
 */
@Composable
fun PlaylistCardShareButton(
    modifier: Modifier = Modifier,
    fizySectionItem: ContentItem<*>,
    sharePlaylistClick: (Playlist) -> Unit,
    buttonColor: Color,
) {
    Box(
        modifier = modifier
            .size(32.dp)
            .background(
                color = buttonColor,
                shape = RoundedCornerShape(50)
            )
            .clickable {
                sharePlaylistClick.invoke(fizySectionItem.item as Playlist)
            },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.icon_profile_playlist_card_share),
            contentDescription = "",
            modifier = Modifier.padding(bottom = 1.dp),
            tint = iconColor()
        )
    }
}
