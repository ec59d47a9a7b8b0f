/*
 * Holds typed, non-null references to the views of the album detail info layout, so callers reach
 * them directly instead of looking them up. A concrete subclass collects the views and hands each
 * one to the protected constructor, which stores it once in a final field. The inflate methods let
 * the data binding runtime inflate layout_album_detail_info and return the binding it builds for
 * that layout, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class AlbumDetailInfoBinding extends ViewDataBinding {
    @NonNull
    public final FizyTextView albumInfoView;
    @NonNull
    public final FizyTextView artistView;
    @NonNull
    public final CircularImageView avatarView;
    @NonNull
    public final ImageView explicitIcon;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final FizyTextView playlistTitle;
    @NonNull
    public final FizyTextView subtitleView;

    /**
     * The views are positional, and their order here differs from the field order. A subclass must
     * pass them in exactly this sequence, or a view lands in another field of the same type;
     * swapping the FizyTextView arguments, for example, still compiles.
     */
    protected AlbumDetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyTextView AlbumInfoView
        , FizyTextView ArtistView
        , FizyTextView PlaylistTitle
        , View Divider1
        , View Divider2
        , View Divider3
        , ImageView ExplicitIcon
        , CircularImageView AvatarView
        , FizyTextView SubtitleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumInfoView = AlbumInfoView;
        this.artistView = ArtistView;
        this.playlistTitle = PlaylistTitle;
        this.divider1 = Divider1;
        this.divider2 = Divider2;
        this.divider3 = Divider3;
        this.explicitIcon = ExplicitIcon;
        this.avatarView = AvatarView;
        this.subtitleView = SubtitleView;
    }

    @NonNull
    public static AlbumDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AlbumDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the runtime returns a binding of another type for
        // this layout.
        return (AlbumDetailInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_album_detail_info, root, attachToRoot, component);
    }
}
