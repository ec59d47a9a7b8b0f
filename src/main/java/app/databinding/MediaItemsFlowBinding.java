/*
 * Holds a ConstraintLayout Flow helper, a root layout and two text views, label and count, for the
 * media_items_flow_view layout. Static inflate helpers build the concrete binding through the data
 * binding runtime. It declares no bindable variables, so it only exposes views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class MediaItemsFlowBinding extends ViewDataBinding {

    @NonNull
    public final Flow flowView;
    @NonNull
    public final FizyTextView labelText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FizyTextView countText;

    /**
     * Stores the four views passed in by the concrete binding; the argument order decides which
     * text view is the label and which is the count.
     */
    protected MediaItemsFlowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Flow flowView
        , FizyTextView labelText
        , ConstraintLayout rootLayout
        , FizyTextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flowView = flowView;
        this.labelText = labelText;
        this.rootLayout = rootLayout;
        this.countText = countText;
    }

	
    @NonNull
    public static MediaItemsFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component set on DataBindingUtil.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	
    @NonNull
    @Deprecated
    public static MediaItemsFlowBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; the cast assumes the runtime
        // builds a MediaItemsFlowBinding for this layout id.
        return (MediaItemsFlowBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.media_items_flow_view, root, attachToRoot, component
        );
    }
}
