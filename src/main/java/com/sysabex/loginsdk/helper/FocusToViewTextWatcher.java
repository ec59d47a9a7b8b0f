package com.sysabex.loginsdk.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Moves the focus to the next view once the watched field holds the given number of characters,
 * so a code split over several boxes can be typed straight across them.
 */
public class FocusToViewTextWatcher implements TextWatcher {

    private final View nextView;
    private final int length;

    public FocusToViewTextWatcher(View nextView, int length) {
        this.nextView = nextView;
        this.length = length;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() >= length) {
            nextView.requestFocus();
        }
    }
}
