/*
 * Lists YouTube search results for a query and opens a tapped video in a YoutubeFizyPlayer shown
 * by MainActivity. Behaviour depends on the mode argument. Mode 1, the see-all list, fetches
 * results itself from YoutubeCache, puts the query in its toolbar title and reports the screen to
 * analytics. Other modes do not search here, and a show-all click opens a new mode-1 instance. The
 * five-argument newInstance writes the arguments; getToolbarOptions, onCreateView, onViewCreated
 * and sendAnalytics read them. setData can replace the listed items from outside. Away from Wi-Fi,
 * a tap may first raise a mobile-data warning dialog unless the user has turned that warning off.
 */
package com.sysabex.gncplay.youtube.view;

import android.content.DialogInterface;
import com.sysabex.gncplay.util.FizyUtils;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper;
import com.sysabex.gncplay.databinding.SearchYoutubeBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.util.AppUtils;
import com.sysabex.gncplay.util.ResourceProviderImpl;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.view.fragment.search.SearchAlbumsFragment;
import com.sysabex.gncplay.youtube.data.YoutubeCache;
import com.sysabex.gncplay.youtube.data.YoutubeItem;
import com.sysabex.gncplay.youtube.player.YoutubeFizyPlayer;

import java.util.ArrayList;
import java.util.List;

public class SearchYoutubeFragment extends ShortLongModeFragment implements LinearRecyclerAdapter.ItemClickListener<YoutubeItem> {

    private SearchYoutubeBinding mBinding;

    /**
     * Set only through newInstance and not stored in the arguments, so it is null after the system
     * recreates the fragment; every use checks for null.
     */
    private SearchAlbumsFragment.HistoryListener historyListener;

