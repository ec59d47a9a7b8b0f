/*
 * Declares an abstract ViewDataBinding that keeps final references to an icon, a title text view
 * and a container layout. Its protected constructor passes the component, root and observed-field
 * count up, then stores the three views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.widget.FizyTextView;

public abstract class AbstractCoverItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FizyTextView title;

    @NonNull
    public final RelativeLayout container;

    protected AbstractCoverItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, FizyTextView title, RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.container = container;
    }
}
