package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * The kinds of items a section adapter lists, and the listener a section's screen gives it.
 */
public final class AdapterTypes {

    public static final int ALBUM = 1;

    private AdapterTypes() {
    }

    /**
     * A tapped item (with its position) and the section's "show all" (with the items it holds).
     */
    public interface ShowAllListener<T> {
        void onItemClick(int position, T item);

        void onShowAllClick(@Nullable ArrayList<T> items);
    }
}
