/*
 * Shows the user's video playlists and lets them open, create, delete, edit, search and sort them,
 * or, when media is passed in the arguments, add that media to an existing or new playlist. The
 * newInstance factories fill an argument bundle. onCreate reads the page mode and registers the
 * edit action and a local broadcast receiver. onCreateView wires the create button, search and
 * sort controls, and onViewCreated attaches a ListItemViewModel as the binding's header state.
 * onActivityCreated runs after that: it builds the VideoPlaylistViewModel, starts loading, and
 * observes the list and operation results. Create and add outcomes go through
 * isAddNewMediaReturned, which shows a toast and closes the screen.
 */
package com.sysabex.gncplay.view.fragment.mymusic.mylists.video;


import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.ResourceProviderImpl;

import ui.order.dialogs.SelectOptionExtensionsKt;

import ui.order.dialogs.SingleSelectOptionsDialog;

import ui.order.dialogs.SingleSelectOptionsListener;

import app.playlist2.CreateVideoPlaylistPayload;

import app.album.ListItemViewModel;

import app.databinding.AppBarBinding;

import app.navigation.FragmentConfig;

import com.sysabex.gncplay.transition.ToolbarOptions;

import com.sysabex.gncplay.transition.TransactionType;

import app.usecase.Result;

import app.playlist.viewmodel.VideoPlaylistViewModel;

import app.playlist.viewmodel.VideoPlaylistViewModelFactory;

import app.playlist2.AddToVideoPlaylistPayload;

import app.playlist2.DeleteVideoPlaylistPayload;

import app.playlist7.PlaylistOperation;

import app.playlist7.PlaylistType;

import app.toast.AppToast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.gncplay.util.KeyboardHidingScrollListener;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.gncplay.util.SimpleTextWatcher;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.dialogs.order.SelectOption;
import com.sysabex.gncplay.view.fragment.base.FragmentDialogsKt;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment;
import com.sysabex.gncplay.view.fragment.mymusic.base.CreateAndUpdateMediaPlayListFragment;
import com.sysabex.gncplay.view.fragment.mymusic.base.MediaPlaylistData;
import com.sysabex.gncplay.view.fragment.mymusic.mylists.PageMode;
import com.sysabex.gncplay.view.fragment.videos.details.NewVideoListDetailFragment;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;

import java.util.ArrayList;
import java.util.List;

import popup.DefaultPopupListener;

import popup.DialogCallbacks;

import org.jetbrains.annotations.NotNull;

