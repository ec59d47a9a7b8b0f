/*
 * Static binding for a lyrics-sharing card. It maps ten views into the LyricsShareBinding fields
 * and binds no data, so executeBindings only clears the pending flag. The card sits in slot 0 and
 * has its tag cleared; the other nine views are found by id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public class NowPlayingBinding extends LyricsShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // These ids fill slots 1 to 9, leaving slot 0 for the card.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rootBgLayout, 1);
        viewsWithIds.put(R.id.mediaInfoView, 2);
        viewsWithIds.put(R.id.coverImageView, 3);
        viewsWithIds.put(R.id.titleTView, 4);
        viewsWithIds.put(R.id.subTitleTView, 5);
        viewsWithIds.put(R.id.lyricsTView, 6);
        viewsWithIds.put(R.id.fizyLogo, 7);
        viewsWithIds.put(R.id.appNameTView, 8);
        viewsWithIds.put(R.id.bottomTView, 9);
    }

    private long dirtyFlags = -1;

    public NowPlayingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private NowPlayingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observer slots because nothing is observed. The casts follow the parent
        // constructor's parameter order, not slot order: slot 8 comes first, and the card in slot
        // 0 is third.
        super(bindingComponent, root, 0
                , (FizyTextView) bindings[8]
                , (FizyTextView) bindings[9]
                , (CardView) bindings[0]
                , (AppCompatImageView) bindings[3]
                , (AppCompatImageView) bindings[7]
                , (FizyTextView) bindings[6]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[1]
                , (FizyTextView) bindings[5]
                , (FizyTextView) bindings[4]
        );
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so the pass only marks the binding clean.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this class ever sets.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and discards the value, since there is no field to hold it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered, so no field change can ask for a rebind.
        return false;
    }
}
