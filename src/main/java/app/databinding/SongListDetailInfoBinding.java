/*
 * Abstract binding for the layout_songlist_detail_info layout that exposes one image view, four
 * text views and three plain views. Subclasses pass the views to the constructor in its parameter
 * order. The static inflate methods inflate that layout with either the default or a given binding
 * component.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class SongListDetailInfoBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final FizyTextView allSongDurationTView;
    @NonNull
    public final View dotView1;
    @NonNull
    public final View dotView2;
    @NonNull
    public final View dotView3;
    @NonNull
    public final FizyTextView followerTView;
    @NonNull
    public final AppCompatImageView icIView;
    @NonNull
    public final FizyTextView songCountTView;
    @NonNull
    public final FizyTextView userName;

    /**
     * Parameters follow the field declaration order. Four share the text view type and three the
     * plain View type, so a swapped argument still compiles and fills the wrong field.
     */
    protected SongListDetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyTextView allSongDurationTView, View dotView1, View dotView2
        , View dotView3, FizyTextView followerTView, AppCompatImageView icIView
        , FizyTextView songCountTView, FizyTextView userName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allSongDurationTView = allSongDurationTView;
        this.dotView1 = dotView1;
        this.dotView2 = dotView2;
        this.dotView3 = dotView3;
        this.followerTView = followerTView;
        this.icIView = icIView;
        this.songCountTView = songCountTView;
        this.userName = userName;
    }
    @NonNull
    public static SongListDetailInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SongListDetailInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_songlist_detail_info, root, attachToRoot, component);
    }
}
