/*
 * Copies the display fields of a DialogCallbacks.Content into a view model for a content-state
 * layout, and derives observable title and subtitle visibility and a loading flag once at
 * construction. The class has no setters, so the values reflect the Content as it was when passed
 * in.
 */
package app.album;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import popup.DialogCallbacks;

public class ContentStateViewModel {

    /**
     * Both visibilities default to GONE, and only the constructor switches them to VISIBLE.
     */
    public ObservableInt titleVisibility = new ObservableInt(View.GONE);
    public ObservableInt subtitleVisibility = new ObservableInt(View.GONE);
    /**
     * Starts true, but the constructor always overwrites it with content.loading.
     */
    public ObservableBoolean isLoading = new ObservableBoolean(true);

    private Context context;

    private String title;
    private String subtitle;
    private String actionText;
    private String imageUrl;

    private String buttonLabel;

    private CharSequence message;
    private Typeface typeface;


    public ContentStateViewModel(DialogCallbacks.Content content){
        this.context = content.context;
        this.typeface = content.typeface;
        this.title = content.title;
        this.message = content.message;
        this.actionText = content.actionText;
        this.subtitle = content.subtitle;
        this.imageUrl = content.imageUrl;
        this.buttonLabel = content.buttonLabel;

        // Subtitle visibility depends on the text being non-empty, whereas title visibility
        // follows the explicit showTitle flag whatever the title text is.
        if (!TextUtils.isEmpty(subtitle))
            subtitleVisibility.set(View.VISIBLE);

        if (content.showTitle)
            titleVisibility.set(View.VISIBLE);

        isLoading.set(content.loading);
    }

    public CharSequence getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getActionText() {
        return actionText;
    }

    public String getTitle() {
        return title;
    }
}
