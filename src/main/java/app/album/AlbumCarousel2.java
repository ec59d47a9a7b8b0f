/*
 * Builds an album section for a data-bound page: albums arrive either from an artist-albums
 * request in loadAlbums or directly through setAlbums, and each album is wrapped in a carousel
 * item appended to the shared items list. The layout gets its adapter, grid layout manager and
 * spacing decoration from the getters. The adapter made by getAdapter is built over that same
 * list, so later additions only need notifyDataSetChanged. contentVisibility and the inherited
 * play-button visibility decide what the section shows. release drops the context, listener and
 * adapter, so responses that arrive afterwards add no items.
 */
package app.album;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableInt;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import app.paging.PageBindingAdapters;
import app.ui.decor.GridSpacingDecoration;
import app.carousel.BaseCarouselItem;
import com.sysabex.model.Album;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class AlbumCarousel2 extends PageBindingAdapters {
    Context context;
    /**
     * Created by getAdapter over items and null until then, so albums added earlier are only
     * stored in the list.
     */
    BaseRecyclerAdapter<BaseCarouselItem<Album>, Album> adapter;
    /**
     * addAlbumItems appends to this list and does not clear it first, so each call adds to the
     * rows already present.
     */
    ArrayList<BaseCarouselItem<Album>> items = new ArrayList<>();
    BaseRecyclerAdapter.ItemListener listener;
    /**
     * Last raw album list received; onShowAllClicked hands it to the listener.
     */
    ArrayList<Album> albums;
    /**
     * Passed both to BaseRecyclerAdapter and to updatePlayVisibility together with the current
     * item count.
     */
    int columns;
    /**
     * Span computed from the context once; the layout manager and the spacing decoration both use
     * it so they agree on the column count.
     */
    private int spanCount4 = 1;
    private GridLayoutManager layoutManager;
    // Section visibility: shown once albums arrive, hidden for an empty result. The layout reads it as rootVisibility,
    // and the show-all button's visibility (playButtonVisibility, set by updatePlayVisibility) as buttonVisibility.
    public final ObservableInt contentVisibility = new ObservableInt(View.GONE);
    public final ObservableInt rootVisibility = contentVisibility;
    public final ObservableInt buttonVisibility = playButtonVisibility;

    public AlbumCarousel2(Context context, BaseRecyclerAdapter.ItemListener listener, int columns, boolean isBig) {
        this.context = context;
        this.listener = listener;
        this.columns = columns;
        // The span must be known before the grid manager is built, since GridLayoutManager takes
        // it at construction.
        spanCount4 = computeItemsPerRowFromContext(context);
        layoutManager = new GridLayoutManager(this.context, spanCount4);
    }

    /**
     * Clearing context makes later addAlbumItems calls return early, and clearing the adapter's
     * listener stops its rows from calling back; the items list itself is kept.
     */
    public void release() {
        this.context = null;
        this.listener = null;
        this.layoutManager = null;
        if (this.adapter != null) {
            this.adapter.clearListener();
            this.adapter = null;
        }
    }

    /**
     * Wraps each album as a carousel item whose secondary text is the artist name when showArtist
     * is true, otherwise the release year. A null or empty list hides the section but leaves
     * existing items in place, e.g. two earlier items plus an empty result keep items.size() at 2
     * for updatePlayVisibility.
     */
    void addAlbumItems(ArrayList<Album> albums, boolean showArtist) {
        if (context == null) {
            return;
        }

        if (albums != null && albums.size() > 0) {
            contentVisibility.set(View.VISIBLE);
            for (int i = 0; i < albums.size(); i++) {
                Album album = albums.get(i);
                items.add(new BaseCarouselItem<Album>(album) {
                    @Override
                    @Nullable
                    public String getId() {
                        return getMedia().getId();
                    }

                    @Override
                    @Nullable
                    public String getTitle() {
                        return getMedia().getName();
                    }

                    @Override
                    @Nullable
                    public String getSecondaryText() {
                        // showArtist is captured from the enclosing call, so each item keeps the
                        // choice made when it was added.
                        return showArtist ? getMedia().getArtistName() : getMedia().getReleaseYear();
                    }

                    @Override
                    @Nullable
                    public int getPlaceholderRes() {
                        return AppResources.drawable.placeholder_album_large;
                    }

                    @Override
                    @Nullable
                    public String getImageUrl() {
                        // Asks FizyUtils for the image path coded at size 320.
                        return FizyUtils.getCodedValue(getMedia().getImagePath(), 320);
                    }
                });
            }
        } else {
            contentVisibility.set(View.GONE);
        }

        // Runs for both branches, so the play button reflects the total item count rather than
        // just this batch.
        updatePlayVisibility(columns, items.size());
        // Null before getAdapter is called; an adapter created later reads the list as it stands
        // then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void loadAlbums(String artistId) {
        // Requests page 1 with up to 100 albums for the artist, passing "date" and false as the
        // remaining query arguments.
        Call<ApiResponse<ArrayList<Album>>> call = RetrofitAPI.getInstance().getService().getArtistAlbums(artistId, 1, 100, "date", false);
        call.enqueue(new ApiCallback<ApiResponse<ArrayList<Album>>>() {
            @Override
            public void onSuccess(Call<ApiResponse<ArrayList<Album>>> call, Response<ApiResponse<ArrayList<Album>>> response) {
                // Stored for the show-all click. setAlbums also updates this field, and
                // failures are ignored.
                albums = response.body().getResult();
                // showArtist is false here, so on an artist's own page each album shows its
                // release year.
                addAlbumItems(albums, false);
            }

            @Override
            public void handleError(Call<ApiResponse<ArrayList<Album>>> call, Throwable t) {
            }
        });
    }

    public void setAlbums(ArrayList<Album> albums, boolean showArtist) {
        this.albums = albums;
        addAlbumItems(albums, showArtist);
    }

    public RecyclerView.Adapter getAdapter(@LayoutRes int layoutResId) {
        // Each call replaces the stored adapter; only the latest one gets notifyDataSetChanged
        // from addAlbumItems.
        adapter = new BaseRecyclerAdapter<>(items, layoutResId, listener, columns, 1);
        return adapter;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        // Uses the same span as the layout manager so the spacing matches the columns.
        return new GridSpacingDecoration(context, spanCount4);
    }

    public LinearLayoutManager getLayoutManager() {
        // The declared return type is LinearLayoutManager, which GridLayoutManager extends.
        return layoutManager;
    }

    /**
     * albums is null until loadAlbums succeeds or setAlbums supplies a list, and that value is
     * what the listener receives.
     */
    public void onShowAllClicked(View v) {
        if (listener != null) {
            listener.onShowAllClick(albums);
        }
    }
}
