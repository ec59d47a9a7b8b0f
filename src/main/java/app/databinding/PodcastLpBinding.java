/*
 * Binds a layout whose LinearLayout root is itself the container passed to the superclass,
 * together with an icon ImageView and a status text view. It declares no variables and observes no
 * fields. Construction locates three views and schedules one pass, and that pass only clears the
 * dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public class PodcastLpBinding extends PodcastLastEpisodeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The icon and status views are found by resource id at indexes 1 and 2, while index 0 is
        // the root found by its tag.
        viewsWithIds.put(R.id.podcastLpIcon, 1);
        viewsWithIds.put(R.id.podcastLpStatus, 2);
    }
    private long dirtyFlags = -1;

    public PodcastLpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root0) {
        this(bindingComponent, root0, ViewDataBinding.mapBindings(bindingComponent, root0, 3, includes, viewsWithIds));
    }

    private PodcastLpBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // There is no separate root field: bindings[0] is the root and becomes the superclass's
        // container.
        super(bindingComponent, root0, 0
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[1]
                , (FizyTextView) bindings[2]
        );
        this.container.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any variable id reports success, and nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is bound from data, so a pass only clears the single full-rebind bit.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
