/*
 * A text view with three constructors that pass their arguments straight to AppCompatTextView, so
 * XML inflation with or without a default style attribute works as usual.
 */
package com.sysabex.dssgate.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the gateway's screens; ThemeStyler colours it.
 */
public class DGTextView extends AppCompatTextView {

    public DGTextView(Context context) {
        super(context);
    }

    public DGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DGTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
