package com.sysabex.gncplay.viewModel;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableInt;

/**
 * The header of the archive pages (the download history's title row): shown unless the page hides
 * it.
 */
public class ArchiveHeaderViewModel {

    public final ObservableInt visibility = new ObservableInt(View.VISIBLE);

    public ArchiveHeaderViewModel(Context context) {
    }

    public void setVisible(boolean visible) {
        visibility.set(visible ? View.VISIBLE : View.GONE);
    }
}
