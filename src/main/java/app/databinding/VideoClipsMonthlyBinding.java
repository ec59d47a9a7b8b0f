/*
 * Abstract binding that holds the list and toolbar views and the two variables, the carousel and
 * the view state, that a subclass binds to them. The static inflate overloads inflate
 * fragment_video_clips_monthly through ViewDataBinding. The setters are abstract, and the getters
 * return the stored fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.VideoCarousel;
import app.album.ViewStateModel;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyToolbar;

/**
 * Base binding of fragment_video_clips_monthly, the video clip list of VideoClipsMonthlyFragment:
 * its toolbar and list, the video carousel that fills the list and the screen's view state.
 * FragmentVideoClipsMonthlyBinding is the generated implementation.
 */
public abstract class VideoClipsMonthlyBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyToolbar toolbar;

    /**
     * The subclass setters write both fields and its executeBindings reads them, so each getter
     * returns the value last set, or null.
     */
    @Nullable
    protected VideoCarousel mViewModel;
    @Nullable
    protected ViewStateModel mItemModel;

    protected VideoClipsMonthlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, FizyToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable VideoCarousel viewModel);

    @Nullable
    public VideoCarousel getViewModel() {
        return mViewModel;
    }

    public abstract void setItemModel(@Nullable ViewStateModel itemModel);

    @Nullable
    public ViewStateModel getItemModel() {
        return mItemModel;
    }

    @NonNull
    public static VideoClipsMonthlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil, if there is one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VideoClipsMonthlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id picks the concrete binding class, and the generic call assumes that class
        // extends this one.
        return ViewDataBinding.<VideoClipsMonthlyBinding>inflateInternal(inflater, R.layout.fragment_video_clips_monthly, root, attachToRoot, component);
    }
}
