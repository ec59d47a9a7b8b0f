/*
 * Shows the detail screen of one video playlist. onCreateView reads the playlist, an optional
 * preloaded video list and a mode from the arguments, builds a VMVideoListDetail and binds it,
 * then onViewCreated fetches videos if none were passed, wires the cache switch and sends
 * analytics. The view model reports back through the listener interfaces (list filled, service
 * response, delete mode, add options), and the fragment reacts by refreshing the adapter, opening
 * dialogs or swapping entries in mOptionsMap before re-pushing the toolbar. In mode 0 an
 * ItemTouchHelper lets rows be dragged, and the new order is saved when the finish or cancel
 * action runs. App bar scroll offsets drive the alpha of the header, the fading header and the
 * toolbar title.
 */
package com.sysabex.gncplay.view.fragment;


import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.ResourceProviderImpl;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sysabex.api.FizyCallbackV2;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper;
import com.sysabex.gncplay.analytics.events.extensions.AnalyticsEventExtensionsKt;
import com.sysabex.gncplay.databinding.FragmentVideoListDetailBinding;
import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.gncplay.player.shuffle.ShuffleRule;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.gncplay.util.ResourceUtils;
import com.sysabex.gncplay.util.StoragePermissionHelper;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BottomSheetAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment;
import com.sysabex.gncplay.view.fragment.mymusic.mylists.video.MyListVideoFragment;
import com.sysabex.gncplay.viewModel.VMBaseListDetail;
import com.sysabex.gncplay.viewModel.VMListDetailOrder;
import com.sysabex.gncplay.viewModel.VMRowBottomDialog;
import com.sysabex.gncplay.viewModel.VMVideoListDetail;
import com.sysabex.gncplay.widget.dialog.ListOrderDialog;
import com.sysabex.model.Video;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.navigation.FragmentConfig;
import app.offline.GradientCache;
import app.storage.SyncHelper;
import dialog.ParentDialogFragment;
import popup.DialogCallbacks;

/**
 * Detail screen for a video playlist. The toolbar menu switches between the three-dot, finish and
 * cancel actions by editing mOptionsMap and then pushing getToolbarOptions() to the
 * host activity (BaseActivity.refreshToolbar).
 */
