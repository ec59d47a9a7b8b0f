/*
 * Shows the user's song playlists with search, sorting, edit and delete, and a button that creates
 * a new list. Given a media list, it adds those items to a tapped or newly created playlist.
 * onCreate reads the page mode and registers the edit-menu action, a fragment-result listener and
 * a local broadcast receiver. onCreateView wires the views, onViewCreated installs the
 * PlaylistListViewModel as the binding's search state, and onActivityCreated gets the
 * PlaylistViewModel and observes its LiveData. Create and add outcomes all pass through
 * isAddNewMediaReturned, which shows the toast and may close the screen. That order matters
 * because most handlers read mBinding.getSearchState(), which is null until onViewCreated.
 */
package com.sysabex.gncplay.view.fragment.mymusic.mylists.song;

import app.album.PlaylistListViewModel;
import app.album.ViewStateModel;

import app.databinding.SearchScreenBinding;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.base.menu.data.TabMenu;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.gncplay.util.ClickDebouncer;
import com.sysabex.gncplay.util.FizyUtils;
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
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment;
import com.sysabex.model.Playlist;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;

import app.playlist2.AddToPlaylistPayload;
import app.playlist2.CreatePlaylistPayload;
import app.playlist2.DeletePlaylistPayload;
import app.toast.FizyToast;
import playlist.viewmodel.PlaylistViewModel;
import playlist.viewmodel.PlaylistViewModelFactory;
import ui.order.dialogs.SelectOptionExtensionsKt;
import ui.order.dialogs.SingleSelectOptionsDialog;
import ui.order.dialogs.SingleSelectOptionsListener;
import popup.DefaultPopupListener;
import popup.DialogCallbacks;
import app.playlist7.PlaylistOperation;
import app.playlist7.PlaylistType;
import app.usecase.Result;

import java.util.ArrayList;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the item, delete and single-select listener itself; onViewCreated passes this fragment
 * into PlaylistListViewModel so list rows call back into onItemClick, onClickDelete and
 * onShowAllClick.
 */
