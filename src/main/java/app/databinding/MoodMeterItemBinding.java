package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.album.BannerPlaylistViewModel;
import com.sysabex.gncplay.R;

/**
 * Base binding of fragment_moodmeter_banner, the mood meter banner of MoodMeterBannerFragment: the
 * banner's container (the fragment hides it when there is no banner playlist and opens the mood
 * meter on its click) and the banner playlist it shows. FragmentMoodmeterBannerBinding is the
 * generated implementation.
 */
public abstract class MoodMeterItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @Nullable
    protected BannerPlaylistViewModel mViewModel;

    protected MoodMeterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setViewModel(@Nullable BannerPlaylistViewModel viewModel);

    @Nullable
    public BannerPlaylistViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MoodMeterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MoodMeterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MoodMeterItemBinding>inflateInternal(inflater, R.layout.fragment_moodmeter_banner, root, attachToRoot, component);
    }
}
