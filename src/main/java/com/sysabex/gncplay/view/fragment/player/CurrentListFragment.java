/*
 * Shows the player's queue as a reorderable list with delete and click-to-play. onCreate registers
 * with a parent PlayerContainerFragment and builds the ItemTouchHelper. onCreateView creates a
 * CurrentListPresenter, which also acts as the OnQueueChangeListener for moves and deletions.
 * onViewCreated attaches the helper to the list, so these three calls must run in that order.
 * Player updates arrive through updateState, onMediaDataUpdated and onUpdatedQueueList and are
 * passed to the presenters. Dragging is allowed only while canSort is true. One drag's start and
 * end positions are collected across its onMoved calls and committed through addToIndex when the
 * row is released.
 */
package com.sysabex.gncplay.view.fragment.player;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.util.MediaTypeUtils;
import com.sysabex.gncplay.util.PlaybackHelper;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.AdapterTypes;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.QueueAdapter;
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment;
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment;
import com.sysabex.gncplay.view.fragment.playernew.PlayerContainerFragment;
import com.sysabex.model.base.BaseMedia;

import databinding.FragmentCurrentListBinding;

import bottomsheet.BottomSheetListener;

import java.util.ArrayList;

import presenter.CurrentListHelper;
import presenter.CurrentListPresenter;

import queue.QueueHelper;

import lyrics.LyricsCallbacks;

import media.PlaylistUtils;
import media.QueueItemUtils;

import state.PlayerState;

