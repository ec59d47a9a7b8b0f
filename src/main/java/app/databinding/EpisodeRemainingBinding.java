/*
 * Abstract binding for the episode-remaining layout that exposes its remainText view and creates
 * bindings by inflating that layout. The three-argument inflate passes the default binding
 * component to the four-argument form, which has ViewDataBinding inflate the layout and casts the
 * result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class EpisodeRemainingBinding extends ViewDataBinding {
    @NonNull
    public final FizyTextView remainText;

    protected EpisodeRemainingBinding(Object _bindingComponent, View _root, int _localFieldCount, FizyTextView remainText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.remainText = remainText;
    }

    @NonNull
    public static EpisodeRemainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers never have to supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EpisodeRemainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (EpisodeRemainingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.episode_remaining_layout, root, attachToRoot, component);
    }

}
