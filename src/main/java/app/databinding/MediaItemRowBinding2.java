/*
 * Declares the views of a media item row and one bindable AbstractMediaItem. The row has a
 * selection checkbox, play, options, explicit and download icons, a cover and two text lines. As
 * an abstract class it only stores what its constructor receives, so reading the item and updating
 * views must happen in a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.album.AbstractMediaItem;

import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class MediaItemRowBinding2 extends ViewDataBinding {

    @Bindable
protected AbstractMediaItem coverModel;
    @NonNull
public final CheckBox selectCheck;
    @NonNull
public final RelativeLayout rootLayout;
    @NonNull
public final ImageView playIcon;
    @NonNull
public final ImageView optionsIcon;
    @NonNull
public final FizyImageCoverView coverView;
    @NonNull
public final AppCompatImageView overflowButton;
    @NonNull
public final ImageView explicitIcon;
    @NonNull
public final AppCompatImageView downloadIcon;
    @NonNull
public final LinearLayout actionsLayout;
    @NonNull
public final RelativeLayout operationsLayout;
    @NonNull
public final FizyTextView titleText;
    @NonNull
public final FizyTextView subtitleText;

    /**
     * Receives the twelve views in a fixed order and stores each in its matching field. Swapping
     * two arguments of the same type, such as the two FizyTextViews or the two RelativeLayouts,
     * still compiles but wires the wrong views.
     */
    protected MediaItemRowBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox selectCheck
        , RelativeLayout rootLayout
        , ImageView playIcon
        , ImageView optionsIcon
        , FizyImageCoverView coverView
        , AppCompatImageView overflowButton
        , ImageView explicitIcon
        , AppCompatImageView downloadIcon
        , LinearLayout actionsLayout
        , RelativeLayout operationsLayout
        , FizyTextView titleText
        , FizyTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectCheck = selectCheck;
        this.rootLayout = rootLayout;
        this.playIcon = playIcon;
        this.optionsIcon = optionsIcon;
        this.coverView = coverView;
        this.overflowButton = overflowButton;
        this.explicitIcon = explicitIcon;
        this.downloadIcon = downloadIcon;
        this.actionsLayout = actionsLayout;
        this.operationsLayout = operationsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
