/*
 * Binds the artists tab of search with nothing of its own: every view and variable comes from
 * SearchTabBinding.
 */
package com.sysabex.gncplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of fragment_search_artists.xml (the search tab's views: SearchTabBinding). */
public class FragmentSearchArtistsBinding extends SearchTabBinding {
    /**
     * Only forwards to SearchTabBinding's constructor.
     */
    public FragmentSearchArtistsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
