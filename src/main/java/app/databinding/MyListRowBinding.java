/*
 * Gives a list row's views as final fields: title and subtitle text, a cover image, a left icon,
 * an arrow icon and the container RelativeLayout held as root. A subclass passes them positionally
 * to the protected constructor. inflate lets the data binding runtime inflate row_mylist_new and
 * casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class MyListRowBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final FizyImageCoverView imageView;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final FizyTextView subtitleText;
    @NonNull
    public final FizyTextView titleText;

    /**
     * LeftIcon comes before the cover view here, although the fields are declared the other way
     * round. Callers must follow this parameter order.
     */
    protected MyListRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ArrowIcon
        , ImageView LeftIcon
        , FizyImageCoverView ImageView
        , RelativeLayout Root
        , FizyTextView SubtitleText
        , FizyTextView TitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIcon = ArrowIcon;
        this.leftIcon = LeftIcon;
        this.imageView = ImageView;
        this.root = Root;
        this.subtitleText = SubtitleText;
        this.titleText = TitleText;
    }

    @NonNull
    public static MyListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MyListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A binding of another type for row_mylist_new makes this cast throw ClassCastException.
        return (MyListRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_mylist_new, root, attachToRoot, component);
    }
}
