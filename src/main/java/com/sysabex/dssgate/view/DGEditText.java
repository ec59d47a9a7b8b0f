package com.sysabex.dssgate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Input field of the gateway's screens, usually inside a TextInputLayout.
 */
public class DGEditText extends AppCompatEditText {

    public DGEditText(Context context) {
        super(context);
    }

    public DGEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DGEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empties the field, for example after a failed password attempt.
     */
    public void clearText() {
        if (getText() != null) {
            getText().clear();
        }
    }

    /**
     * Removes the error shown on the field, or on the TextInputLayout that wraps it.
     */
    public void clearError() {
        setError(null);
        TextInputLayout layout = findInputLayout();
        if (layout != null) {
            layout.setError(null);
        }
    }

    private TextInputLayout findInputLayout() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
