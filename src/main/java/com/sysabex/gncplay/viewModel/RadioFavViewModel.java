/*
 * Shows the radios FavoriteRadioManager holds as favourites, in the order the manager returns
 * them, as a horizontal row of RadioItem rows. loadFavoriteRadios copies the manager's list,
 * rebuilds the rows and sets the section's visibility. The adapter is made lazily by getAdapter
 * over the same items list, so a later load only needs to notify it. release drops the adapter's
 * listener, the rows and the context, so the view model must not be used after it.
 */
package com.sysabex.gncplay.viewModel;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.manager.FavoriteRadioManager;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.model.Radio;

import java.util.ArrayList;

import app.carousel.BaseCarouselItem;

/**
 * The favourite radios section of the radio page (RadioFavFragment): the radios the user added to
 * favourites from the player (FavoriteRadioManager), newest first, in a horizontal row. The
 * section is hidden while there are none.
 */
public class RadioFavViewModel {

    /** The section's visibility: shown once there are favourites. */
    public final ObservableInt visibility = new ObservableInt(View.GONE);

    private Context context;
    private BaseRecyclerAdapter.ItemListener<Radio> listener;
    private final ArrayList<BaseCarouselItem<Radio>> items = new ArrayList<>();
    private BaseRecyclerAdapter<BaseCarouselItem<Radio>, Radio> adapter;
    /**
     * Copy of the manager's list taken at the last load; later changes in the manager show only
     * after loadFavoriteRadios runs again.
     */
    private ArrayList<Radio> favoriteRadios;

    public RadioFavViewModel(Context context, BaseRecyclerAdapter.ItemListener<Radio> listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadFavoriteRadios() {
        favoriteRadios = new ArrayList<>(FavoriteRadioManager.getInstance().getRadios());
        // The rows are refilled in place, so the list object passed to the adapter in getAdapter
        // stays the one that is shown.
        items.clear();
        for (Radio radio : favoriteRadios) {
            items.add(new RadioItem(radio));
        }
        // The load can run before the layout has asked for the adapter; in that case the rows
        // simply wait for it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // With no favourites the section is gone; with two radios it is visible.
        visibility.set(favoriteRadios.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Null until loadFavoriteRadios has run. */
    public ArrayList<Radio> getFavoriteRadios() {
        return favoriteRadios;
    }

    public RecyclerView.Adapter getAdapter() {
        // Made on the first call only, so every binding gets the same adapter and the rows it
        // shows.
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<>(items, R.layout.row_playlist_linear, listener, BaseRecyclerAdapter.NO_LIMIT);
        }
        return adapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // A new manager on each call; it uses the context, which is null after release.
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    public void release() {
        if (adapter != null) {
            adapter.clearListener();
        }
        items.clear();
        listener = null;
        context = null;
    }

    /**
     * Gives a radio the row's title, image, placeholder and item id.
     */
    private static class RadioItem extends BaseCarouselItem<Radio> {
        RadioItem(Radio radio) {
            super(radio);
        }

        @Override
        public String getTitle() {
            return getData().getName();
        }

        @Override
        public String getImageUrl() {
            return FizyUtils.getCodedValue(getData().getImagePath(), 160);
        }

        @Override
        public int getPlaceholderResId() {
            return R.drawable.placeholder_list_large;
        }

        @Override
        public String getItemId() {
            // The row's id is the radio's own id.
            return getData().getId();
        }
    }
}
