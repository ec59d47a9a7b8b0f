/*
 * Holds the showcase screen's banner pager and its dots indicator, found by id when the binding is
 * built, plus a presenter slot that setPresenter fills and getPresenter returns.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.loopingpager.AutoScrollViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import presenter.BannerPresenter;

/**
 * Binding of fragment_showcase (ShowCaseFragment): the banners' pager with its dots, and the fragment's presenter
 * (held for the fragment, which reads it back with getPresenter()).
 */
public class FragmentShowcaseBinding extends ScreenBinding {

    @NonNull
    public final AutoScrollViewPager bannerPager;
    @NonNull
    public final DotsIndicator indicator;

    @Nullable
    private BannerPresenter presenter;

    public FragmentShowcaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // findViewById searches root and its descendants and returns null when no view carries the
        // id.
        bannerPager = root.findViewById(R.id.bannerPager);
        indicator = root.findViewById(R.id.indicator);
        bound(root);
    }

    /**
     * Empty, so a presenter is never written into any view here; setPresenter only stores it and
     * signals the change.
     */
    @Override
    protected void bindVariables() {
    }

    @Nullable
    public BannerPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(@Nullable BannerPresenter presenter) {
        this.presenter = presenter;
        // The field is stored first, so anything variableChanged() sets off that reads
        // getPresenter() sees the new value.
        variableChanged();
    }
}
