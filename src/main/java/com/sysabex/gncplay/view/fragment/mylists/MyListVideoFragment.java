/*
 * Shows a user's video playlists and, depending on the integer page mode in its arguments, either
 * opens a playlist's detail screen or adds a carried list of media to the chosen playlist. The
 * static factories pack the page mode, display mode, optional media list and optional source
 * playlist into the argument bundle, which the later callbacks read back. onCreate wires the edit
 * menu action and a local broadcast receiver. onViewCreated builds the MyListViewModel and, in
 * mode 0, starts the liked-videos fetch; the view model then reports back through
 * onResponsePlaylist and isAddNewMediaReturned. The receiver registered in onCreate is
 * unregistered in onDestroy, which also releases the view model.
 */
package com.sysabex.gncplay.view.fragment.mylists;



import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.Utils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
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
import com.sysabex.gncplay.databinding.MyListVideosBinding;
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
import com.sysabex.gncplay.view.fragment.VideoListDetailFragment;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment;
import com.sysabex.gncplay.viewModel.MyListViewModel;
import com.sysabex.gncplay.wrapper.PlaylistWrapper;
import com.sysabex.model.User;
import com.sysabex.model.Video;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;

import java.util.ArrayList;

public class MyListVideoFragment extends ShortLongModeFragment implements IOManager.IOCallback, BaseRecyclerAdapter.DeleteListener<VideoPlayList>, BaseRecyclerAdapter.ItemListener<VideoPlayList>, MyListViewModel.Listener {
    private MyListVideosBinding mBinding;
    private BroadcastReceiver mReceiver;
    /**
     * Tracks whether the edit action is in its finish state, kept in step with the view model's
     * edit mode and the create button's visibility.
     */
    boolean isEditMode = false;

    /**
     * Gives a directly constructed fragment an empty argument bundle, so getArguments() is
     * non-null; each factory then replaces it with its own bundle.
     */
    public MyListVideoFragment() {
        Bundle args = new Bundle();
        setArguments(args);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        builder.setTransparent(false).setSearchVisible(false).setLogoVisible(false);
        // Mode 3 gets no menu options, so the edit action registered in onCreate is not offered
        // there.
        if (getArguments().getInt("page.mod") != 3)
            builder.setMenuOptions(mOptionsMap);
        if (getArguments().getInt("page.mod") == 1)
            builder.setTitle(getString(R.string.title_mylist_detail));
        else
            builder.setTitle(getString(R.string.video_lists));
        return builder.build();
    }

    /**
     * Maps the page mode to an analytics screen name: mode 1 yields an empty string, mode 3 and
     * every other mode read two different string resources.
     */
    public String getAnalyticsTitle() {

        int pageMod = getArguments().getInt("page.mod");

        switch (pageMod) {
            case 1:
                return "";
            case 3:
                return FizyUtils.getTurkishString(R.string.firebase_screen_name_my_profile_video_lists);
            default:
                return FizyUtils.getTurkishString(R.string.firebase_screen_name_my_music_video_lists);
        }
    }

    @Override
    public void sendAnalytics() {
        String analyticsTitle = getAnalyticsTitle();
        // An empty title, as in mode 1, skips both reports.
        if (!TextUtils.isEmpty(analyticsTitle)) {
            sendFirebaseScreenView(analyticsTitle);
            FizyAnalyticsHelper.showPage(analyticsTitle, null);
        }
    }

    /**
     * Builds the fullest argument set; the source playlist and media list travel with the mode so
     * that the create and add paths can hand them to the view model later.
     */
    public static MyListVideoFragment newInstance(@MyListSongsFragment.pageMod int pageMod, ArrayList<BaseMedia> data, VideoPlayList playlist, @ShortLongModeFragment.mode int arg) {
        MyListVideoFragment myListVideoFragment = new MyListVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("playlist.ready", playlist);
        args.putParcelableArrayList("media.list",data);
        args.putInt("page.mod", pageMod);
        args.putInt("arg.mode", arg);
        myListVideoFragment.setArguments(args);
        return myListVideoFragment;
    }

    /**
     * Stores only the two modes, so later reads of the media list and source playlist get null and
     * the create and add paths that need media do nothing.
     */
    public static MyListVideoFragment newInstance(@MyListSongsFragment.pageMod int pageMod,@ShortLongModeFragment.mode int arg) {
        MyListVideoFragment myListVideoFragment = new MyListVideoFragment();
        Bundle args = new Bundle();
        args.putInt("page.mod", pageMod);
        args.putInt("arg.mode", arg);
        myListVideoFragment.setArguments(args);
        return myListVideoFragment;
    }

