/*
 * Shows an artist's albums either as a short carousel inside the artist page (mode 2, limit 4) or
 * as a full screen of its own (mode 1, limit -1) opened from "show all". Every setting travels in
 * the argument bundle: mode, item limit, artist id and name, and an optional album list.
 * onCreateView builds and binds the AlbumCarousel2 header. onViewCreated then fills it from the
 * bundled albums or loads them by artist id. Clicks either push a full-screen copy of this
 * fragment or push the album detail screen, and only mode 1 gets a toolbar and analytics.
 */
package com.sysabex.gncplay.view.fragment.artist;

import app.album.AlbumCarousel2;
import app.album.ViewStateModel;

import app.databinding.ContentListBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.model.Album;
import com.sysabex.model.api.ContainerConstants;

import java.util.ArrayList;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

public class ArtistAlbumFragment extends ShortLongModeFragment implements BaseRecyclerAdapter.ItemListener<Album> {
    /**
     * Set in onCreateView and read by onViewCreated and onDestroy; onDestroy checks it for null
     * because the view may never have been created.
     */
    ContentListBinding mBinding;

    /**
     * Passes no albums, so "arg.data" stays absent and onViewCreated loads the albums by artist id
     * instead.
     */
    public static ArtistAlbumFragment newInstance(@FragmentMode int mode, int itemLimit, String artistId, String artistName) {
        return newInstance(mode, itemLimit, null, artistId, artistName);
    }

    private static ArtistAlbumFragment newInstance(int mode, int itemLimit, ArrayList<Album> albums, String artistId, String artistName) {
        ArtistAlbumFragment fragment = new ArtistAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg.mode", mode);
        bundle.putInt("arg.item.limit", itemLimit);
        bundle.putString("extra.artist.id", artistId);
        bundle.putString("extra.artist.name", artistName);
        // "arg.data" is only written when a list is given; its absence is what selects the
        // load-by-id path in onViewCreated.
        if (albums != null) {
            bundle.putParcelableArrayList("arg.data", albums);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_artist_detail_albums);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // In mode 1 the title is "<artist name> - <albums string>", for example "Artist - Albums";
        // any other mode gets the empty-title string.
        String title = getArguments().getInt("arg.mode") == 1 ?
                getArguments().getString("extra.artist.name") + " - " + getString(R.string.albums) :
                getString(R.string.title_empty);

        return new ToolbarOptions.Builder()
                .setTitle(title)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_artist_albums, container, false);

        // The limit comes from the arguments: 4 when the artist page embeds this fragment, -1 for
        // the full screen opened by onShowAllClick.
        AlbumCarousel2 header = new AlbumCarousel2(getContext(), this, getArguments().getInt("arg.item.limit"), false);
        mBinding.setHeader(header);

        ViewStateModel vm = getFragmentModeVM();
        mBinding.setSortOptions(vm);

        // Only the full-screen mode wires up its own toolbar; the embedded carousel sits inside
        // the parent's layout.
        if (vm.getMode() == 1) {
            setToolbar(mBinding.toolbar);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The header and its scroll listeners are released here, in onDestroy, and only when a
        // binding with a header exists.
        if (mBinding != null && mBinding.getHeader() != null) {
            mBinding.getHeader().release();
            mBinding.recyclerView.clearOnScrollListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A list handed over by onShowAllClick takes precedence, so the full screen shows what the
        // carousel already held without loading again.
        ArrayList<Album> albums = getArguments().getParcelableArrayList("arg.data");
        if (albums != null) {
            mBinding.getHeader().setAlbums(albums, false);
        } else {
            mBinding.getHeader().loadAlbums(getArguments().getString("extra.artist.id"));
        }

        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
        int mode = getArguments().getInt("arg.mode");
        // Embedded (mode 2) instances send no screen view; only the full-screen instance reports.
        if (mode == 1) {
            String analyticsTitle = getAnalyticsTitle();
            sendFirebaseScreenView(analyticsTitle);
            AnalyticsManagerV1.sendScreenName(analyticsTitle, null);
        }
    }

    @Override
    public void onShowAllClick(ArrayList<Album> albums) {
        // Opens a new instance in mode 1 with limit -1 and the albums the carousel already has,
        // keeping the same artist id and name.
        FragmentConfig transaction = new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(ArtistAlbumFragment.newInstance(1, -1,
                        albums,
                        getArguments().getString("extra.artist.id"),
                        getArguments().getString("extra.artist.name")))
                .setTransactionType(TransactionType.ADD)
                .build();

        showFragment(transaction);
    }

    /**
     * Open AlbumDetail Fragment
     */
    @Override
    public void onItemClick(int position, final Album item) {
        // Items whose id is "fake" do nothing on click.
        if (item.getId().equals("fake")) return;
        FragmentConfig transaction = new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(AlbumDetailFragment.newInstance(item, ContainerConstants.EMPTY))
                .setTransactionType(TransactionType.ADD)
                .build();

        showFragment(transaction);
    }
}
