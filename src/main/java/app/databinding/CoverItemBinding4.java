/*
 * Abstract data-binding base that holds seven view references for a cover item layout and exposes
 * them as public final fields. It declares no variables and no binding logic, so a subclass must
 * supply executeBindings and the rest of the ViewDataBinding contract.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class CoverItemBinding4 extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final FizyButton primaryButton;
    @NonNull
    public final FizyButton secondaryButton;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final FizyImageCoverView coverView;
    @NonNull
    public final FizyTextView subtitleText;
    @NonNull
    public final FizyTextView detailText;

    /**
     * Passes the binding component, root and observable-field count to ViewDataBinding first, then
     * stores each view as handed over. The subclass decides which mapped view fills which
     * parameter.
     */
    protected CoverItemBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView coverImage
        , FizyButton primaryButton
        , FizyButton secondaryButton
        , FizyTextView titleText
        , FizyImageCoverView coverView
        , FizyTextView subtitleText
        , FizyTextView detailText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.coverView = coverView;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }
}
