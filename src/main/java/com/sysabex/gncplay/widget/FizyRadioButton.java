/*
 * A radio button styled from the FizyWidgetExt layout attributes: textUnderLine turns on the
 * underline paint flag and fizyFont selects a FontLoader typeface. The default typeface is kept if
 * loading throws, and without attributes nothing changes.
 */
package com.sysabex.gncplay.widget;

import font.FontLoader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.sysabex.gncplay.R;

public class FizyRadioButton extends AppCompatRadioButton
{
    public FizyRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        applyFontAttributes(attrs);
    }

    private void applyFontAttributes(AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FizyWidgetExt);
            final int fontId = typedArray.getInteger(R.styleable.FizyWidgetExt_fizyFont, 0);
            final boolean isUnderlined = typedArray.getBoolean(R.styleable.FizyWidgetExt_textUnderLine, false);

            if (isUnderlined)
            {
                // OR-ing adds the underline while keeping the flags already set.
                setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            try
            {
                Typeface typeface = FontLoader.getTypeface(getContext(), fontId);
                setTypeface(typeface);
            }
            catch (Exception e)
            {
                // keep the default typeface
            }

            // Runs after a swallowed failure too, so the attributes are recycled on every path
            // through this block.
            typedArray.recycle();
        }
    }
}
