package com.sysabex.dssgate.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button of the gateway's screens; ThemeStyler styles it as positive, negative or rounded.
 */
public class DGButton extends AppCompatButton {

    public DGButton(Context context) {
        super(context);
    }

    public DGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DGButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
