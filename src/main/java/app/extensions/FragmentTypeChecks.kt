/*
 * Tells which kind of screen a possibly null fragment is, using only runtime type tests. Each
 * check is an extension on a nullable Fragment, so a null receiver fails every `is` test and gives
 * false without an explicit null check. The JvmName annotation lets Java callers reach these as
 * static methods of FragmentTypeChecks, with the fragment as the first argument. Nothing is
 * stored, and the answer depends only on the fragment's class, so a subclass of a listed screen
 * matches as well.
 */
@file:JvmName("FragmentTypeChecks")

package app.extensions

import androidx.fragment.app.Fragment
import com.sysabex.gncplay.account.about.AboutAppFragment
import com.sysabex.gncplay.account.subscriptions.detail.MySubscriptionDetailFragment
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverComposeFragment
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverMoreFragment
import com.sysabex.gncplay.view.fragment.help.HelpFragment
import com.sysabex.gncplay.view.fragment.mymusic.MyMusicFragment
import com.sysabex.gncplay.view.fragment.mymusic.albums.AlbumsFragment
import com.sysabex.gncplay.view.fragment.mymusic.episodes.EpisodePlayListsFragment
import com.sysabex.gncplay.view.fragment.mymusic.episodes.detail.SybeTraDetailFragment
import com.sysabex.gncplay.view.fragment.mymusic.mylists.song.MyListSongsFragment
import com.sysabex.gncplay.view.fragment.mymusic.mylists.video.MyListVideoFragment
import com.sysabex.gncplay.view.fragment.offline.OfflineDownloadListMainFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.category.AllPodcastCategoriesFragment
import com.sysabex.gncplay.view.fragment.podcast.episode.EpisodeDetailFragment
import com.sysabex.gncplay.view.fragment.profile.main.ProfileFragmentNew
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionsFragment
import com.sysabex.gncplay.view.fragment.videos.details.NewVideoListDetailFragment

// Checks of a fragment's screen type (moved out of AppExtensionsKt.kt: they name ~20 screens of
// com/sysabex/gncplay/view, so they build with those screens).

fun Fragment?.isDiscoverComposeFragment(): Boolean = this is DiscoverComposeFragment

/**
 * True when the fragment is an instance of any of the 21 classes below. The || chain stops at the
 * first match, so the order changes only how many tests run, never the result. Adding a screen to
 * this set needs both its import and a line here. DiscoverComposeFragment is in the list, so
 * whenever isDiscoverComposeFragment is true, this check is true too.
 */
fun Fragment?.isTopLevelFragment(): Boolean = this is AllPodcastCategoriesFragment ||
        this is DiscoverMoreFragment ||
        this is DiscoverComposeFragment ||
        this is OfflineDownloadListMainFragment ||
        this is NewSongListDetailFragment ||
        this is NewVideoListDetailFragment ||
        this is MyMusicFragment ||
        this is ProfileFragmentNew ||
        this is MyListSongsFragment ||
        this is MyListVideoFragment ||
        this is AboutAppFragment ||
        this is SubscriptionsFragment ||
        this is MySubscriptionDetailFragment ||
        this is HelpFragment ||
        this is AlbumsFragment ||
        this is AlbumDetailFragment ||
        this is PodcastDetailFragment ||
        this is EpisodeDetailFragment ||
        this is EpisodePlayListsFragment ||
        this is SybeTraDetailFragment ||
        this is AudiobookDetailFragment
