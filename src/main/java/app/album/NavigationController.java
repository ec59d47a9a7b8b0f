package app.album;

import com.sysabex.gncplay.account.chatbot.ChatBotFragment;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import app.billing.BillingClientManager;
import app.deeplink.DeeplinkParser;
import app.menu.cache.MenuCache;
import app.navigation.FragmentConfig;
import app.services.StoreNavigator;
import discover.containers.ContainerManager;
import family.welcome.sheet.FamilyWelcomeSheet;
import family.welcome.sheet.FamilyWelcomeType;
import route.ArtistDeeplink;
import route.AudioBookRoute;
import route.AudioDeeplink;
import route.ContainerDetailRoute;
import route.ContainerKeyRoute;
import route.ContainerRoute;
import route.EpisodeRoute;
import route.FlagRoute;
import route.HeadRoute;
import route.HomeRoute;
import route.IndexRoute;
import route.InviteLinkRoute;
import route.IndexedRoute;
import route.InviteRoute;
import route.NamedRoute;
import route.PlainRoute;
import route.PodcastRoute;
import route.Route2;
import route.SplitRoute;
import route.SuffixRoute;
import route.TabRoute;
import route.TailRoute;
import route.ThemeRoute;
import route.UrlRoute;

import com.sysabex.gncplay.account.AccountSettingsFragment;
import com.sysabex.gncplay.account.audio.AudioSettingsFragment;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.activity.NavigationAction;
import com.sysabex.gncplay.view.activity.NavigationResult;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment;
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment;
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment;
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment;
import com.sysabex.gncplay.view.fragment.audiobook.category.AudioBookCategoriesFragment;
import com.sysabex.gncplay.view.fragment.audiobook.category.AudiobookAllCategoriesFragment;
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment;
import com.sysabex.gncplay.view.fragment.discovery.MoodsFragment;
import com.sysabex.gncplay.view.fragment.discovery.NewReleasesFragment;
import com.sysabex.gncplay.view.fragment.discovery.ThemesFragment;
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverComposeFragment;
import com.sysabex.gncplay.view.fragment.discovery.podcasts.PodcastMoreFragment;
import com.sysabex.gncplay.view.fragment.discovery.radio.RadioListAllFragment;
import com.sysabex.gncplay.view.fragment.help.HelpFragment;
import com.sysabex.gncplay.view.fragment.mymusic.MyMusicFragment;
import com.sysabex.gncplay.view.fragment.mymusic.albums.AlbumsFragment;
import com.sysabex.gncplay.view.fragment.mymusic.mylists.song.MyListSongsFragment;
import com.sysabex.gncplay.view.fragment.mymusic.mylists.video.MyListVideoFragment;
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment;
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment;
import com.sysabex.gncplay.view.fragment.podcast.category.AllPodcastCategoriesFragment;
import com.sysabex.gncplay.view.fragment.podcast.episode.EpisodeDetailFragment;
import com.sysabex.gncplay.view.fragment.profile.edit.EditProfileFragment;
import com.sysabex.gncplay.view.fragment.premium.PremiumFragment;
import com.sysabex.gncplay.view.fragment.profile.main.ProfileFragmentNew;
import com.sysabex.gncplay.view.fragment.search.main.SearchMainFragment;
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment;
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionsFragment;
import com.sysabex.gncplay.view.fragment.videos.VideoFragment;
import com.sysabex.gncplay.view.fragment.videos.VideoListThemeDetailFragment;
import com.sysabex.gncplay.view.fragment.videos.details.NewVideoListDetailFragment;
import com.sysabex.model.Radio;
import com.sysabex.model.api.ContainerConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a link (deep link, menu url, banner url) into navigation: the link is resolved to a route
 * by {@link DeeplinkParser} and the route is handed to the host activity through its
 * {@link NavigationListener}. One controller lives from the activity's onCreate to its onDestroy.
 */
public class NavigationController {

    /**
     * What a host activity offers to the navigation: screens, sheets, dialogs, the player and the
     * outside browser.
     */
    public interface NavigationListener {
        boolean isPlaybackBlocked();

        void showPlayer(String nowPlayingId);

        void showMessage(String message);

        void onFragmentAttached(BaseScreenFragment fragment);

        void clearBackStack();

        void playRadio(Radio radio, List addToQ, String title, String fragmentTag);

        void navigateToPackages(ContentAction action);

        void showSheet(FragmentConfig sheetOptions, String title);

        void showDialogFragment(DialogFragment fragment, String tag);

        void openWebPage(String url);

        void showNowPlaying();

        /**
         * A song or video link: the media of that id plays as a tap on its row plays it. Hosts that have no
         * player (the sign-in activity) keep this no-op.
         */
        default void playMedia(String mediaId, boolean video) {
        }

