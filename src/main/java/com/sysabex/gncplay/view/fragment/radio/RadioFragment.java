/*
 * Builds the radio tab as a column of sections whose presence and order come from the menu held by
 * RetrofitAPI. getOrderedRadioMenuList keeps the active menu entries and sorts them by menu order.
 * onViewCreated then adds each section's container view back to radioContainer in that order and
 * attaches the matching child fragment, skipping any already attached. It also sets the toolbar,
 * installs a RadioMenuViewModel that calls back here for URLs, upsell and profile creation, and
 * reports the screen view. Child sections send playback requests back through play.
 */
package com.sysabex.gncplay.view.fragment.radio;

import com.sysabex.gncplay.util.ResourceProviderImpl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.base.menu.data.MenuBaseDetail;
import com.sysabex.gncplay.base.menu.data.Radios;
import com.sysabex.gncplay.databinding.FragmentRadioBinding;
import com.sysabex.gncplay.helper.ContentFilter;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.view.activity.MainActivityExtKtKt;
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment;
import com.sysabex.gncplay.view.fragment.discovery.ShowCaseFragment;
import com.sysabex.gncplay.view.fragment.discovery.UserSpecialSongRadiosFragment;
import com.sysabex.gncplay.view.fragment.discovery.radio.RadioListFragment;
import com.sysabex.gncplay.view.fragment.discovery.userspecialartistradios.UserSpecialArtistRadiosFragment;
import com.sysabex.gncplay.viewModel.RadioMenuViewModel;
import com.sysabex.gncplay.viewModel.RadioViewModel;
import com.sysabex.model.Radio;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RadioFragment extends MediaBaseFragment implements RadioMenuViewModel.RadioMenuListener {

    private FragmentRadioBinding mBinding;

    /**
     * The child fragment's class name is its tag, so each section type is attached at most once.
     * When the view is rebuilt, the fragment the child manager already holds is kept and the new
     * instance is discarded.
     */
    private void addChildIfAbsent(FragmentTransaction transaction, int containerId, Fragment fragment) {
        String tag = fragment.getClass().getName();
        if (getChildFragmentManager().findFragmentByTag(tag) == null) {
            transaction.add(containerId, fragment, tag);
        }
    }

    /**
     * A null or inactive entry is left out, and this hides its whole section.
     */
    private void addOrderRadioMenu(ArrayList<MenuBaseDetail> radioOrderList, MenuBaseDetail radioDetail) {
        if (radioDetail != null && radioDetail.getIsActive()) {
            radioOrderList.add(radioDetail);
        }
    }
    /**
     * The six sections are collected in a fixed sequence, but only the result of the sort decides
     * the layout order.
     */
    private ArrayList<MenuBaseDetail> getOrderedRadioMenuList() {
        Radios radiosMenu = RetrofitAPI.getInstance().getMenu().getTabMenu().getRadios();

        ArrayList<MenuBaseDetail> orderedRadioList = new ArrayList<>();

        addOrderRadioMenu(orderedRadioList, radiosMenu.getBanner());
        addOrderRadioMenu(orderedRadioList, radiosMenu.getRadioChannels());
        addOrderRadioMenu(orderedRadioList, radiosMenu.getMyFavRadioChannels());
        addOrderRadioMenu(orderedRadioList, radiosMenu.getSongRadios());
        addOrderRadioMenu(orderedRadioList, radiosMenu.getArtistRadios());
        addOrderRadioMenu(orderedRadioList, radiosMenu.getRadioPlaylist());

        // Sorts ascending by menu order. For example, orders 3, 1 and 2 for banner, channels and
        // favourites give channels, favourites, banner. Collections.sort is stable, so entries
        // with equal orders keep the fixed sequence above.
        Collections.sort(orderedRadioList, (menuOrder1, menuOrder2) -> menuOrder1.getMenuOrder() - menuOrder2.getMenuOrder());
        return orderedRadioList;
    }

    public RadioFragment() {

    }

    public static RadioFragment newInstance() {
        return new RadioFragment();
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_radios);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {

        // This is a top-level tab: the title is shown and back, search and menu are all hidden.
        ToolbarOptions.Builder toolbarOptionsBuilder = new ToolbarOptions.Builder();
        toolbarOptionsBuilder.setTitle(getString(R.string.menu_radios));
        toolbarOptionsBuilder.setBackVisible(false);
        toolbarOptionsBuilder.setSearchVisible(false);
        toolbarOptionsBuilder.setMenuVisible(false);
        return toolbarOptionsBuilder.build();

    }

    @Override
    public void navigateToUrl(String url) {
        ContentFilter.openUrl(getActivity(), url);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies this fragment's toolbar once the activity exists.
        mActivity.refreshToolbar(getToolbarOptions());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_radio, container, false);
        mBinding.setViewModel(new RadioViewModel());
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if(mBinding != null && mBinding.getViewModel() != null) {
            // The view model is cleared before base teardown; the next onCreateView creates a new
            // one.
            mBinding.getViewModel().clear();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Detaches every section container so they can be added back in menu order. A section
        // missing from the menu stays detached and so is not shown.
        mBinding.radioContainer.removeAllViews();

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        for (MenuBaseDetail radioBase : getOrderedRadioMenuList()) {
            // A menu key other than these six adds no container and no fragment.
            switch (radioBase.getMenuKey()) {
                case "banner":
                    mBinding.radioContainer.addView(mBinding.bannerContainer);
                    ShowCaseFragment fragmentShowCase = ShowCaseFragment.newInstance();
                    addChildIfAbsent(fragmentTransaction, mBinding.bannerContainer.getId(), fragmentShowCase);
                    break;
                case "radioChannels":
                    mBinding.radioContainer.addView(mBinding.radioChannelsContainer);
                    RadioListFragment fragmentAllRadio = RadioListFragment.newInstance();
                    addChildIfAbsent(fragmentTransaction, mBinding.radioChannelsContainer.getId(), fragmentAllRadio);
                    break;
                case "myFavRadioChannels":
                    mBinding.radioContainer.addView(mBinding.favRadiosContainer);
                    RadioFavFragment radioFavFragment = RadioFavFragment.newInstance();
                    addChildIfAbsent(fragmentTransaction, mBinding.favRadiosContainer.getId(), radioFavFragment);
                    break;
                case "songRadios":
                    mBinding.radioContainer.addView(mBinding.songRadiosContainer);
                    UserSpecialSongRadiosFragment userSpecialSongRadiosFragment = UserSpecialSongRadiosFragment.newInstance(2);
                    addChildIfAbsent(fragmentTransaction, mBinding.songRadiosContainer.getId(), userSpecialSongRadiosFragment);
                    break;
                case "artistRadios":
                    mBinding.radioContainer.addView(mBinding.artistRadiosContainer);
                    UserSpecialArtistRadiosFragment userSpecialArtistRadiosFragment = UserSpecialArtistRadiosFragment.newInstance();
                    addChildIfAbsent(fragmentTransaction, mBinding.artistRadiosContainer.getId(), userSpecialArtistRadiosFragment);
                    break;
                case "radioPlaylist":
                    mBinding.radioContainer.addView(mBinding.radioPlaylistContainer);
                    RadioPlaylistFragment radioPlaylistFragment = RadioPlaylistFragment.newInstance();
                    addChildIfAbsent(fragmentTransaction, mBinding.radioPlaylistContainer.getId(), radioPlaylistFragment);
                    break;
            }


        }

        // Child fragments are committed only while the activity is alive. Otherwise the
        // transaction is dropped, but the container views have already been arranged.
        if (getActivity() != null &&  !getActivity().isDestroyed()) {
            fragmentTransaction.commit();
        }
        // The menu view model gets this fragment as its listener for navigateToUrl,
        // showUpsellPopUp and openProfileCreateFragment.
        RadioMenuViewModel radioMenuViewModel = new RadioMenuViewModel(getContext(), this, 5);

        mBinding.setMenuViewModel(radioMenuViewModel);
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
        String title = getAnalyticsTitle();
        sendFirebaseScreenView(title);
        AnalyticsManagerV1.sendScreenName(title, null);
    }

    @Override
    public void showUpsellPopUp() {
        PopupDialogs.showGeneralUpsell(getContext());
    }

    @Override
    public void openProfileCreateFragment() {
        mActivity.showCreateProfile();
    }

    /**
     * Package-private entry point for child sections such as RadioFavFragment. It plays radio with
     * radios as the list it belongs to.
     */
    void play(Radio radio, List<Radio> radios) {
        MainActivityExtKtKt.playRadioList(getActivity(), radio, radios);
    }
}
