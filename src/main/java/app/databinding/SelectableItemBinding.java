/*
 * Declares the view-holding base for a selectable media row: a check box, title, subtitle and
 * duration texts, an icon, a badge, a trailing icon, and left and right layouts, plus a bindable
 * AbstractMediaItem. The constructor stores each view in a public final field for a concrete
 * binding to supply, and no setter for item is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import app.album.AbstractMediaItem;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class SelectableItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final ImageView trailingIcon;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final FizyTextView subtitleText;
    @NonNull
    public final FizyTextView durationText;
    // variables
    @Bindable
    protected AbstractMediaItem item;


    /**
     * Parameter order fixes which located view becomes which field; localFieldCount is forwarded
     * to ViewDataBinding as the number of observable slots the subclass registers.
     */
    protected SelectableItemBinding(Object bindingComponent, View root, int localFieldCount
        , CheckBox checkBox
        , RelativeLayout rootLayout
        , FizyTextView titleText
        , ImageView iconView
        , ImageView badgeView
        , ImageView trailingIcon
        , LinearLayout leftLayout
        , LinearLayout rightLayout
        , FizyTextView subtitleText
        , FizyTextView durationText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.trailingIcon = trailingIcon;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }

}