    private void continueToYoutube(YoutubeItem item) {
        // Repeats the lifecycle guard because this also runs later from dialog button callbacks,
        // when the fragment may already have left its activity.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded() || isDetached()) {
            return;
        }
        // Passes the view model's current query, which onViewCreated or setData may have replaced.
        // The host is cast to MainActivity, so this fragment must be hosted there.
        YoutubeFizyPlayer youtubeFizyPlayer = YoutubeFizyPlayer.newInstance(item, mBinding.getViewModel().getQuery());
        ((MainActivity) getActivity()).showYoutubePlayer(youtubeFizyPlayer);
    }

    public static SearchYoutubeFragment newInstance(int mode, int limit, SearchAlbumsFragment.HistoryListener listener, String query) {
        // Defaults the pane index to 1.
        return newInstance(mode, limit, listener, query, 1);
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_search_youtube);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        String title = "";
        // mode 1 is the "see all" list
        if (getArguments().getInt("arg.mode") == 1) {
            String query = getArguments().getString("extra.query");
            title = getString(R.string.search_see_all, query);
        }

        ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        builder.setTitle(title);

        return builder.build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_search_youtube, container, false);

        mBinding.setModeViewModel(getFragmentModeVM());
        // The item limit and query are taken directly from the arguments. The query is null when
        // newInstance was given an empty one.
        mBinding.setViewModel(new SearchYoutubeViewModel(mBinding.getModeViewModel(), getContext(), this, getArguments().getInt("arg.item.limit"), getArguments().getString("extra.query")));
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // mBinding stays null if onCreateView never ran, so cleanup is skipped in that case.
        // Otherwise the view model is released and scroll listeners are dropped before
        // super.onDestroy.
        if (mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
            mBinding.searchList.clearOnScrollListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, final YoutubeItem item) {
        if (historyListener != null) {
            // History is recorded with null before the lifecycle check, so it is added even when
            // the tap is then ignored.
            historyListener.addToHistory(null);
        }

        if (getActivity() == null || getActivity().isFinishing() || !isAdded() || isDetached()) {
            return;
        }
        // On Wi-Fi, or off Wi-Fi with the warning disabled, the player opens at once. Off Wi-Fi
        // with the warning on, a dialog offers continue, continue while turning the warning off,
        // or cancel.
        if (!FizyUtils.isWifiConnected(getActivity())) {
            if (!AppUtils.isYoutubeDataWarningDisabled()) {
                AlertDialog.Builder buildOptions = new AlertDialog.Builder(getActivity(), R.style.FocDialogStyle);
                buildOptions.setTitle(R.string.youtube_foc_title);
                buildOptions.setMessage(R.string.youtube_data_alert_message);
                buildOptions.setPositiveButton(R.string.message_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        continueToYoutube(item);
                    }
                });
                buildOptions.setNeutralButton(R.string.pop_up_continue_with_option, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The opt-out is stored first so later taps skip straight to the player.
                        AppUtils.setYoutubeDataWarningDisabled(true);
                        continueToYoutube(item);
                    }
                });
                buildOptions.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //nothing
                    }
                });

                // Rechecked just before showing so the dialog is never shown for a fragment no
                // longer added to its activity.
                if (!isAdded() || isDetached()) {
                    return;
                }
                buildOptions.show();
            } else {
                continueToYoutube(item);
            }

        } else {
            continueToYoutube(item);
        }
    }

    @Override
    public void onRightOperationClick(int position, YoutubeItem item) {
        // The row's right-side action behaves exactly like tapping the row.
        onItemClick(position, item);
    }

    public static SearchYoutubeFragment newInstance(int mode, int limit, SearchAlbumsFragment.HistoryListener listener,
                                                    @Nullable String query, int panedIndex) {
        SearchYoutubeFragment fragment = new SearchYoutubeFragment();
        Bundle argument = new Bundle();
        argument.putInt("arg.mode", mode);
        // A null or empty query is left out of the bundle, so readers of extra.query get null.
        if (!TextUtils.isEmpty(query)) {
            argument.putString("extra.query", query);
        }
        argument.putInt("arg.item.limit", limit);
        argument.putInt("arg.current.index", panedIndex);
        fragment.historyListener = listener;
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onMediaDataUpdated(MediaMetadataCompat metadata, boolean isPlaying, int state) {

    }

    @Override
    public void onShowAllClick(ArrayList<YoutubeItem> items) {
        if (historyListener != null) {
            historyListener.addToHistory(null);
        }

        int mode = getArguments().getInt("arg.mode");
        // Already in the see-all list, so a further show-all click records history and nothing
        // else.
        if (mode == 1) {
            return;
        }
        // Example: from a short list for query q, this adds a fragment with mode 1, limit -1, the
        // same history listener, query q and the view model's current pane index.
        SearchYoutubeFragment fragment = newInstance(1, -1, historyListener, mBinding.getViewModel().getQuery(), mBinding.getViewModel().getCurrentIndex());
        FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
        builder.setFragment(fragment);
        builder.setTransactionType(TransactionType.ADD);
        showFragment(builder.build());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String query = getArguments().getString("extra.query");
        // The view model takes the query from the arguments before any results arrive.
        mBinding.getViewModel().setQuery(query);

        int mode = getArguments().getInt("arg.mode");
        if (mode == 1) {
            // Only the see-all list searches on its own; the results are appended to the view
            // model when the callback fires.
            YoutubeCache.getInstance().search(query, new YoutubeCache.SearchCallback() {
                @Override
                public void onResult(List<YoutubeItem> result) {
                    mBinding.getViewModel().addItems(result);
                }
            });
        }

        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
        // Screen views are reported only for the see-all list, matching the toolbar title rule.
        if (getArguments().getInt("arg.mode") == 1) {
            String pageName = getAnalyticsTitle();
            sendFirebaseScreenView(pageName);
            FizyAnalyticsHelper.showPage(pageName, null);
        }
    }

    public void setData(List<YoutubeItem> items, String query) {
        // Clearing first makes setData replace rather than append. A null or empty list leaves the
        // list empty but still updates the query. The binding from onCreateView must already
        // exist.
        mBinding.getViewModel().clearItems();
        mBinding.getViewModel().setQuery(query);
        if (items != null && items.size() > 0) {
            mBinding.getViewModel().addItems(items);
        }
    }
}
