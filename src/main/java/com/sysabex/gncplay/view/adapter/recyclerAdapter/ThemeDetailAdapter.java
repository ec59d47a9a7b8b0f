/*
 * Shows one theme's playlists through the shared loading list adapter. The constructor starts it
 * empty, with the row layout, no item limit and two items a line. loadPlaylists fetches the
 * theme's lists and passes them on unchanged, and itemOf wraps each playlist for the row.
 */
package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import android.content.Context;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.model.Playlist;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;

import app.carousel.BaseCarouselItem;

/**
 * The playlists of one theme (ThemesDetailFragment; rows of row_theme_detail, two a line), loaded by
 * {@link #loadPlaylists(long)}.
 */
public class ThemeDetailAdapter extends LoadingListAdapter<Playlist> {

    public ThemeDetailAdapter(Context context, ItemListener<Playlist> listener) {
        super(context, new ArrayList<>(), R.layout.row_theme_detail, listener, NO_LIMIT, 2);
    }

    public void loadPlaylists(long themeId) {
        // Sends the theme id as text. The lambda returns the fetched list unchanged, so the
        // answer's playlists become the rows.
        load(RetrofitAPI.getInstance().getService().getThemeSpecificLists(String.valueOf(themeId)), true, playlists -> playlists);
    }

    @Override
    protected BaseCarouselItem<Playlist> itemOf(Playlist playlist) {
        // Each getter reads the wrapped playlist through getData, so the row shows the playlist's
        // id, name and mobile image, with the large list placeholder.
        return new BaseCarouselItem<Playlist>(playlist) {
            @Override
            public String getId() {
                return getData().getId();
            }

            @Override
            public String getTitle() {
                return getData().getName();
            }

            @Override
            public String getImageUrl() {
                return FizyUtils.getCodedValue(getData().getMobileImageUrl(), 320);
            }

            @Override
            public int getPlaceholderRes() {
                return R.drawable.placeholder_list_large;
            }
        };
    }
}
