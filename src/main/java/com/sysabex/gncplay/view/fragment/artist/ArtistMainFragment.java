/*
 * Builds an artist's detail page: a collapsing app-bar header driven by ArtistDetailViewModel, and
 * below it a row of child section fragments added in the order returned by
 * getArtistPageMenuKeysInOrder. onCreateView creates the binding and view model, and on first
 * creation only adds every section in one child transaction. onViewCreated then loads the artist,
 * starts play-state syncing, registers the app-bar offset listener, sizes the header and sends
 * analytics. The view model calls back through the implemented listener interfaces for radio
 * clicks, dialogs, button actions and song loading. Shuffle-and-play takes its songs from the
 * ArtistSongsFragment held in frameEighth. onDestroy releases the view model and removes the
 * offset listener.
 */
package com.sysabex.gncplay.view.fragment.artist;

import app.album.ArtistDetailViewModel;
import app.album.BaseDetailViewModel;
import app.album.ButtonListenerBinder;
import app.album.SongListHelper;
import app.album.SongListViewModel;

import app.databinding.PlaylistDetailBinding2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.analytics.events.extensions.AnalyticsEventExtensionsKt;
import com.sysabex.gncplay.auto.mediasource.MediaDataSource;
import com.sysabex.gncplay.player.shuffle.ShuffleRule;
import com.sysabex.gncplay.util.ClickDebouncer;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.fragment.base.FragmentDialogsKt;
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment;
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData;
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment;
import com.sysabex.model.base.BaseMedia;

import app.media3.PlaylistPlayPauseState;

import app.playlists.CapabilityFlowsKt;

import app.moreoptions.MoreOptionsDialog;

import com.sysabex.model.Song;

import java.util.ArrayList;
import java.util.List;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

import app.extensions.AppExtensionsKt;

import kotlin.Unit;

