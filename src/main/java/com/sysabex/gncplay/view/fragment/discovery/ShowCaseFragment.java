/*
 * Shows a banner carousel of BannerPlaylist items. onCreateView creates a BannerPresenter with
 * this fragment as its listener, and onDataFetched then puts a BannerAdapter on the pager, binds
 * the page indicator and starts auto-scrolling. Auto-scroll follows the fragment's onStart and
 * onStop. The page-change listener added in onViewCreated and the presenter are both let go in
 * onDestroyView. Banner impressions go to analytics only when the banner is judged visible, and a
 * click opens the banner's link through MainActivity.
 */
package com.sysabex.gncplay.view.fragment.discovery;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment;
import com.sysabex.model.BannerPlaylist;

import databinding.FragmentShowcaseBinding;

import java.util.ArrayList;

import banner.BannerAdapter;

import presenter.BannerPresenter;

public class ShowCaseFragment extends MediaBaseFragment implements BannerPresenter.BannerListener
        , BannerAdapter.BannerItemListener, ViewPager.OnPageChangeListener {

    /**
     * Set in onCreateView; the pager, the indicator and the presenter are all reached through it,
     * so each callback that touches the view depends on it existing.
     */
    private FragmentShowcaseBinding mBinding;

    public static ShowCaseFragment newInstance() {
        ShowCaseFragment fragment = new ShowCaseFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return new ToolbarOptions.Builder()
                .setTitle(getString(R.string.app_name))
                .build();
    }

    @Override
    public void sendAnalytics() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance across configuration changes. The view is still rebuilt, so
        // each onCreateView creates a fresh presenter.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_showcase, container, false);

        // The presenter is stored on the binding so onDestroyView can find it and release it.
        BannerPresenter mPresenter = new BannerPresenter(getContext(), this);
        mBinding.setPresenter(mPresenter);
        mPresenter.start();

        return mBinding.getRoot();
    }

    @Override
    public void onDataFetched(ArrayList<BannerPlaylist> bannerPlaylistList) {
        // A result that arrives after the host has gone or is finishing is dropped, so no adapter
        // is set on a view that is being torn down.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // ArrayList.clone is shallow: the adapter gets its own list object, so later changes
            // to the caller's list do not change its size, but the BannerPlaylist objects are
            // shared.
            ArrayList<BannerPlaylist> cloned = (ArrayList<BannerPlaylist>) bannerPlaylistList.clone();
            mBinding.bannerPager.setAdapter(new BannerAdapter(cloned, ShowCaseFragment.this));
            mBinding.indicator.setViewPager(mBinding.bannerPager);
            mBinding.bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the listener and releasing the presenter here pairs with their setup in
        // onViewCreated and onCreateView, so a retained fragment does not keep callbacks from an
        // old view.
        super.onDestroyView();
        if (mBinding != null) {
            if (mBinding.bannerPager != null) {
                mBinding.bannerPager.removeOnPageChangeListener(this);
            }
            if (mBinding.getPresenter() != null) {
                mBinding.getPresenter().release();
            }
        }
    }

    @Override
    public void onItemChanged(BannerPlaylist bannerPlaylist, int position) {
        // All three checks must pass, and the host must be a MainActivity for the cast. The
        // reported position is 1-based, so page 0 is sent as 1.
        if (isBannerFragmentVisible() && isBannerViewVisible() && (((MainActivity) getActivity()).isHomeVisible()))
            AnalyticsManagerV1.sendBannerViewEvent(bannerPlaylist, position + 1);
    }

    @Override
    public void onItemClick(BannerPlaylist bannerPlaylist, int position) {
        String link = bannerPlaylist.getLinkUrl();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).openUrl(link, false);
            // Unlike the view event, the click event gets the position unchanged, so page 0 is
            // sent as 0.
            AnalyticsManagerV1.sendBannerClickEvent(bannerPlaylist, position);
        }
    }

    // Hides the pager's content from accessibility services while it is scrolling
    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging and settling both count as non-idle; NO_HIDE_DESCENDANTS also hides the child
        // pages, and returning to idle makes the pager reachable again.
        ViewCompat.setImportantForAccessibility(mBinding.bannerPager,
                state == ViewPager.SCROLL_STATE_IDLE
                        ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
                        : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onStart() {
        super.onStart();

        // Restarts the auto-scroll that onStop paused. The null checks cover onStart running when
        // no view binding exists.
        if (mBinding != null && mBinding.bannerPager != null)
            mBinding.bannerPager.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mBinding != null && mBinding.bannerPager != null)
            mBinding.bannerPager.stopAutoScroll();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered once per view and removed in onDestroyView.
        mBinding.bannerPager.addOnPageChangeListener(this);
    }

    /**
     * True only when the back stack is empty and nothing is in frWebViewContainer. For example, a
     * single back-stack entry makes it false.
     */
    private boolean isBannerFragmentVisible() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        int stackEntryCount = fragmentManager.getBackStackEntryCount();
        boolean isVisible = fragmentManager.findFragmentById(R.id.frWebViewContainer) != null;

        return stackEntryCount < 1 && !isVisible;
    }

    private boolean isBannerViewVisible() {
        Rect scrollBounds = new Rect();

        // The hit rect is only a starting value; getLocalVisibleRect overwrites it with the
        // pager's visible part in its own coordinates.
        mBinding.bannerPager.getHitRect(scrollBounds);

        // getLocalVisibleRect is false when no part of the pager is on screen. When the top is
        // clipped, top is the clipped amount. With height 300, the limit is 300/3*2 = 200 (integer
        // division happens first), so the check passes while less than two thirds of the height is
        // cut off.
        return mBinding.bannerPager != null
                && mBinding.bannerPager.getLocalVisibleRect(scrollBounds)
                && scrollBounds.top < (mBinding.bannerPager.getHeight() / 3 * 2);
    }
}
