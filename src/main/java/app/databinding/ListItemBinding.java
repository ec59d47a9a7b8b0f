/*
 * Base binding for one media list row. It holds the row's ten views (root layout, checkbox, cover
 * image, three icons, info layout and title, subtitle and duration texts) and one bindable
 * itemModel. It declares no setter or getter for itemModel, so any code that writes or reads that
 * variable lives in a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.album.AbstractMediaItem;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class ListItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final FizyImageCoverView coverImageView;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final FizyTextView subtitleText;
    @NonNull
    public final FizyTextView durationText;
    @Bindable
    protected AbstractMediaItem itemModel;

    /**
     * Arguments are matched by position. The three texts share a type, as do the three icons, so a
     * swapped pair still compiles and puts each view in the wrong field.
     */
    protected ListItemBinding(Object _bindingComponent, View _root, int localFieldCount, CheckBox checkBox, RelativeLayout rootLayout, FizyTextView titleText, FizyImageCoverView coverImageView, ImageView iconOne, ImageView iconTwo, ImageView iconThree, LinearLayout infoLayout, FizyTextView subtitleText, FizyTextView durationText) {
        super(_bindingComponent, _root, localFieldCount);
        this.checkBox = checkBox;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.coverImageView = coverImageView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.infoLayout = infoLayout;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }

}
