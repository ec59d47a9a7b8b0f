/*
 * Binds a tabbed pager layout made of a toolbar, a tab strip and a view pager, and carries no data
 * variables. The views are resolved once through the id table and passed to the superclass. After
 * that the dirty-flag cycle has nothing to update, so executeBindings only clears the single
 * full-rebind bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyToolbar;

public class MyListTabsBinding extends TabbedPagerBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// There are no included layouts. The id table puts the toolbar, the tab strip and the
		// pager in slots 1 to 3, and the root sits in slot 0.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(AppResources.ViewIds.fizyToolbar, 1);
		sViewsWithIds.put(AppResources.ViewIds.vpTab, 2);
		sViewsWithIds.put(AppResources.ViewIds.vpMylist, 3);
	}
	
	private final LinearLayout mRootLayout;
	private long mDirtyFlags = -1L;
	
	public MyListTabsBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
				sIncludes,
				sViewsWithIds));
	}

	private MyListTabsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// Zero observable fields. Slot 3 is the ViewPager and slot 2 the TabLayout, matching the
		// vpMylist and vpTab ids above.
		super(bindingComponent, root, 0 , (FizyToolbar) bindings[1], (ViewPager) bindings[3], (TabLayout) bindings[2]);
		this.mRootLayout = (LinearLayout) bindings[0];
		this.mRootLayout.setTag(null);
		setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 1 is the only flag this binding uses; it only marks that a pass is pending.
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
		// Nothing is observed, so no change is ever reported.
		return false ;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable final Object variable)  {
		// Returns true for every id and stores nothing.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0L;
		}
	}
}
