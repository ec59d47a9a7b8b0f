package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import android.content.Context;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.model.Playlist;
import com.sysabex.model.api.ContainerConstants;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;

import app.carousel.BaseCarouselItem;

/**
 * The popular playlists of MostPopularFragment (rows of row_most_popular, two a line): the lists it is handed, and
 * the popular lists' container's next page on {@link #loadMore()}.
 */
public class MostPopularAdapter extends LoadingListAdapter<Playlist> {

    private static final int PAGE_SIZE = 20;

    public MostPopularAdapter(Context context, ItemListener<Playlist> listener, int limit) {
        super(context, new ArrayList<>(), R.layout.row_most_popular, listener, limit, 2);
    }

    /** The page after the ones the list holds. */
    public void loadMore() {
        int page = size() / PAGE_SIZE + 1;
        load(RetrofitAPI.getInstance().getService().getPlaylistContainer(ContainerConstants.POPULAR_PLAYLISTS.getKey(), page, PAGE_SIZE),
                false, result -> result.getList());
    }

    @Override
    protected BaseCarouselItem<Playlist> itemOf(Playlist playlist) {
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
