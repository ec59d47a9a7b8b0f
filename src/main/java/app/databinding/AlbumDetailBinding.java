/*
 * Declares the view fields and the two bindable view-model slots for the album detail screen, and
 * leaves how the models reach the views to a concrete subclass. The subclass constructor resolves
 * every view and passes it up in the order of the protected constructor, which stores each one in
 * a public final field. Callers then supply state through setDetailState and setAlbumModel, and
 * the getters return whatever was last set.
 */
package app.databinding;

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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sysabex.gncplay.ui.AlbumInfoDetailView;
import com.sysabex.gncplay.ui.FizyCheckedTextView;
import com.sysabex.gncplay.ui.PlayListShufflePlayButton;
import com.sysabex.gncplay.view.fragment.ControllableAppBarLayout;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;
import app.album.AlbumDetailViewModel;
import app.album.AlbumDetailViewModel2;

/**
 * The class is abstract because the setters, the rebind logic and the change flags live in the
 * subclass; this type only fixes the fields that callers compile against.
 */
public abstract class AlbumDetailBinding extends ViewDataBinding {
	
	@NonNull
	public final FizyCheckedTextView shuffleCheckedText;
	@NonNull
	public final LinearLayout detailContainer;
	@NonNull
	public final NestedScrollView scroller;
	@NonNull
	public final ControllableAppBarLayout appBarLayout;
	@NonNull
	public final ConstraintLayout clDetail;
	@NonNull
	public final CoordinatorLayout coordinator;
	@NonNull
	public final CollapsingToolbarLayout collapsingToolbar;
	@NonNull
	public final CardView coverCard;
	@NonNull
	public final FizyImageCoverView coverImage;
	@NonNull
	public final AlbumInfoDetailView detailInfoView;
	/**
	 * This field holds a nested binding rather than a view, so its views are reached through it,
	 * and the subclass runs its pending bindings together with its own.
	 */
	@NonNull
	public final ToolbarSearchBinding playerButtonsBinding;
	@NonNull
	public final FizyToolbar toolbar;
	@NonNull
	public final FrameLayout contentLayout;
	@NonNull
	public final FrameLayout albumSongsLayout;
	@NonNull
	public final FrameLayout otherAlbumsLayout;
	@NonNull
	public final RelativeLayout bottomContent;
	@NonNull
	public final FizyCheckedTextView shuffleText;
	@NonNull
	public final PlayListShufflePlayButton playButton;
	@NonNull
	public final View playerBtnView;
	@NonNull
	public final FizyTextView emptyText;
	/**
	 * Root view of the included no-response layout (the include with id noResponseView).
	 */
	@NonNull
	public final View noResponseView;
	/**
	 * The field is protected so the subclass setter can assign it directly, and it stays null
	 * until setDetailState runs.
	 */
	@Bindable
	protected AlbumDetailViewModel2 mDetailState;
	@Bindable
	protected AlbumDetailViewModel mAlbumModel;

	/**
	 * localFieldCount tells the base class how many observable slots the subclass will register.
	 * The other arguments are stored one to one, without checks.
	 */
	protected AlbumDetailBinding(final Object bindingComponent, final View root, final int localFieldCount
		, final FizyCheckedTextView shuffleCheckedText
		, final LinearLayout detailContainer
		, final NestedScrollView scroller
		, final ControllableAppBarLayout appBarLayout
		, final ConstraintLayout clDetail
		, final CoordinatorLayout coordinator
		, final CollapsingToolbarLayout collapsingToolbar
		, final CardView coverCard
		, final FizyImageCoverView coverImage
		, final AlbumInfoDetailView detailInfoView
		, final ToolbarSearchBinding playerButtonsBinding
		, final FizyToolbar toolbar
		, final FrameLayout contentLayout
		, final FrameLayout albumSongsLayout
		, final FrameLayout otherAlbumsLayout
		, final RelativeLayout bottomContent
		, final FizyCheckedTextView shuffleText
		, final PlayListShufflePlayButton playButton
		, final View playerBtnView
		, final FizyTextView emptyText
		, final View noResponseView
	) {
		super(bindingComponent, root, localFieldCount);
		this.shuffleCheckedText = shuffleCheckedText;
		this.detailContainer = detailContainer;
		this.scroller = scroller;
		this.appBarLayout = appBarLayout;
		this.clDetail = clDetail;
		this.coordinator = coordinator;
		this.collapsingToolbar = collapsingToolbar;
		this.coverCard = coverCard;
		this.coverImage = coverImage;
		this.detailInfoView = detailInfoView;
		this.playerButtonsBinding = playerButtonsBinding;
		this.toolbar = toolbar;
		this.contentLayout = contentLayout;
		this.albumSongsLayout = albumSongsLayout;
		this.otherAlbumsLayout = otherAlbumsLayout;
		this.bottomContent = bottomContent;
		this.shuffleText = shuffleText;
		this.playButton = playButton;
		this.playerBtnView = playerBtnView;
		this.emptyText = emptyText;
		this.noResponseView = noResponseView;
	}

	/**
	 * Returns the last value passed to setDetailState, or null if nothing has been set yet or null
	 * was passed.
	 */
	@Nullable
	public AlbumDetailViewModel2 getDetailState() {
		return mDetailState;
	}
	
	@Nullable
	public AlbumDetailViewModel getAlbumModel() {
		return mAlbumModel;
	}

	/**
	 * The subclass stores the value, re-registers it for change tracking and schedules a rebind;
	 * null is accepted.
	 */
	public abstract void setDetailState(@Nullable final AlbumDetailViewModel2 detailState);
	public abstract void setAlbumModel(@Nullable final AlbumDetailViewModel albumModel);

}
