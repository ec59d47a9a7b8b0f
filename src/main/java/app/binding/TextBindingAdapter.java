package app.binding;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Text adapters the generated bindings call for their text views.
 */
public class TextBindingAdapter {

    /**
     * Sets the text only when it differs from what the view shows, so a rebind with the same value
     * keeps the cursor, the selection and any spans.
     */
    @BindingAdapter("android:text")
    public static void setText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    /**
     * Puts the drawable (for example the explicit-content mark) after the text; null removes it.
     * The other compound drawables stay.
     */
    @BindingAdapter("drawable")
    public static void setDrawable(TextView view, Drawable drawable) {
        TextViewBindingAdapter.setDrawableEnd(view, drawable);
    }

    /**
     * Puts the drawable before the text; null removes it. The other compound drawables stay.
     */
    @BindingAdapter("android:drawableStart")
    public static void setDrawableStart(TextView view, Drawable drawable) {
        TextViewBindingAdapter.setDrawableStart(view, drawable);
    }
}
