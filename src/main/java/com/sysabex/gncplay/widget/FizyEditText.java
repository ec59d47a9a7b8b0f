/*
 * An edit text that takes its typeface from the fizyFont attribute through FontLoader. It keeps
 * the default typeface when the loader throws and does nothing when built without attributes.
 */
package com.sysabex.gncplay.widget;

import font.FontLoader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.sysabex.gncplay.R;

public class FizyEditText extends AppCompatEditText {

    public FizyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(attrs);
    }

    private void applyFontAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FizyWidgetExt);
            // A missing attribute yields font id 0, and the attributes are recycled after the try
            // whether or not loading failed.
            final int fontId = typedArray.getInteger(R.styleable.FizyWidgetExt_fizyFont, 0);
            try {
                Typeface typeface = FontLoader.getTypeface(getContext(), fontId);
                setTypeface(typeface);
            } catch (Exception e) {
                // keep the default typeface
            }
            typedArray.recycle();

        }
    }

}