public class MyListSongsFragment extends ShortLongModeFragment implements BaseRecyclerAdapter.ItemListener<Playlist>,
        BaseRecyclerAdapter.DeleteListener<Playlist>, SingleSelectOptionsListener {

    private SearchScreenBinding mBinding;
    private BroadcastReceiver mReceiver;
    private PlaylistViewModel songPlayListsViewModel;
    /**
     * Stays 0 until onCreate copies "page.mod" from the arguments; every later callback branches
     * on it.
     */
    @PageMode
    private int mPageMod = 0;
    /**
     * Used only by the create button, so repeated taps inside the window open one dialog or
     * screen.
     */
    private ClickDebouncer debounceClickHelper = new ClickDebouncer(250L);
    /**
     * Delays opening a newly created playlist's detail page after the create screen reports its
     * result.
     */
    private final Handler handler = new Handler();
    /**
     * Id of the chosen sort option; 0 means none. It preselects the filter dialog, is stored under
     * "my_list_songs" and is restored in onActivityCreated.
     */
    private int selectedFilterId = 0;

    /**
     * Reached when a public list was created by a user with no username; it opens the superclass
     * profile page and does not pass the id on.
     */
    private void directGenerateProfileFragment(String playlistId) {
        directGenerateProfilePage();
    }

    /**
     * Fragment mode 2 caps the list at 5 rows, e.g. arg.mode 2 gives 5; any other mode or missing
     * arguments gives NO_LIMIT. onShowAllClick reopens the full list in mode 1.
     */
    private int getLimit() {
        return getArguments() != null && getArguments().getInt("arg.mode") == 2 ? 5 : BaseRecyclerAdapter.NO_LIMIT;
    }

    /**
     * Shows the success toast only when isSuccess is true, but the closing step runs either way.
     * Without arguments or in any page mode other than 0, the screen closes: a
     * CustomDialogFragment parent is dismissed, otherwise the activity goes back. Example: page
     * mode 1 after a failed add gives no toast but still closes. Nothing runs if the activity is
     * gone or finishing.
     */
    private void isAddNewMediaReturned(boolean isSuccess) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (isSuccess) {
                String message = getActivity().getString(R.string.succes_add_to_list);
                final FizyToast toast = new FizyToast.Builder().setMessage(message).build();
                toast.showInActivity(getActivity());
            }
            if (getArguments() == null || mPageMod != 0) {
                if (getParentFragment() instanceof CustomDialogFragment) {
                    ((CustomDialogFragment) getParentFragment()).dismiss();
                } else {
                    getActivity().onBackPressed();
                }
            }
        }
    }

    /**
     * Builds the plain list screen without media, so item taps open playlist details.
     */
    public static MyListSongsFragment newInstance(@PageMode int pageMode, @ShortLongModeFragment.FragmentMode int mode) {
        MyListSongsFragment fragment = new MyListSongsFragment();
        Bundle args = new Bundle();
        args.putInt("page.mod", pageMode);
        args.putInt("arg.mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * "playlist.ready" supplies the prefilled name in the create dialog, and "media.list" holds
     * the items that a tapped or created playlist receives.
     */
    public static MyListSongsFragment newInstance(@PageMode int pageMode, ArrayList<BaseMedia> mediaList, Playlist playList,
                                                  @ShortLongModeFragment.FragmentMode int mode) {
        MyListSongsFragment fragment = new MyListSongsFragment();
        Bundle args = new Bundle();
        args.putParcelable("playlist.ready", playList);
        args.putParcelableArrayList("media.list", mediaList);
        args.putInt("arg.mode", mode);
        args.putInt("page.mod", pageMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults to page mode 0 and fragment mode 1, which is the unlimited list.
     */
    public static MyListSongsFragment newInstance() {
        return newInstance(0, 1);
    }

    /**
     * Adds the detail page on top of this fragment rather than replacing it; only the id is
     * meaningful, and the other text arguments are empty.
     */
    private void showPlaylistDetailFragment(String playlistId) {
        FragmentConfig fragmentConfig = new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(NewSongListDetailFragment.getInstance(
                        playlistId, false, "", "", "", ""))
                .setTransactionType(TransactionType.ADD)
                .build();

        showFragment(fragmentConfig);
    }

    /**
     * Page mode 1 yields an empty title, which sendAnalytics treats as "send nothing".
     */
    public String getAnalyticsTitle() {
        switch (mPageMod) {
            case 1:
                return "";

            case 3:
                return FizyUtils.getTurkishString(R.string.firebase_screen_name_my_profile_song_lists);

            default:
                return FizyUtils.getTurkishString(R.string.firebase_screen_name_my_music_song_lists);
        }
    }

    /**
     * Returns 0 until onViewCreated has set the search state.
     */
    public int getPlaylistSize() {
        if (mBinding.getSearchState() != null)
            return mBinding.getSearchState().getPlaylistCount();
        return 0;
    }

    /**
     * Only page modes 0 and 2 get the edit action that onCreate put into mOptionsMap.
     */
    @Override
    public ToolbarOptions getToolbarOptions() {
        ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        builder.setBackVisible(false);
        if (mPageMod == 0 || mPageMod == 2) {
            builder.addMenuItemListeners(mOptionsMap);
        }

        if (mPageMod == 1) {
            builder.setTitle(getString(R.string.title_mylist_detail));
        } else {
            builder.setTitle(getString(R.string.song_lists));
        }
        return builder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mylist_songs, container, false);
        // This ViewStateModel is later handed to the search state in onViewCreated, and its mode
        // decides the app bar margin.
        mBinding.setListData(getFragmentModeVM());
        mBinding.fabCreateList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The helper is built with 250 ms.
                if (debounceClickHelper.shouldDropClick())
                    return;
                // Creating needs the network, so offline taps only show a toast.
                if (!FizyUtils.isNetworkConnected(view.getContext())) {
                    PopupDialogs.showToast(view.getContext(), view.getResources().getString(R.string.message_nointernet_noedit));
                } else {
                    showCreateDialog(view.getContext());
                }
            }

            // Page mode 0 opens the full create screen with the current list count, and its result
            // returns through the "create_media_playlist" listener set in onCreate. Other modes
            // show a name dialog prefilled with the ready playlist's name, or its description when
            // the name is null.
            private void showCreateDialog(Context context) {
                if (mPageMod == 0) {
                    CreateAndUpdateMediaPlayListFragment fragment = CreateAndUpdateMediaPlayListFragment.newInstance(MediaPlaylistData.create(mBinding.getSearchState().getPlaylistCount(),
                            PlaylistType.SONG_PLAYLIST, PlaylistOperation.CREATE));
                    FragmentConfig fragmentConfig = new FragmentConfig.FragmentTransactionBuilder(requireActivity())
                            .setFragment(fragment)
                            .setTransactionType(TransactionType.ADD)
                            .build();
                    showFragment(fragmentConfig);
                } else {
                    // Every factory here sets arguments, so this read relies on the fragment
                    // having been built through newInstance.
                    Playlist playlistReady = getArguments().getParcelable("playlist.ready");
                    String oldTitle = null;
                    if (playlistReady != null) {
                        oldTitle = playlistReady.getName() != null ? playlistReady.getName() : playlistReady.getDescription();
                    }

                    PopupDialogs.showEditTextDialog(context,
                            context.getString(R.string.new_list_title),
                            context.getString(R.string.add_new_title_to_created_list),
                            R.string.rename_list,
                            R.string.cancel,
                            new DialogCallbacks.ConfirmCallback() {
                                @Override
                                public void onCancel() {

                                }

                                /** The name dialog has no public switch: a list created here starts private. */
                                @Override
                                public void onConfirm(String playlistName) {
                                    onConfirm(playlistName, false);
                                }

                                public void onConfirm(String playlistName, boolean isPublic) {
                                    if (getArguments() != null && songPlayListsViewModel != null) {
                                        // A blank username means no profile yet; the create-state
                                        // observer uses this flag to decide whether to open the
                                        // profile page.
                                        boolean hasProfile = !TextUtils.isEmpty(RetrofitAPI.getInstance().getUser().getUsername());
                                        if (mPageMod == 0) {
                                            // Create playlist and don't add media.
                                            songPlayListsViewModel.createPlaylist(new CreatePlaylistPayload(null, playlistName, hasProfile, isPublic, null, false));
                                        } else {
                                            ArrayList<BaseMedia> mediaList = getArguments().getParcelableArrayList("media.list");
                                            // Without a media list nothing is created and the
                                            // dialog simply closes.
                                            if (null != mediaList) {
                                                CreatePlaylistPayload createPlaylistPayload = new CreatePlaylistPayload(null,
                                                        playlistName, hasProfile, isPublic, mediaList, mPageMod == 2);
                                                songPlayListsViewModel.createPlaylist(createPlaylistPayload);
                                            }
                                        }
                                    }
                                }
                            },
                            true, getString(R.string.create_newlist_hint_song),
                            oldTitle);
                }
            }
        });
        mBinding.recyclerView.setItemAnimator(null);
        mBinding.recyclerView.addOnScrollListener(new KeyboardHidingScrollListener());
        mBinding.clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides this button, turns off
                // suppressEmpty and filters with an empty query.
                mBinding.searchEditText.setText("");
            }
        });
        mBinding.searchEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the field's own long-press handling
                // does not run.
                return true;
            }
        });
        mBinding.searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.toString().isEmpty()) {
                    mBinding.clearSearchButton.setVisibility(View.GONE);
                } else {
                    mBinding.clearSearchButton.setVisibility(View.VISIBLE);
                }

                // While a query is typed, an empty filter result keeps the list visible instead of
                // collapsing to the empty state in the playlists observer.
                mBinding.getSearchState().suppressEmpty = !editable.toString().isEmpty();
                // The filtered list arrives through the getPlaylists observer, not as a return
                // value.
                songPlayListsViewModel.filterPlaylists(editable.toString());
            }
        });

        mBinding.filterButton.setOnClickListener(view -> {
            if (isAdded() && !isDetached()) {
                // The dialog is shown in the child fragment manager with the current choice
                // preselected; this fragment implements SingleSelectOptionsListener for the pick.
                final DialogFragment dialog = SingleSelectOptionsDialog.newInstance(
                        SingleSelectOptionsDialog.getOptions(requireContext(), selectedFilterId));
                dialog.show(getChildFragmentManager(), dialog.getClass().getName());
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The binding and its search state may not exist if the view was never created, hence the
        // null checks before releasing.
        if (mBinding != null) {
            PlaylistListViewModel model = mBinding.getSearchState();
            if (model != null)
                model.release();
            mBinding.fabCreateList.setOnClickListener(null);
        }
        // Pairs with the registration in onCreate, so the receiver stops reacting once the
        // fragment is destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the view model and its loaded lists live as long as the
        // fragment does.
        songPlayListsViewModel = new ViewModelProvider(this, new PlaylistViewModelFactory(getContext())).get(PlaylistViewModel.class);
        songPlayListsViewModel.loadPlaylists(mPageMod);
        songPlayListsViewModel.getPlaylists().observe(getViewLifecycleOwner(), playlists -> {
            // With no query and no playlists, the app bar collapses and the list hides; with a
            // query, e.g. "rock" matching nothing, the list stays visible but empty.
            if (!mBinding.getSearchState().suppressEmpty && playlists.isEmpty()) {
                mBinding.appBar.setExpanded(false);
                mBinding.recyclerView.setVisibility(View.GONE);
            } else {
                mBinding.recyclerView.setVisibility(View.VISIBLE);
            }

            mBinding.getSearchState().setPlaylists(playlists);
            if (isAdded() && !isDetached()) {
                // Announces every list update while attached, including updates caused by
                // filtering or sorting.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action.playlist.or.videoplaylist.service.result"));
            }
        });

        songPlayListsViewModel.getPlaylistState().observe(getViewLifecycleOwner(), event -> {
            // Only unhandled content is processed; a null result means this event was already
            // consumed.
            Result<CreatePlaylistPayload> result = event.getContentIfNotHandled();
            if (result != null) {
                if (result instanceof Result.Success) {
                    CreatePlaylistPayload payload = ((Result.Success<CreatePlaylistPayload>) result).getData();
                    isAddNewMediaReturned(true);

                    // Routing after a successful create: a public list by a user without a
                    // username goes to the profile page. A create without media is treated as
                    // tapping the new list, e.g. page mode 0 then opens its detail page.
                    // isAddNewMediaReturned runs first and may already have closed the screen.
                    if (!payload.getHasProfile() && payload.isPublic()) {
                        directGenerateProfileFragment(payload.getResultPlaylist().getId());
                    } else if (payload.getMediaList() == null || payload.getMediaList().isEmpty()){
                        onItemClick(0, payload.getResultPlaylist());
                    }
                } else if (result instanceof Result.Failure) {
                    isAddNewMediaReturned(false);
                }
            }
        });

        songPlayListsViewModel.getStatus().observe(getViewLifecycleOwner(), event -> {
            Result<Boolean> result = event.getContentIfNotHandled();
            if (result != null) {
                if (result instanceof Result.Success) {
                    // The Boolean payload decides the outcome, so Success(false) behaves like a
                    // failure: no toast, but the same closing rule.
                    isAddNewMediaReturned(((Result.Success<Boolean>) result).getData());
                } else if (result instanceof Result.Failure) {
                    isAddNewMediaReturned(false);
                }
            }
        });

        TabMenu menu = RetrofitAPI.getInstance().getMenu().getTabMenu();
        // The walkthrough only appears when this fragment is top level, not when nested.
        if (menu != null && getParentFragment() == null) {
            showWalkthrough(menu.getMyMusic().getWalkthrough());
        }

        // Only fragment mode 1 restores the saved sort; a stored 0 or an id no option matches
        // leaves the loaded order.
        if (getFragmentMode() == 1) {
            selectedFilterId = FizyUtils.getIntValue("my_list_songs");
            if (selectedFilterId != 0) {
                SelectOption selectOption = SingleSelectOptionsDialog.getOptionById(requireContext(), selectedFilterId);
                if (selectOption != null) songPlayListsViewModel.sortPlaylists(SelectOptionExtensionsKt.toSelector(selectOption));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens on the parent manager for the create screen's result; a missing id opens
        // nothing, and a present one opens its detail page after 100 ms.
        getParentFragmentManager().setFragmentResultListener("create_media_playlist", this, (requestKey, bundle) -> {
            String playlistId = bundle.getString("media_playlist_id");
            if (playlistId != null) {
                handler.postDelayed(() -> showPlaylistDetailFragment(playlistId), 100L);
            }
        });

        // Must run before onCreateView and the edit listener, which read mPageMod.
        if (getArguments() != null)
            mPageMod = getArguments().getInt("page.mod");
        // The item's current title stores the mode: "edit" enters edit mode only when there is at
        // least one playlist and hides the create button, and any other title leaves edit mode.
        // Returning false lets the click continue to other handlers.
        mOptionsMap.put(R.id.action_edit, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (!FizyUtils.isNetworkConnected(getContext())) {
                    PopupDialogs.showToast(getContext(), getString(R.string.message_nointernet_noedit));
                    return false;
                }
                if (getString(R.string.list_view_edit).equals(menuItem.getTitle())) {
                    if (getPlaylistSize() > 0) {
                        menuItem.setTitle(getActivity().getString(R.string.action_finish));
                        mBinding.getSearchState().setEmptyViewVisible(true, true);
                        mBinding.fabCreateList.hide();
                    } else {
                        FragmentDialogsKt.showStringDialog(MyListSongsFragment.this, R.string.no_list_to_edit);
                    }
                } else {
                    mBinding.getSearchState().setEmptyViewVisible(false, true);
                    mBinding.fabCreateList.show();
                    menuItem.setTitle(getActivity().getString(R.string.list_view_edit));
                }
                return false;
            }
        });
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A like-status change reloads every playlist, while finished downloads only
                // refresh the adapter's shown state.
                if (intent.getAction().equals("action.like.status")) {
                    songPlayListsViewModel.loadAllPlaylists();
                } else if (intent.getAction().equals("action_finish_all_downloading")) {
                    mBinding.getSearchState().updateAdapterState();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.like.status");
        intentFilter.addAction("action_finish_all_downloading");

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);
        // Analytics are sent only for the top-level screen, and page mode 1 sends nothing because
        // its title is empty.
        if (getParentFragment() == null) {
            sendAnalytics();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here rather than in onCreateView, so the search state exists before
        // onActivityCreated starts observing, and the row limit comes from getLimit.
        PlaylistListViewModel model = new PlaylistListViewModel(this, mPageMod, this, this, getLimit());
        mBinding.setSearchState(model);
        ViewStateModel stateModel = mBinding.getListData();
        mBinding.getSearchState().setStateModel(stateModel);
        setMiniPlayerPadding(mBinding.recyclerView);
        setMiniPlayerMargin(mBinding.fabCreateList);
        // The ViewStateModel mode 2 removes the app bar's top margin.
        if (stateModel.getMode() == 2) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mBinding.appBar.getLayoutParams();
            params.topMargin = 0;
        }

        // Inside a DialogFragment the header and toolbar hide, but the switch below shows the
        // toolbar again for page modes 0, 1 and 3, so only mode 2 stays hidden there.
        if (getParentFragment() != null && getParentFragment() instanceof DialogFragment) {
            mBinding.headerContainer.setVisibility(View.GONE);
            mBinding.toolbar.setVisibility(View.GONE);
        } else {
            mBinding.headerContainer.setVisibility(View.VISIBLE);
            mBinding.toolbar.setVisibility(View.VISIBLE);
        }
        switch (mPageMod) {
            case 0:
            case 1:
            case 3:
                mBinding.toolbar.setVisibility(View.VISIBLE);
                setToolbar(mBinding.toolbar);
                break;
        }
    }

    @Override
    public void refresh() {
        // Reloads with the current page mode; without arguments nothing reloads.
        if (getArguments() != null) {
            songPlayListsViewModel.loadPlaylists(mPageMod);
        }
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Playlist> list) {
        if (getArguments() != null) {
            // Opens a copy with the same page mode, media and ready playlist in fragment mode 1,
            // so the 5-row cap no longer applies, and puts it on the back stack.
            MyListSongsFragment fragment = newInstance(mPageMod, getArguments().getParcelableArrayList("media.list"), getArguments().getParcelable("playlist.ready"), 1);
            FragmentConfig fragmentConfig = new FragmentConfig.FragmentTransactionBuilder(getContext())
                    .setFragment(fragment)
                    .setAddToBackStack(true)
                    .setTransactionType(TransactionType.ADD)
                    .build();

            showFragment(fragmentConfig);
        }
    }

    @Override
    public void sendAnalytics() {
        String title = getAnalyticsTitle();
        // An empty title, as in page mode 1, sends neither the Firebase nor the legacy screen
        // view.
        if (!TextUtils.isEmpty(title)) {
            sendFirebaseScreenView(title);
            AnalyticsManagerV1.sendScreenName(title, null);
        }
    }

    @Override
    public void onClickDelete(int position, Playlist playlist) {
        User user = RetrofitAPI.getInstance().getUser();
        // A list is the user's own when it has no owner or the owner's effective id matches; own
        // lists are deleted, others are unfollowed. Own public lists with likes, e.g. 3 followers,
        // first ask for confirmation, and the delete runs only on the positive button.
        if (playlist.getUser() == null || user.getEffectiveUserId() == playlist.getUser().getEffectiveUserId()) { //my list
            if (playlist.isPublic() && playlist.getLikeCount() > 0) {
                PopupDialogs.showPopup(getContext(),
                        R.drawable.ic_icon_popup_listegizle,
                        R.string.list_is_followed_by_android,
                        getString(R.string.list_is_followed_by_android, playlist.getLikeCount()),
                        getString(R.string.private_list_delete_explain),
                        getString(R.string.message_remove_list).toUpperCase(),
                        getString(R.string.cancel), false, new DefaultPopupListener() {
                            @Override
                            public void onPositiveClick() {
                                songPlayListsViewModel.deletePlaylist(new DeletePlaylistPayload(playlist));
                            }

                        }, false);
            } else {
                songPlayListsViewModel.deletePlaylist(new DeletePlaylistPayload(playlist));
            }
        } else { //like
            songPlayListsViewModel.unFollowPlaylist(new DeletePlaylistPayload(playlist));
        }
    }

    @Override
    public void onItemClick(int position, Playlist playlist) {
        if (getArguments() != null) {
            // Page modes 1 and 2 add the passed media to the tapped list, and an empty or missing
            // list adds nothing; other modes open the list's detail page. Without arguments a tap
            // does nothing.
            if (mPageMod == 1 || mPageMod == 2) {
                ArrayList<BaseMedia> mediaList = getArguments().getParcelableArrayList("media.list");
                if (mediaList != null && mediaList.size() > 0) {
                    songPlayListsViewModel.addToPlaylist(new AddToPlaylistPayload(playlist, mediaList, mPageMod == 2));
                }
            } else {
                if(playlist != null) {
                    showPlaylistDetailFragment(playlist.getId());
                }
            }
        }
    }

    /* Single Select Listener */

    @Override
    public void onSingleSelectClick(@NotNull SelectOption option) {
        // Sorts right away and stores the choice, so onActivityCreated can restore it the next
        // time fragment mode 1 opens.
        selectedFilterId = option.getId();
        songPlayListsViewModel.sortPlaylists(SelectOptionExtensionsKt.toSelector(option));
        FizyUtils.storeValue("my_list_songs", selectedFilterId);
    }
}
