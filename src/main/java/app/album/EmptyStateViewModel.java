/*
 * Builds an empty-state view model from a CustomPopupDialog.Builder, maps builder fields onto
 * title, subtitle, message and action text, and derives observable icon, title and action
 * visibility. It also registers an "imageResource" binding adapter that sets an ImageView's
 * drawable from a resource id.
 */
package app.album;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableInt;

import app.paging.BindingAdapters;
import com.sysabex.gncplay.R;
import popup.CustomPopupDialog;

public class EmptyStateViewModel extends BindingAdapters {

    public ObservableInt titleVisibility = new ObservableInt(View.GONE);
    public ObservableInt actionVisibility = new ObservableInt(View.VISIBLE);

    public ObservableInt iconResId;

    private String title;
    private String subtitle;
    private String actionText;

    private CharSequence message;
    private Typeface typeface;


    @BindingAdapter("imageResource")
    public static void bindImageResource2(ImageView v, int resId) {
        v.setImageResource(resId);
    }

    public EmptyStateViewModel(CustomPopupDialog.Builder builder) {
        // The offline icon default is replaced a few lines below by builder.popupType, so the icon
        // binding receives popupType as its resource id.
        iconResId = new ObservableInt(R.drawable.ic_offline_empty);
        typeface = builder.typeface;
        message = builder.message;
        // Builder fields are mapped crosswise: positiveText becomes the subtitle, negativeText the
        // title, and the builder's title the action text.
        subtitle = builder.positiveText;
        title = builder.negativeText;
        actionText = builder.title;

        iconResId.set(builder.popupType);

        // A popupType of 0 hides the action; any other value shows it.
        if (builder.popupType == 0) {
            actionVisibility.set(View.GONE);
        } else {
            actionVisibility.set(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title))
            titleVisibility.set(View.VISIBLE);
    }

    public CharSequence getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getActionText() {
        return actionText;
    }

    public ObservableInt getIcon() {
        return iconResId;
    }
}
