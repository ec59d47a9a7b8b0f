/*
 * Binds the album detail screen: it resolves the views of the inflated layout and of its two
 * included sub-layouts, then pushes values from the album model and the detail state into them.
 * Every change, whether it comes from a setter or from an observed field, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes a snapshot of those bits, clears
 * them and updates only the views tied to them. The two nested bindings share this cycle:
 * invalidation and pending checks pass down to them, and each pass ends by running theirs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.ui.AlbumInfoDetailView;
import com.sysabex.gncplay.ui.FizyCheckedTextView;
import com.sysabex.gncplay.ui.PlayListShufflePlayButton;
import com.sysabex.gncplay.view.fragment.ControllableAppBarLayout;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;
import app.album.AlbumDetailViewModel;
import app.album.AlbumDetailViewModel2;
import app.album.BaseDetailViewModel;
import app.paging.BindingAdapters;

public class AlbumDetailFragmentBinding extends AlbumDetailBinding {
	
	/**
	 * Slot 1 of the bindings array hosts an include whose root lands in slot 8, and slot 7 hosts
	 * one whose root lands in slot 9. The table size of 21 matches the bindings array.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(21);
		sIncludes.setIncludes(1, new String[] {"list_detail_filter_view_new"}, new int[] {8}, new int[] {AppResources.layout.list_detail_filter_view_new});
		sIncludes.setIncludes(7, new String[] {"view_no_response"}, new int[] {9}, new int[] {AppResources.layout.view_no_response});
		// Maps layout ids to the fixed slots 10 to 20; the lower slots are filled from the views'
		// binding tags.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(AppResources.ViewIds.fizyToolbar, 10);
		sViewsWithIds.put(AppResources.ViewIds.clDetail, 11);
		sViewsWithIds.put(AppResources.ViewIds.appBarLayout, 12);
		sViewsWithIds.put(AppResources.ViewIds.contentLayout, 13);
		sViewsWithIds.put(AppResources.ViewIds.detailInfoView, 14);
		sViewsWithIds.put(AppResources.ViewIds.bottomContent, 15);
		sViewsWithIds.put(AppResources.ViewIds.playerBtnView, 16);
		sViewsWithIds.put(AppResources.ViewIds.albumMainScroller, 17);
		sViewsWithIds.put(AppResources.ViewIds.albumLinearLayout, 18);
		sViewsWithIds.put(AppResources.ViewIds.frAlbumSongs, 19);
		sViewsWithIds.put(AppResources.ViewIds.frOtherAlbums, 20);
	}
	
	/**
	 * This listener is created on the first pass that has a non-null detail state and is reused
	 * after that, so a rebind does not allocate a new one.
	 */
	private ClickHandler mClickHandler;
	@Nullable
	private final AbstractCoverItemBinding mNoResponseBinding;
	/**
	 * Bits: 0x1 album model, 0x2 filter binding, 0x4 showProgress, 0x8 likeStatus, 0x10 detail
	 * state, 0x20 full rebind. All bits start set, but the invalidateAll call in the constructor
	 * replaces them with 0x20.
	 */
	private long mDirtyFlags = -1L;
	
	public AlbumDetailFragmentBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21,
				sIncludes,
				sViewsWithIds));
	}

	private AlbumDetailFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// Passes 5 as the local field count for the ids 0 to 4 that onFieldChange handles, and
		// casts each slot to its field type. noResponseView is the root of the included binding,
		// or null when slot 9 is empty.
		super(bindingComponent, root, 5 , (FizyCheckedTextView) bindings[4], (LinearLayout) bindings[18], (NestedScrollView) bindings[17], (ControllableAppBarLayout) bindings[12], (ConstraintLayout) bindings[15], (CoordinatorLayout) bindings[11], (CollapsingToolbarLayout) bindings[1], (CardView) bindings[13], (FizyImageCoverView) bindings[2], (AlbumInfoDetailView) bindings[14], (ToolbarSearchBinding) bindings[8], (FizyToolbar) bindings[10], (FrameLayout) bindings[0], (FrameLayout) bindings[19], (FrameLayout) bindings[20], (RelativeLayout) bindings[7], (FizyCheckedTextView) bindings[5], (PlayListShufflePlayButton) bindings[6], (View) bindings[16], (FizyTextView) bindings[3], bindings[9] != null ? ((ViewDataBinding) bindings[9]).getRoot() : null);
		// Clears the inflation-time binding tags on the views this class updates.
		this.shuffleCheckedText.setTag(null);
		this.collapsingToolbar.setTag(null);
		this.coverImage.setTag(null);
		setContainedBinding(this.playerButtonsBinding);
		this.contentLayout.setTag(null);
		this.mNoResponseBinding = (AbstractCoverItemBinding) bindings[9];
		setContainedBinding(this.mNoResponseBinding);
		this.bottomContent.setTag(null);
		this.shuffleText.setTag(null);
		this.playButton.setTag(null);
		this.emptyText.setTag(null);
		// Tags the root view with this binding; invalidateAll then schedules the first full pass.
		setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigning 0x20 alone is enough, because every mask in executeBindings includes 0x20,
			// so all views are refreshed.
			mDirtyFlags = 32L;
		}
		// The children are invalidated before requestRebind, so the coming pass, which ends by
		// running them, rebinds them fully as well.
		this.playerButtonsBinding.invalidateAll();
		this.mNoResponseBinding.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Reports pending work if this binding or either nested binding has changes not yet
			// applied.
			if (mDirtyFlags != 0L) {
				return true;
			}
		}
		if (this.playerButtonsBinding.hasPendingBindings()) {
            return true;
        }
		if (this.mNoResponseBinding.hasPendingBindings()) {
            return true;
        }
		return false;
	}

	@Override
	public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// Routes an observed change by the local id it was registered under. An unknown id returns
		// false and marks nothing.
		switch (localFieldId) {
			case 0 :
				return onChangeAlbumModel((AlbumDetailViewModel) object, fieldId);
			case 1 :
				return onChangeFilterBinding((ToolbarSearchBinding) object, fieldId);
			case 2 :
				return onChangeAlbumModelShowProgress((ObservableBoolean) object, fieldId);
			case 3 :
				return onChangeDetailStateLikeStatus((ObservableInt) object, fieldId);
			case 4 :
				return onChangeDetailState((AlbumDetailViewModel2) object, fieldId);
		}
		return false;
	}
	private boolean onChangeFilterBinding(final ToolbarSearchBinding FilterBinding, final int fieldId) {
		// Only fieldId 0 counts as a change. It sets 0x2, which no mask in executeBindings tests,
		// so such a pass only runs the nested bindings.
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x2L;
				}
				return true;
			}
		}
		return false;
	}
	private boolean onChangeDetailState(final AlbumDetailViewModel2 DetailState, final int fieldId) {
		// fieldId 0 sets 0x10, which refreshes the cover, the text, the click listener and the
		// checked state; any other field id is ignored.
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x10L;
				}
				return true;
			}
		}
		return false;
	}
	/**
	 * fieldId 0 sets 0x8, so likeStatus is read again and the checked state is reset, without
	 * touching the cover or the text.
	 */
	private boolean onChangeDetailStateLikeStatus(final ObservableInt detailStateLikeStatus, final int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x8L;
				}
				return true;
			}
		}
		return false;
	}
	/**
	 * fieldId 0 sets 0x1, which only re-reads showProgress.
	 */
	private boolean onChangeAlbumModel(final AlbumDetailViewModel AlbumModel, final int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}
	/**
	 * fieldId 0 sets 0x4, which also falls inside the 0x25 mask and so re-reads showProgress.
	 */
	private boolean onChangeAlbumModelShowProgress(final ObservableBoolean albumModelShowProgress, final int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x4L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable final Object variable)  {
		boolean variableSet = true;
		if (8 == variableId) {
			setAlbumModel((AlbumDetailViewModel) variable);
		}
		else if (7 == variableId) {
			setDetailState((AlbumDetailViewModel2) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setDetailState(@Nullable final AlbumDetailViewModel2 DetailState) {
		// Registers the new object under local id 4 before storing it, which drops the listener on
		// the previous one. The 0x10 bit then makes the next pass rebind the cover, the text, the
		// click listener and the checked state.
		updateRegistration(4, DetailState);
		this.mDetailState = DetailState;
		synchronized(this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}
	@Override
	public void setAlbumModel(@Nullable final AlbumDetailViewModel AlbumModel) {
		// Same order for the album model under local id 0; the 0x1 bit selects only the
		// showProgress branch.
		updateRegistration(0, AlbumModel);
		this.mAlbumModel = AlbumModel;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		final long dirtyFlags;
		// The snapshot and clear happen under the lock, so a change that arrives while views are
		// being updated sets bits for a later pass instead of being lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		final BindingAdapters albumModel = mAlbumModel;
		final AlbumDetailViewModel2 detailState = mDetailState;
		// 0x25 covers the album model, its showProgress field and a full rebind.
		final long albumModelFlag = dirtyFlags & 0x25L;
		int detailStateLikeStatusValue = 0;
		ObservableInt detailStateLikeStatus = null;
		ClickHandler detailStateOnClickAndroidViewViewOnClickListener = null;
		boolean albumModelShowProgressValue;
		if (albumModelFlag != 0) {
			ObservableBoolean albumModelShowProgress;
			if (albumModel != null) {
				// read albumModel.showProgress
				albumModelShowProgress = albumModel.showProgress;
			} else {
				albumModelShowProgress = null;
			}
			// Registering on each pass that reads showProgress keeps the listener on the current
			// object. With null, the old registration is dropped and the value falls back to
			// false.
			updateRegistration(2, albumModelShowProgress);
			if (albumModelShowProgress != null) {
				albumModelShowProgressValue = albumModelShowProgress.get();
			} else {
				albumModelShowProgressValue = false;
			}
		} else {
			albumModelShowProgressValue = false;
		}
		// 0x38 covers likeStatus, the detail state and a full rebind. Example: if only likeStatus
		// changes, the flags are 0x8, so this branch runs but the 0x30 test fails, and only the
		// checked state is updated below.
		final long detailStateFlag = dirtyFlags & 0x38L;
		int detailStateDefaultIconRes;
		String detailStateDescription;
		String detailStateImageUrl;
		String detailStateAlbumName;
		if (detailStateFlag != 0) {
			// The cover, the text and the listener are read only when the detail state itself
			// changed or a full rebind is due. Otherwise they take defaults that are never
			// applied, since the view update that uses them is guarded by the same 0x30 test.
			if ((dirtyFlags & 0x30L) != 0 && detailState != null) {
				ClickHandler clickHandler = mClickHandler;
				if (clickHandler == null) {
					clickHandler = new ClickHandler();
					mClickHandler = clickHandler;
				}
				detailStateOnClickAndroidViewViewOnClickListener = clickHandler.setDetailState(detailState);
				detailStateDefaultIconRes = detailState.getDefaultIconRes();
				detailStateDescription = detailState.getDescription();
				detailStateImageUrl = detailState.getImageUrl();
				detailStateAlbumName = detailState.getAlbumName();
			} else {
				detailStateDefaultIconRes = 0;
				detailStateOnClickAndroidViewViewOnClickListener = null;
				detailStateDescription = null;
				detailStateImageUrl = null;
				detailStateAlbumName = null;
			}
			// likeStatus is read even when only 0x8 is set. With a null state, the registration
			// for id 3 is dropped and the checked state gets 0.
			if (detailState != null) {
				// read detailState.likeStatus
				detailStateLikeStatus = detailState.getLikeStatus();
			}
			updateRegistration(3, detailStateLikeStatus);
			if (detailStateLikeStatus != null) {
				detailStateLikeStatusValue = detailStateLikeStatus.get();
			}
		} else {
			detailStateDefaultIconRes = 0;
			detailStateImageUrl = null;
			detailStateAlbumName = null;
			detailStateDescription = null;
		}

		if (detailStateFlag != 0) {
			BaseDetailViewModel.setCheckedState(this.shuffleCheckedText, detailStateLikeStatusValue);
		}
		if ((dirtyFlags & 0x30L) != 0) {
			this.shuffleCheckedText.setOnClickListener(detailStateOnClickAndroidViewViewOnClickListener);
			BindingAdapters.bindCoverViewWithTransform(this.coverImage, detailStateImageUrl, detailStateDefaultIconRes, detailStateDescription);
			app.binding.TextBindingAdapter.setText(this.emptyText, detailStateAlbumName);
		}
		// Example: after setAlbumModel only 0x1 is set, and 0x1 & 0x25 is non-zero, so
		// showProgress is read again and the switch is set while the detail-state views stay as
		// they are.
		if ((albumModelFlag) != 0) {
			// the view model's boolean binding adapter "switchChecked"
			BaseDetailViewModel.setSwitchChecked(this.shuffleText, albumModelShowProgressValue);
		}
		// 0x20 is the full-rebind flag set by invalidateAll()
		if ((dirtyFlags & 0x20L) != 0 && getBuildSdkInt() >= 4) {
			// Uses the shuffle string from resources, lowercased, as the play button's content
			// description.
			this.playButton.setContentDescription(this.playButton.getResources().getString(AppResources.string.btn_shuffle_text).toLowerCase());
		}
		// The nested bindings run on every pass, after this binding's own views.
		executeBindingsOn(this.playerButtonsBinding);
		executeBindingsOn(this.mNoResponseBinding);
	}
	
	/**
	 * A single listener instance serves every pass. setDetailState swaps its target and returns
	 * null for a null model, so no listener is installed in that case.
	 */
	public static class ClickHandler implements android.view.View.OnClickListener {
		private AlbumDetailViewModel2 viewModel;
		public ClickHandler setDetailState(final AlbumDetailViewModel2 viewModel) {
			this.viewModel = viewModel;
			return viewModel == null ? null : this;
		}
		@Override
		public void onClick(final android.view.View arg0) {
			// Forwards the click to the detail state's own onClick.
			this.viewModel.onClick(arg0);
		}
	}
}
