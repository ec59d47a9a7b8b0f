/*
 * Builds the main discovery screen as a stack of sections, each a child fragment inside its own
 * container view from the data-bound layout. The menu's discover entries are filtered to the
 * active ones and sorted by menu order. onCreateView walks that list, re-adding each section's
 * container to discoverContainer in that order and, on a fresh start, attaching the matching child
 * fragment in one transaction. onViewCreated then wires the toolbar, user info, the item adapter
 * and a UI-event observer, and refresh rebinds user info and toolbar options. The binding field is
 * shared state that every method run after onCreateView relies on.
 */
package com.sysabex.gncplay.view.fragment.discovery;

import com.sysabex.gncplay.util.ResourceProviderImpl;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import profile.FizyProfileHelper;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.account.AccountSettingsFragment;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.base.menu.data.Discover;
import com.sysabex.gncplay.base.menu.data.MenuBaseDetail;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import app.album.PromoBannerViewModel;
import app.account.AccountHelper;
import com.sysabex.gncplay.ServiceLocator;
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment;
import com.sysabex.gncplay.view.fragment.discovery.albumreleaseradar.AlbumReleaseRadarFragment;
import com.sysabex.gncplay.view.fragment.discovery.foryoumix.ForYouMixFragment;
import com.sysabex.gncplay.view.fragment.discovery.generic.GenericPlaylistFragment;
import com.sysabex.gncplay.view.fragment.discovery.hotalbums.DiscoveryHotAlbumsFragment;
import com.sysabex.gncplay.view.fragment.discovery.moods.DiscoverMoodsFragment;
import com.sysabex.gncplay.view.fragment.discovery.mostpopular.SelectedForYouListFragment;
import com.sysabex.gncplay.view.fragment.discovery.nostalgie.DiscoverNostalgiaFragment;
import com.sysabex.gncplay.view.fragment.discovery.podcasts.DiscoveryPodcastsFragment;
import com.sysabex.gncplay.view.fragment.discovery.radio.RadioListFragment;
import com.sysabex.gncplay.view.fragment.discovery.recentlylistened.RecentlyListenedFragment;
import com.sysabex.gncplay.view.fragment.discovery.royaltyfree.RoyaltyFreeFragment;
import com.sysabex.gncplay.view.fragment.discovery.specialforyou.SpecialForYouListFragment;
import com.sysabex.gncplay.view.fragment.discovery.suggestionforyou.SuggestionForYouFragment;
import com.sysabex.gncplay.view.fragment.discovery.themes.DiscoveryThemesFragment;
import com.sysabex.gncplay.view.fragment.discovery.timeline.main.TimelineFragment;
import com.sysabex.gncplay.view.fragment.discovery.trendfizy.DiscoverTrendFizyListFragment;
import com.sysabex.gncplay.view.fragment.discovery.trendingartists.TrendingArtistFragment;
import com.sysabex.gncplay.view.fragment.discovery.userspecialartistradios.UserSpecialArtistRadiosFragment;
import com.sysabex.gncplay.view.fragment.discovery.userspecialsongradios.UserSpecialSongRadiosFragment;
import com.sysabex.gncplay.view.fragment.discovery.yourlikes.YourLikesFragment;
import com.sysabex.model.api.RetrofitAPI;

import databinding.FizyListBinding;

import java.util.ArrayList;
import java.util.Collections;

import user.search.UserRecentSearches;

import discover.DiscoveryItemAdapter;

import callback.Callback;

import uievent.UiEvent;

import core.VoidResult;

import utils.AppFeatureConfig;
import utils.PlaylistUtils;

import ui.FragmentUtils;

/**
 * Serves as the item click listener for the DiscoveryItemAdapter it creates in onViewCreated. It
 * is also passed to FizyProfileHelper.bindSegmentation twice, once as the host fragment and once
 * as a listener.
 */
