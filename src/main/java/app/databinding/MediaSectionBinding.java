package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.f_2;
import androidx.databinding.r_2;

import com.sysabex.gncplay.AppResources;

/**
 * Binding with no variables or observables. j1 ignores every field, r1 accepts any id without
 * storing it, and T0 only clears the dirty flags.
 */
public class MediaSectionBinding extends MediaItemsFlowBinding {

    @Nullable
    private static final r_2.i_2 sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(AppResources.ViewIds.titleTView, 1);
        sViewsWithIds.put(AppResources.ViewIds.mediaItemsFlow, 2);
        sViewsWithIds.put(AppResources.ViewIds.moreTitleTView, 3);
    }

    /**
     * -1L keeps c1 true until the first T0. The constructor's e1 replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public MediaSectionBinding(@Nullable f_2 bindingComponent, @NonNull View root) {
      this(bindingComponent, root, r_2.h1(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * bindings[0] is the root layout. Indices 1–3 come from sViewsWithIds above.
     */
    private MediaSectionBinding(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.helper.widget.Flow) bindings[2]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[1]
            );
        this.itemLayout.setTag(null);
        p1(root);
        e1();
    }

    @Override
    protected void T0() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean c1() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void e1() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        n1();
    }

    @Override
    protected boolean j1(int fieldId, Object object, int field) {
        return false;
    }

    @Override
    public boolean r1(int variableId, @Nullable Object variable)  {
        return true;
    }
}
