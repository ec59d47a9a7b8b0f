/*
 * Binds a queue list row: a root relative layout with a media cover, title and subtitle texts, a
 * cachedAlbum icon and a drag handle. The six slots are resolved once and handed to the
 * superclass. There are no variables or observables, so executeBindings writes nothing into the
 * views and only clears its single flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public class QueueItemBinding extends MyListRowBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slots 1 to 5 come from view ids and slot 0 is the root layout, so mapBindings gets a
		// size of 6.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(AppResources.ViewIds.ivMediaCover, 1);
		sViewsWithIds.put(AppResources.ViewIds.tvCurrentListTitle, 2);
		sViewsWithIds.put(AppResources.ViewIds.tvCurrentListSubtitle, 3);
		sViewsWithIds.put(AppResources.ViewIds.cachedAlbum, 4);
		sViewsWithIds.put(AppResources.ViewIds.dragHandle, 5);
	}
	
	private long mDirtyFlags = -1L;
	
	public QueueItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
				sIncludes,
				sViewsWithIds));
	}

	private QueueItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// The argument order differs from the slot order: slots 4 and 5 (cachedAlbum, dragHandle)
		// come first, then the cover at 1, the root at 0, and the subtitle at 3 before the title
		// at 2.
		super(bindingComponent, root, 0 , (ImageView) bindings[4], (ImageView) bindings[5], (FizyImageCoverView) bindings[1], (RelativeLayout) bindings[0], (FizyTextView) bindings[3], (FizyTextView) bindings[2]);
		// Clears the binding tag on the superclass's root field; setRootTag then tags the view
		// with this binding.
		this.root.setTag(null);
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
		// No fields are registered, so no change is ever reported.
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
			// No view is updated here; clearing the flag makes hasPendingBindings false until
			// invalidateAll runs again.
			mDirtyFlags = 0L;
		}
	}
}
