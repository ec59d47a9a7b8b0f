/*
 * Abstract binding for the suggestion footer layout that exposes its refresh image and refresh row
 * and offers static inflate factories. The three-argument inflate supplies the default binding
 * component to the four-argument form, which has ViewDataBinding inflate the layout and casts the
 * result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;

public abstract class SuggestionLayoutFooterBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView refreshIView;
    @NonNull
    public final LinearLayout refreshLayout;

    /**
     * Stores both views once; they are final and never replaced.
     */
    protected SuggestionLayoutFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView refreshIView, LinearLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshIView = refreshIView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static SuggestionLayoutFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SuggestionLayoutFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed through unchanged, so with a non-null parent the inflated root
        // may be added to it directly.
        return (SuggestionLayoutFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.suggestion_layout_footer, root, attachToRoot, component);
    }

}
