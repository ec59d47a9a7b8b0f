/*
 * Abstract base for a dialog binding that holds eight views as public final fields and a @Bindable
 * ContentStateViewModel, which subclasses assign and then read during binding. The constructor
 * only stores references. setViewModel is abstract, so each subclass marks its own dirty bits and
 * requests a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.album.ContentStateViewModel;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyEditText;
import com.sysabex.gncplay.widget.FizySwitch;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class DialogFormBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FizyButton positiveButton;
    @NonNull
    public final FizyButton negativeButton;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final FizyTextView messageText;
    @NonNull
    public final FizyEditText inputField;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final FizySwitch switchView;
    // variables
    @Bindable
    protected ContentStateViewModel viewModel;

    /**
     * Views arrive in parameter order, which subclass constructors must match when casting their
     * mapped slots.
     */
    protected DialogFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , FizyButton positiveButton
        , FizyButton negativeButton
        , FizyTextView titleText
        , FizyTextView messageText
        , FizyEditText inputField
        , RelativeLayout contentLayout
        , FizySwitch switchView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.inputField = inputField;
        this.contentLayout = contentLayout;
        this.switchView = switchView;
    }
    /**
     * CustomDialogBinding stores the model, sets its dirty bit and requests a rebind, without
     * observing the model object itself.
     */
    public abstract void setViewModel(@Nullable ContentStateViewModel viewModel);
}
