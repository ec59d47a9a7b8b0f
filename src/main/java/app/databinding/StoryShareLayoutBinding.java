/*
 * Abstract binding for the story share layout, holding a story icon, a share icon and a title
 * text, with static factories that inflate that layout. The one-argument inflate passes the
 * default binding component to the two-argument form, which inflates without a parent and casts
 * the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;

public abstract class StoryShareLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView storyIcon;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final AppCompatTextView titleText;

    protected StoryShareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView storyIcon
        , ImageView shareIcon
        , AppCompatTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.storyIcon = storyIcon;
        this.shareIcon = shareIcon;
        this.titleText = titleText;
    }

    @NonNull
    public static StoryShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever default component DataBindingUtil currently holds.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StoryShareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // With a null parent and attach set to false, the root comes back detached, so the caller
        // must add it to a view hierarchy.
        return (StoryShareLayoutBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.instagram_timeline_story_share_layout, null, false, dataBindingComponent);
    }
}