    /**
     * Used by onShowAllClick to open the full list with the same page mode; no source playlist is
     * stored.
     */
    public static MyListVideoFragment newInstance(@MyListSongsFragment.pageMod int pageMod, ArrayList<BaseMedia> data, @ShortLongModeFragment.mode int arg) {
        MyListVideoFragment myListVideoFragment = new MyListVideoFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("media.list",data);
        args.putInt("page.mod", pageMod);
        args.putInt("arg.mode", arg);
        myListVideoFragment.setArguments(args);
        return myListVideoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The edit action toggles by comparing the item's current title with the edit label: a
        // match enters edit mode, any other title leaves it. Every branch returns false.
        mOptionsMap.put(R.id.action_edit, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Editing is refused offline or when not logged in, before any mode change
                // happens.
                if (!FizyUtils.isNetworkConnected(getContext())){
                    AlertUtils.showMessage(getContext(),getString(R.string.message_nointernet_noedit));
                    return false;
                }if (!RetrofitAPI.getInstance().isUserLogined()) {
                    ToastManager.getInstance().show(R.string.network_unreachable);
                    return false;
                }
                if (MyListVideoFragment.this.getString(R.string.list_view_edit).equals(item.getTitle())) {
                    // Edit mode only starts when the view model reports at least one playlist;
                    // with none, a toast says there is nothing to edit.
                    if (getPlaylistSize() > 0) {
                        isEditMode = true;
                        item.setTitle(getActivity().getString(R.string.action_finish));
                        mBinding.getViewModel().setEditMode(true);
                        // The create button is hidden while editing and shown again when editing
                        // finishes.
                        mBinding.fabCreateList.hide();
                    } else {
                        ToastManager.getInstance().show(R.string.no_list_to_edit);
                    }
                } else {
                    mBinding.getViewModel().setEditMode(false);
                    mBinding.fabCreateList.show();
                    isEditMode = false;
                    item.setTitle(getActivity().getString(R.string.list_view_edit));
                }
                return false;
            }
        });

        // A like-status change refetches all liked videos as one page (page 1, size
        // Integer.MAX_VALUE); the downloads-finished action is forwarded to the view model. The
        // edit start and finish actions in the filter match neither branch here.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action.like.status")) {
                    mBinding.getViewModel().fetchLikedVideos(RetrofitAPI.getInstance().getService().getLikedVideos(1, Integer.MAX_VALUE));
                } else if (intent.getAction().equals("action_finish_all_downloading")) {
                    mBinding.getViewModel().onDownloadsFinished();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.like.status");
        intentFilter.addAction("action.edit.finish");
        intentFilter.addAction("action.edit.start");
        intentFilter.addAction("action_finish_all_downloading");
        // Registered in onCreate so it lives for the whole fragment, matching the unregister in
        // onDestroy rather than the view's lifetime.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);

        // Only a top-level fragment owns the options menu and sends its own analytics; when nested
        // in a parent fragment both are skipped.
        if (getParentFragment() == null) {
            setHasOptionsMenu(true);
            sendAnalytics();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mylist_videos, container, false);
        mBinding.fabCreateList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FizyUtils.isNetworkConnected(getContext())){
                    AlertUtils.showMessage(getContext(),getString(R.string.message_nointernet_noedit));
                }else{
                    showPopUpForCreatePlaylist();
                }
            }
        });
        // Posted to the root view's queue so the toolbar title alpha is applied after this method
        // has returned the inflated view.
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                setToolbarTitleAlpha(1f);
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Toolbar options are applied only when top-level, matching the setHasOptionsMenu check in
        // onCreate.
        if (getParentFragment() == null) {
            ((BaseActivity) getActivity()).applyToolbarOptions(getToolbarOptions());
        }
    }

    /**
     * Prompts for a new playlist name and passes it to the view model. In mode 1 the dialog is
     * prefilled with the source playlist's name, or its detailed description when the name is
     * null; other modes start with no prefill.
     */
    public void showPopUpForCreatePlaylist() {
        if (!RetrofitAPI.getInstance().isUserLogined()) {
            ToastManager.getInstance().show(R.string.network_unreachable);
            return;
        }
        String listname = null;
        if (getArguments() != null && getArguments().getInt("page.mod") == 1) {
            VideoPlayList videoPlayList = getArguments().getParcelable("playlist.ready");
            if (videoPlayList != null) {
                if (videoPlayList.getName() != null) {
                    listname = videoPlayList.getName();
                } else if (videoPlayList.getDetailedDescription() != null ) {
                    listname = videoPlayList.getDetailedDescription();
                }
            }
        }

        AlertUtils.showInputDialog(getContext(), getContext().getString(R.string.new_list_title), getContext().getString(R.string.add_new_title_to_created_list), R.string.approve, R.string.cancel, new InputDialog.InputDialogListener() {

            @Override
            public void onInputConfirmed(String result, boolean isPrivate) {
                // Mode 0 creates a playlist with no media; every other mode creates it with the
                // carried media list and source playlist, and does nothing if no media list was
                // passed.
                if (getArguments() != null && getArguments().getInt("page.mod") == 0) {
                    mBinding.getViewModel().createPlaylist(result, null, null, isPrivate);
                } else {
                    ArrayList<BaseMedia> dataList = getArguments().getParcelableArrayList("media.list");
                    if (dataList != null) {
                        mBinding.getViewModel().createPlaylist(result, dataList, getArguments() != null ? (VideoPlayList) getArguments().getParcelable("playlist.ready") : null, isPrivate);
                    }
                }
            }

            @Override
            public void onInputCancelled() {

            }
        }, true, getString(R.string.create_newlist_hint_video), listname);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int pageMod = getArguments().getInt("page.mod", 0);
        MyListViewModel vm;
        // When the display mode argument is 2, the value 5 is passed to the view model in place of
        // NO_LIMIT.
        int mViewType = BaseRecyclerAdapter.NO_LIMIT;
        if (getArguments().getInt("arg.mode") == 2)
            mViewType = 5;
        // The fragment is passed in four positions; it implements the delete, item and view model
        // listener interfaces whose callbacks follow below.
        vm = new MyListViewModel(this, pageMod,this, this, this, mViewType);
        mBinding.setViewModel(vm);
        // The base class's mode view model is bound to the layout and also handed to the list view
        // model, so both share one instance.
        mBinding.setModeViewModel(getFragmentModeVM());
        mBinding.getViewModel().setModeViewModel(mBinding.getModeViewModel());

        // Only mode 0 loads liked videos, which onItemClick later treats as the first row.
        if (getArguments() != null && pageMod == 0) {
            mBinding.getViewModel().fetchLikedVideos(RetrofitAPI.getInstance().getService().getLikedVideos(1, Integer.MAX_VALUE));
        }
        mBinding.getViewModel().setPageMod(pageMod);
        // hide the header when hosted inside a dialog
        if (getParentFragment() != null && getParentFragment() instanceof DialogFragment) {
            mBinding.headerLayout.setVisibility(View.GONE);
        } else {
            mBinding.headerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 until the view model is set in onViewCreated.
     */
    public int getPlaylistSize() {
        if (mBinding.getViewModel() != null)
            return mBinding.getViewModel().getPlaylistCount();
        return 0;
    }

    @Override
    public void onDestroy() {
        // mBinding is null if no view was ever created, so the release is skipped in that case.
        if (mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Opens another instance in display mode 1 with the given items, added over this one on the
     * back stack; a null list is ignored.
     */
    @Override
    public void onShowAllClick(@Nullable ArrayList data) {
        if (data == null) return;
        Fragment fragment = MyListVideoFragment.newInstance(getArguments().getInt("page.mod"), (ArrayList<BaseMedia>) data,1);
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext()).setFragment(fragment).setAddToBackStack(true).setTransactionType(TransactionType.ADD).build());
    }

    /**
     * Three delete paths: a playlist owned by another user is unfollowed; the user's own public
     * playlist with at least one like asks for confirmation first, showing the like count;
     * anything else is removed at once. A playlist with no user falls to the own-list branches.
     */
    @Override
    public void onClickDelete(int position, final VideoPlayList playlist) {
        final User user = RetrofitAPI.getInstance().getUser();
        if (playlist.getUser() != null && user.getId() != playlist.getUser().getId()) {
            mBinding.getViewModel().deletePlaylist(RetrofitAPI.getInstance().getService().videoPlaylistUnfollow(playlist.getId()),playlist.getId());
        } else if (playlist.isPublic() && playlist.getLikeCount() > 0){
            AlertUtils.showConfirmDialog(getContext(), R.drawable.ic_icon_popup_listegizle, R.string.list_is_followed_by_android,
                    getString(R.string.list_is_followed_by_android, playlist.getLikeCount()),
                    getString(R.string.private_list_delete_explain), getString(R.string.message_remove_list).toUpperCase(),
                    getString(R.string.cancel), false,
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mBinding.getViewModel().deletePlaylist(RetrofitAPI.getInstance().getService().removeVideoPlaylist(playlist.getId()),playlist.getId());
                        }

                        @Override
                        public void onCancel() {
                        }
                    }, false);


        } else {
            mBinding.getViewModel().deletePlaylist(RetrofitAPI.getInstance().getService().removeVideoPlaylist(playlist.getId()),playlist.getId());
        }
    }


    /**
     * In modes 1 and 2 a tap adds the carried media to the tapped playlist instead of opening it.
     * Otherwise, when liked videos exist, row 0 opens a locally built liked-videos list in detail
     * mode 6, and any other row opens the tapped playlist's detail.
     */
    @Override
    public void onItemClick(int position, VideoPlayList playlist) {
        int pageMod;

        if (getArguments() != null && (getArguments().getInt("page.mod") == 2 || getArguments().getInt("page.mod") == 1)) {
            ArrayList<BaseMedia> dataList = getArguments().getParcelableArrayList("media.list");
            if (dataList != null) {
                mBinding.getViewModel().addMediaToPlaylist(playlist, dataList, getArguments() != null ? (VideoPlayList) getArguments().getParcelable("playlist.ready") : null);
            }
        } else {
            if (mBinding.getViewModel().hasLikedVideos() && position == 0) {
                ArrayList<Video> likedVideos = mBinding.getViewModel().getLikedVideos();
                VideoPlayList favoriteList = new VideoPlayList();
                // The liked-videos list is assembled in memory with the fixed id -99V, the current
                // user as owner and the count of loaded liked videos, or 0 if that list is null.
                favoriteList.setId("-99V");
                favoriteList.setName(getContext().getString(R.string.title_liked_videos));
                favoriteList.setImageUrl(Utils.getDrawableUri(getContext(), R.drawable.ic_placeholder_begendigim_large));
                favoriteList.setVideoCount(likedVideos != null ? likedVideos.size() : 0);
                User user = RetrofitAPI.getInstance().getUser();
                favoriteList.setUser(user);
                Fragment fragment = VideoListDetailFragment.newInstance(favoriteList, likedVideos, 6);
                showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext()).setFragment(fragment)
                        .setTransactionType(TransactionType.REPLACE).build());
            } else {
                // Detail mode 0 for a playlist with no user or owned by the current user, 1 for
                // anyone else's; for example a followed list from another account opens in mode 1.
                pageMod = playlist.getUser() == null || RetrofitAPI.getInstance().isUserMe(playlist.getUser()) ?
                        0
                        : 1;
                Fragment fragment = VideoListDetailFragment.newInstance(playlist, null, pageMod);
                showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext()).setFragment(fragment)
                        .setTransactionType(TransactionType.REPLACE).build());
            }
        }

    }

    /**
     * Shows success or failure text, then in any mode but 0 closes this screen: a hosting
     * CustomDialogFragment is dismissed, otherwise the activity handles back.
     */
    @Override
    public void isAddNewMediaReturned(boolean success) {
        String addText = getContext().getString(R.string.succes_add_to_list);
        if (!success) {
            addText = getContext().getString(R.string.failure_add_to_list);
        }
        AlertUtils.showMessage(getContext(), addText);

        if (getArguments() != null && getArguments().getInt("page.mod") == 0) {
            return;
        }
        if (getParentFragment() instanceof CustomDialogFragment) {
            ((CustomDialogFragment) getParentFragment()).dismiss();
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Delegates to the base class's profile navigation with the fixed value 2.
     */
    @Override
    public void directGenerateProfileFragment(String userId) {
        directGenerateProfilePage(userId, 2);
    }

    /**
     * Replaces the view model's playlists with the wrapped list delivered by the view model's
     * fetch.
     */
    @Override
    public void onResponsePlaylist(ArrayList<PlaylistWrapper> playlists, boolean isMyPlaylist) {
        mBinding.getViewModel().setPlaylists(playlists);
    }
}
