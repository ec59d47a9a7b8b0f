/*
 * Binds a track info row in a constraint layout: the explicitIcon and icIView images, the artist,
 * album, date and label texts, and three dot views. It declares no variables or observables. Once
 * the views are resolved, the rebind cycle only clears its flag and writes nothing into them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public class TrackRowBinding extends AlbumDetailInfoBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Nine ids fill slots 1 to 9 and slot 0 is the root layout, which gives the size of 10
		// passed to mapBindings.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(AppResources.ViewIds.explicitIcon, 1);
		sViewsWithIds.put(AppResources.ViewIds.icIView, 2);
		sViewsWithIds.put(AppResources.ViewIds.artistTView, 3);
		sViewsWithIds.put(AppResources.ViewIds.dotView1, 4);
		sViewsWithIds.put(AppResources.ViewIds.albumTView, 5);
		sViewsWithIds.put(AppResources.ViewIds.dotView2, 6);
		sViewsWithIds.put(AppResources.ViewIds.dateTView, 7);
		sViewsWithIds.put(AppResources.ViewIds.dotView3, 8);
		sViewsWithIds.put(AppResources.ViewIds.labelTView, 9);
	}
	
	private final ConstraintLayout mRootLayout;
	private long mDirtyFlags = -1L;
	
	public TrackRowBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
				sIncludes,
				sViewsWithIds));
	}

	private TrackRowBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// The superclass order is album 5, artist 3, date 7, dots 4, 6 and 8, explicitIcon 1, the
		// circular image 2 and label 9. Swapping two text slots of the same type would still
		// compile but would bind the wrong view.
		super(bindingComponent, root, 0 , (FizyTextView) bindings[5], (FizyTextView) bindings[3], (FizyTextView) bindings[7], (View) bindings[4], (View) bindings[6], (View) bindings[8], (ImageView) bindings[1], (CircularImageView) bindings[2], (FizyTextView) bindings[9]);
		// The root layout is kept privately, and only its tag is cleared.
		this.mRootLayout = (ConstraintLayout) bindings[0];
		this.mRootLayout.setTag(null);
		setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// No fields are registered, so no change is reported.
		return false ;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable final Object variable)  {
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Clearing the flag is all a pass does; hasPendingBindings then returns false until
			// invalidateAll sets it again.
			mDirtyFlags = 0L;
		}
	}
}
