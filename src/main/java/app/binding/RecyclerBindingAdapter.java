package app.binding;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The item decoration adapter the generated bindings call for their lists.
 */
public class RecyclerBindingAdapter {

    /**
     * Puts the model's decoration on the list in place of the one the binding put there before, so
     * rebinds do not stack decorations; null leaves the list without one. Returns the decoration now
     * on the list, for the binding to keep.
     */
    @Nullable
    public static RecyclerView.ItemDecoration replaceItemDecoration(RecyclerView list,
            @Nullable RecyclerView.ItemDecoration bound, @Nullable RecyclerView.ItemDecoration next) {
        if (bound == next) {
            return next;
        }
        if (bound != null) {
            list.removeItemDecoration(bound);
        }
        if (next != null) {
            list.addItemDecoration(next);
        }
        return next;
    }
}
