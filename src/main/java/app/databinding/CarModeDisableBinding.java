/*
 * Exposes the views of fragment_car_mode_disable as final fields: two buttons, three text views
 * and two images. A concrete subclass passes them in a fixed order to the protected constructor.
 * inflate asks the data binding runtime for this layout's binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class CarModeDisableBinding extends ViewDataBinding {
    @NonNull
    public final FizyButton cancelCarModeBtn;
    @NonNull
    public final FizyTextView carModeDesc;
    @NonNull
    public final FizyTextView carModeTitle;
    @NonNull
    public final ImageView carmodeIView;
    @NonNull
    public final FizyButton dismissBtn;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FizyTextView settingsTView;

    /**
     * Arguments are positional. The two FizyButton and the three FizyTextView parameters share
     * types, so swapping them compiles but binds the wrong view.
     */
    protected CarModeDisableBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyButton CancelCarModeBtn
        , FizyTextView CarModeDesc
        , FizyTextView CarModeTitle
        , ImageView CarmodeIView
        , FizyButton DismissBtn
        , ImageView ImageView
        , FizyTextView SettingsTView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelCarModeBtn = CancelCarModeBtn;
        this.carModeDesc = CarModeDesc;
        this.carModeTitle = CarModeTitle;
        this.carmodeIView = CarmodeIView;
        this.dismissBtn = DismissBtn;
        this.imageView = ImageView;
        this.settingsTView = SettingsTView;
    }

    @NonNull
    public static CarModeDisableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CarModeDisableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the runtime returns a binding of another type for
        // this layout.
        return (CarModeDisableBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_car_mode_disable, root, attachToRoot, component);
    }
}
