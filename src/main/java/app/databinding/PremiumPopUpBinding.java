package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * Exposes the views of R.layout.premium_pop_up_without_play. It declares no variables.
 */
public abstract class PremiumPopUpBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final FizyButton confirmBtn;
    @NonNull
    public final FizyTextView contentPopup;
    @NonNull
    public final FizyImageCoverView ivMediaCover;
    @NonNull
    public final ImageView popUpCrossIcon;
    @NonNull
    public final FizyTextView tvSubtitle;
    @NonNull
    public final FizyTextView tvTitle;

    /**
     * popUpCrossIcon comes first here although it is declared fourth. Three FizyTextView
     * parameters share a type, so a misplaced argument would compile and fill the wrong field.
     */
    protected PremiumPopUpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView popUpCrossIcon, FizyButton confirmBtn, FizyTextView contentPopup
        , FizyImageCoverView ivMediaCover, FizyTextView tvSubtitle, FizyTextView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmBtn = confirmBtn;
        this.contentPopup = contentPopup;
        this.ivMediaCover = ivMediaCover;
        this.popUpCrossIcon = popUpCrossIcon;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public static PremiumPopUpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This component overload is deprecated. Callers without a component should use the
     * three-argument inflate.
     */
    @Deprecated
    @NonNull
    public static PremiumPopUpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.premium_pop_up_without_play, root, attachToRoot, component);
    }
}
