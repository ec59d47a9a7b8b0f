package com.sysabex.gncplay.util;

import android.text.TextWatcher;

/**
 * A TextWatcher whose before/on-change callbacks do nothing, so a search field's listener (My Music lists and albums)
 * overrides only afterTextChanged.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
