package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.NestedCircleView;

public class RadioItemBinding extends CoverCardBinding5 {

    @Nullable
    private static final androidx.databinding.r_2.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioBg, 1);
        sViewsWithIds.put(R.id.nestedCircleView, 2);
        sViewsWithIds.put(R.id.ivCover, 3);
    }

    private long mDirtyFlags = -1L;

    public RadioItemBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View view) {
        // There are four slots, with the root at 0 and the three id-mapped views at 1 to 3, and
        // there are no includes.
        this(bindingComponent, view, androidx.databinding.r_2.h1(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private RadioItemBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CircularImageView) bindings[3]
                , (NestedCircleView) bindings[2]
                , (CardView) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        this.container.setTag(null);
        this.p1(root);
        this.e1();
    }

    @Override
    public boolean c1() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void e1() {
        synchronized (this) {
            // Bit 0x1 is the only dirty bit, and once T0 clears it nothing sets it again until e1
            // runs.
            mDirtyFlags = 0x1L;
        }
        n1();
    }

    @Override
    public boolean r1(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void T0() {
        // There are no bound expressions, so rebinding only clears the flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean j1(int localFieldId, Object object, int fieldId) {
        // This always returns false, so no observed field ever marks this binding dirty.
        return false;
    }
}