public class FizyDiscoveryMainFragment extends MediaBaseFragment implements DiscoveryItemAdapter.ItemClickListener, PromoBannerViewModel.PromoActionListener {
    /**
     * Set in onCreateView and read by nearly every other method. Calling addRoyaltyFreeFragment,
     * removeRoyaltyFreeFragment or showMoodMeterCamera before the view exists would dereference
     * null.
     */
    private FizyListBinding fizyListBinding;
    /**
     * Created once per fragment instance in the constructor and handed to bindSegmentation on both
     * the fresh and the restored path of onCreateView.
     */
    UserRecentSearches userSegmentationUseCase;

    /**
     * The use case is built here rather than in onCreateView, so one instance outlives view
     * recreation for as long as this fragment object lives. It depends on the request handler from
     * ServiceLocator and on the current user provider.
     */
    public FizyDiscoveryMainFragment(){
        userSegmentationUseCase = new UserRecentSearches(ServiceLocator.INSTANCE.provideRequestHandler().createUserUseCase(AccountHelper.getUserProvider()));
    }

    /**
     * Filter step for getOrderedDiscoverMenuList. A section the menu leaves null or marks inactive
     * is dropped, so it never gets a container or a child fragment. Items are appended at the end,
     * so list order follows the call order until the later sort.
     */
    private void addOrderDiscoverMenu(ArrayList<MenuBaseDetail> menuBaseDetailList, MenuBaseDetail menuBaseDetail) {
        if (menuBaseDetail != null && menuBaseDetail.getIsActive()) {
            menuBaseDetailList.add(menuBaseDetail);
        }
    }

    /**
     * Takes no arguments and sets none, so the instance carries no Bundle. Everything it shows
     * comes from the menu read at view creation.
     */
    public static FizyDiscoveryMainFragment newInstance() {
        FizyDiscoveryMainFragment fragment = new FizyDiscoveryMainFragment();

        return fragment;
    }

    /**
     * Called from onViewCreated and again from refresh, so the profile details shown through the
     * binding follow account changes.
     */
    private void setUserInfo() {
        FizyProfileHelper.bindUserInfo(FizyDiscoveryMainFragment.this, fizyListBinding);
    }

    /**
     * Does nothing when the royalty-free feature is off. It uses replace, so any fragment already
     * in royaltyFreeContainer is removed first, including one attached for the "radioPlaylist"
     * section. The view must exist, because the container id is read from the binding.
     */
    public void addRoyaltyFreeFragment() {
        if (AppFeatureConfig.isRoyaltyFreeEnabled()) {
            RoyaltyFreeFragment royaltyFreeFragment = RoyaltyFreeFragment.newInstance();
            FragmentUtils.replaceChildFragment(this, fizyListBinding.royaltyFreeContainer.getId(), royaltyFreeFragment);
        }
    }