public class MyListVideoFragment extends ShortLongModeFragment implements BaseRecyclerAdapter.ItemListener<VideoPlayList>,
        BaseRecyclerAdapter.DeleteListener<VideoPlayList>, SingleSelectOptionsListener {

    /**
     * Layout binding; its header state is the ListItemViewModel set in onViewCreated, which holds
     * the items, item count, search flag and edit mode that the other methods read.
     */
    private AppBarBinding mBinding;
    /**
     * Page mode copied from "page.mod" in onCreate. Mode 0 opens a full create screen and stays
     * open after results. Modes 1 and 2 turn item taps into adding the carried media. Mode 3 only
     * changes the analytics name.
     */
    private int mPageMod = 0;
    /**
     * Set by the edit menu action; the menu item title also mirrors this state.
     */
    boolean isEditMode = false;
    /**
     * Used only to delay opening a freshly created playlist's detail page.
     */
    Handler handler = new Handler();
    private VideoPlaylistViewModel videoPlaylistViewModel;
    /**
     * The same instance registered in onCreate must be passed to unregisterReceiver in onDestroy.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Id of the chosen sort option, where 0 means none. It is stored under "my_list_videos" and
     * reapplied in onActivityCreated.
     */
    private int selectedFilterId = 0;

    /**
     * Returns 0 until onViewCreated has set the header state. The edit action uses it to refuse
     * edit mode on an empty list.
     */
    public int getPlaylistSize() {
        if (mBinding.getHeaderState() != null) {
            return mBinding.getHeaderState().getItemCount();
        } else return 0;
    }

    /**
     * Opens the profile page through the base class method.
     */
    private void directGenerateProfileFragment(String playlistId) {
        directGenerateProfilePage();
    }

    /**
     * Fragment mode 2 caps the list at 5 items, and every other mode shows all items. The value
     * goes to ListItemViewModel in onViewCreated.
     */
    private int getLimit() {
        if (getArguments().getInt("arg.mode") == 2) {
            return 5;
        } else {
            return BaseRecyclerAdapter.NO_LIMIT;
        }
    }

    /**
     * Handles both success and failure of create and add operations. added=true shows the success
     * toast. Then, unless page mode is 0, the screen closes. Example: in page mode 2 inside a
     * CustomDialogFragment, a success shows the toast and dismisses the dialog; a failure
     * dismisses it without a toast.
     */
    private void isAddNewMediaReturned(boolean added) {
        // The toast and back press both need a live activity, so nothing happens once it is
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (added) {
            String successAddToList = getActivity().getString(R.string.succes_add_to_list);
            new AppToast.Builder().setMessage(successAddToList).build().show(getActivity());
        }
        // In page mode 0 with arguments present the list stays open. With null arguments, the code
        // closes even in mode 0.
        if (getArguments() != null && mPageMod == 0) {
            return;
        }
        // When hosted in a CustomDialogFragment, dismissing the dialog removes this fragment;
        // otherwise a back press pops it.
        if (getParentFragment() instanceof CustomDialogFragment){
            ((CustomDialogFragment)getParentFragment()).dismiss();
        }else{
            getActivity().onBackPressed();
        }


    }

    /**
     * The ADD transaction places the detail page on top, so this list stays underneath it.
     */
    private void showVideoPlaylistDetailFragment(String playlistId) {
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(NewVideoListDetailFragment.getInstance(playlistId))
                .setTransactionType(TransactionType.ADD)
                .build());
    }


    /**
     * Mode 1 returns an empty string, which makes sendAnalytics send nothing. Mode 3 uses the
     * profile screen name, and all other modes use the my-music name.
     */
    public String getAnalyticsTitle() {
        switch (mPageMod) {
            case 1:
                return "";
            case 3:
                return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_my_profile_video_lists);
            default:
                return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_my_music_video_lists);
        }
    }

    /**
     * Defaults to page mode 0 and fragment mode 1.
     */
    public static MyListVideoFragment newInstance() {
        return newInstance(0, 1);
    }

    /**
     * "playlist.ready" supplies the name suggestion in the create dialog. "media.list" is what
     * item taps and creates attach. "page.mod" and "arg.mode" drive the mode checks across the
     * class.
     */
    public static MyListVideoFragment newInstance(@PageMode int mod, ArrayList<BaseMedia> mediaList, VideoPlayList playlist, @FragmentMode int mode) {
        MyListVideoFragment fragment = new MyListVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("playlist.ready", playlist);
        bundle.putParcelableArrayList("media.list", mediaList);
        bundle.putInt("page.mod", mod);
        bundle.putInt("arg.mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without "media.list", item taps in page modes 1 and 2 do nothing because the list reads as
     * null.
     */
    public static MyListVideoFragment newInstance(@PageMode int mod, @ShortLongModeFragment.FragmentMode int mode) {
        MyListVideoFragment fragment = new MyListVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page.mod", mod);
        bundle.putInt("arg.mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Only page modes 0 and 2 attach mOptionsMap, which holds the edit action put there in
     * onCreate. Page mode 1 gets the detail title, and every other mode gets the video lists
     * title.
     */
    @Override
    public ToolbarOptions getToolbarOptions() {
        ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        builder.setBackVisible(false).setSearchVisible(false);

        if (mPageMod == 0 || mPageMod == 2) {
            builder.addMenuItemListeners(mOptionsMap);
        }
        if (mPageMod == 1)
            builder.setTitle(getString(R.string.title_mylist_detail));
        else builder.setTitle(getString(R.string.video_lists));

        return builder.build();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment. It is created here, after the view exists, so
        // the observers below can safely reach mBinding's header state.
        videoPlaylistViewModel = new ViewModelProvider(this, new VideoPlaylistViewModelFactory(getContext())).get(VideoPlaylistViewModel.class);
        // Loading is keyed by page mode; refresh repeats the same call.
        videoPlaylistViewModel.loadPagedPlaylists(mPageMod);

        // The recycler stays visible while a search is active, even if nothing matches. With no
        // search and no lists, the app bar collapses and the recycler is hidden.
        videoPlaylistViewModel.getCachedPlaylists().observe(getViewLifecycleOwner(), new Observer<List<VideoPlayList>>() {
            @Override
            public void onChanged(List<VideoPlayList> videoPlayLists) {
                if (mBinding.getHeaderState().isSearching || !videoPlayLists.isEmpty()) {
                    mBinding.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    mBinding.appBar.setExpanded(false);
                    mBinding.recyclerView.setVisibility(View.GONE);
                }
                mBinding.getHeaderState().setItems(videoPlayLists);
                // getContext is only valid while attached, so the broadcast is skipped otherwise.
                if (isAdded() && !isDetached())
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action.playlist.or.videoplaylist.service.result"));
            }
        });
        // A successful create counts as added. If the new list is public and the user has no
        // profile yet, the profile page opens as well. A failure closes the screen without a
        // toast.
        videoPlaylistViewModel.getPlaylists().observe(getViewLifecycleOwner(), event -> {
            final Result<CreateVideoPlaylistPayload> result = event.getContent();

            if (result instanceof Result.Success) {

                CreateVideoPlaylistPayload payload = ((Result.Success<CreateVideoPlaylistPayload>) result).getData();
                isAddNewMediaReturned(true);
                if (!payload.getHasProfile() && payload.isPublic()) {
                    directGenerateProfileFragment(payload
                            .getResultPlaylist()
                            .getId());
                }
            } else if (result instanceof Result.Failure) {
                isAddNewMediaReturned(false);
            }
        });

        // A success carries a flag that is passed on as is, so Success(false) closes the screen
        // like a failure, with no toast.
        videoPlaylistViewModel.getResult().observe(getViewLifecycleOwner(), event -> {
            Result<Boolean> result = event.getContent();

            if (result instanceof Result.Success) {
                isAddNewMediaReturned(((Result.Success<Boolean>) result).getData());
            } else if (result instanceof Result.Failure) {
                isAddNewMediaReturned(false);
            }

        });


        // The stored sort is restored only in fragment mode 1. An id of 0 means nothing was
        // stored, and an id with no matching option leaves the default order.
        if (getFragmentMode() == 1) {
            selectedFilterId = FizyUtils.getIntValue("my_list_videos");
            if (selectedFilterId != 0) {
                SelectOption selectedOption = SingleSelectOptionsDialog.getOptionById(requireContext(), selectedFilterId);
                if (selectedOption != null) {
                    videoPlaylistViewModel.sortPlaylists(SelectOptionExtensionsKt.toVideoPlayListSelector(selectedOption));
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The create screen reports the new playlist id under this key. A null id opens nothing;
        // otherwise the detail page opens 100 ms later through the handler.
        getParentFragmentManager().setFragmentResultListener("create_media_playlist", this, (requestKey, bundle) -> {
            String playlistId = bundle.getString("media_playlist_id");
            if (playlistId != null) {
                handler.postDelayed(() -> showVideoPlaylistDetailFragment(playlistId), 100);
            }
        });

        if (getArguments() != null) {
            // Without arguments the page mode stays 0.
            mPageMod = getArguments().getInt("page.mod");
        }
        // The menu item's title doubles as its state. With the title equal to the edit string and,
        // say, 3 lists, a tap enters edit mode, sets the title to finish and hides the create
        // button; the next tap reverses all three. Every path returns false.
        mOptionsMap.put(R.id.action_edit, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Editing needs a connection; offline taps only show a toast.
                if (!FizyUtils.isNetworkConnected(getContext())) {
                    PopupDialogs.showToast(getContext(), getString(R.string.message_nointernet_noedit));
                    return false;
                }
                if (getString(R.string.list_view_edit).equals(item.getTitle())) {
                    if (getPlaylistSize() > 0) {
                        isEditMode = true;
                        item.setTitle(getActivity().getString(R.string.action_finish));
                        mBinding.getHeaderState().setEditMode(true, true);
                        mBinding.fab.hide();
                    } else {
                        FragmentDialogsKt.showStringDialog(MyListVideoFragment.this, R.string.no_list_to_edit);
                    }
                } else {
                    mBinding.getHeaderState().setEditMode(false, true);
                    mBinding.fab.show();
                    isEditMode = false;
                    item.setTitle(getActivity().getString(R.string.list_view_edit));
                }
                return false;
            }
        });
        // A like-status change reloads all playlists through the view model. A finished download
        // only refreshes the existing items in place.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("action.like.status")) {
                    videoPlaylistViewModel.loadAllPlaylists();
                } else if (action.equals("action_finish_all_downloading")) {
                    mBinding.getHeaderState().refreshItems();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.like.status");
        intentFilter.addAction("action_finish_all_downloading");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);
        // Only a fragment with no parent sends its screen view here.
        if (getParentFragment() == null) {
            sendAnalytics();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mylist_videos, container, false);

        mBinding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FizyUtils.isNetworkConnected(getContext())) {
                    PopupDialogs.showToast(getContext(), getString(R.string.message_nointernet_noedit));
                    return;
                }
                // Mode 0 opens the full create screen, seeded with the current list count. Its
                // result returns through the "create_media_playlist" listener set in onCreate.
                if (mPageMod == 0) {
                    CreateAndUpdateMediaPlayListFragment createFragment = CreateAndUpdateMediaPlayListFragment.newInstance(
                            MediaPlaylistData.create(mBinding.getHeaderState().getItemCount(), PlaylistType.VIDEO_PLAYLIST, PlaylistOperation.CREATE));

                    FragmentConfig config = new FragmentConfig.FragmentTransactionBuilder(requireActivity())
                            .setFragment(createFragment)
                            .setTransactionType(TransactionType.ADD)
                            .build();
                    showFragment(config);
                } else {
                    // Other modes open a name dialog, prefilled with the carried playlist's name,
                    // or with its description when the name is null.
                    VideoPlayList playlist = getArguments().getParcelable("playlist.ready");
                    String suggestion = null;
                    if (playlist != null) {
                        suggestion = (playlist.getName() != null) ? playlist.getName() : playlist.getDetailedDescription();
                    }

                    PopupDialogs.showEditTextDialog(
                            getContext(),
                            getContext().getString(R.string.new_list_title),
                            getContext().getString(R.string.add_new_title_to_created_list),
                            R.string.rename_list,
                            R.string.cancel, new DialogCallbacks.ConfirmCallback() {
                                @Override
                                public void onCancel() {
                                    // Do nothing
                                }

                                /** The name dialog has no public switch: a list created here starts private. */
                                @Override
                                public void onConfirm(String newPlaylistName) {
                                    onConfirm(newPlaylistName, false);
                                }

                                public void onConfirm(String newPlaylistName, boolean isPublic) {
                                    // Guards against the dialog confirming after the arguments or
                                    // view model are gone.
                                    if (getArguments() == null || videoPlaylistViewModel == null) return;
                                    // The new list is followed when the current user has a
                                    // non-empty username.
                                    boolean shouldFollow = !TextUtils.isEmpty(RetrofitAPI.getInstance().getUser().getUsername());
                                    // Mode 0 creates an empty list. Other modes need the carried
                                    // media list, and when it is missing nothing is created. The
                                    // last flag is true only in mode 2, matching the flag used
                                    // when adding in onItemClick.
                                    if (mPageMod == 0) {
                                        videoPlaylistViewModel.createPlaylist(new CreateVideoPlaylistPayload(
                                                null,
                                                newPlaylistName,
                                                shouldFollow,
                                                isPublic,
                                                null,
                                                false));
                                    } else {
                                        ArrayList mediaList = getArguments().getParcelableArrayList("media.list");
                                        if (mediaList != null) {
                                            videoPlaylistViewModel.createPlaylist(new CreateVideoPlaylistPayload(
                                                    null,
                                                    newPlaylistName,
                                                    shouldFollow,
                                                    isPublic,
                                                    mediaList,
                                                    mPageMod == 2));
                                        }
                                    }

                                }
                            },
                            true, getString(R.string.create_newlist_hint_video), suggestion);
                }
            }

        });

        mBinding.recyclerView.setItemAnimator(null);
        mBinding.recyclerView.addOnScrollListener(new KeyboardHidingScrollListener());
        mBinding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.searchEditText.setText("");
            }
        });

        // Consuming the long click keeps the search field's default long-press actions from
        // starting.
        mBinding.searchEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mBinding.searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // The back image works as a clear button, so it shows only while there is text.
                if (s.toString().isEmpty()) {
                    mBinding.backImage.setVisibility(View.GONE);
                } else {
                    mBinding.backImage.setVisibility(View.VISIBLE);
                }
                // The search flag is set before filtering, so the cached-list observer keeps the
                // recycler visible when the filter returns nothing.
                mBinding.getHeaderState().isSearching = !s.toString().isEmpty();

                videoPlaylistViewModel.filterPlaylists(s.toString());
            }
        });


        // Opens the sort options with the current choice marked. This fragment implements
        // SingleSelectOptionsListener and handles the pick in onSingleSelectClick.
        mBinding.actionImage.setOnClickListener(view -> {
            if (isAdded() && !isDetached()) {
                DialogFragment dialog = SingleSelectOptionsDialog.newInstance(SingleSelectOptionsDialog.getOptions(requireContext(), this.selectedFilterId));
                dialog.show(getChildFragmentManager(), dialog.getClass().getName());
            }
        });

        return mBinding.getRoot();
    }

    /**
     * Listens to recyclerview item clicks
     *
     * @param position item position
     * @param data     clicked item
     */
    @Override
    public void onItemClick(int position, VideoPlayList data) {
        // The page mode is read straight from the arguments here rather than from mPageMod.
        if (getArguments() == null) return;
        int mode = getArguments().getInt("page.mod");
        // Page modes 1 and 2 add the carried media to the tapped playlist, and a missing or empty
        // media list is ignored. Other modes open the playlist's detail page.
        if (mode == 2 || mode == 1) {
            ArrayList mediaList = getArguments().getParcelableArrayList("media.list");

            if (mediaList != null && mediaList.size() > 0) {
                videoPlaylistViewModel.addVideosToPlaylist(new AddToVideoPlaylistPayload(data,
                        mediaList,
                        mode == 2));
            }
        } else {
            if (data != null) {
                showVideoPlaylistDetailFragment(data.getId());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The header state exists only if onViewCreated ran, hence the checks before release.
        if (mBinding != null && mBinding.getHeaderState() != null) {
            mBinding.getHeaderState().release();
        }
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);

        super.onDestroy();
    }

    /**
     * A list owned by another user is unfollowed rather than deleted, and a null owner counts as
     * the current user's. An own public list with likes asks first: with 4 likes, the popup shows
     * 4 and deletion runs only on the positive button. Any other list is deleted at once.
     */
    @Override
    public void onClickDelete(int position, VideoPlayList playlist) {
        User currentUser = RetrofitAPI.getInstance().getUser();
        if (playlist.getUser() != null && currentUser.getEffectiveUserId() != playlist.getUser().getEffectiveUserId()) {
            videoPlaylistViewModel.unfollowPlaylist(new DeleteVideoPlaylistPayload(playlist));
        } else if (playlist.isPublic() && playlist.getLikeCount() > 0) {
            PopupDialogs.showPopup(getContext(), R.drawable.ic_icon_popup_listegizle,
                    R.string.list_is_followed_by_android,
                    getString(R.string.list_is_followed_by_android, playlist.getLikeCount()),
                    getString(R.string.private_list_delete_explain),
                    getString(R.string.message_remove_list).toUpperCase(),
                    getString(R.string.cancel),
                    false,
                    new DefaultPopupListener() {
                        @Override
                        public void onPositiveClick() {
                            videoPlaylistViewModel.deletePlaylist(new DeleteVideoPlaylistPayload(playlist));
                        }
                    }, false);
        } else {
            videoPlaylistViewModel.deletePlaylist(new DeleteVideoPlaylistPayload(playlist));
        }
    }

    /**
     * Opens another instance with the same page mode and carried playlist and media, in fragment
     * mode 1 so the list is not capped, and adds it to the back stack.
     */
    @Override
    public void onShowAllClick(@Nullable ArrayList dataList) {
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(newInstance(mPageMod, getArguments().getParcelableArrayList("media.list"), getArguments().getParcelable("playlist.ready"), 1))
                .setAddToBackStack(true)
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header ListItemViewModel receives this fragment as its owner, item listener and
        // delete listener, plus the limit from getLimit.
        int type = getArguments().getInt("page.mod", 0);
        ListItemViewModel viewModel = new ListItemViewModel(MyListVideoFragment.this, type, MyListVideoFragment.this, MyListVideoFragment.this, getLimit());

        mBinding.setHeaderState(viewModel);
        // The fragment-mode view model is shared between list state and header state.
        mBinding.setListState(getFragmentModeVM());
        mBinding.getHeaderState().setFragmentModeViewModel(mBinding.getListState());

        setMiniPlayerPadding(mBinding.recyclerView);
        setMiniPlayerMargin(mBinding.fab);

        // Inside a dialog the empty text and toolbar are hidden, though page modes 0, 1 and 3 show
        // the toolbar again below.
        if (getParentFragment() != null && getParentFragment() instanceof DialogFragment) {
            mBinding.emptyText.setVisibility(View.GONE);
            mBinding.toolbar.setVisibility(View.GONE);
        } else {
            mBinding.emptyText.setVisibility(View.VISIBLE);
            mBinding.toolbar.setVisibility(View.VISIBLE);
        }

        // Fragment mode 2 removes the app bar's top margin.
        if (getFragmentModeVM().getMode() == 2) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mBinding.appBar.getLayoutParams();
            params.topMargin = 0;
        }

        // Only these page modes install the toolbar; page mode 2 never calls setToolbar.
        if (mPageMod == 0 || mPageMod == 1 || mPageMod == 3) {
            mBinding.toolbar.setVisibility(View.VISIBLE);
            setToolbar(mBinding.toolbar);
        }

    }

    @Override
    public void refresh() {
        super.refresh();
        if (getArguments() != null && videoPlaylistViewModel != null)
            videoPlaylistViewModel.loadPagedPlaylists(mPageMod);

    }

    @Override
    public void sendAnalytics() {
        // An empty screen name, as in page mode 1, sends no analytics.
        String screenName = getAnalyticsTitle();
        if (!TextUtils.isEmpty(screenName)) {
            sendFirebaseScreenView(screenName);
            AnalyticsManagerV1.sendScreenName(screenName, null);
        }
    }

    @Override
    public void onSingleSelectClick(@NotNull SelectOption selectedOption) {
        selectedFilterId = selectedOption.getId();
        this.videoPlaylistViewModel.sortPlaylists(SelectOptionExtensionsKt.toVideoPlayListSelector(selectedOption));
        FizyUtils.storeValue("my_list_videos", selectedFilterId);
    }
}
