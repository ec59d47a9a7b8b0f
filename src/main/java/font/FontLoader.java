package font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.core.content.res.ResourcesCompat;

import com.sysabex.gncplay.AppResources;

/**
 * Turns the fizyFont number of the app's text widgets into one of the app's font resources.
 * The number is the widget attribute: 0 (also when the attribute is absent) is the regular face.
 * Loaded faces are kept, so every widget with the same number shares one Typeface.
 */
public final class FontLoader {

    private static final SparseArray<Typeface> cache = new SparseArray<>();

    private FontLoader() {
    }

    /**
     * Returns the face for fontId: 0 regular, 1 medium, 2 bold, 3 book, 4 light, 5 italic,
     * 6 extra bold; an unknown number gives the regular face. Throws
     * {@link android.content.res.Resources.NotFoundException} when the font resource is not there,
     * which the widgets catch to keep their default face.
     */
    public static Typeface getTypeface(Context context, int fontId) {
        synchronized (cache) {
            Typeface typeface = cache.get(fontId);
            if (typeface == null) {
                typeface = ResourcesCompat.getFont(context, fontResource(fontId));
                if (typeface != null) {
                    cache.put(fontId, typeface);
                }
            }
            return typeface;
        }
    }

    /**
     * The same face as {@link #getTypeface(Context, int)}, for callers that set it on spans and dialogs.
     */
    public static Typeface load(Context context, int fontId) {
        return getTypeface(context, fontId);
    }

    private static int fontResource(int fontId) {
        switch (fontId) {
            case 1:
                return AppResources.font.fizy_medium;
            case 2:
                return AppResources.font.fizy_bold;
            case 3:
                return AppResources.font.fizy_book;
            case 4:
                return AppResources.font.fizy_light;
            case 5:
                return AppResources.font.fizy_italic;
            case 6:
                return AppResources.font.fizy_extra_bold;
            default:
                return AppResources.font.fizy_regular;
        }
    }
}
