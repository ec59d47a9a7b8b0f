/*
 * Binds the albums tab of search with nothing of its own: every view and variable comes from
 * SearchTabBinding.
 */
package com.sysabex.gncplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of fragment_search_albums.xml (the search tab's views: SearchTabBinding). */
public class FragmentSearchAlbumsBinding extends SearchTabBinding {
    /**
     * Only forwards to SearchTabBinding's constructor.
     */
    public FragmentSearchAlbumsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
