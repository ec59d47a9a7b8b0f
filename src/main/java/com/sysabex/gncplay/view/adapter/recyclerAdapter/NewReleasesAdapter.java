/*
 * Builds album rows from the paged latest-albums call: loadAlbums replaces the rows with page one,
 * and loadMore appends the page after those already held. Each answer's list is mapped row by row
 * through itemOf.
 */
package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import android.content.Context;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.model.Album;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;

import app.carousel.BaseCarouselItem;

/**
 * The newly released albums of NewReleasesFragment (rows of row_most_popular, two a line): the latest albums'
 * container, its first page ({@link #loadAlbums()}) and then the next ones ({@link #loadMore()}).
 */
public class NewReleasesAdapter extends LoadingListAdapter<Album> {

    /**
     * Albums asked for per page; loadMore also uses it to work out which page comes next.
     */
    private static final int PAGE_SIZE = 20;

    public NewReleasesAdapter(Context context, ItemListener<Album> listener, int limit) {
        super(context, new ArrayList<>(), R.layout.row_most_popular, listener, limit, 2);
    }

    public void loadAlbums() {
        // replace is true, so a successful answer clears the rows before adding; after a failed
        // call or an empty body the old rows stay.
        load(RetrofitAPI.getInstance().getService().getNewReleases(1, PAGE_SIZE), true, result -> result.getList());
    }

    /** The page after the ones the list holds. */
    public void loadMore() {
        // Pages start at 1 and are counted in full pages: holding 40 albums gives 40 / 20 + 1 = 3,
        // and holding 45 also gives 3.
        int page = size() / PAGE_SIZE + 1;
        // replace is false, so the new albums are added after the rows already held.
        load(RetrofitAPI.getInstance().getService().getNewReleases(page, PAGE_SIZE), false, result -> result.getList());
    }

    @Override
    protected BaseCarouselItem<Album> itemOf(Album album) {
        return new BaseCarouselItem<Album>(album) {
            @Override
            public String getId() {
                return getData().getId();
            }

            @Override
            public String getTitle() {
                return getData().getName();
            }

            @Override
            public String getSecondaryText() {
                return getData().getArtistName();
            }

            @Override
            public String getImageUrl() {
                // The image path goes through FizyUtils.getCodedValue with 320, as the popular
                // lists' rows do.
                return FizyUtils.getCodedValue(getData().getImagePath(), 320);
            }

            @Override
            public int getPlaceholderRes() {
                return R.drawable.placeholder_album_large;
            }
        };
    }
}
