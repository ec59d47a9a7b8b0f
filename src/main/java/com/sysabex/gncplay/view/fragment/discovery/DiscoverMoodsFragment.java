/*
 * Shows the list of moods and opens a playlist chosen for a mood. A mood tap is handed to
 * MoodsViewModel, and the view model reports the resulting playlist back through the
 * OnPlaylistClickListener registered in onViewCreated. A playlist with at least one song opens
 * NewSongListDetailFragment, added on top of the current screen. The view model is created in
 * onCreateView and released in onDestroyView. loadMoods is called before the listener is set.
 */
package com.sysabex.gncplay.view.fragment.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.FragmentDiscoverMoodsBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.ItemRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment;
import com.sysabex.gncplay.viewModel.MoodsViewModel;
import com.sysabex.model.Mood;
import com.sysabex.model.Playlist;
import com.sysabex.model.base.FizyMediaSource;

import java.util.ArrayList;

public class DiscoverMoodsFragment extends BaseFragment implements ItemRecyclerAdapter.OnItemClickListener<Mood> {

    private FragmentDiscoverMoodsBinding mBinding;

    public static DiscoverMoodsFragment newInstance() {
        return new DiscoverMoodsFragment();
    }

    @Override
    public FizyMediaSource getMediaSource() {
        return FizyMediaSource.NONE;
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // Returning null means this fragment supplies no toolbar configuration of its own.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options-menu callbacks from the host activity.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_discover_moods, container, false);
        mBinding.setViewModel(new MoodsViewModel(getContext(), this));
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view model is released after super.onDestroyView. This assumes onCreateView ran,
        // because mBinding is not null-checked here.
        if (mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.getViewModel().loadMoods();

        mBinding.getViewModel().setOnPlaylistClickListener(new OnPlaylistClickListener() {
            @Override
            public void onPlaylistClick(Playlist data, String mood) {
                // Playlists with zero songs are ignored, so tapping one opens nothing.
                if (data.getSongCount() > 0) {
                    FragmentConfig.Builder transitionBuilder = new FragmentConfig.Builder(getContext());
                    // The mood name travels with the playlist id into the detail screen.
                    transitionBuilder.setFragment(NewSongListDetailFragment.getInstance(data.getId(), false, "", mood, ""));
                    transitionBuilder.setTransactionType(TransactionType.ADD);
                    showFragment(transitionBuilder.build());
                }
            }
        });
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Mood> data) {

    }

    @Override
    public void onItemClick(int position, Mood data) {
        // The click only forwards the mood. Navigation happens later, when the view model calls
        // the playlist listener.
        mBinding.getViewModel().onMoodClick(data);
    }

    @Override
    public void sendAnalytics() {
    }

    /**
     * This callback is handed to the view model through setOnPlaylistClickListener. It receives
     * the chosen playlist and the mood name as a string.
     */
    public interface OnPlaylistClickListener {
        void onPlaylistClick(Playlist data, String mood);
    }
}