    /**
     * Resolved on each call. sendAnalytics uses it for both the Firebase screen view and the
     * AnalyticsManagerV1 screen name.
     */
    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_main_page);
    }

    @Deprecated
    public FizyListBinding getFizyListBinding() {
        // Returns null until onCreateView has run.
        return fizyListBinding;
    }

    /**
     * Reads the discover menu from RetrofitAPI at call time, so each call reflects the current
     * menu; onCreateView calls it once on either path. The fixed call order below only matters for
     * ties, because the list is then sorted by menu order.
     */
    public ArrayList<MenuBaseDetail> getOrderedDiscoverMenuList() {
        Discover discover = RetrofitAPI.getInstance().getMenu().getDiscover();

        ArrayList<MenuBaseDetail> discoverMenuList = new ArrayList<>();
        addOrderDiscoverMenu(discoverMenuList, discover.getBanner());
        addOrderDiscoverMenu(discoverMenuList, discover.getHotNow());
        addOrderDiscoverMenu(discoverMenuList, discover.getPopularPlaylists());
        addOrderDiscoverMenu(discoverMenuList, discover.getFizyMoods());
        addOrderDiscoverMenu(discoverMenuList, discover.getSuggestionForYou());
        addOrderDiscoverMenu(discoverMenuList, discover.getLatestListened());
        addOrderDiscoverMenu(discoverMenuList, discover.getFizyForYou());
        addOrderDiscoverMenu(discoverMenuList, discover.getFizyForYouMix());
        addOrderDiscoverMenu(discoverMenuList, discover.getMainTimeline());
        addOrderDiscoverMenu(discoverMenuList, discover.getAlgorithmicLists());
        addOrderDiscoverMenu(discoverMenuList, discover.getAlbumReleaseRadar());
        addOrderDiscoverMenu(discoverMenuList, discover.getNostalgia());
        addOrderDiscoverMenu(discoverMenuList, discover.getArtistRadios());
        addOrderDiscoverMenu(discoverMenuList, discover.getRadioChannels());
        addOrderDiscoverMenu(discoverMenuList, discover.getTrendingArtist());
        addOrderDiscoverMenu(discoverMenuList, discover.getPopularPodcasts());
        addOrderDiscoverMenu(discoverMenuList, discover.getRadioPlaylist());
        addOrderDiscoverMenu(discoverMenuList, discover.getLatestSongRadios());
        addOrderDiscoverMenu(discoverMenuList, discover.getTopiaPlaylists3());
        addOrderDiscoverMenu(discoverMenuList, discover.getThemes());
        addOrderDiscoverMenu(discoverMenuList, discover.getTopiaPlaylists());
        addOrderDiscoverMenu(discoverMenuList, discover.getTopiaPlaylists1());
        addOrderDiscoverMenu(discoverMenuList, discover.getTopiaPlaylists2());

        // Collections.sort is stable, so items with equal menu order keep the call order above.
        // Example: banner with order 3, hotNow with order 1 and fizyMoods with order 2 come out as
        // hotNow, fizyMoods, banner, which becomes the on-screen order of their containers.
        Collections.sort(discoverMenuList, (lhs, rhs) -> lhs.getMenuOrder() - rhs.getMenuOrder());

        return discoverMenuList;
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // The title is a single space and the logo is shown. The listeners below are keyed by menu
        // item ids, and each returns true to mark the click as handled.
        ToolbarOptions.Builder builder = new ToolbarOptions.Builder()
                .setTitle(" ")
                .setMenuVisible(true)
                .setShowLogo(true);
        // Opens account settings on top of this screen. ADD keeps this fragment underneath, and
        // the back stack entry lets back return here. The toolbar click is logged before
        // navigating.
        builder.addMenuItemListener(R.id.action_profile, item -> {
                    AnalyticsManagerV1.sendToolbarClick("Settings");
                    FragmentConfig fragmentTransition = new FragmentConfig.Builder(getContext())
                            .setFragment(AccountSettingsFragment.newInstance())
                            .setTransactionType(TransactionType.ADD)
                            .setAddToBackStack(true)
                            .build();
                    showFragment(fragmentTransition);
                    return true;
                });
        // Logs the click, then leaves opening the profile to FizyProfileHelper with this fragment
        // as host.
        builder.addMenuItemListener(R.id.action_user_profile, item -> {
                    AnalyticsManagerV1.sendToolbarClick("Profile");
                    FizyProfileHelper.openProfile(this);

                    return true;
                });

        // The campaign item gets a listener only while the feature flag is on. The URL is read
        // when the item is tapped, not when the options are built, so it reflects the config at
        // click time.
        if (AppFeatureConfig.isCampaignEnabled()) {
            builder.addMenuItemListener(R.id.action_campaign_page, item -> {
                AnalyticsManagerV1.sendToolbarClick("Campaign");
                navigateToUrl(AppFeatureConfig.getCampaignUrl());
                return true;
            });
        }

        return builder.build();
    }

    @Override
    public void navigateToUrl(String url) {
        // Opens the url through PlaylistUtils using the hosting activity. The toolbar's campaign
        // item reaches this method.
        PlaylistUtils.openUrl(getActivity(), url);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so the framework calls this fragment's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned root to container
        // itself.
        fizyListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_fizy_list, container, false);

        // Links toolbar behaviour to nestedScrollView scrolling.
        setNestedScrollViewListener(fizyListBinding.nestedScrollView, fizyListBinding.toolbar);
        setDither(fizyListBinding.getRoot());

        // A null state means the system is not restoring this fragment, so the child fragments
        // must be created here. Otherwise the else branch only rebuilds the order of the container
        // views.
        if (savedInstanceState == null) {
            // A view can have only one parent, and addView throws if a container is still
            // attached. Clearing discoverContainer detaches anything it holds, so the needed
            // containers can be re-added in menu order while unused ones stay out of the
            // hierarchy.
            fizyListBinding.discoverContainer.removeAllViews();
            setMiniPlayerPadding(fizyListBinding.discoverContainer);

            FizyProfileHelper.bindSegmentation(this, fizyListBinding,this,userSegmentationUseCase);

            // Every section shares one transaction, so all child fragments are attached in a
            // single commit.
            final ArrayList<MenuBaseDetail> menuBaseDetailList = getOrderedDiscoverMenuList();
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            // Each case first appends its container, so visual order equals menu order, then
            // places the fragment in it under the fragment's class name as tag. String keys are
            // compared case-sensitively. A key that matches no case is skipped, and a null key
            // would make the switch throw NullPointerException.
            for (final MenuBaseDetail discoverItem : menuBaseDetailList) {
                switch (discoverItem.getMenuKey()) {
                    case "albumReleaseradar": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.albumReleaseRadarContainer);

                        AlbumReleaseRadarFragment albumReleaseRadarFragment = AlbumReleaseRadarFragment.newInstance();
                        // replace removes any fragment already in that container before adding.
                        // The cases that use add instead leave existing fragments in place.
                        transaction.replace(fizyListBinding.albumReleaseRadarContainer.getId(), albumReleaseRadarFragment, albumReleaseRadarFragment.getClass().getName());
                        break;
                    }
                    case "banner": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.bannerContainer);

                        ShowCaseFragment showCaseFragment = ShowCaseFragment.newInstance();
                        transaction.replace(fizyListBinding.bannerContainer.getId(), showCaseFragment, showCaseFragment.getClass().getName());
                        break;
                    }
                    case "popularPlaylists": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.popularPlaylistsContainer);

                        // The "popularPlaylists" key is served by SelectedForYouListFragment.
                        SelectedForYouListFragment selectedForYouListFragmentGroupList = SelectedForYouListFragment.newInstance();
                        transaction.replace(fizyListBinding.popularPlaylistsContainer.getId(), selectedForYouListFragmentGroupList, selectedForYouListFragmentGroupList.getClass().getName());
                        break;
                    }
                    case "fizyForYou": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.fizyForYouContainer);

                        SpecialForYouListFragment specialForYouListFragment = SpecialForYouListFragment.newInstance();
                        transaction.replace(fizyListBinding.fizyForYouContainer.getId(), specialForYouListFragment, specialForYouListFragment.getClass().getName());
                        break;
                    }

                    case "popularPodcasts": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.podcastsContainer);

                        DiscoveryPodcastsFragment discoveryPodcastsFragment = DiscoveryPodcastsFragment.newInstance();
                        // add, unlike the replace calls, keeps any earlier fragment in
                        // podcastsContainer.
                        transaction.add(fizyListBinding.podcastsContainer.getId(), discoveryPodcastsFragment, discoveryPodcastsFragment.getClass().getName());
                        break;
                    }
                    case "algorithmicLists": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.algorithmicListsContainer);

                        // The "algorithmicLists" key is served by DiscoverTrendFizyListFragment.
                        final DiscoverTrendFizyListFragment discoverTrendFizyListFragment = DiscoverTrendFizyListFragment.newInstance();
                        transaction.replace(fizyListBinding.algorithmicListsContainer.getId(), discoverTrendFizyListFragment, discoverTrendFizyListFragment.getClass().getName());
                        break;
                    }
                    case "fizyForYouMix": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.forYouMixContainer);

                        final ForYouMixFragment forYouMixFragment = ForYouMixFragment.newInstance();
                        transaction.replace(fizyListBinding.forYouMixContainer.getId(), forYouMixFragment, forYouMixFragment.getClass().getName());
                        break;
                    }
                    case "fizyMoods": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.moodsContainer);

                        final DiscoverMoodsFragment discoverMoodsFragment = DiscoverMoodsFragment.newInstance();
                        transaction.replace(fizyListBinding.moodsContainer.getId(), discoverMoodsFragment, discoverMoodsFragment.getClass().getName());
                        break;
                    }
                    case "nostalgia": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.nostalgiaContainer);

                        final DiscoverNostalgiaFragment nostalgiaInstance = DiscoverNostalgiaFragment.newInstance();
                        transaction.replace(fizyListBinding.nostalgiaContainer.getId(), nostalgiaInstance, nostalgiaInstance.getClass().getName());
                        break;
                    }
                    case "radioChannels": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.radioChannelsContainer);

                        final RadioListFragment discoverRadioFragment = RadioListFragment.newInstance();
                        transaction.replace(fizyListBinding.radioChannelsContainer.getId(), discoverRadioFragment, discoverRadioFragment.getClass().getName());
                        break;
                    }
                    case "themes": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.themesContainer);

                        final DiscoveryThemesFragment discoverThemesFragment = DiscoveryThemesFragment.newInstance();
                        transaction.replace(fizyListBinding.themesContainer.getId(), discoverThemesFragment, discoverThemesFragment.getClass().getName());
                        break;
                    }
                    case "hotNow": {

                        fizyListBinding.discoverContainer.addView(fizyListBinding.hotAlbumsContainer);

                        // The "hotNow" key uses hotAlbumsContainer and DiscoveryHotAlbumsFragment.
                        final DiscoveryHotAlbumsFragment discoveryHotAlbumsFragment = DiscoveryHotAlbumsFragment.newInstance();
                        transaction.replace(fizyListBinding.hotAlbumsContainer.getId(), discoveryHotAlbumsFragment, discoveryHotAlbumsFragment.getClass().getName());

                        break;
                    }
                    case "latestListened": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.latestListenedContainer);

                        // Built with its constructor rather than newInstance. Its tag comes from
                        // the class literal, which yields the same name that getClass().getName()
                        // would.
                        final RecentlyListenedFragment recentlyListenedFragment = new RecentlyListenedFragment();
                        transaction.replace(fizyListBinding.latestListenedContainer.getId(), recentlyListenedFragment, RecentlyListenedFragment.class.getName());

                        break;
                    }
                    case "artistRadios": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.artistRadiosContainer);

                        final UserSpecialArtistRadiosFragment userSpecialArtistRadiosFragment = UserSpecialArtistRadiosFragment.newInstance();
                        transaction.replace(fizyListBinding.artistRadiosContainer.getId(), userSpecialArtistRadiosFragment, userSpecialArtistRadiosFragment.getClass().getName());
                        break;
                    }
                    case "latestSongRadios": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.songRadiosContainer);

                        final UserSpecialSongRadiosFragment userSpecialSongRadiosFragment = UserSpecialSongRadiosFragment.newInstance();
                        transaction.replace(fizyListBinding.songRadiosContainer.getId(), userSpecialSongRadiosFragment, userSpecialSongRadiosFragment.getClass().getName());
                        break;
                    }
                    case "topiaPlaylists": {
                        // This section's content is a playlist described by the menu item itself.
                        // Its container is added and a GenericPlaylistFragment created only when
                        // both type and id are non-empty. Otherwise the section is left out of
                        // this layout.
                        final String type = PlaylistUtils.getPlaylistType(discoverItem);
                        final String id = PlaylistUtils.getPlaylistId(discoverItem);

                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
                            fizyListBinding.discoverContainer.addView(fizyListBinding.topiaPlaylistsContainer);

                            final GenericPlaylistFragment genericPlaylistFragment = GenericPlaylistFragment.newInstance(type, id);
                            transaction.add(fizyListBinding.topiaPlaylistsContainer.getId(), genericPlaylistFragment, genericPlaylistFragment.getClass().getName());
                        }
                        break;
                    }
                    case "topiaPlaylists1": {
                        // Same rule as topiaPlaylists, but with its own container, so each of the
                        // four keys topiaPlaylists to topiaPlaylists3 can appear in its own slot.
                        final String type = PlaylistUtils.getPlaylistType(discoverItem);
                        final String id = PlaylistUtils.getPlaylistId(discoverItem);

                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
                            fizyListBinding.discoverContainer.addView(fizyListBinding.topiaPlaylists1Container);

                            final GenericPlaylistFragment genericPlaylistFragment = GenericPlaylistFragment.newInstance(type, id);
                            transaction.add(fizyListBinding.topiaPlaylists1Container.getId(), genericPlaylistFragment, genericPlaylistFragment.getClass().getName());
                        }
                        break;
                    }
                    case "topiaPlaylists2": {
                        final String type = PlaylistUtils.getPlaylistType(discoverItem);
                        final String id = PlaylistUtils.getPlaylistId(discoverItem);

                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
                            fizyListBinding.discoverContainer.addView(fizyListBinding.topiaPlaylists2Container);

                            final GenericPlaylistFragment genericPlaylistFragment = GenericPlaylistFragment.newInstance(type, id);
                            transaction.add(fizyListBinding.topiaPlaylists2Container.getId(), genericPlaylistFragment, genericPlaylistFragment.getClass().getName());
                        }
                        break;
                    }
                    case "topiaPlaylists3": {
                        final String type = PlaylistUtils.getPlaylistType(discoverItem);
                        final String id = PlaylistUtils.getPlaylistId(discoverItem);

                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
                            fizyListBinding.discoverContainer.addView(fizyListBinding.topiaPlaylists3Container);

                            final GenericPlaylistFragment genericPlaylistFragment = GenericPlaylistFragment.newInstance(type, id);
                            transaction.add(fizyListBinding.topiaPlaylists3Container.getId(), genericPlaylistFragment, genericPlaylistFragment.getClass().getName());
                        }
                        break;
                    }
                    case "yourLikes": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.yourLikesContainer);

                        // YourLikesFragment is built through create rather than newInstance.
                        final YourLikesFragment yourLikesFragment = YourLikesFragment.create();
                        transaction.replace(fizyListBinding.yourLikesContainer.getId(), yourLikesFragment, yourLikesFragment.getClass().getName());
                        break;
                    }
                    case "suggestionForYou": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.suggestionForYouContainer);

                        // Built with its constructor and attached with add.
                        final SuggestionForYouFragment suggestionForYouFragment = new SuggestionForYouFragment();
                        transaction.add(fizyListBinding.suggestionForYouContainer.getId(), suggestionForYouFragment, SuggestionForYouFragment.class.getName());
                        break;
                    }
                    // Only the exact lowercase spelling "maintimeline" matches this case.
                    case "maintimeline": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.timelineContainer);

                        final TimelineFragment timelineFragment = TimelineFragment.newInstance();
                        transaction.add(fizyListBinding.timelineContainer.getId(), timelineFragment, timelineFragment.getClass().getName());
                        break;
                    }
                    case "radioPlaylist": {
                        // The "radioPlaylist" key is served by RoyaltyFreeFragment in
                        // royaltyFreeContainer. addRoyaltyFreeFragment and
                        // removeRoyaltyFreeFragment act on that same container.
                        fizyListBinding.discoverContainer.addView(fizyListBinding.royaltyFreeContainer);

                        final RoyaltyFreeFragment royaltyFreeFragment = RoyaltyFreeFragment.newInstance();
                        transaction.add(fizyListBinding.royaltyFreeContainer.getId(), royaltyFreeFragment, royaltyFreeFragment.getClass().getName());
                        break;
                    }
                    case "trendingArtist": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.trendingArtistContainer);

                        final TrendingArtistFragment trendingArtistFragment = new TrendingArtistFragment();
                        transaction.add(fizyListBinding.trendingArtistContainer.getId(), trendingArtistFragment, TrendingArtistFragment.class.getName());
                        break;
                    }
                }
            }

            // The transaction is committed only while the activity exists and is not destroyed.
            // Otherwise it is dropped, and the containers added above stay empty.
            if (getActivity() != null && getActivity().isDestroyed() == false) {
                transaction.commit();
            }
        } else {
            // Child fragments are restored by the fragment manager; only the container views are re-added.
            fizyListBinding.discoverContainer.removeAllViews();
            // Segmentation binding runs on both paths because the binding is freshly inflated each
            // time.
            FizyProfileHelper.bindSegmentation(this, fizyListBinding,this,userSegmentationUseCase);

            // The menu is read again, so the container order follows the current menu rather than
            // the one in effect when state was saved.
            final ArrayList<MenuBaseDetail> menuBaseDetailList = getOrderedDiscoverMenuList();
            for (MenuBaseDetail discoverItem : menuBaseDetailList) {
                // These cases must mirror the keys handled on the fresh path. A key handled only
                // above would have its fragment restored with no container put back into
                // discoverContainer.
                switch (discoverItem.getMenuKey()) {
                    case "albumReleaseradar": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.albumReleaseRadarContainer);
                        break;
                    }
                    case "banner": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.bannerContainer);
                        break;
                    }
                    case "popularPlaylists": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.popularPlaylistsContainer);
                        break;
                    }
                    case "fizyForYou": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.fizyForYouContainer);
                        break;
                    }
                    case "popularPodcasts": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.podcastsContainer);
                        break;
                    }
                    case "algorithmicLists": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.algorithmicListsContainer);
                        break;
                    }
                    case "fizyForYouMix": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.forYouMixContainer);
                        break;
                    }
                    case "fizyMoods": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.moodsContainer);
                        break;
                    }
                    case "nostalgia": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.nostalgiaContainer);
                        break;
                    }
                    case "radioChannels": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.radioChannelsContainer);
                        break;
                    }
                    case "themes": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.themesContainer);
                        break;
                    }
                    case "hotNow": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.hotAlbumsContainer);
                        break;
                    }
                    case "latestListened": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.latestListenedContainer);
                        break;
                    }
                    case "artistRadios": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.artistRadiosContainer);
                        break;
                    }
                    case "latestSongRadios": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.songRadiosContainer);
                        break;
                    }
                    case "topiaPlaylists": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.topiaPlaylistsContainer);
                        break;
                    }
                    case "topiaPlaylists1": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.topiaPlaylists1Container);
                        break;
                    }
                    case "topiaPlaylists2": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.topiaPlaylists2Container);
                        break;
                    }
                    case "topiaPlaylists3": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.topiaPlaylists3Container);
                        break;
                    }
                    case "yourLikes": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.yourLikesContainer);
                        break;
                    }
                    case "suggestionForYou": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.suggestionForYouContainer);
                        break;
                    }
                    case "maintimeline": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.timelineContainer);
                        break;
                    }
                    case "radioPlaylist": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.royaltyFreeContainer);
                        break;
                    }
                    case "trendingArtist": {
                        fizyListBinding.discoverContainer.addView(fizyListBinding.trendingArtistContainer);
                        break;
                    }
                }
            }
        }

        // Runs on both paths once the layout is built. sendAnalytics defers the actual reporting.
        sendAnalytics();

        return fizyListBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The adapter exists only after onViewCreated, so both null checks cover a view torn down
        // early. release runs before super, while the binding still holds the adapter.
        if (fizyListBinding != null && fizyListBinding.getAdapter() != null) {
            fizyListBinding.getAdapter().release();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbar(fizyListBinding.toolbar);

        setUserInfo();

        // Passes this fragment as the item click listener. The value 4 goes to the adapter
        // unchanged.
        DiscoveryItemAdapter discoveryItemAdapter = new DiscoveryItemAdapter(getContext(), this, 4);
        fizyListBinding.setAdapter(discoveryItemAdapter);

        // Events may arrive after the fragment has left its activity, so they are handled only
        // while it is added and not detached; all others are dropped. The callback always returns
        // null as its VoidResult.
        Callback<UiEvent, VoidResult> uiEventVoidResultCallback = new Callback<UiEvent, VoidResult>() {
            @Override
            public VoidResult invoke(UiEvent uiEvent) {
                if (isAdded() && !isDetached()) {
                    FragmentUtils.handleUiEvent(FizyDiscoveryMainFragment.this, uiEvent);
                }
                return null;
            }
        };
        // Registers the callback against this fragment through FragmentUtils.
        FragmentUtils.observeUiEvents(this, uiEventVoidResultCallback);

        // Called last, after the toolbar is set, so padding is based on the configured toolbar.
        setTopViewPadding(fizyListBinding.toolbar, fizyListBinding.topLayout);

    }

    @Override
    public void openProfileCreateFragment() {
        // Part of a listener contract this fragment implements; it forwards to
        // directGenerateProfilePage.
        directGenerateProfilePage();
    }

    @Override
    public void refresh() {
        // Rebinds user info and the toolbar options, so changes such as the campaign flag take
        // effect without recreating the view. Any exception from binding the toolbar is swallowed,
        // so the rest of refresh is not interrupted.
        super.refresh();
        setUserInfo();
        try {
            fizyListBinding.toolbar.bindToolbarOptions(getToolbarOptions());
        } catch (Exception ignored) {
        }
    }

    public void removeRoyaltyFreeFragment() {
        // Mirrors addRoyaltyFreeFragment. It is ignored when the feature is off; otherwise it
        // removes whatever child sits in royaltyFreeContainer, including one attached for the
        // "radioPlaylist" section.
        if (AppFeatureConfig.isRoyaltyFreeEnabled()) {
            FragmentUtils.removeChildFragment(this, fizyListBinding.royaltyFreeContainer.getId());
        }
    }

    @Override
    public void sendAnalytics() {
        // The title is read now and captured by the posted Runnable.
        final String title = getAnalyticsTitle();
        // A Handler built without a Looper argument uses the calling thread's Looper. The two
        // reports therefore run on a later pass of that loop, after onCreateView has returned,
        // rather than inline.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                sendFirebaseScreenView(title);
                AnalyticsManagerV1.sendScreenName(title, null);
            }
        });
    }

    public void showMoodMeterCamera() {
        // The moods fragment is looked up by its container id, not by its tag.
        final Fragment activeFragment = getChildFragmentManager().findFragmentById(fizyListBinding.moodsContainer.getId());
        // instanceof is false for null, so this does nothing when the moods section is absent or
        // its container holds another fragment.
        if (activeFragment instanceof DiscoverMoodsFragment) {
            final DiscoverMoodsFragment discoverMoodsFragment = (DiscoverMoodsFragment) activeFragment;
            discoverMoodsFragment.showMoodMeter();
        }
    }
}
