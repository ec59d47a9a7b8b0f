/*
 * Presents video playlist themes as a vertically scrolling list. Themes come from loadThemes or
 * setThemes, and addThemeItems rebuilds the shared items list from them before notifying the
 * adapter created by getAdapter. The request in flight is kept so release can cancel it, and
 * release also drops the context, listener, layout manager, adapter and items. Only loadThemes
 * stores the themes field, which is what the show-all click passes on.
 */
package app.album;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import app.paging.PageBindingAdapters;
import ui.decoration.LinearSpacingDecoration;
import app.carousel.BaseCarouselItem;
import com.sysabex.model.VideoPlaylistTheme;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PlaylistThemeCarousel extends PageBindingAdapters {
    private Context context;
    private LinearLayoutManager layoutManager;
    /**
     * Latest request started by loadThemes; release cancels it.
     */
    private Call<ApiResponse<ArrayList<VideoPlaylistTheme>>> pendingCall;
    private BaseRecyclerAdapter<BaseCarouselItem<VideoPlaylistTheme>, VideoPlaylistTheme> adapter;
    private BaseRecyclerAdapter.ItemListener listener;
    private ArrayList<BaseCarouselItem<VideoPlaylistTheme>> items = new ArrayList<>();
    private ArrayList<VideoPlaylistTheme> themes;
    /**
     * Passed both to the adapter and to updatePlayVisibility along with the item count.
     */
    private int columns;

    public PlaylistThemeCarousel(Context context, BaseRecyclerAdapter.ItemListener listener, int columns) {
        this.context = context;
        this.listener = listener;
        this.columns = columns;
        // Vertical manager whose overrides fix horizontal scrolling off and vertical scrolling on,
        // whatever the base class would report.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
    }

    /**
     * Null input returns early and leaves the current items and adapter untouched. Otherwise the
     * list is cleared first, so each call replaces the rows instead of adding to them: loading 5
     * themes and then setting 3 leaves 3 items.
     */
    private void addThemeItems(ArrayList<VideoPlaylistTheme> themes) {
        if (themes == null) {
            return;
        }

        this.items.clear();
        for (int i = 0; i < themes.size(); i++) {
            VideoPlaylistTheme theme = themes.get(i);
            this.items.add(new BaseCarouselItem<VideoPlaylistTheme>(theme) {
                @Override
                @Nullable
                public String getId() {
                    return null;
                }

                @Override
                @Nullable
                public String getTitle() {
                    // toUpperCase() without a Locale uses the device's default locale; a null name
                    // is returned as null.
                    return getData().getName() != null ? getData().getName().toUpperCase() : getData().getName();
                }

                @Override
                @Nullable
                public String getSecondaryText() {
                    return null;
                }

                @Override
                @Nullable
                public int getPlaceholderRes() {
                    // Placeholder drawable shown while a theme's image is missing or loading.
                    return AppResources.drawable.placeholder_videogenre_large;
                }

                @Override
                @Nullable
                public String getImageUrl() {
                    // The image URL is used as given, without the size-320 coding the other
                    // carousels apply.
                    return getData().getImageUrl();
                }
            });
        }

        // Called after the rebuild so the play button reflects the new item count.
        updatePlayVisibility(columns, items.size());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    public void onShowAllClicked(View view) {
        // Both checks are needed: themes stays null until loadThemes succeeds, because setThemes
        // does not assign it.
        if (this.listener != null && this.themes != null) {
            this.listener.onShowAllClick(this.themes);
        }
    }

    public void release() {
        // Cancels any request in flight before the fields its response handler uses are cleared.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        this.context = null;
        this.listener = null;
        this.layoutManager = null;
        if (this.adapter != null) {
            this.adapter.clearListener();
            this.adapter = null;
        }

        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
    }

    public void loadThemes() {
        // Stored in pendingCall before enqueueing, so release can cancel it.
        pendingCall = RetrofitAPI.getInstance()
                .getService()
                .videoPlaylistTheme();

        pendingCall.enqueue(new ApiCallback<ApiResponse<ArrayList<VideoPlaylistTheme>>>() {
            @Override
            public void onSuccess(Call<ApiResponse<ArrayList<VideoPlaylistTheme>>> call, Response<ApiResponse<ArrayList<VideoPlaylistTheme>>> response) {
                themes = response.body().getResult();
                addThemeItems(themes);
            }

            @Override
            public void handleError(Call<ApiResponse<ArrayList<VideoPlaylistTheme>>> call, Throwable t) {
            }
        });
    }

    public void setThemes(ArrayList<VideoPlaylistTheme> themes) {
        // Goes straight to the rebuild, where a null list is ignored.
        this.addThemeItems(themes);
    }

    public RecyclerView.Adapter getAdapter(@LayoutRes int layoutResId) {
        // Uses the four-argument constructor, without the trailing 1 the album and playlist-grid
        // carousels pass.
        adapter = new BaseRecyclerAdapter<>(items, layoutResId, listener, columns);
        // Notifies the new adapter at once so it shows the items already built.
        adapter.notifyDataSetChanged();
        return adapter;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        // Spacing is the fixed theme divider height read from resources, which needs context, so
        // this must run before release.
        return new LinearSpacingDecoration(context.getResources()
                .getDimensionPixelOffset(AppResources.dimen.space_theme_divider_height));
    }
}
