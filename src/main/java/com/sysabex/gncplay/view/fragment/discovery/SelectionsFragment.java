/*
 * Hosts the discovery selections screen by inflating a data-bound layout and giving a
 * SelectionsViewModel this fragment as its listener. Each listener callback becomes navigation.
 * Most callbacks build a FragmentConfig transaction of type ADD and pass it to showFragment. The
 * two web-page callbacks instead have MainActivity prepare its web-view container, then replace
 * that container's contents with an InAppBrowserFragment. A new view model is made on each
 * onCreateView, notified on every resume, and told onDestroy both before it is replaced and when
 * the fragment is destroyed.
 */
package com.sysabex.gncplay.view.fragment.discovery;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.SelectionsBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.fragment.SongListDetailFragment;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.view.fragment.concert.InAppBrowserFragment;
import com.sysabex.gncplay.view.fragment.videos.VideoListFragment;
import com.sysabex.gncplay.viewModel.SelectionsViewModel;
import com.sysabex.model.Playlist;

public class SelectionsFragment extends BaseFragment implements SelectionsViewModel.SelectionsListener {

    /**
     * Holds the inflated binding and, through it, the current view model. onResume and onDestroy
     * reach the view model only through this field, so they rely on onCreateView having run first.
     */
    private SelectionsBinding mBinding;

    public static SelectionsFragment newInstance() {
        return new SelectionsFragment();
    }

    @Override
    public void sendAnalytics() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDiscoverySelected() {
        // Opens the song list detail screen set up for discovery. It is added on top of this
        // screen rather than replacing it, as with every showFragment call in this class.
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(new SongListDetailFragment.Builder().forDiscovery().build())
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    @Override
    public void onVideosSelected() {
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(VideoListFragment.newInstance())
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    @Override
    public void onMoodsSelected() {
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setTransactionType(TransactionType.ADD)
                .setFragment(MoodsFragment.newInstance())
                .build());
    }

    @Override
    public void onNewReleasesSelected() {
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setTransactionType(TransactionType.ADD)
                .setFragment(NewReleasesFragment.newInstance())
                .build());
    }

    @Override
    public void onLMYSelected(String headerText, String url) {
        // Nothing happens when the fragment has no activity or the url is null or empty. The host
        // is cast to MainActivity, so this callback expects to run inside it.
        if (getActivity() != null && !TextUtils.isEmpty(url)) {
            ((MainActivity) getActivity()).prepareWebViewContainer();
            // The container is looked up only after prepareWebViewContainer has run. The browser
            // is inserted only if that view exists and is attached to a window.
            View frameLayout = getActivity().findViewById(R.id.frWebViewContainer);
            if (frameLayout != null && frameLayout.isAttachedToWindow()) {
                InAppBrowserFragment f = InAppBrowserFragment.newInstance(url, headerText, 2, true);
                // commitAllowingStateLoss lets the replace proceed even after the activity has
                // saved its state, though the transaction may then be missing on restore.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frWebViewContainer, f).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onTimeLineSelected(Playlist item) {
        // A null playlist, or one with no type, is ignored and no detail screen opens.
        if (item != null && item.getType() != null) {
            showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                    .setFragment(new SongListDetailFragment.Builder().forTimeline(item).build())
                    .setTransactionType(TransactionType.ADD)
                    .build());
        }
    }

    @Override
    public void onDailyMixSelected(Playlist item) {
        // As with the timeline, a playlist without a type opens nothing.
        if (item != null && item.getType() != null) {
            showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                    .setFragment(new SongListDetailFragment.Builder().forDailyMix(item).build())
                    .setTransactionType(TransactionType.ADD)
                    .build());
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the view is recreated while this fragment instance survives, for example when coming
        // back from the back stack, the previous view model is shut down first. This keeps only
        // one view model live at a time.
        if (mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().onDestroy();
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_selections, container, false);
        mBinding.setViewModel(new SelectionsViewModel(this, getContext()));
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Releases whichever view model onCreateView created last.
        mBinding.getViewModel().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConcertSelected(String headerText, String url, String pagetype) {
         if (getActivity() != null && !TextUtils.isEmpty(url) && getActivity() != null) {
            ((MainActivity) getActivity()).prepareWebViewContainer();
            // Same flow as onLMYSelected. pagetype is not used in building the browser.
            View frameLayout = getActivity().findViewById(R.id.frWebViewContainer);
            if (frameLayout != null && frameLayout.isAttachedToWindow()) {
                InAppBrowserFragment f = InAppBrowserFragment.newInstance(url, headerText, 2, true);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frWebViewContainer, f).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return ToolbarOptions.getDefaultOptions();
    }

    /**
     * Set when the fragment pauses and cleared again on the next resume.
     */
    private boolean fragmentPaused;

    @Override
    public void onPause() {
        fragmentPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model is notified on every resume, including the first one after creation.
        mBinding.getViewModel().onResume();
        if (fragmentPaused) {
            fragmentPaused = false;
        }
    }
}
