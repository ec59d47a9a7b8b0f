package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables for the bindings and views, vector drawables included on every API level.
 */
public final class ContextDrawables {

    private ContextDrawables() {
    }

    /**
     * Returns the drawable of resId in the context's theme (null if it cannot be made).
     */
    @Nullable
    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
