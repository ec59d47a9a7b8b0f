/*
 * Plays one YouTube video inside a child YouTubePlayerSupportFragment and reports the screen to
 * analytics. newInstance stores the item and the search query in the arguments, and onCreate reads
 * them back, wrapping the query in a search-source string. onCreateView builds a
 * YoutubePlayerViewModel from both values. onViewCreated starts player initialization, and on
 * success the player is handed to that view model. Closing goes through onClickBack, which removes
 * the fragment; onDestroy then forces portrait orientation and notifies MainActivity.
 */
package com.sysabex.gncplay.youtube.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper;
import com.sysabex.gncplay.databinding.YoutubePlayerBinding;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.util.ResourceProviderImpl;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.youtube.data.YoutubeItem;

public class YoutubeFizyPlayer extends BaseFragment implements YouTubePlayer.OnInitializedListener, YoutubePlayerViewModel.Listener {

    private YoutubePlayerBinding mBinding;
    private YoutubeItem item;
    private String query;

    public static YoutubeFizyPlayer newInstance(YoutubeItem item, String query) {
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreate.
        bundle.putParcelable("youtube_item", item);
        bundle.putString("query", query);
        YoutubeFizyPlayer fragment = new YoutubeFizyPlayer();
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_youtube_player);
    }

    @Override
    public void onClickBack() {
        // Removal is skipped when there is no activity or it is finishing, so no fragment
        // transaction is started on a host that is going away.
        if (getActivity() != null && !getActivity().isFinishing()) {
            removeFragment();
        }
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, item and query stay null, and onInitializationSuccess then does not
        // hand over the player.
        if (getArguments() != null) {
            item = getArguments().getParcelable("youtube_item");
            // The raw query, or an empty string when absent, is formatted into the
            // source_string_base_search resource. The view model therefore receives a labelled
            // source string rather than the bare query.
            query = getString(R.string.source_string_base_search, getArguments().getString("query", ""));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_youtube_player_container, container, false);

        // item and query are already set here because onCreate runs before onCreateView in the
        // fragment lifecycle.
        YoutubePlayerViewModel vm = new YoutubePlayerViewModel(item, query, this);
        mBinding.setViewModel(vm);

        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Forces the host activity back to portrait when the player fragment is destroyed,
            // before telling MainActivity that the player has closed.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).onYoutubePlayerClosed();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Without an item nothing is handed to the view model and no play event is sent. The event
        // is keyed by the item's title.
        if (youTubePlayer != null && item != null) {
            mBinding.getViewModel().setPlayer(youTubePlayer);
            AnalyticsManagerV1.sendYoutubePlayEvent(item.getTitle());
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult
            initializationFailure) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sendAnalytics();

        // The child player fragment comes from the layout inflated in onCreateView under
        // youtube_fragment. initialize reports back to this fragment through the two
        // OnInitializedListener methods.
        YouTubePlayerSupportFragment youtubePlayerFragment = (YouTubePlayerSupportFragment)
                getChildFragmentManager().findFragmentById(R.id.youtube_fragment);
        youtubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void sendAnalytics() {
        // One screen name, read from a string resource, is sent both to Firebase and to
        // FizyAnalyticsHelper.
        String pageName = getAnalyticsTitle();
        sendFirebaseScreenView(pageName);
        FizyAnalyticsHelper.showPage(pageName, null);
    }

    private void removeFragment() {
        try {
            // MainActivity is told the player is no longer showing before the removal is
            // committed. onYoutubePlayerRemoved runs after commit, which only schedules the
            // transaction rather than running it immediately.
            if (getActivity() instanceof MainActivity)
                ((MainActivity)getActivity()).setYoutubePlayerShowing(false);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
            if (getActivity() instanceof MainActivity)
                ((MainActivity)getActivity()).onYoutubePlayerRemoved();
        } catch (Exception ex) {
            // Any exception thrown while removing is printed and not rethrown to the caller.
            ex.printStackTrace();
        }
    }
}
