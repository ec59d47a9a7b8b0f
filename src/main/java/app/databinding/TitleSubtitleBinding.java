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

/**
 * Base binding of fr_view_title_subtitle, the merged title and subtitle of TitleSubtitleView.
 * FrViewTitleSubtitleBinding is the generated implementation.
 */
public abstract class TitleSubtitleBinding extends ViewDataBinding {

    @NonNull
    public final FizyTextView titleView;
    @NonNull
    public final FizyTextView subtitle;

    protected TitleSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyTextView titleView
        , FizyTextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitle = subtitle;
    }

    /**
     * The layout is a merge layout, so parent must be given and attachToParent be true.
     */
    @NonNull
    public static TitleSubtitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TitleSubtitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<TitleSubtitleBinding>inflateInternal(inflater, R.layout.fr_view_title_subtitle, parent, attachToParent, component);
    }
}
