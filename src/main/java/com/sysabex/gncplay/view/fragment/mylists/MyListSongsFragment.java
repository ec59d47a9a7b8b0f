/*
 * Shows the user's song playlists and lets them create, edit, delete, open, or add selected songs
 * to them, depending on an integer page mode stored in the fragment arguments. newInstance fills
 * the arguments. onCreate registers the toolbar edit action and a local broadcast receiver.
 * onCreateView wires the create-list button, and onViewCreated builds the PlaylistViewModel that
 * loads and holds the lists. The view model reports back through the listener methods at the
 * bottom (item click, delete, add result, playlist response), which either start further
 * view-model calls or navigate. Almost every branch reads "page.mod" from the arguments, so the
 * same fragment acts as a browser, a picker for adding songs, or a profile tab.
 */
package com.sysabex.gncplay.view.fragment.mylists;


import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.ResourceProviderImpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper;
import com.sysabex.gncplay.databinding.FragmentMylistSongsBinding;
import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.gncplay.manager.ToastManager;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.util.AlertUtils;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.dialogs.ConfirmDialog;
import com.sysabex.gncplay.view.dialogs.InputDialog;
import com.sysabex.gncplay.view.fragment.SongListDetailFragment;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment;
import com.sysabex.gncplay.viewModel.MyListViewModel;
import com.sysabex.gncplay.viewModel.PlaylistViewModel;
import com.sysabex.gncplay.wrapper.PlaylistWrapper;
import com.sysabex.model.Playlist;
import com.sysabex.model.User;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.menu.TabMenu;

import java.util.ArrayList;

