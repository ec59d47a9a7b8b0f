/*
 * Holds the views of a selectable media row as public final fields: a checkbox, two row
 * containers, leading and trailing icons, a cover view, play, more and favorite buttons, an action
 * strip, and title and subtitle text. It also holds a bindable media item. The constructor stores
 * each mapped view as given and passes the local field count to ViewDataBinding. The item field is
 * protected and has no accessor here, so only subclasses and classes in this package can reach it.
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

public abstract class SelectableItemBase extends ViewDataBinding {

    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final RelativeLayout rlItem;
    @NonNull
    public final ImageView ivLeading;
    @NonNull
    public final ImageView ivTrailing;
    @NonNull
    public final FizyImageCoverView coverView;
    @NonNull
    public final AppCompatImageView ivPlay;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final AppCompatImageView ivFavorite;
    @NonNull
    public final LinearLayout llActions;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final FizyTextView tvTitle;
    @NonNull
    public final FizyTextView tvSubtitle;

    @Bindable
    protected AbstractMediaItem itemViewModel;

    /**
     * Arguments are stored in order with no checks. Several parameters share a type, so swapping
     * two of them would compile but bind the wrong view.
     */
    protected SelectableItemBase(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox
        , RelativeLayout rlItem
        , ImageView ivLeading
        , ImageView ivTrailing
        , FizyImageCoverView coverView
        , AppCompatImageView ivPlay
        , ImageView ivMore
        , AppCompatImageView ivFavorite
        , LinearLayout llActions
        , RelativeLayout rlContent
        , FizyTextView tvTitle
        , FizyTextView tvSubtitle
        ) {
        // The count sizes the observable slots a subclass may register by index.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.rlItem = rlItem;
        this.ivLeading = ivLeading;
        this.ivTrailing = ivTrailing;
        this.coverView = coverView;
        this.ivPlay = ivPlay;
        this.ivMore = ivMore;
        this.ivFavorite = ivFavorite;
        this.llActions = llActions;
        this.rlContent = rlContent;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }
}