        /**
         * Hosts that show no screens of their own (the sign-in activity) keep this no-op.
         */
        default void showFragment(BaseScreenFragment fragment) {
        }

        /**
         * A web page for the app's in-app browser. Hosts that have none (the sign-in activity) open it in the
         * outside browser.
         */
        default void openInAppPage(String url) {
            openWebPage(url);
        }
    }

    private Activity activity;
    private NavigationListener listener;
    private final DeeplinkParser parser = new DeeplinkParser();
    private ContainerManager containers;

    public NavigationController(Activity activity, NavigationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Drops the activity and the listener; later navigation requests do nothing.
     */
    public void release() {
        if (containers != null) {
            containers.dispose();
            containers = null;
        }
        activity = null;
        listener = null;
    }

    /**
     * Resolves the url and performs its navigation. The result carries the route type of the link
     * (-1 when nothing was resolved or the controller is released) and what an in-app page the link
     * was tapped in does: it closes over a screen the link opened (ActionAlpha), stays open when the
     * link went to the outside browser or the store (KeepOpen), and loads the link itself otherwise.
     *
     * @param url         the link to open
     * @param fromWebPage the link was tapped in an in-app page: a plain web address is left to the
     *                    page (DeeplinkParser resolves only those marked openInExternalBrowser)
     * @param playTracks  the link asks for its tracks to start playing
     */
    public NavigationResult navigateParsed(String url, boolean fromWebPage, boolean playTracks) {
        if (listener == null || activity == null || TextUtils.isEmpty(url)) {
            return NavigationResult.createDefault();
        }

        Route2 route = parser.parse(url, fromWebPage);
        if (route == null) {
            return NavigationResult.createDefault();
        }

        BaseScreenFragment page = route instanceof SuffixRoute ? screenOf(route.getRouteType()) : null;
        BaseScreenFragment content = contentScreenOf(route, playTracks);

        if (route instanceof HomeRoute || (route instanceof SuffixRoute && route.getRouteType() == 34)) {
            // The home screen ("/discover" too) is the root: whatever was stacked above it goes.
            listener.clearBackStack();
            listener.showFragment(DiscoverComposeFragment.newInstance());
        } else if (route instanceof FlagRoute && !((FlagRoute) route).getPrefetch()) {
            // "fizy://inappbrowser/<url>", and web addresses not marked to open outside: the app's in-app browser.
            String path = ((FlagRoute) route).getPath();
            listener.openInAppPage(TextUtils.isEmpty(path) ? url : path);
        } else if (route instanceof FlagRoute) {
            // Links marked to open outside (openInExternalBrowser=true) open in the outside browser.
            String path = ((FlagRoute) route).getPath();
            listener.openWebPage(TextUtils.isEmpty(path) ? url : path);
            return NavigationResult.create(route.getRouteType(), NavigationAction.KeepOpen.INSTANCE);
        } else if (route instanceof UrlRoute || route instanceof TabRoute) {
            // "fizy://storyly?g=<group>&s=<story>": the home, whose stories bar opens that story; "/discover/tab/<menu
            // group>": the home with that group's category chosen.
            listener.clearBackStack();
            listener.showFragment(route instanceof TabRoute
                    ? DiscoverComposeFragment.newInstance(((TabRoute) route).getTabName(), "")
                    : DiscoverComposeFragment.newInstance("", route.getUrl()));
        } else if (route instanceof SuffixRoute && route.getRouteType() == 45) {
            // "/openStore": the app's page in the device's store.
            StoreNavigator.getInstance().openStorePage(activity);
            return NavigationResult.create(route.getRouteType(), NavigationAction.KeepOpen.INSTANCE);
        } else if (page != null) {
            // App pages named by their last path segment ("/my-music", "/datasaver", "/editProfile").
            listener.showFragment(page);
        } else if (route instanceof SuffixRoute && showPageDialog(route.getRouteType())) {
            // App pages the app shows as its full-screen dialogs ("/nebucalan", "/timeline"): shown.
        } else if (route instanceof SuffixRoute && openSectionPage(route.getRouteType())) {
            // Pages the old home opens from a section's "see all" ("/hotNow"): its first page fetched, then shown.
        } else if (content != null) {
            // Content links (album, artist, playlist, podcast, episode, audiobook) open their screen by id.
            listener.showFragment(content);
        } else if (route instanceof HeadRoute && !TextUtils.isEmpty(((HeadRoute) route).getForRegistration())) {
            // "/radyolar/<id>/simdi-cal": the radio of that id starts playing.
            Radio radio = new Radio();
            radio.setId(((HeadRoute) route).getForRegistration());
            listener.playRadio(radio, new ArrayList<Radio>(), null, "");
        } else if (route instanceof NamedRoute && !TextUtils.isEmpty(((NamedRoute) route).getSource())) {
            // "/album/--/<album>/<id>/--/sarkilar/<song>/<song id>[/simdi-cal]": that song plays.
            listener.playMedia(((NamedRoute) route).getSource(), false);
        } else if (route instanceof IndexedRoute && !TextUtils.isEmpty(((IndexedRoute) route).getPostId())) {
            // "/videolar/<name>/<video id>/simdi-goster", "/videolar/--/<list>/<id>/--/video/<video id>": that video plays.
            listener.playMedia(((IndexedRoute) route).getPostId(), true);
        } else if (route instanceof InviteLinkRoute || route instanceof InviteRoute) {
            // "/family/invite/<token>", "/duo/invite/<token>": the invited member's welcome sheet, holding the token.
            boolean family = route instanceof InviteLinkRoute;
            listener.showDialogFragment(FamilyWelcomeSheet.create(family ? FamilyWelcomeType.FAMILY_SUB : FamilyWelcomeType.DUO_SUB,
                    family ? ((InviteLinkRoute) route).getInviteToken() : ((InviteRoute) route).getInviteToken()), "familyWelcomeSheet");
        } else if (route instanceof TailRoute || route instanceof ThemeRoute || route instanceof ContainerRoute
                || route instanceof ContainerDetailRoute || route instanceof ContainerKeyRoute) {
            openContainer(route);
        } else {
            // A route the host has no screen for yet: nothing is opened.
            return NavigationResult.create(route.getRouteType(), NavigationAction.ActionNone.INSTANCE);
        }
        // One of the app's screens, sheets or dialogs, or the player, was opened.
        return NavigationResult.create(route.getRouteType(), NavigationAction.ActionAlpha.INSTANCE);
    }

    /**
     * The screen of a content link, opened by the id its route carries, or null when the route is
     * no content link the host has a screen for, or its id is not one the screen takes (podcast,
     * episode and audiobook screens take numeric ids).
     */
    private static BaseScreenFragment contentScreenOf(Route2 route, boolean playTracks) {
        try {
            if (route instanceof AudioDeeplink) {
                return AlbumDetailFragment.newInstanceByAlbumId(((AudioDeeplink) route).getAlbumId(), ContainerConstants.EMPTY);
            } else if (route instanceof ArtistDeeplink) {
                ArtistDeeplink artist = (ArtistDeeplink) route;
                return ArtistMainFragment.newInstance(artist.getDatum(), artist.getFeature());
            } else if (route instanceof IndexRoute) {
                return NewSongListDetailFragment.getInstance(((IndexRoute) route).getCardId(), false, playTracks, "", "");
            } else if (route instanceof PlainRoute) {
                return NewVideoListDetailFragment.getInstance(((PlainRoute) route).getId());
            } else if (route instanceof PodcastRoute) {
                PodcastRoute podcast = (PodcastRoute) route;
                return PodcastDetailFragment.getInstance(Long.parseLong(podcast.getPodcastId()), null, false,
                        podcast.getActionFrom(), podcast.getContainerName());
            } else if (route instanceof EpisodeRoute) {
                EpisodeRoute episode = (EpisodeRoute) route;
                return EpisodeDetailFragment.getInstance(Long.parseLong(episode.getPodcastId()), episode.getEpisodeId(), false,
                        episode.getActionFrom(), episode.getContainerName());
            } else if (route instanceof AudioBookRoute) {
                AudioBookRoute audiobook = (AudioBookRoute) route;
                return AudiobookDetailFragment.getInstance(Long.parseLong(audiobook.getAudioBookId()), false,
                        audiobook.getActionFrom(), audiobook.getContainerName());
            } else if (route instanceof SplitRoute) {
                // "/videoplaylist/listbytheme/<name>/<id>": the video theme's playlists.
                return VideoListThemeDetailFragment.newInstance(((SplitRoute) route).getDatum(), ((SplitRoute) route).getFeature());
            }
        } catch (NumberFormatException e) {
            // Not an id the screen can load: nothing is opened.
        }
        return null;
    }

    /**
     * Links whose screen the container helpers look up first and then show as a sheet or dialog: a package offer
     * ("/paketler/<offer id>"), a playlist theme, a home container by name or by menu key (topia), a podcast category.
     * What they can't find opens nothing.
     */
    private void openContainer(Route2 route) {
        ContainerManager containers = containers();
        if (route instanceof TailRoute) {
            containers.openContainer(((TailRoute) route).getId(), null, listener);
        } else if (route instanceof ThemeRoute) {
            containers.openMenuContainer(((ThemeRoute) route).getThemeId(), null, listener);
        } else if (route instanceof ContainerRoute) {
            containers.observeContainer(((ContainerRoute) route).getContainerName(), null, listener);
        } else if (route instanceof ContainerDetailRoute) {
            containers.openPlaylistContainer(((ContainerDetailRoute) route).getContainerName(), null, listener);
        } else {
            containers.openLibraryContainer(((ContainerKeyRoute) route).getContainerKey(), null, listener);
        }
    }

    private ContainerManager containers() {
        if (containers == null) {
            containers = new ContainerManager(activity, new SubscriptionStatus(MenuCache.getInstance()),
                    BillingClientManager.Companion.getInstanceOrNull());
        }
        return containers;
    }

    /**
     * App pages whose page the old home opens from a section's "see all", handed the section's first page (hot
     * albums, popular lists, trending lists): the page is fetched first, then shown. False for other pages.
     */
    private boolean openSectionPage(int routeType) {
        switch (routeType) {
            case 32:
                containers().openPopularLists(listener);
                return true;
            case 33:
                containers().openHotAlbums(listener);
                return true;
            case 39:
                containers().openTrendingLists(listener);
                return true;
            default:
                return false;
        }
    }

    /**
     * App pages that the app opens as its full-screen dialogs (CustomDialogFragment's modes), with the tags its own
     * openers give them (SearchMainFragment, PurchaseFragment): what is playing (music recognition), the timeline
     * summary, adding a phone number. False for other pages.
     */
    private boolean showPageDialog(int routeType) {
        switch (routeType) {
            case 48:
                listener.showDialogFragment(new CustomDialogFragment.Builder().setMode(14).build(), "LansaFen");
                return true;
            case 28:
            case 54:
                listener.showDialogFragment(new CustomDialogFragment.Builder().setMode(16).build(), "timelineHistory");
                return true;
            case 50:
                // "/newMsisdn": adding a phone number with its SMS code, as a purchase without one asks for it.
                listener.showDialogFragment(new CustomDialogFragment.Builder().setMode(15).build(), "OtpFragment");
                return true;
            default:
                return false;
        }
    }

    /**
     * The screen of an app page link (DeeplinkParser's suffix ids), or null when the host has none
     * for it yet.
     */
    private BaseScreenFragment screenOf(int routeType) {
        switch (routeType) {
            case 3:
                return AccountSettingsFragment.newInstance();
            case 6:
                return MoodsFragment.newInstance();
            case 7:
                return RadioListAllFragment.Companion.newInstance();
            case 8:
                return new SubscriptionsFragment();
            case 18:
                return VideoFragment.newInstance();
            case 19:
                return NewReleasesFragment.newInstance();
            case 20:
                return MyMusicFragment.newInstance();
            case 21:
                return MyListSongsFragment.newInstance();
            case 22:
                return MyListVideoFragment.newInstance();
            case 23:
                return AlbumsFragment.newInstance();
            case 24:
                return AudioSettingsFragment.newInstance();
            case 25:
                return ProfileFragmentNew.createSelf();
            case 31:
                return new DataSaverFragment();
            case 35:
                return HelpFragment.newInstance(0);
            case 36:
                // As the themes section's arrow opens it; without the section's themes the page loads them.
                return ThemesFragment.newInstance(1, BaseRecyclerAdapter.NO_LIMIT, null);
            case 37:
                // As the recently played shortcut: My Music scrolled to what was listened to last.
                return MyMusicFragment.newInstance(true);
            case 38:
                return SearchMainFragment.Companion.create();
            case 42:
                return PremiumFragment.newInstance(true);
            case 46:
                // As the popular podcasts section's arrow opens it: the page loads the podcasts page by page.
                return PodcastMoreFragment.newInstance(activity.getString(R.string.title_popularPodcasts),
                        FizyUtils.getTurkishString(R.string.title_popularPodcasts), -1, null);
            case 47:
                return HelpFragment.newInstance(1);
            case 51:
                return new EditProfileFragment();
            case 52:
                // The mood meter's camera: the moods screen, which asks for the approval and the camera as its banner does.
                return MoodsFragment.newInstance(true);
            case 53:
                return AllPodcastCategoriesFragment.Companion.newInstance();
            case 55:
                // The assistant's page, chosen: its token is fetched as soon as its view is up.
                ChatBotFragment.Companion.getSelectedState().setValue(true);
                return new ChatBotFragment();
            case 58:
                // The audiobook player's "discover audiobooks": the page of all audiobooks.
                return AudiobookAllCategoriesFragment.Companion.newInstance();
            case 60:
                return new AudioBookCategoriesFragment();
            default:
                return null;
        }
    }
}
