/*
 * Shows the video playlists of one theme in a grid. loadPlaylistsByTheme fetches them, and
 * addPlaylistItems wraps each one as a carousel item appended to a list shared with the adapter
 * from getAdapter. The grid span comes from the context at construction and is used by both the
 * layout manager and the spacing decoration. Items added before getAdapter is called still appear,
 * because the adapter is created over the same list.
 */
package app.album;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import app.paging.PageBindingAdapters;
import app.ui.decor.GridSpacingDecoration;
import app.carousel.BaseCarouselItem;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PlaylistGridCarousel extends PageBindingAdapters {
    private Context context;
    private BaseRecyclerAdapter<BaseCarouselItem<VideoPlayList>, VideoPlayList> adapter;
    private ArrayList<BaseCarouselItem<VideoPlayList>> items = new ArrayList<>();
    private BaseRecyclerAdapter.ItemListener listener;
    /**
     * Columns per row, computed once from the context in the constructor.
     */
    private int spanCount3 = 1;
    private ArrayList<VideoPlayList> playlists;

    public PlaylistGridCarousel(Context context, BaseRecyclerAdapter.ItemListener listener) {
        this.context = context;
        this.listener = listener;
        spanCount3 = computeItemsPerRowFromContext(context);
    }

    /**
     * Appends without clearing, so a second load puts its playlists after the earlier ones.
     */
    private void addPlaylistItems(ArrayList<VideoPlayList> videoPlayLists) {
        for (int i = 0; i < videoPlayLists.size(); i++) {
            VideoPlayList videoPlayList = videoPlayLists.get(i);
            items.add(new BaseCarouselItem<VideoPlayList>(videoPlayList) {
                @Override
                @Nullable
                public String getId() {
                    // These items carry no id or secondary text, and 0 as the placeholder means no
                    // drawable resource is given.
                    return null;
                }

                @Override
                @Nullable
                public String getTitle() {
                    return getData().getName();
                }

                @Override
                @Nullable
                public String getSecondaryText() {
                    return null;
                }

                @Override
                @Nullable
                public int getPlaceholderRes() {
                    return 0;
                }

                @Override
                @Nullable
                public String getImageUrl() {
                    // Image requested at coded size 320, as in the album carousel.
                    return FizyUtils.getCodedValue(getData().getImageUrl(), 320);
                }
            });
        }

        // Null until getAdapter runs; the adapter created then picks up the rows already in the
        // list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // A new GridLayoutManager is built on every call, because one layout manager cannot be
        // attached to two RecyclerViews.
        return new GridLayoutManager(context, spanCount3);
    }

    public void loadPlaylistsByTheme(String id) {
        Call<ApiResponse<ArrayList<VideoPlayList>>> call = RetrofitAPI.getInstance()
                .getService()
                .videoPlaylistsByTheme(String.valueOf(id));

        call.enqueue(new ApiCallback<ApiResponse<ArrayList<VideoPlayList>>>() {
            @Override
            public void onSuccess(Call<ApiResponse<ArrayList<VideoPlayList>>> call, Response<ApiResponse<ArrayList<VideoPlayList>>> response) {
                playlists = response.body().getResult();
                addPlaylistItems(playlists);
            }

            @Override
            public void handleError(Call<ApiResponse<ArrayList<VideoPlayList>>> call, Throwable t) {
            }
        });
    }

    public RecyclerView.Adapter getAdapter(@LayoutRes int layoutResId) {
        // Passes NO_LIMIT where the album carousel passes its column count, so the adapter is
        // given no item limit from this class.
        adapter = new BaseRecyclerAdapter<>(items, layoutResId, listener, BaseRecyclerAdapter.NO_LIMIT, 1);
        return adapter;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        // Uses the same span as getLayoutManager so the gaps line up with the columns.
        return new GridSpacingDecoration(context, spanCount3);
    }
}