public class VideoListDetailFragment extends UiControllerBaseFragment
        implements LinearRecyclerAdapter.ItemClickListener<BaseMedia>, AppBarLayout.OnOffsetChangedListener,
        VMBaseListDetail.ListDetailListener, BottomSheetAdapter.BottomSheetListener, VMVideoListDetail.ListFilledListener {

    /**
     * Replaced on every onCreateView, after the previous view model is released; nearly every
     * callback reads its view model, so they all expect onCreateView to have run first.
     */
    private FragmentVideoListDetailBinding dataBinding;
    /**
     * Stays NONE until onCreateView picks a source from the mode argument; it is passed with every
     * play, options dialog, search and analytics call.
     */
    private FizyMediaSource mediaSource = FizyMediaSource.NONE;

    /**
     * The playlist name, formatted into R.string.source_string_base_list_video for playback,
     * search and option dialogs.
     */
    private String sourceString;

    /**
     * Last app bar offset handled by onOffsetChanged. Starting at Integer.MAX_VALUE means the
     * first real offset never matches, so it is always processed.
     */
    public int lastOffset = Integer.MAX_VALUE;
    /**
     * -1 means no collapsing offset has been handled yet.
     */
    public float lastAlpha = -1;

    /**
     * These three listeners are created in onCreate, stored as values in mOptionsMap under their
     * menu ids, and set to null in onDestroy.
     */
    private MenuItem.OnMenuItemClickListener menuItemFinishListener;
    private MenuItem.OnMenuItemClickListener menuItemCancelListener;
    private MenuItem.OnMenuItemClickListener threeDotListener;

    /**
     * Set only in mode 0, to the view model, and called from the drag callback's onMoved; the drag
     * helper is attached to the list only in that same mode.
     */
    private VMBaseListDetail.ListChangeListener mListener;
    /**
     * Drag-only helper built in onCreate. Long-press drag is disabled, so a drag starts only when
     * startDrag is called on it; the view model receives this helper in mode 0.
     */
    private ItemTouchHelper mHelper;
    /**
     * Row currently selected for dragging; its highlight is cleared and the reference dropped when
     * the selection ends.
     */
    private RecyclerView.ViewHolder mTempHolder;
    /**
     * Set by every drag move and consumed by finish or cancel, each of which then calls saveOrder
     * once and resets it.
     */
    private boolean mIsItemPositionChanged;

    @Override
    public void onItemClick(int position, BaseMedia item) {
        // Plays the tapped item with the whole video list as its queue.
        playWithQueue(item, dataBinding.getViewModel().getVideos(),
                getString(R.string.source_string_base_list_video, sourceString), getMediaSource());
    }

    @Override
    public void playMedia(BaseMedia video, ArrayList<BaseMedia> videos) {
    }

    @Override
    public void onRightOperationClick(int position, BaseMedia item) {
        // The view model builds the per-row options dialog for this position; it is shown as a
        // child fragment so it is tied to this fragment's lifecycle.
        MoreOptionsDialogFragment optionsFragment = dataBinding.getViewModel().getItemOptionsDialog(position, item, sourceString, getMediaSource());
        optionsFragment.show(getChildFragmentManager());
    }

    @Override
    public FizyMediaSource getMediaSource() {
        return mediaSource;
    }

    private void setToolBarProperties() {
        // Seeds the initial toolbar with the three-dot entry. It runs from onCreateView, after
        // onCreate has created threeDotListener, so the stored value is not null.
        mOptionsMap.put(R.id.action_three_dot, threeDotListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so onCreateOptionsMenu is called, which pushes the toolbar options to the host
        // activity.
        setHasOptionsMenu(true);

        // Leaves delete mode, swaps the finish entry back to three-dot and refreshes the toolbar,
        // then saves the order only if a drag moved a row.
        menuItemFinishListener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                dataBinding.getViewModel().setDeleteMode(false);
                mOptionsMap.remove(R.id.action_finish);
                mOptionsMap.put(R.id.action_three_dot, threeDotListener);
                ((BaseActivity) getActivity()).refreshToolbar(getToolbarOptions());
                if (mIsItemPositionChanged) {
                    mIsItemPositionChanged = false;
                    dataBinding.getViewModel().saveOrder();
                }
                return false;
            }
        };

        // Goes through the same path as the host's cancel action, so both leave selection and save
        // a changed order.
        menuItemCancelListener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                onClickToolbarCancel();
                return false;
            }
        };

        // The view model may return no dialog, in which case the tap does nothing.
        threeDotListener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                MoreOptionsDialogFragment fragment = dataBinding.getViewModel().getMoreOptionsDialog(sourceString, getMediaSource());
                if (fragment != null) {
                    fragment.show(getChildFragmentManager());
                }
                return false;
            }
        };

        // Drag-to-reorder support for the list items
        mHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only up and down drag directions are given and no swipe flags, so rows move
                // vertically and onSwiped is never reached.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Accepting every move makes ItemTouchHelper call onMoved, where the view model
                // and the adapter are updated.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // A null holder means the drag ended: the row stored when it started gets its
                // transparent background back. A non-null holder is stored, and highlighted dark
                // grey only for a drag.
                if (viewHolder == null) {
                    mTempHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    mTempHolder = null;
                } else {
                    mTempHolder = viewHolder;
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        viewHolder.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_grey));
                    }
                }
            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                // Positions are read before notifyItemMoved runs, so both calls see the old pair;
                // dragging row 2 over row 3 sends onItemMoved(2, 3) and then notifyItemMoved(2,
                // 3).
                mIsItemPositionChanged = true;
                mListener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                dataBinding.recyclerView.getAdapter().notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags start only through the helper's startDrag, never from a long press.
                return false;
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is recreated, the old view model is released before the new binding
        // replaces it.
        if (dataBinding != null && dataBinding.getViewModel() != null) {
            dataBinding.getViewModel().release();
        }
        dataBinding = (FragmentVideoListDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_video_list_detail, container, false);

        VideoPlayList list = getArguments().getParcelable("param.playlist");
        ArrayList<BaseMedia> videos = getArguments().getParcelableArrayList("param.videos");
        int mod = getArguments().getInt("param.mod");

        VMVideoListDetail vm = null;
        // The mode picks the media source and the mode given to the view model. 6 uses
        // WATCH_LIKED_VIDEO; 0 builds a source with 36 and the playlist id and name and turns on
        // reordering; any other value, such as 3, takes the source from mediaSourceCreator and
        // passes 1 to the view model.
        if (list != null) {
            if (mod == 6) {
                mediaSource = FizyMediaSource.WATCH_LIKED_VIDEO;
                vm = new VMVideoListDetail(getContext(), list, this, this,
                        6, this);
            } else if (mod == 0) {
                mediaSource = new FizyMediaSource(36, list.getId(), list.getName());
                vm = new VMVideoListDetail(getContext(), list, this, this,
                        0, this, mHelper);
                mListener = vm;
                mHelper.attachToRecyclerView(dataBinding.recyclerView);
            } else {
                mediaSource = mediaSourceCreator.fromVideoPlaylist(list).getMediaSource();
                vm = new VMVideoListDetail(getContext(), list, this, this,
                        1, this);
            }
        }

        // Preloaded videos fill the view model at once; onViewCreated then skips fetchVideos
        // because it checks the same argument.
        if (videos != null) {
            vm.setMedias(videos);
        }
        sourceString = list.getName();
        dataBinding.setViewModel(vm);

        // Runs after the view model is bound, because getToolbarOptions reads its title.
        setToolBarProperties();

        return dataBinding.getRoot();
    }

    /**
     * Pushes the adapter's full media list into the view model. Without an adapter, or with an
     * empty list, nothing is updated.
     */
    private void updateAdapter(boolean fromRemoteAdd) {
        RecyclerView.Adapter adapter = dataBinding.recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }

        ArrayList<BaseMedia> updatedList = ((LinearRecyclerAdapter) adapter).getAllMedia();
        if (updatedList != null && updatedList.size() > 0) {
            VideoPlayList playList = dataBinding.getViewModel().getVideoPlayList();
            // Remote additions to a list kept in order 4 (its offline videos first) are sorted with
            // order type 1 before the medias are updated.
            if (fromRemoteAdd && playList != null && ResourceUtils.getListSortOption(playList.getId()) == 4) {
                dataBinding.getViewModel().sortMedias(1, playList.getId());
            }

            // fromRemoteAdd is forwarded so the view model can tell remote additions from other
            // refreshes.
            dataBinding.getViewModel().updateMedias(updatedList, fromRemoteAdd);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the view model and removes the offset listener added in onViewCreated. The
        // title alpha is reset to 1 because onOffsetChanged may have faded it.
        dataBinding.getViewModel().release();
        dataBinding.appBarLayout.removeOnOffsetChangedListener(VideoListDetailFragment.this);
        setToolbarTitleAlpha(1);
        menuItemCancelListener = null;
        menuItemFinishListener = null;
        threeDotListener = null;
        super.onDestroy();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so the header has a measured height. The app bar is then pre-scrolled by that
        // height, and only after this initial scroll is the offset listener attached.
        dataBinding.listHeader.getRoot().post(new Runnable() {
            @Override
            public void run() {
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) dataBinding.appBarLayout.getLayoutParams()).getBehavior();
                if (behavior != null) {
                    behavior.onNestedPreScroll(dataBinding.coordinatorLayout, dataBinding.appBarLayout, null, 0,
                            dataBinding.listHeader.getRoot().getHeight(), new int[]{0, 0}, 0);
                }
                dataBinding.appBarLayout.addOnOffsetChangedListener(VideoListDetailFragment.this);
            }
        });

        int toolbarHeight = getToolbarHeight();
        int statusBarHeight = getStatusBarHeight();
        // Keeps room for three status bar heights plus the toolbar; for example 24 px and 56 px
        // give a minimum of 128 px.
        dataBinding.collapsingToolbarLayout.setMinimumHeight(statusBarHeight * 3 + toolbarHeight);

        // Fetching happens only when no videos were passed in the arguments.
        ArrayList<BaseMedia> videos = getArguments().getParcelableArrayList("param.videos");
        if (videos == null) {
            dataBinding.getViewModel().fetchVideos();
        }

        // Cache feature setup
        dataBinding.cacheSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // At Jelly Bean or below the cache cannot be used: a toast is shown and the view
                // model is forced to unchecked.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    PopupDialogs.showToast(compoundButton.getContext(), compoundButton.getContext().getString(R.string.message_video_cache_below_jellybean_error));
                    dataBinding.getViewModel().setCacheChecked(false);
                } else {
                    ArrayList<Video> videos = dataBinding.getViewModel().getVideos();
                    // With videos, the checked state is recorded first. Without storage
                    // permission, a request is made with code 104 and changeCacheStatus waits for
                    // onRequestPermissionsResult; with permission it runs now. With an empty list
                    // the switch is reset without calling this listener again.
                    if (videos != null && videos.size() > 0) {
                        dataBinding.getViewModel().setCacheChecked(isChecked);
                        if (!StoragePermissionHelper.hasStoragePermission(compoundButton.getContext())) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                        } else {
                            dataBinding.getViewModel().setCacheChecked(isChecked);
                            dataBinding.getViewModel().changeCacheStatus(isChecked);
                        }
                    } else {
                        updateSwitchStatus(false);
                    }
                }
            }
        });

        sendAnalytics();

        // Lets the item views take focus before the list itself.
        dataBinding.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }


    @Override
    public void onListFilled(ArrayList<? extends BaseMedia> playList) {
        dataBinding.listHeader.getRoot().setClickable(true);
        dataBinding.listHeader.getRoot().findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current videos are handed to the search dialog through GradientCache under
                // this key, and the dialog gets the same source string and media source used for
                // playback.
                GradientCache.putValue("search_in_list_key", dataBinding.getViewModel().getVideos());
                ParentDialogFragment.newInstance(
                        getString(R.string.source_string_base_list_video, sourceString),
                        getMediaSource())
                        .show(getChildFragmentManager());
            }
        });

        dataBinding.listHeader.getRoot().findViewById(R.id.btn_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayList playList = dataBinding.getViewModel().getVideoPlayList();
                if (playList != null) {
                    // For the id -99V, compared ignoring case, the current API user is set on the
                    // playlist before it is packed into FastListInfo with order type 1.
                    if (playList.getId().equalsIgnoreCase("-99V")) {
                        playList.setUser(RetrofitAPI.getInstance().getUser());
                    }

                    DialogFragment dialog = ListOrderDialog.newInstance(new VMListDetailOrder.FastListInfo(playList.getId(),
                            playList.getName(), playList.getUser(), playList.getImageUrl(), 1));
                    dialog.show(getChildFragmentManager(), dialog.getClass().getName());
                }
            }
        });
    }

    @Override
    public void onListFilledFromService(ArrayList<? extends BaseMedia> medias, List<String> videoIdListWithCache) {
        // Service results are synced to storage as Video items; nothing is synced without medias
        // or a bound view model.
        if (medias != null && dataBinding.getViewModel() != null) {
            SyncHelper.INSTANCE.syncVideoPlaylist(dataBinding.getViewModel().getVideoPlayList(), (ArrayList<Video>) medias);
        }
    }

    @Override
    public void onSetErrorText(int errorType) {
        // getString and getView need an attached fragment with a view, so the call is dropped
        // otherwise.
        if (!isAdded() || isDetached() || getView() == null) {
            return;
        }

        String errorText = "";
        switch (errorType) {
            // Only a non-public video list has a message. Any other type leaves the text view
            // unchanged.
            case FizyCallbackV2.ERROR_NON_PUBLIC_VIDEO_LIST:
                errorText = getString(R.string.error_list_not_public);
                break;
            default:
        }

        if (!TextUtils.isEmpty(errorText)) {
            TextView errorTextViw = getView().findViewById(R.id.tv_list_not_exist);
            errorTextViw.setText(errorText);
        }
    }

    /**
     * Forwards the chosen order type and list id to the view model's sort.
     */
    public void orderMedias(@NotNull VMListDetailOrder.OrderParams orderParams) {
        dataBinding.getViewModel().sortMedias(orderParams.getOrderType(), orderParams.getListId());
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The app bar offset runs from 0 when fully expanded down to minus its total scroll range;
        // repeats are skipped.
        if (offset == lastOffset) {
            return;
        }
        lastOffset = offset;

        if (offset <= dataBinding.listHeader.getRoot().getHeight()) {
            // Header alpha is 1 − |offset| / header height, floored at 0; a 300 px header at
            // offset −150 gives 0.5.
            dataBinding.listHeader.getRoot().setAlpha(Math.max(0f, 1 - (float) Math.abs(offset) / (float) dataBinding.listHeader.getRoot().getHeight()));
        }


        // Once scrolled past the header, the title fades in over the scroll range. For example,
        // with a range of 600, a header of 300 and an offset of −450, collapsingOffset is −150,
        // the title alpha is 0.25 and the fading header is 1 − 0.5 = 0.5.
        int collapsingOffset = offset + dataBinding.listHeader.getRoot().getHeight();
        if (collapsingOffset <= 0) {
            int range = appBarLayout.getTotalScrollRange();
            float alphaFloat = ((float) Math.abs(collapsingOffset) / (float) range);
            setToolbarTitleAlpha(alphaFloat);
            lastAlpha = alphaFloat;
            dataBinding.fadingHeader.setAlpha(Math.max(0f, 1 - alphaFloat * 2));

        } else {
            // While the header is still partly visible, the title stays hidden and the fading
            // header stays opaque.
            setToolbarTitleAlpha(0);
            lastAlpha = 0;
            dataBinding.fadingHeader.setAlpha(1);
        }
    }

    @Override
    public void onClickShuffleAndPlay(ArrayList<? extends BaseMedia> medias) {
        // Shuffles the given medias with no shuffle rule set, using this list's source string and
        // media source.
        shuffleAndPlay(medias, getString(R.string.source_string_base_list_video, sourceString),
                getMediaSource(), ShuffleRule.unset());
    }

    @Override
    public void openSettingsPage() {
        directSoundSettingsPage();
    }

    @Override
    public void openGenerateProfileFragment(String profilePageUrl) {
        directGenerateProfilePage();
    }

    @Override
    public void onClickButtonAdd(ArrayList<VMRowBottomDialog> vmRowBottomDialogs) {
        // With no rows the view model handles the empty case. Otherwise the bottom sheet is shown
        // only while attached, and its choice returns to onBottomSheetItemClick.
        if (vmRowBottomDialogs.isEmpty()) {
            dataBinding.getViewModel().onEmptyAddOptions();
        } else {
            if (isAdded() && !isDetached()) {
                PopupDialogs.showBottomSheet(getContext(), this, vmRowBottomDialogs);
            }
        }
    }

    @Override
    public void onClickSwitchOffline() {
        PopupDialogs.showConfirmDialog(getContext(), getString(R.string.message_switch_offline),
                R.string.approve, R.string.cancel, new DialogCallbacks.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        // Cancelling lets the view model refresh its state. Confirming asks
                        // IOManager to remove this playlist's videos from the cache.
                        dataBinding.getViewModel().refreshState();
                    }

                    @Override
                    public void onConfirm(String s) {
                        IOManager.getInstance().removeVideoFromCache(dataBinding.getViewModel().getVideoPlayList().getId(), null);
                    }
                });
    }

    @Override
    public void onClickToolbarCancel() {
        // Ends selection, swaps cancel back to three-dot and refreshes the toolbar, then saves a
        // changed order. It is also called after the add-to-playlist screen is opened.
        dataBinding.getViewModel().cancelSelection();
        mOptionsMap.remove(R.id.action_cancel);
        mOptionsMap.put(R.id.action_three_dot, threeDotListener);
        ((BaseActivity) getActivity()).refreshToolbar(getToolbarOptions());
        if (mIsItemPositionChanged) {
            mIsItemPositionChanged = false;
            dataBinding.getViewModel().saveOrder();
        }
    }

    @Override
    public void setDeleteMode() {
        // Enters delete mode, and the three-dot entry gives way to finish until that action runs.
        dataBinding.getViewModel().setDeleteMode(true);
        mOptionsMap.remove(R.id.action_three_dot);
        mOptionsMap.put(R.id.action_finish, menuItemFinishListener);
        ((BaseActivity) getActivity()).refreshToolbar(getToolbarOptions());
    }

    @Override
    public void hideMedia(BaseMedia baseMedia) {
    }

    @Override
    public void openAddSongsFragment() {

    }

    @Override
    protected void onMetadataArtChanged(MediaMetadataCompat metadata,
                                        boolean isFavorite,
                                        int playingIndex) {
    }

    @Override
    protected void onMetadataPlayingIndexChanged(MediaMetadataCompat metadata,
                                                 boolean isFavorite,
                                                 int playingIndex) {

    }

    @Override
    protected void onMetadataFavoriteChanged(MediaMetadataCompat metadata, boolean isFavorite, int playingIndex) {

    }

    @Override
    protected void onMetadataDurationChanged(MediaMetadataCompat metadata, boolean isFavorite, int playingIndex) {

    }


    @Override
    public void onClickAddMediaToPlaylistWithoutCache(ArrayList<BaseMedia> upperMedias) {
        // Opens MyListVideoFragment as an added transaction with the selected medias and the
        // playlist from the arguments, then leaves selection mode as cancel does.
        VideoPlayList playlist = getArguments().getParcelable("param.playlist");
        FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
        builder.setFragment(MyListVideoFragment.newInstance(1, upperMedias, playlist, 1));
        builder.setTransactionType(TransactionType.ADD);
        showFragment(builder.build());
        onClickToolbarCancel();
    }

    @Override
    public void onClickAddMediaToPlaylistWithCache(ArrayList<BaseMedia> upperMedias) {

    }

    @Override
    public void onResponsePlaylist(boolean fromAdding) {
        // The adapter's items are pushed to the view model before its state is refreshed.
        updateAdapter(fromAdding);
        dataBinding.getViewModel().refreshState();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Each time the menu is built, the toolbar is pushed again from the current mOptionsMap.
        super.onCreateOptionsMenu(menu, inflater);
        ((BaseActivity) getActivity()).refreshToolbar(getToolbarOptions());
    }

    @Override
    public void showPopUpForSelection() {
        PopupDialogs.showToast(getContext(), getContext().getString(R.string.message_shose_media));
    }

    @Override
    public void updateSwitchStatus(boolean checked) {
        // Sets the switch without firing its listener, so the cache and permission logic does not
        // run again, and keeps the view model in step.
        dataBinding.cacheSwitch.setCheckedWithoutListenerCall(checked);
        dataBinding.getViewModel().setCacheChecked(checked);
    }

    @Override
    public void scrollRecyclerView(int position) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On a grant, storage is reloaded and, for request 104, the switch's current state is
        // applied to the cache. A denial, for any request code, unchecks the cache and shows the
        // permission dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            IOManager.getInstance().reloadStorage();
            if (requestCode == 104) {
                dataBinding.getViewModel().setCacheChecked(dataBinding.cacheSwitch.isChecked());
                dataBinding.getViewModel().changeCacheStatus(dataBinding.cacheSwitch.isChecked());
            }
        } else {
            dataBinding.getViewModel().setCacheChecked(false);
            PopupDialogs.showReadWritePermission(getContext());
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onMediaDataUpdated(MediaMetadataCompat metadata, boolean isFavorite, int playingIndex) {
        // The view model marks the playing media among the adapter's items; nothing happens before
        // an adapter is set.
        LinearRecyclerAdapter adapter =
                (LinearRecyclerAdapter) dataBinding.recyclerView.getAdapter();
        if (adapter != null) {
            if (dataBinding != null && dataBinding.getViewModel() != null) {
                dataBinding.getViewModel().updatePlayingMedia(metadata, adapter.getItems());
            }
        }
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        ToolbarOptions.Builder toolbarOptionsBuilder = new ToolbarOptions.Builder();
        // The title is read from the view model at call time, so it changes on screen only when
        // refreshToolbar is called again.
        toolbarOptionsBuilder.setTitle(dataBinding.getViewModel().title.get());
        toolbarOptionsBuilder.setBackVisible(true);
        toolbarOptionsBuilder.setSearchVisible(true);
        toolbarOptionsBuilder.setMenuVisible(true);
        // The toolbar shows exactly the entries currently in mOptionsMap.
        toolbarOptionsBuilder.addMenuItemListeners(mOptionsMap);
        return toolbarOptionsBuilder.build();
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_video_list_detail);
    }


    @Override
    public void openDataSaverPage() {
        directDataSaverPage();
    }

    @NonNull
    @Override
    public String getUniquePlaylistId() {
        // The class name is returned, so every instance reports the same id.
        return VideoListDetailFragment.class.getName();
    }

    @Override
    public void onBottomSheetItemClick(int position, Object item) {
        // After forwarding the choice to the view model, the three-dot entry is replaced by cancel
        // until onClickToolbarCancel runs.
        dataBinding.getViewModel().onBottomSheetItemClick(position, item);
        mOptionsMap.remove(R.id.action_three_dot);
        mOptionsMap.put(R.id.action_cancel, menuItemCancelListener);
        ((BaseActivity) getActivity()).refreshToolbar(getToolbarOptions());
    }

    @Override
    public void onBottomSheetCancelListener() {
        // Dismissing the sheet without a choice only refreshes the view model's state.
        dataBinding.getViewModel().refreshState();
    }

    @Override
    public void onShowAllClick(ArrayList<BaseMedia> media) {

    }

    @Override
    public void sendAnalytics() {
        // Search text is read only when a playlist exists; without one the source bundle is null.
        // The final call uses mediaSource, which onCreateView has already set, since this runs
        // from onViewCreated.
        String searchText = null;
        VideoPlayList videoPlayList = getArguments()
                .getParcelable("param.playlist");

        if (videoPlayList != null) {
            searchText = getArguments().getString("search_text");
        }

        Bundle sourceBundle = videoPlayList != null
                ? AnalyticsEventExtensionsKt.asSourceBundle(videoPlayList, searchText) : null;

        String analyticsTitle = getAnalyticsTitle();
        sendFirebaseScreenView(analyticsTitle);
        FizyAnalyticsHelper.showPage(analyticsTitle, sourceBundle);
        FizyAnalyticsHelper.sendReadyListPageView(mediaSource.getListId(), mediaSource.getListName());
    }
}
