/*
 * Wires the contact form layout, which has no data variables. Eight views found by id at slots 1
 * to 8 go to the base class, and the LinearLayout root at slot 0 is kept here. The single dirty
 * bit 0x1 is set by invalidateAll and cleared by executeBindings without touching any view, so the
 * binding reports pending work only until the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyEditText;
import com.sysabex.gncplay.widget.FizyRadioButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public class ContactUsBinding2 extends ContactUsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Each put fixes the slot a view lands in, and the constructor's casts must use the same
        // numbers; for example, helpComplain is slot 5 and helpRequest is slot 6.
        viewsWithIds.put(AppResources.ViewIds.fizyToolbar, 1);
        viewsWithIds.put(AppResources.ViewIds.scrollContatiner, 2);
        viewsWithIds.put(AppResources.ViewIds.help_default_text, 3);
        viewsWithIds.put(AppResources.ViewIds.radioGroup, 4);
        viewsWithIds.put(AppResources.ViewIds.helpComplain, 5);
        viewsWithIds.put(AppResources.ViewIds.helpRequest, 6);
        viewsWithIds.put(AppResources.ViewIds.contactUsEditText, 7);
        viewsWithIds.put(AppResources.ViewIds.sendMailButton, 8);
    }
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ContactUsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private ContactUsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from slot order. The two FizyRadioButtons share a type, so
        // swapping slots 5 and 6 compiles but wires the wrong option.
        super(bindingComponent, root, 0
                , (FizyEditText) bindings[7]
                , (FizyToolbar) bindings[1]
                , (FizyRadioButton) bindings[5]
                , (FizyTextView) bindings[3]
                , (FizyRadioButton) bindings[6]
                , (RadioGroup) bindings[4]
                , (ScrollView) bindings[2]
                , (FizyButton) bindings[8]
        );

        // The root has no entry in viewsWithIds; it is found through its binding tag, which is
        // cleared on the next line.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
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
        // No variable exists, so every id is reported as set without anything being stored.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