public class ArtistMainFragment
        extends UiControllerBaseFragment
        implements AppBarLayout.OnOffsetChangedListener,
        BaseDetailViewModel.DetailActionListener,
        ArtistDetailViewModel.RadioClickListener,
        ArtistDetailViewModel.ToastListener,
        SongListViewModel.SongsLoadListener {

    /**
     * Only the four-argument newInstance writes these two keys; provideFireBaseBundle reads them,
     * and the related flag defaults to false when absent.
     */
    public static final String ARG_ITEM_TEXT = "extra.item.text";
    public static final String ARG_FROM_RELATED = "extra.from.related";
    /**
     * Replaced on each onCreateView; its "playlist" variable holds the ArtistDetailViewModel that
     * the rest of the class reads through binder.getPlaylist().
     */
    public PlaylistDetailBinding2 binder;
    /**
     * Consulted by onClickShuffleAndPlay so rapid repeated taps start playback only once.
     */
    ClickDebouncer debounceClickHelper = new ClickDebouncer();
    /**
     * Starts with an empty id and is replaced in onViewCreated with the state for this artist's
     * id, before syncing begins.
     */
    PlaylistPlayPauseState playlistPlayPauseState = PlaylistPlayPauseState.forId("");
    /**
     * Starting at Integer.MAX_VALUE guarantees the first offset reported by the app bar differs,
     * so the first callback is always applied.
     */
    public int lastOffset = Integer.MAX_VALUE;

    /**
     * Two-argument factory: no item text is stored, and the related flag reads as false in
     * provideFireBaseBundle.
     */
    public static ArtistMainFragment newInstance(String artistId, String artistName) {
        ArtistMainFragment fragment = new ArtistMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ARTIST_ID, artistId);
        bundle.putString(ARG_ARTIST_NAME, artistName);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pushes the header content below the status bar and toolbar. For example, a 24px status bar
     * and a 56px toolbar give height 80, so the card and play button get an 80px top margin. With
     * a 48px play button the collapsing toolbar's minimum height becomes 80 + 24 = 104, keeping
     * half the button's height in the collapsed header.
     */
    private void setAppbarLayoutItemParams() {
        int statusBarHeight = FizyUtils.getStatusBarHeight();

        ViewGroup.MarginLayoutParams cardBtnParam = (ViewGroup.MarginLayoutParams) binder.card.getLayoutParams();
        ViewGroup.MarginLayoutParams playBtnParam = (ViewGroup.MarginLayoutParams) binder.shufflePlayButton.getLayoutParams();

        int height = statusBarHeight + getToolbarHeight();
        binder.collapsingToolbar.setMinimumHeight(height + playBtnParam.height / 2);
        cardBtnParam.topMargin = statusBarHeight + getToolbarHeight();
        playBtnParam.topMargin = height;

        toolbarUpdate();
    }

    /**
     * Runs only while attached, and only if the songs section exists in frameEighth and the view
     * model already has an artist; otherwise the tap does nothing.
     */
    private void shuffleAndPlayArtist() {
        if (AppExtensionsKt.isFragmentAttached(ArtistMainFragment.this)) {
            ArtistSongsFragment songsFragment = (ArtistSongsFragment) getChildFragmentManager().findFragmentById(binder.frameEighth.getId());

            if (songsFragment != null && binder.getPlaylist().getArtist() != null) {
                MediaDataSource mediaDataSource = mediaSourceCreator.fromArtistSource(23, binder.getPlaylist().getArtist());
                // The cluster type is the view model's share title, or "" when it cannot be read.
                String artistName = getCachedArtistCluster();
                mediaDataSource.getFizyMediaSource().setClusterType(artistName);
                ShuffleRule shuffleRule = songsFragment.getShuffleRule();
                // A missing rule from the songs fragment is replaced by an empty rule, so
                // shuffleAndPlay always receives one.
                if (shuffleRule == null) {
                    shuffleRule = ShuffleRule.empty();
                }
                shuffleAndPlay(songsFragment.getSongs(), mediaDataSource.getSourceString(), mediaDataSource.getFizyMediaSource(), shuffleRule);
            }
        }
    }

    private void toolbarUpdate() {
        setToolbar(binder.toolbar);

    }

    @Override
    public void onSongsReceived(List<Song> list) {
        // Song handling is delegated to SongListHelper with this fragment as the host.
        SongListHelper.handleSongs(this, list);
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_artist_detail);
    }

    /**
     * Any exception while reading the share title, such as the binding or view model not being set
     * yet, is swallowed and "" is returned.
     */
    public String getCachedArtistCluster() {
        String cluster = "";
        try {
            cluster = binder.getPlaylist().getShareTitle();
        } catch (Exception ignored) {
        }
        return cluster;
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return new ToolbarOptions.Builder()
                .setTitle(getArguments().getString(ARG_ARTIST_NAME))
                .setBackVisible(true)
                .setMenuVisible(true)
                .addMenuItemListener(R.id.action_three_dot, item -> {
                    // Builds play data from the view model and opens the more-options dialog in
                    // the child fragment manager; only the follow and unfollow items are handled
                    // here, both routed to onFollowClick with the checkedText view.
                    binder.getPlaylist().buildPlayData()
                            .setMoreOptionsListener(new MoreOptionsDialog.MoreOptionsListener() {
                                @Override
                                public void onMoreOptionsItemClick(int id, @Nullable MoreOptionsData data) {
                                    if (id == MoreOptionsDialog.FOLLOW_ARTIST || id == MoreOptionsDialog.UNFOLLOW_ARTIST)
                                        binder.getPlaylist().onFollowClick(binder.checkedText);
                                }
                            })
                            .showDialog(getChildFragmentManager());
                    return false;
                })
                .build();
    }

    @Override
    public void onClickArtistRadio(String radioId) {
        // TextUtils.isEmpty is true for null as well as "", so both cases open nothing.
        if (TextUtils.isEmpty(radioId)) return;

        FragmentConfig transaction = new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(NewSongListDetailFragment.getInstance(radioId))
                .setTransactionType(TransactionType.ADD)
                .build();

        showFragment(transaction);
    }

    @Override
    public void onClickButtonAdd() {
        ButtonListenerBinder.attachButtonListener(this);
    }

    @Override
    public void onClickShuffleAndPlay(ArrayList<? extends BaseMedia> songs) {
        // A tap the debouncer marks as too soon is dropped before any play logic runs.
        if (debounceClickHelper.shouldDropClick()) return;
        // playOrInvoke receives the current play state and a Kotlin function; the lambda must
        // return Unit.INSTANCE because Java has to satisfy the Kotlin function type.
        CapabilityFlowsKt.playOrInvoke(this, playlistPlayPauseState, () -> {
            shuffleAndPlayArtist();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onClickSwitchOffline() {
        ButtonListenerBinder.attachOfflineListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the fragment instance outlives its view, the previous binding's view model is
        // released before a new binding and view model replace it.
        if (binder != null && binder.getPlaylist() != null) {
            binder.getPlaylist().release();
        }
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_artist_main, container, false);

        // This fragment serves as all three listeners the view model needs.
        binder.setPlaylist(new ArtistDetailViewModel(getContext(), this, this, this));

        // After a state restore the child fragment manager brings the sections back itself, so
        // adding them again here would duplicate them.
        if (savedInstanceState == null) {
            // Emptying the row means frames are attached only for configured keys, in configured
            // order.
            binder.buttonsRow.removeAllViews();
            setMiniPlayerPadding(binder.buttonsRow);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            String artistName = getArguments().getString(ARG_ARTIST_NAME);
            String artistId = getArguments().getString(ARG_ARTIST_ID);

            // Sections are added in the configured order
            for (String s : AppExtensionsKt.getArtistPageMenuKeysInOrder()) {
                // Each key maps to one fixed frame and one child fragment; unknown keys are
                // skipped. A repeated key would add the same frame view a second time, which
                // Android rejects because the view already has a parent.
                switch (s) {
                    case ARTIST_ALBUMS:
                        binder.buttonsRow.addView(binder.frameSecond);
                        // Sections are created in embedded mode 2; albums show up to 4 items,
                        // while songs, playlists, videos and video lists show up to 5.
                        ArtistAlbumFragment albumFragment = ArtistAlbumFragment.newInstance(2,
                                4, artistId, artistName);

                        transaction.add(binder.frameSecond.getId(), albumFragment, ArtistAlbumFragment.class.getName());
                        break;
                    case ARTIST_RELATED_ARTIST:
                        binder.buttonsRow.addView(binder.frameFifth);
                        ArtistRelatedFragment artistRelatedFragment = ArtistRelatedFragment.create(artistId, artistName);

                        transaction.add(binder.frameFifth.getId(), artistRelatedFragment, ArtistRelatedFragment.class.getName());
                        break;
                    case ARTIST_PLAYLIST:
                        binder.buttonsRow.addView(binder.frameSixth);
                        ArtistSongListFragment songListFragment = ArtistSongListFragment.newInstance(2,
                                5, artistId, artistName);

                        transaction.add(binder.frameSixth.getId(), songListFragment, ArtistSongListFragment.class.getName());
                        break;
                    case ARTIST_VIDEOS:
                        binder.buttonsRow.addView(binder.frameTenth);
                        ArtistVideoFragment artistVideoFragment = ArtistVideoFragment.newInstance(2,
                                5, artistId, artistName);

                        transaction.add(binder.frameTenth.getId(), artistVideoFragment, ArtistVideoFragment.class.getName());
                        break;
                    case ARTIST_SONGS:
                        // The shuffle-and-play path looks the songs section up by this frame's id,
                        // so it only works when the "songs" key is configured.
                        binder.buttonsRow.addView(binder.frameEighth);
                        ArtistSongsFragment artistSongsFragment = ArtistSongsFragment.newInstance(2,
                                5, artistId, artistName);

                        transaction.add(binder.frameEighth.getId(), artistSongsFragment, artistSongsFragment.getClass().getName());
                        break;
                    case ARTIST_APPEARS_ON:
                        binder.buttonsRow.addView(binder.frameThird);
                        ArtistAppearsOnFragment artistAppearsOnFragment = ArtistAppearsOnFragment.create(artistId);

                        transaction.add(binder.frameThird.getId(), artistAppearsOnFragment, ArtistAppearsOnFragment.class.getName());
                        break;
                    case ARTIST_VIDEOLIST:
                        binder.buttonsRow.addView(binder.frameNinth);
                        ArtistVideoListFragment videoListFragment = ArtistVideoListFragment.newInstance(2,
                                5, artistId, artistName);

                        transaction.add(binder.frameNinth.getId(), videoListFragment, ArtistVideoListFragment.class.getName());
                        break;
                    case ARTIST_POPULER_LIST:
                        binder.buttonsRow.addView(binder.frameSeventh);
                        ArtistSongRadiosFragment artistSongRadiosFragment = ArtistSongRadiosFragment.create(artistId);

                        transaction.add(binder.frameSeventh.getId(), artistSongRadiosFragment, ArtistSongRadiosFragment.class.getName());
                        break;
                    case ARTIST_FEATURED_ALBUM:
                        binder.buttonsRow.addView(binder.frameFourth);
                        ArtistFeaturedFragment artistFeaturedFragment = ArtistFeaturedFragment.newInstance(artistId);

                        transaction.add(binder.frameFourth.getId(), artistFeaturedFragment, ArtistFeaturedFragment.class.getName());
                        break;
                }
            }

            // The child transaction is committed only while the activity is not destroyed.
            if (!getActivity().isDestroyed()) {
                transaction.commit();
            }
        }

        return binder.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release runs after super.onDestroy and only when a binding and view model exist; the
        // offset listener is removed at the same time.
        if (binder != null && binder.getPlaylist() != null) {
            binder.getPlaylist().release();
            binder.appBar.removeOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Repeated offsets are ignored, so the toolbar and header are not updated for unchanged
        // values.
        if (offset == lastOffset) {
            return;
        }
        lastOffset = offset;

        // The fraction collapsed is offset over total scroll range. For example, offset -150 of
        // range 300 gives 0.5, so the toolbar progress is 0.5 and the header alpha is 1 - 0.5 =
        // 0.5.
        float absOffsetDim = Math.abs(offset);
        float totalScrollDim = appBarLayout.getTotalScrollRange();
        float percentage = absOffsetDim / totalScrollDim;

        binder.toolbar.setProgress(percentage);
        binder.collapsingToolbar.setAlpha(1 - percentage);
    }

    @Override
    public void onShowFizyToast(int stringResId) {
        FragmentDialogsKt.showStringDialog(this, stringResId);
    }

    @Override
    public void onSongsLoadFinished() {
        // The callback can arrive after the fragment is detached or its view is gone, so the
        // scroll container is only shown when all of these checks pass.
        if (isAdded() && !isDetached() && binder != null && binder.scroll != null) {
            binder.scroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The artist is loaded first, then the play state is rebuilt for this artist's id and
        // synced, so the play button reflects this artist.
        String artistId = getArguments().getString(ARG_ARTIST_ID);
        binder.getPlaylist().load(artistId);
        playlistPlayPauseState = PlaylistPlayPauseState.forId(artistId);
        CapabilityFlowsKt.syncPlayingState(this, playlistPlayPauseState);

        // The listener is registered before the header is sized; onDestroy removes it.
        binder.appBar.addOnOffsetChangedListener(this);
        setAppbarLayoutItemParams();
        sendAnalytics();
    }

    @Override
    public void openDataSaverPage() {
        ButtonListenerBinder.attachShuffleListener(this);
    }

    /**
     * Returns null when the artist name is null or empty, so sendScreenName then receives no
     * source bundle.
     */
    @Nullable
    public Bundle provideFireBaseBundle() {
        String artistName = getArguments().getString(ARG_ARTIST_NAME);
        String artistId = getArguments().getString(ARG_ARTIST_ID);
        if (!TextUtils.isEmpty(artistName)) {
            return AnalyticsEventExtensionsKt.asArtistSourceBundle(artistName, artistId, getArguments().getString(ARG_ITEM_TEXT), getArguments().getBoolean(ARG_FROM_RELATED, false));
        }
        return null;
    }

    /**
     * Runs on every onViewCreated and sends three events: the Firebase screen view, the named
     * screen view with the source bundle, and the artist page view.
     */
    @Override
    public void sendAnalytics() {
        String artistName = getArguments().getString(ARG_ARTIST_NAME);
        String artistId = getArguments().getString(ARG_ARTIST_ID);
        String analyticsTitle = getAnalyticsTitle();

        sendFirebaseScreenView(analyticsTitle);
        AnalyticsManagerV1.sendScreenName(analyticsTitle, provideFireBaseBundle());
        AnalyticsManagerV1.sendArtistPageView(artistId, artistName);
    }

    @Override
    public void updateSwitchStatus(boolean isMustListenOffline) {
        ButtonListenerBinder.attachSwitchListener(this, isMustListenOffline);
    }

    /**
     * These values match the "extra.artist.id" and "extra.artist.name" keys the section fragments
     * read from their own arguments.
     */
    public static final String ARG_ARTIST_ID = "extra.artist.id";
    public static final String ARG_ARTIST_NAME = "extra.artist.name";

    /**
     * Keys compared against getArtistPageMenuKeysInOrder in onCreateView to decide which sections
     * appear.
     */
    public static final String ARTIST_SONGS = "songs";
    public static final String ARTIST_ALBUMS = "albums";
    public static final String ARTIST_VIDEOS = "videos";
    public static final String ARTIST_PLAYLIST = "playlist";
    public static final String ARTIST_RELATED_ARTIST = "relatedArtist";
    public static final String ARTIST_APPEARS_ON = "appearsOn";
    public static final String ARTIST_POPULER_LIST = "popularList";
    public static final String ARTIST_FEATURED_ALBUM = "featuredAlbum";
    public static final String ARTIST_VIDEOLIST = "videoList";

    /**
     * Also stores the item text and related flag, which end up in the analytics source bundle.
     */
    public static ArtistMainFragment newInstance(String artistId, String artistName, String itemText, boolean fromRelated) {
        ArtistMainFragment fragment = new ArtistMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ARTIST_ID, artistId);
        bundle.putString(ARG_ARTIST_NAME, artistName);
        bundle.putString(ARG_ITEM_TEXT, itemText);
        bundle.putBoolean(ARG_FROM_RELATED, fromRelated);

        fragment.setArguments(bundle);
        return fragment;
    }

}