public class MyListSongsFragment extends ShortLongModeFragment implements
        IOManager.IOCallback, BaseRecyclerAdapter.DeleteListener<Playlist>, BaseRecyclerAdapter.ItemListener<Playlist>, MyListViewModel.Listener {
    /**
     * Tracks the toolbar edit toggle alongside the view model's own edit flag; the two are always
     * set together in the edit menu listener.
     */
    boolean isEditMode = false;
    private FragmentMylistSongsBinding mBinding;
    /**
     * Created in onCreate and unregistered in onDestroy, so it lives for the fragment's whole
     * lifetime, not just while the view exists.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Ensures getArguments() is non-null even when the fragment is created without a factory
     * method, so the many getArguments().getInt calls default to 0 instead of failing.
     */
    public MyListSongsFragment() {
        setArguments(new Bundle());
    }

    /**
     * Used when songs have been picked elsewhere and a playlist should receive them;
     * "playlist.ready" and "media.list" are later passed to createPlaylist and addMediaToPlaylist.
     */
    public static MyListSongsFragment newInstance(@pageMod int pageMode, ArrayList<BaseMedia> selectedSongs, Playlist readyPlaylistInfo, @mode int mode) {
        MyListSongsFragment fragment = new MyListSongsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("playlist.ready", readyPlaylistInfo);
        bundle.putParcelableArrayList("media.list", selectedSongs);
        bundle.putInt("arg.mode", mode);
        bundle.putInt("page.mod", pageMode);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Variant without songs, for plain browsing; "media.list" is then absent, so the create and
     * add paths that need songs do nothing.
     */
    public static MyListSongsFragment newInstance(@pageMod int pageMode, @mode int mode) {
        MyListSongsFragment fragment = new MyListSongsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page.mod", pageMode);
        bundle.putInt("arg.mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Page mode 3 gets no menu listeners, so the edit action is inactive there; mode 1 gets the
     * detail title, every other mode the generic list title.
     */
    @Override
    public ToolbarOptions getToolbarOptions() {
        ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        builder.setTransparent(false);
        if (getArguments().getInt("page.mod") != 3) {
            builder.setMenuItemListeners(mOptionsMap);
        }
        if (getArguments().getInt("page.mod") == 1) {
            builder.setTitle(getString(R.string.title_mylist_detail));
        } else {
            builder.setTitle(getString(R.string.song_lists));
        }
        return builder.build();
    }

    /**
     * Mode 1 yields an empty title, which makes sendAnalytics skip both reports; mode 3 and all
     * others map to the profile and my-music screen names respectively.
     */
    public String getAnalyticsTitle() {
        String title="";
        switch (getArguments().getInt("page.mod")){
            case 3:
                title= ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_my_profile_song_lists);
                break;
            case 1:
                title="";
                break;
            default:
                title= ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_my_music_song_lists);
                break;
        }
        return title;
    }

    @Override
    public void sendAnalytics() {
        String title = getAnalyticsTitle();
        if (!TextUtils.isEmpty(title)){
            sendFirebaseScreenView(title);
            FizyAnalyticsHelper.showPage(title, null);
        }
    }

    /**
     * Returns 0 before the view model is bound, which makes the edit action refuse to enter edit
     * mode instead of dereferencing null.
     */
    public int getPlaylistSize() {
        if (mBinding.getViewModel() != null) {
            return mBinding.getViewModel().getPlaylistCount();
        } else {
            return 0;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so getToolbarOptions can hand the map to the toolbar once the
        // options menu is built.
        mOptionsMap.put(R.id.action_edit, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (!FizyUtils.isNetworkConnected(getContext())) {
                    AlertUtils.showMessage(getContext(), getString(R.string.message_nointernet_noedit));
                    return false;
                }
                if (!RetrofitAPI.getInstance().isUserLogined()){
                    ToastManager.getInstance().show(R.string.network_unreachable);
                    return false;
                }

                // The current mode is read from the item's visible title: the edit label means
                // "enter edit mode", anything else means "finish". The title is swapped on each
                // toggle, so the label and the state must stay in step.
                if (getString(R.string.list_view_edit).equals(item.getTitle())) {
                    if (getPlaylistSize() > 0) {
                        isEditMode = true;
                        item.setTitle(getActivity().getString(R.string.action_finish));
                        mBinding.getViewModel().setEditMode(true);
                        // The add button is hidden while editing and shown again on finish, so new
                        // lists cannot be created mid-edit.
                        mBinding.addListButton.hide();

                    } else {
                        ToastManager.getInstance().show(R.string.no_list_to_edit);
                    }

                } else {
                    mBinding.getViewModel().setEditMode(false);
                    mBinding.addListButton.show();
                    isEditMode = false;
                    item.setTitle(getActivity().getString(R.string.list_view_edit));
                }
                // Returns false in every branch, leaving the click unconsumed by this listener.
                return false;
            }

        });
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A like-status change reloads the liked songs with the same request onViewCreated
                // makes; a finished download only refreshes download state without reloading.
                if (intent.getAction().equals("action.like.status")){
                    mBinding.getViewModel().loadLikedSongs(RetrofitAPI.getInstance().getService().getLikedSongs(1,Integer.MAX_VALUE));
                }else if (intent.getAction().equals("action_finish_all_downloading")){
                    mBinding.getViewModel().refreshDownloadState();
                }
            }
        };


        IntentFilter filter = new IntentFilter();
        filter.addAction("action.like.status");
        filter.addAction("action_finish_all_downloading");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
        // Only a top-level instance contributes the options menu and reports a screen view; when
        // nested in another fragment, the parent owns both.
        if (getParentFragment() == null) {
            setHasOptionsMenu(true);
            sendAnalytics();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mylist_songs, container, false);

        // Must run before onViewCreated, which copies this fragment-mode view model into the
        // PlaylistViewModel.
        mBinding.setFragmentModeViewModel(getFragmentModeVM());
        mBinding.addListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FizyUtils.isNetworkConnected(v.getContext())) {
                    AlertUtils.showMessage(v.getContext(), v.getResources().getString(R.string.message_nointernet_noedit));
                } else
                    showCreateDialog(v.getContext());
            }

            // Requires a logged-in user before the dialog opens; the network check has already
            // been done by the click handler.
            public void showCreateDialog(final Context context) {
                if (!RetrofitAPI.getInstance().isUserLogined()){
                    ToastManager.getInstance().show(R.string.network_unreachable);
                    return;
                }
                Playlist readyPlaylist = getArguments().getParcelable("playlist.ready");

                // Prefills the dialog from the ready playlist, preferring its name and falling
                // back to its description; with neither, the field starts empty (null).
                String inputName=null;
                if(readyPlaylist!= null) {
                    if (readyPlaylist.getName() != null) {
                        inputName=readyPlaylist.getName();
                    } else if (readyPlaylist.getDescription() != null) {
                        inputName=readyPlaylist.getDescription();
                    }
                }

                AlertUtils.showInputDialog(context,
                        context.getString(R.string.new_list_title),
                        context.getString(R.string.add_new_title_to_created_list),
                        R.string.rename_list,
                        R.string.cancel,
                        new InputDialog.InputDialogListener() {
                            @Override
                            public void onPositiveClick(String inputText, boolean isPrivate) {
                                // Page mode 0 creates an empty list. Other modes create the list
                                // already filled with the selected songs, and do nothing when
                                // "media.list" was never supplied.
                                if (getArguments() != null && getArguments().getInt("page.mod") == 0) {
                                    mBinding.getViewModel().createPlaylist(inputText, null, null, isPrivate);
                                } else {
                                    ArrayList<BaseMedia> songs = getArguments().getParcelableArrayList("media.list");
                                    if (songs != null) {
                                        mBinding.getViewModel().createPlaylist(inputText, songs, getArguments() != null ? (Playlist) getArguments().getParcelable("playlist.ready") : null, isPrivate);
                                    }
                                }
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        },
                        true,
                        getString(R.string.create_newlist_hint_song), inputName);
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to 0, the plain browsing mode, when the argument is missing.
        int pageMod = getArguments().getInt("page.mod", 0);
        PlaylistViewModel viewModel;
        // The view model receives this fragment as all three listeners. Its item count is 5 when
        // arg.mode is 2, otherwise BaseRecyclerAdapter.NO_LIMIT.
        viewModel = new PlaylistViewModel(this, pageMod, this, this, this
                , getArguments().getInt("arg.mode") == 2 ? 5 : BaseRecyclerAdapter.NO_LIMIT);
        mBinding.setViewModel(viewModel);
        mBinding.getViewModel().setFragmentModeViewModel(mBinding.getFragmentModeViewModel());
        // Only page mode 0 loads liked songs up front; picker modes skip this request.
        if (getArguments() != null && pageMod == 0) {
            mBinding.getViewModel().loadLikedSongs(RetrofitAPI.getInstance().getService().getLikedSongs(1, Integer.MAX_VALUE));
        }
        mBinding.getViewModel().setPageMode(pageMod);

        // When embedded in a dialog, the header is hidden because the dialog supplies its own
        // framing.
        if (getParentFragment() != null && getParentFragment() instanceof DialogFragment)
            mBinding.headerLayout.setVisibility(View.GONE);
        else
            mBinding.headerLayout.setVisibility(View.VISIBLE);
        
        // Posted so the title alpha is applied after the current layout pass, once the toolbar
        // options from onCreateOptionsMenu are in place.
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                setToolbarTitleAlpha(1);
            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ((BaseActivity) getActivity()).applyToolbarOptions(getToolbarOptions());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Like onCreate, the walkthrough is only shown for a top-level instance.
        TabMenu menu = RetrofitAPI.getInstance().getMenu().getTabMenu();
        if (menu != null && getParentFragment() == null) {
            showWalkthrough(menu.getMyMusicMenu().getWalkthrough());
        }
    }

    @Override
    public void onDestroy() {
        // Releases the view model before the receiver is removed, then clears the click listener
        // so the button no longer refers to this fragment.
        PlaylistViewModel viewModel = mBinding.getViewModel();
        if (viewModel != null) {
            viewModel.release();
        }
        mBinding.addListButton.setOnClickListener(null);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onDestroy();
    }


    /**
     * Opens a fresh instance with the same page mode, the full list as "media.list", and arg.mode
     * 1. Since only arg.mode 2 caps the item count at 5, the new screen shows everything without
     * limit.
     */
    @Override
    public void onShowAllClick(@Nullable ArrayList allList) {
        if(allList != null)
            showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                    .setFragment(newInstance(getArguments().getInt("page.mod"), allList, null, 1))
                    .setAddToBackStack(true)
                    .setTransactionType(TransactionType.ADD).build());
    }

    /**
     * A list owned by another user (ids differ) is unfollowed rather than removed. The user's own
     * public list with at least one like asks for confirmation first, showing the like count. Any
     * other own list is removed at once.
     */
    @Override
    public void onClickDelete(int position, Playlist playlist) {
        User user = RetrofitAPI.getInstance().getUser();
        if (playlist.getUser() != null && user.getId()!=playlist.getUser().getId()) {
            mBinding.getViewModel().deletePlaylist(RetrofitAPI.getInstance().getService().playlistUnfollow(playlist.getId()), playlist, getArguments() != null ? (Playlist) getArguments().getParcelable("playlist.ready") : null);
        }
        else if (playlist.isPublic()&& playlist.getLikeCount()>0) {  //sadece kendi listem icin acilacak
            AlertUtils.showConfirmDialog(getContext(), R.drawable.ic_icon_popup_listegizle,
                    R.string.list_is_followed_by_android,
                    getString(R.string.list_is_followed_by_android, playlist.getLikeCount()),
                    getString(R.string.private_list_delete_explain),
                    getString(R.string.message_remove_list).toUpperCase(),
                    getString(R.string.cancel), false,
                    new ConfirmDialog.ConfirmListener() {

                        @Override
                        public void onPositiveClick() {
                            mBinding.getViewModel().deletePlaylist(RetrofitAPI.getInstance().getService().removePlaylist(playlist.getId())
                                    , playlist
                                    , getArguments() != null ? (Playlist) getArguments().getParcelable("playlist.ready") : null);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    }, false);
        } else
            mBinding.getViewModel().deletePlaylist(RetrofitAPI.getInstance().getService().removePlaylist(playlist.getId())
                    , playlist
                    , getArguments() != null ? (Playlist) getArguments().getParcelable("playlist.ready") : null);

    }

    /**
     * In page modes 1 and 2 a tap adds the selected songs to the tapped list instead of opening
     * it. Otherwise, position 0 means favorites only when the view model reports favorites; for
     * example, with favorites, position 0 opens favorites and position 1 opens the first real
     * playlist.
     */
    @Override
    public void onItemClick(int position, Playlist playlist) {
        if (getArguments() != null
                && (getArguments().getInt("page.mod") == 1
                || getArguments().getInt("page.mod") == 2)) {
            ArrayList<BaseMedia> songs = getArguments().getParcelableArrayList("media.list");
            if (songs != null) {
                mBinding.getViewModel().addMediaToPlaylist(playlist, songs, getArguments() != null ? (Playlist) getArguments().getParcelable("playlist.ready") : null);
            }
        } else if (mBinding.getViewModel().hasFavorites() && position == 0) { // Favorites
            showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                    .setFragment(new SongListDetailFragment.Builder()
                            .setFavorites()
                            .build())
                    .setTransactionType(TransactionType.REPLACE)
                    .build());
        } else
            showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                    .setFragment(new SongListDetailFragment.Builder()
                            .setPlaylist(playlist)
                            .build())
                    .setTransactionType(TransactionType.REPLACE)
                    .build());
    }


    /**
     * Called once the add-to-list request finishes; both outcomes show a message first.
     */
    @Override
    public void isAddNewMediaReturned(boolean success) {
        String message = getContext().getString(R.string.succes_add_to_list);
        if (!success) {
            message = getContext().getString(R.string.failure_add_to_list);
        }
        AlertUtils.showMessage(getContext(), message);

        // Outside page mode 0 this screen was opened only to pick a target list, so it closes
        // itself: a dialog parent is dismissed, otherwise the activity navigates back.
        if (getArguments() == null || getArguments().getInt("page.mod") != 0) {
            if (getParentFragment() instanceof CustomDialogFragment) {
                ((CustomDialogFragment) getParentFragment()).dismiss();
            } else
                getActivity().onBackPressed();
        }
    }

    @Override
    public void directGenerateProfileFragment(String userId) {
        // Forwards to the base-class helper with a fixed second argument of 1.
        directGenerateProfilePage(userId, 1);
    }

    /**
     * Replaces the whole displayed list with each response; existsNextPlaylist does not affect
     * what is shown here.
     */
    @Override
    public void onResponsePlaylist(ArrayList<PlaylistWrapper> playlistWrapperList, boolean existsNextPlaylist) {
        mBinding.getViewModel().setPlaylists(playlistWrapperList);
    }

    /**
     * Marker annotation placed on the page-mode parameters of newInstance; it carries no members
     * or retention policy of its own.
     */
    public @interface pageMod {}
}
