package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeOverlayHelper {
    /**
     * Index 0 is android:theme and index 1 is the Material library's theme attribute;
     * getThemeFromAttrs reads them at those indices.
     */
    private static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};

    private static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    @StyleRes
    private static int getThemeFromAttrs(@NonNull Context context, AttributeSet attrs) {
        int theme = 0;
        // Obtain the "theme" attribute in order to figure out what ContextThemeWrapper we need to use.
        TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeEnabledId = ta.getResourceId(0, 0);
        int appThemeId = ta.getResourceId(1, 0);
        ta.recycle();
        // The theme defined in the "theme" attribute has higher priority.
        theme = themeEnabledId != 0 ? themeEnabledId : appThemeId;
        return theme;
    }

    @StyleRes
    private static int getOverlayFromAttrs(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        // Obtain the "materialThemeOverlay" attribute.
        int themeOverlay = 0;
        // Passing defStyleAttr and defStyleRes lets a default style supply the overlay when the
        // layout attributes do not set one.
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        themeOverlay = a.getResourceId(0, 0);
        a.recycle();
        return themeOverlay;
    }

    // Creates a ContextThemeWrapper with the style designated by the "materialThemeOverlay" attribute,
    // while also overlaying the theme specified by the "theme" attribute (if available).
    @NonNull
    public static Context createOverlayContext(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        // Obtain the "materialThemeOverlay" attribute.
        int overlayThemeResId = getOverlayFromAttrs(context, attrs, defStyleAttr, defStyleRes);
        // Catches a context that already carries this exact overlay, so calling this again does
        // not wrap it a second time.
        boolean isAlreadyThemeOverlayThemeOverlay = (context instanceof ContextThemeWrapper) &&
                ((ContextThemeWrapper) context).getThemeResId() == overlayThemeResId;

        // If it is already overlaid with the unique theme id or if the theme id is invalid
        // (i.e. a non-zero resource id cannot be found), return the original context.
        if (overlayThemeResId == 0 || isAlreadyThemeOverlayThemeOverlay) {
            return context;
        }

        // Create the overlay ContextThemeWrapper.
        Context overlayContextThemeWrapper = new ContextThemeWrapper(context, overlayThemeResId);

        // Apply the theme defined directly in the component, if it is available.
        int themeResId = getThemeFromAttrs(context, attrs);
        if (themeResId != 0) {
            // The component's own theme is applied after the overlay, with force, so its values
            // win over the overlay's. It is read from the original context, where attrs are
            // resolved.
            overlayContextThemeWrapper.getTheme().applyStyle(themeResId, /* force= */ true);
        }

        return overlayContextThemeWrapper;
    }
}
