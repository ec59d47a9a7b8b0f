/*
 * A text view that takes its typeface from the fizyFont attribute through FontLoader and turns off
 * font padding. Both happen only when attributes are given; the code-only constructor passes null,
 * so such views keep the default typeface and padding.
 */
package com.sysabex.gncplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import font.FontLoader;

import com.sysabex.gncplay.R;

public class FizyTextView extends AppCompatTextView {

    public FizyTextView(Context context) {
        super(context);
        applyFontAttributes(null);
    }

    public FizyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(attrs);
    }

    private void applyFontAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FizyWidgetExt);
            final int fontId = typedArray.getInteger(R.styleable.FizyWidgetExt_fizyFont, 0);
            try {
                Typeface typeface = FontLoader.getTypeface(getContext(), fontId);
                setTypeface(typeface);
            } catch (Exception e) {
                // keep the default typeface
            }
            // Recycling follows the try, so it also runs when font loading fails.
            typedArray.recycle();
            setIncludeFontPadding(false);
        }
    }
}
