package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import android.content.Context;

import com.sysabex.gncplay.R;
import com.sysabex.model.PlaylistTheme;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;

import app.carousel.BaseCarouselItem;

/**
 * The playlist themes of ThemesFragment (rows of row_video_theme, one a line): the themes it is handed, or the
 * backend's themes ({@link #loadThemes()}), at most the fragment's item limit of them (-1: all).
 */
public class ThemeListViewAdapter extends LoadingListAdapter<PlaylistTheme> {

    public ThemeListViewAdapter(Context context, ItemListener<PlaylistTheme> listener, int itemLimit) {
        super(context, new ArrayList<>(), R.layout.row_video_theme, listener, itemLimit, 1);
    }

    public void setThemes(ArrayList<PlaylistTheme> themes) {
        setItems(themes);
    }

    public void loadThemes() {
        load(RetrofitAPI.getInstance().getService().getPlaylistThemes(), true, themes -> themes);
    }

    @Override
    protected BaseCarouselItem<PlaylistTheme> itemOf(PlaylistTheme theme) {
        return new BaseCarouselItem<PlaylistTheme>(theme) {
            @Override
            public String getTitle() {
                return getData().getName();
            }

            @Override
            public String getImageUrl() {
                return getData().getImageUrl();
            }

            @Override
            public int getPlaceholderRes() {
                return R.drawable.placeholder_list_large;
            }
        };
    }
}
