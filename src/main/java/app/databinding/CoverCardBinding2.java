package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.f_2;
import androidx.databinding.r_2;

import com.sysabex.gncplay.AppResources;

/**
 * Binding built from an array of roots. bindings[0] is the card and bindings[1] the cover image.
 * It has no variables or observables, so j1 always returns false and T0 only clears the flags.
 */
public class CoverCardBinding2 extends FizyImageCoverBinding {

    @Nullable
    private static final r_2.i_2 sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(AppResources.ViewIds.cover_image, 1);
    }

    /**
     * -1L keeps c1 true until e1 in the constructor replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public CoverCardBinding2(@Nullable f_2 bindingComponent, @NonNull View[] roots) {
      this(bindingComponent, roots, r_2.i1(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    private CoverCardBinding2(f_2 bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        this.coverCard.setTag(null);
        q1(roots);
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
    public boolean r1(int variableId, @Nullable Object variable) {
        return true;
    }
}
