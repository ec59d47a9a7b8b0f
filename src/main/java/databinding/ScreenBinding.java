package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings written for the old home's section screens (annotation processing is off in this build, so
 * they stand in the generated form): a binding finds its views in its root, holds its variables (set with its
 * setters, no data binding id is known for them) and applies them to its views on the next binding pass after one
 * changed ({@link #bindVariables}).
 */
public abstract class ScreenBinding extends ViewDataBinding {

    private boolean dirty = true;

    protected ScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /** Applies the variables to the views. */
    protected abstract void bindVariables();

    /** Called by the setters: the next binding pass applies the variables again. */
    protected void variableChanged() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    /** The root found, tagged as this binding's root (called last by a subclass's constructor). */
    protected void bound(@NonNull View root) {
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        boolean changed;
        synchronized (this) {
            changed = dirty;
            dirty = false;
        }
        if (changed) {
            bindVariables();
        }
    }

    @Override
    public void invalidateAll() {
        variableChanged();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