public class CurrentListFragment extends UiControllerBaseFragment
        implements CustomDialogFragment.DialogCallback, AdapterTypes.ShowAllListener<QueueItem>,
        AdapterTypes.ItemActionListener<QueueItem>, BottomSheetListener {

    private FragmentCurrentListBinding mBinding;

    /**
     * Points at the presenter created in onCreateView; the drag callback and onClickDelete call
     * it, so they need the view to have been created.
     */
    private OnQueueChangeListener mListener;

    /**
     * Built in onCreate before any view exists, handed to the presenter in onCreateView and
     * attached to the list in onViewCreated.
     */
    private ItemTouchHelper mHelper;

    // drag&drop icin gerekli variable'lar
    private RecyclerView.ViewHolder mTempHolder;
    /**
     * fromPosition is where the current drag started and toPosition is its latest target. Both go
     * back to 0 after a release or a queue change.
     */
    private int fromPosition;
    private int toPosition;
    /**
     * Set by the first onMoved of a drag so later moves in the same drag do not overwrite
     * fromPosition; cleared on release.
     */
    private boolean isTouched = false;

    // can user move a row?
    private boolean canSort = false;

    /**
     * Measured on the first animateWithPagerOffset call in which width is still 0; width50 is one
     * fiftieth of the width, using integer division.
     */
    private int width = 0;
    private int height = 0;
    private int width50 = 0;

    public static CurrentListFragment newInstance() {
        return new CurrentListFragment();
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<QueueItem> items) {
        // no op
    }

    @Override
    protected void onUpdatedQueueList(MediaMetadataCompat metadataCompat, int playbackState) {

        // Codes 7 and 5 return at once, leaving the updating flag, the info panel and analytics
        // untouched. Code 10 marks the presenter as updating, and any other code clears that flag.
        if (7 == playbackState) {
            return;
        } else if (5 == playbackState) {
            return;
        } else if (playbackState == 10) {
            mBinding.getPresenter().setUpdating(true);
        } else {
            mBinding.getPresenter().setUpdating(false);
        }

        if (getActivity() != null) {
            // The info panel is refreshed from the controller's current metadata, not from the
            // metadataCompat argument. This cast requires the host to be a BaseActivity.
            MediaControllerCompat mediaController = MediaControllerCompat.getMediaController((BaseActivity) getActivity());
            if (mediaController != null && mediaController.getMetadata() != null)
                mBinding.getInfoPresenter().updateMetadata(mediaController.getMetadata());
        }

        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return ToolbarOptions.empty();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PlayerContainerFragment) {
            ((PlayerContainerFragment) parentFragment).getInnerFragmentCallbacks().add(this);
        }

        mHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // While canSort is false, returning 0 blocks every kind of movement for every row.
                if (canSort) {
                    return ItemTouchHelper.Callback.s(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
                } else {
                    return 0;
                }
            }

            @Override
            public boolean r() {
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Accepting each step lets ItemTouchHelper go on to call onMoved, where the data
                // and the rows are updated.
                return true;
            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPosition, RecyclerView.ViewHolder target, int toPosition, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPosition, target, toPosition, x, y);

                // Only the first move of a drag records the start. For example, dragging a row
                // from 2 to 3 and then to 4 leaves fromPosition 2 and toPosition 4.
                if (!isTouched) {
                    isTouched = true;
                    CurrentListFragment.this.fromPosition = fromPosition;
                }

                CurrentListFragment.this.toPosition = toPosition;
                // The listener changes the underlying data before the adapter is told, so the
                // moved row and its data stay in step.
                mListener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                mBinding.recyclerView.getAdapter().notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);

                // A null holder marks the end of the drag. mTempHolder was set by the earlier
                // non-null call for the same drag.
                if (viewHolder == null) {

                    mTempHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    mTempHolder = null;
                    isTouched = false;

                    // Without a media controller with metadata at release time the move is not
                    // committed; otherwise the current item's description goes with the move.
                    MediaControllerCompat controller = MediaControllerCompat.getMediaController(getActivity());
                    if (controller != null && controller.getMetadata() != null) {
                        CurrentListFragment.this.addToIndex(controller.getMetadata().getDescription(), fromPosition, toPosition);
                    }
                    // The reset happens whether or not the move was committed, so the next drag
                    // starts from clean positions.
                    fromPosition = 0;
                    toPosition = 0;
                } else {
                    // The holder is kept so its background can be cleared on release. Only a drag
                    // gets the dark grey highlight.
                    mTempHolder = viewHolder;
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark_grey));
                    }
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                //no op
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_current_list, container, false);

        // The fragment fills three listener roles for the presenter, and the same object is kept
        // as mListener for move and delete events.
        CurrentListPresenter presenter = new CurrentListPresenter(
                getContext(), mHelper, this, this, this);

        mListener = presenter;

        mBinding.setPresenter(presenter);
        mBinding.setHelper(new CurrentListHelper());
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception while unregistering is swallowed so that the presenter release below still
        // runs.
        try {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof PlayerContainerFragment) {
                ((PlayerContainerFragment) parentFragment).getInnerFragmentCallbacks().remove(this);
            }
        } catch (Exception e) {
            //no op
        }
        mBinding.getPresenter().release();
    }

    @Override
    public void onMediaDataUpdated(MediaMetadataCompat metadata, boolean isBusy, int index) {
        if (mBinding != null && mBinding.getPresenter() != null) {
            // Sorting follows the busy flag: while the player is busy no row can be dragged.
            canSort = !isBusy;

            mBinding.getPresenter();
            // Assumes the list already has a QueueAdapter, whose items are updated from the new
            // metadata.
            QueueHelper.updateQueue(metadata, ((QueueAdapter) mBinding.recyclerView.getAdapter()).getItems());

            mBinding.getInfoPresenter().updateMetadata(metadata);

            // The layout manager is given the index only while getUserVisibleHint is false, so a
            // list the user is looking at is not moved.
            if (!getUserVisibleHint()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.recyclerView.getLayoutManager();
                layoutManager.z2(index, 0);
            }
        }
    }

    @Override
    public void onResponseDownloadedList(ArrayList<? extends BaseMedia> downloadedList, boolean isBusy) {
        updateAdapter(isBusy);
    }

    @Override
    public void onResponsePlaylist(boolean isBusy) {
        updateAdapter(isBusy);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHelper.attachToRecyclerView(mBinding.recyclerView);
    }

    private void updateAdapter(boolean isBusy) {
        // Does nothing until the binding, the presenter and an adapter all exist. The presenter
        // then gets the adapter's current items and the busy flag.
        if (mBinding != null && mBinding.getPresenter() != null && mBinding.recyclerView.getAdapter() != null) {
            QueueAdapter adapter = (QueueAdapter) mBinding.recyclerView.getAdapter();
            if (adapter != null)
                mBinding.getPresenter().updateItems(adapter.getItems(), isBusy);
        }
    }

    @Override
    public void updateState(@NonNull PlayerState state) {
        if (mBinding == null || mBinding.getPresenter() == null) {
            return;
        }

        // A new queue clears the stored drag positions so stale values from an old queue are never
        // committed.
        if (state instanceof PlayerState.QueueChanged) {
            toPosition = 0;
            fromPosition = 0;

            mBinding.getPresenter().onQueueChanged(((PlayerState.QueueChanged) state).getQueue());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Other states are handled only on API 26 and above, and only when they carry
            // metadata. State code 0 passes false, code 1 passes true, and any other code is
            // ignored.
            int mStateCode = PlaylistUtils.getStateCode(state);

            if (state.getMetadata() != null) {
                if (mStateCode == 0) {
                    mBinding.getPresenter().updateCurrentMedia(
                            state.getMetadata(),
                            ((QueueAdapter) mBinding.recyclerView.getAdapter()).getItems(), false);
                } else if (mStateCode == 1) {
                    mBinding.getPresenter().updateCurrentMedia(
                            state.getMetadata(),
                            ((QueueAdapter) mBinding.recyclerView.getAdapter()).getItems(), true);
                }
            }
        }
    }

    @Override
    public void onClickDelete(int position, QueueItem item) {
        // The media is removed from the playback queue by its id first, then the listener updates
        // the list at the given position.
        removeMediaFromQueue(item.getDescription().getMediaId());
        mListener.onItemDeleted(position);
    }

    @Override
    public void onItemClick(int pos, QueueItem item) {
        // While the player is not shown, a click only moves to the first page
        if (!((MainActivity) mActivity).isPlayerVisible()) {
            ((PlayerContainerFragment) getParentFragment()).showFirstPage();
            return;
        }

        // A hidden item only opens a confirmation dialog; it is not played.
        if (QueueItemUtils.isHidden(item)) {
            showHiddenMediaPopup(item);
            return;
        }

        // Clicks are ignored while the presenter is busy.
        if (!mBinding.getPresenter().isBusy) {
            if (item == null || item.getDescription() == null) { return; }
            // The media type comes from extra key 99020 only when extras exist, otherwise it is 0.
            // Video types are played by their numeric id, and all others are played inside the
            // existing queue by media id.
            int mediaType = item.getDescription().getExtras() != null ? QueueItemUtils.getExtra(item, 99020) : 0;

            if (MediaTypeUtils.isVideoType(mediaType)) {
                long videoId = QueueItemUtils.getMediaIdAsLong(item);
                PlaybackHelper.play(getContext(), (int) videoId, 0);
            } else {
                playWithExistingQueue(item.getDescription().getMediaId());
            }
        }
    }


    /**
     * Confirming asks the parent PlayerContainerFragment to unhide the item, so this needs that
     * parent; cancelling does nothing.
     */
    private void showHiddenMediaPopup(QueueItem item) {

        PlaybackHelper.showHiddenDialog(requireContext(), new LyricsCallbacks.ConfirmListener() {

            @Override
            public void onConfirm() {
                ((PlayerContainerFragment) getParentFragment()).unHideMedia(item);
            }

            @Override
            public void onCancel() {

            }

        });
    }

    @Override
    public void animateWithPagerOffset(float xOffset) {
        // If the view has not been laid out, width stays 0 and is measured again on the next call.
        if (width == 0) {
            width = mBinding.contentView.getWidth();
            height = mBinding.contentView.getHeight();
            width50 = width / 50;
        }
        // Example with width 1000 (so width50 is 20) and xOffset 500: alpha = -500/(1-1000) ≈ 0.5,
        // translationX = 20 - 20*500/1000 = 10 and translationY = -250 + 125 = -125. At xOffset 0
        // the view is transparent and offset by 20 and -250.
        mBinding.contentView.setAlpha(-xOffset / (1 - width));
        mBinding.contentView.setTranslationX(width50 + -width50 * xOffset / width);
        mBinding.contentView.setTranslationY(-250 + 250 * xOffset / width);
    }

    /**
     * Implemented by the presenter. Both positions are adapter positions taken at the moment of
     * the move or delete.
     */
    public interface OnQueueChangeListener {
        void onItemMoved(int fromPosition, int toPosition);

        void onItemDeleted(int position);
    }
}
