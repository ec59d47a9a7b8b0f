/*
 * Shows an artist's songs as a list in one of two fragment modes, and plays or previews a song
 * when it is tapped. The song list comes from GradientCache under a key built from the artist id,
 * or else from the first API page of 50 songs sorted by "rank". In mode 1, a scroll listener
 * fetches each following page. onCreateView must run before anything reads mBinding, since it
 * creates the binding and its flow model. onDestroy releases the model and removes the scroll
 * listener. Load completion is forwarded to a parent ArtistMainFragment, and "show all" opens a
 * new mode-1 instance that receives the current list through the cache.
 */
package com.sysabex.gncplay.view.fragment.artist;

import app.album.SongListHelper;
import app.album.SongListViewModel;
import app.album.ViewStateModel;

import app.databinding.MediaFlowBinding;

import pagination.PaginationScrollListener;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.manager.IOManager;
import app.moreoptions.MoreOptionsDialog;
import app.offline.GradientCache;
import app.user.UserSettingsStore;
import app.media.ui.MoreMediaItemsListener;
import app.playlists.CapabilityFlowsKt;
import capability.CapabilityManager;
import preview.PreviewPlayerFragment;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.auto.mediasource.MediaDataSource;
import com.sysabex.gncplay.player.shuffle.ShuffleRule;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.model.Song;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class ArtistSongsFragment extends ShortLongModeFragment implements LinearRecyclerAdapter.ItemClickListener<Song>, IOManager.ResponseListener, SongListViewModel.SongsLoadListener, MoreMediaItemsListener {

    MediaFlowBinding mBinding;
    MediaDataSource mediaDataSource;

    /**
     * Songs are not put in the Bundle but in GradientCache under "object_store_artist_songs_key_"
     * plus the artist id, the key onViewCreated reads back. When songs is null nothing is written,
     * so onViewCreated uses the network unless the cache already holds a list for that artist id.
     */
    private static ArtistSongsFragment newInstance(@FragmentMode int mode, int itemCount, ArrayList<Song> songs, String artistId, String artistName, int currentIndex) {
        ArtistSongsFragment fragment = new ArtistSongsFragment();

        Bundle args = new Bundle();
        args.putInt("arg.mode", mode);
        args.putInt("arg.item.limit", itemCount);
        args.putInt("arg.current.index", currentIndex);
        args.putString("extra.artist.id", artistId);
        args.putString("extra.artist.name", artistName);

        if (songs != null) {
            GradientCache.putValue("object_store_artist_songs_key_" + artistId, songs);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public entry point with no preloaded songs; the current index defaults to 1.
     */
    public static ArtistSongsFragment newInstance(@FragmentMode int mode, int itemCount, String artistId, String artistName) {
        return newInstance(mode, itemCount, null, artistId, artistName, 1);
    }

    @Override
    public void onSongsLoadFinished() {
        // Forwards only while the fragment is attached, and only to a parent of type
        // ArtistMainFragment; any other parent gets no notification.
        if (isAdded() && !isDetached()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ArtistMainFragment) {
                ((ArtistMainFragment) parentFragment).onSongsLoadFinished();
            }
        }
    }

    @Override
    public void onSongsReceived(List<Song> list) {
        // Delegates handling of each delivered batch to SongListHelper with this fragment as the
        // target.
        SongListHelper.handleSongs(this, list);
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_artist_detail_songs);
    }

    @Override
    public void sendAnalytics() {
        // Screen views are reported only in mode 1; getArguments() is assumed non-null here and in
        // every other argument read.
        if (getArguments().getInt("arg.mode") == 1) {
            String analyticsTitle = getAnalyticsTitle();
            sendFirebaseScreenView(analyticsTitle);
            AnalyticsManagerV1.sendScreenName(analyticsTitle, null);
        }
    }

    public ShuffleRule getShuffleRule() {
        // Reads through the flow model set in onCreateView; calling this before the view exists
        // fails on the null binding.
        return this.mBinding.getFlowModel().getShuffleRule();
    }

    public ArrayList<Song> getSongs() {
        return this.mBinding.getFlowModel().getSongList();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // In mode 1 the title is the artist name, " - " and the songs label, so artist "X" gives
        // "X - " plus that label; other modes get the empty title string.
        String titleText = getArguments().getInt("arg.mode") == 1 ? getArguments().getString("extra.artist.name") +
                " - " + getString(R.string.songs) : getString(R.string.title_empty);

        return new ToolbarOptions.Builder()
                .setSearchVisible(false)
                .setMenuVisible(false)
                .setTitle(titleText)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = (MediaFlowBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_artist_songs, container, false);

        if (CapabilityManager.getInstance().isForceShuffle()) {
            getArguments().getInt("arg.mode");
        }

        // The flow model must be set here, before onViewCreated, which loads songs into it and
        // takes its layout manager for pagination.
        mBinding.setFlowModel(new SongListViewModel(getContext(), this, getArguments().getInt("arg.item.limit"), false));

        ViewStateModel stateModel = getFragmentModeVM();
        mBinding.setItemModel(stateModel);

        // Only mode 1 owns a toolbar.
        if (stateModel.getMode() == 1) {
            setToolbar(mBinding.toolbar);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Releasing the model and clearing scroll listeners also removes the pagination listener
        // added in onViewCreated.
        if (mBinding != null && mBinding.getFlowModel() != null) {
            mBinding.getFlowModel().release();
            mBinding.recyclerView.clearOnScrollListeners();
        }
        super.onDestroy();
    }

    // When player changed, update the UI
    @Override
    public void onMediaDataUpdated(MediaMetadataCompat mediaMetadata, boolean isPlaying, int state) {
        RecyclerView.Adapter adapter = mBinding.recyclerView.getAdapter();
        if (adapter == null || mBinding == null || mBinding.getFlowModel() == null) {
            return;
        }
        // Marks the item matching the player's current metadata among the items the adapter holds.
        mBinding.getFlowModel().markCurrentItemInList(mediaMetadata, ((LinearRecyclerAdapter) adapter).getItems());
    }

    @Override
    public void onResponseDownloadedList(ArrayList<? extends BaseMedia> downloadedSongs, boolean state) {
        RecyclerView.Adapter adapter = mBinding.recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Refreshes offline states of the adapter's current items using the given state flag.
        mBinding.getFlowModel().updateOfflineStates(((LinearRecyclerAdapter) adapter).getItems(), state);
    }

    @Override
    public void onResponsePlaylist(boolean state) {
        RecyclerView.Adapter adapter = mBinding.recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        mBinding.getFlowModel().updateOfflineStates(((LinearRecyclerAdapter) adapter).getItems(), state);
    }

    @Override
    public void onShowAllClick(ArrayList<Song> songs) {
        // Opens a mode-1 copy with no item limit and the same current index; the songs travel
        // through GradientCache via the private newInstance, not through the Bundle.
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(newInstance(1, BaseRecyclerAdapter.NO_LIMIT, songs, getArguments().getString("extra.artist.id"), getArguments().getString("extra.artist.name"), getArguments().getInt("arg.current.index")))
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String artistId = getArguments().getString("extra.artist.id");
        String artistName = getArguments().getString("extra.artist.name");

        // Unchecked cast of whatever the cache holds under this artist's key.
        ArrayList<Song> songs = (ArrayList<Song>) GradientCache.getTypedValue("object_store_artist_songs_key_" + artistId);
        if (songs != null) {
            mBinding.getFlowModel().setSongs(songs, getArguments().getInt("arg.current.index"));
        } else {
            // First page only: page 1, 50 songs, ordered by "rank"; this fragment is passed so
            // load events come back to it.
            Call<ApiResponse<ArrayList<Song>>> call =
                    RetrofitAPI.getInstance().getService().getArtistSongs(artistId, 1, 50, "rank", false);
            mBinding.getFlowModel().loadSongs(call, this);
        }

        if (getArguments().getInt("arg.mode") == 1) {
            // Loads the next page when the list is scrolled to its end
            mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getFlowModel().getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    Call<ApiResponse<ArrayList<Song>>> call =
                            RetrofitAPI.getInstance().getService().getArtistSongs(artistId, mBinding.getFlowModel().getCurrentPage() + 1, 50, "rank", false);
                    mBinding.getFlowModel().loadSongsWithoutListener(call);
                }
            });
        }

        mBinding.flowView.setMoreListener(this);

        // Long.parseLong throws NumberFormatException if the artist id is null or not numeric, so
        // the id must be a decimal number.
        mediaDataSource = mediaSourceCreator.createForArtist(Long.parseLong(artistId), artistName);
        sendAnalytics();

        // The callback refreshes offline states with false through onResponsePlaylist.
        CapabilityFlowsKt.whenViewStarted(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onResponsePlaylist(false);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onItemClick(int position, Song item) {
        // Normal playback runs unless all three hold: force shuffle is on, mode is 2, and the song
        // is not an explicit one hidden by the user's settings. For example, in mode 2 with force
        // shuffle on, a clean song opens the preview, but a hidden explicit song is played
        // normally.
        if ((item.isExplicit() && UserSettingsStore.getInstance().isHideExplicitContent())
                || !CapabilityManager.getInstance().isForceShuffle()
                || getArguments().getInt("arg.mode") != 2) {
            ArrayList<Song> songs = mBinding.getFlowModel().getSongs();

            // Cluster type comes from the parent ArtistMainFragment, or is the empty string under
            // any other parent.
            final String clusterString = getParentFragment() instanceof ArtistMainFragment ?
                    ((ArtistMainFragment) getParentFragment()).getCachedArtistCluster() : "";

            FizyMediaSource source = mediaDataSource.getFizyMediaSource();
            source.setClusterType(clusterString);
            playWithQueue(item, songs,
                    mediaDataSource.getSourceString(),
                    source);
        } else { // Force shuffle in short mode
            PreviewPlayerFragment.show(getActivity().getSupportFragmentManager(), item);
        }
    }

    @Override
    public void onRightOperationClick(int position, Song item) {
        // The options dialog acts on a one-song list built from the tapped item, with this
        // fragment's artist media source.
        new MoreOptionsDialog.Builder()
                .withMedia(item)
                .withAlbum(item.getAlbum())
                .withMediaList(new ArrayList<>(Arrays.asList(item)))
                .withDataSource(mediaDataSource)
                .withAddToQueueOption()
                .withPlayNextOption()
                .withAddToListOption()
                .withSongRadioOption()
                .withGoToAlbumOption()
                .withShareOption()
                .build(null)
                .show(getChildFragmentManager());
    }


    @Override
    public void showMoreMediaItems(@NotNull List<? extends BaseMedia> allMediaItems) {
        // Unchecked cast: a list that is not actually an ArrayList of Song fails with
        // ClassCastException at runtime.
        onShowAllClick((ArrayList<Song>) allMediaItems);
    }
}
