/*
 * Abstract binding for episode_seekbar_layout. It exposes the layout's SeekBar and inflates the
 * layout through data binding, returning the binding that data binding creates for it cast to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;

public abstract class SeekBarLayoutBinding extends ViewDataBinding {

    @NonNull
    public final SeekBar seekBar;

    protected SeekBarLayoutBinding(Object _bindingComponent, View _root,
                                   int _localFieldCount, SeekBar seekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
    }

    @NonNull
    public static SeekBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the default DataBindingComponent from DataBindingUtil.
        return inflateInternal(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeekBarLayoutBinding inflateInternal(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent,
                                                       @Nullable Object bindingComponent) {
        // ViewDataBinding.inflateInternal inflates the layout and creates its binding. The cast
        // throws ClassCastException if that binding is not a SeekBarLayoutBinding.
        return (SeekBarLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.episode_seekbar_layout
                , parent, attachToParent, bindingComponent);
    }

}
