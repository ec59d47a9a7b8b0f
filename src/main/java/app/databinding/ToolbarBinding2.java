/*
 * Abstract binding base for a scrolling toolbar screen with seven frame containers, two linear
 * layouts and a title. It also carries two bindable variables, a PromoBannerViewModel and a
 * CarouselStub settings object, whose setters a subclass implements. The subclass maps the views
 * and passes them to the constructor in parameter order. The getters return the fields as they
 * stand, which is null until something assigns them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

import app.album.CarouselStub;
import app.album.PromoBannerViewModel;

public abstract class ToolbarBinding2 extends ViewDataBinding {

    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final FrameLayout frameLayout1;
    @NonNull
    public final FrameLayout frameLayout2;
    @NonNull
    public final FrameLayout frameLayout3;
    @NonNull
    public final FrameLayout frameLayout4;
    @NonNull
    public final FrameLayout frameLayout5;
    @NonNull
    public final FrameLayout frameLayout6;
    @NonNull
    public final FrameLayout frameLayout7;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final FizyTextView title;
    @Bindable
    protected PromoBannerViewModel viewModel;
    @Bindable
    protected CarouselStub settings;

    /**
     * Views are stored exactly as passed. The numbered frame and linear layouts are told apart
     * only by the parameter position the subclass fills.
     */
    protected ToolbarBinding2(Object _bindingComponent, View _root,
                              int _localFieldCount, FizyToolbar toolbar, FrameLayout frameLayout1
            , FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4
            , FrameLayout frameLayout5, FrameLayout frameLayout6, FrameLayout frameLayout7
            , LinearLayout linearLayout1, LinearLayout linearLayout2, NestedScrollView scrollView
            , FizyTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.frameLayout1 = frameLayout1;
        this.frameLayout2 = frameLayout2;
        this.frameLayout3 = frameLayout3;
        this.frameLayout4 = frameLayout4;
        this.frameLayout5 = frameLayout5;
        this.frameLayout6 = frameLayout6;
        this.frameLayout7 = frameLayout7;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.scrollView = scrollView;
        this.title = title;
    }

    @Nullable
    public PromoBannerViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable PromoBannerViewModel viewModel);

    public abstract void setSettings(@Nullable CarouselStub settings);

    @Nullable
    public CarouselStub getSettings() {
        return settings;
    }

}
