/*
 * Loads the moods for the device language, shows them as carousel items through a
 * BaseRecyclerAdapter, and on request picks one playlist at random for a chosen mood. loadMoods
 * reads a localized value from the cached menu and fetches moods with it, then stores them in
 * moods and rebuilds items. The adapter from createAdapter shares that items list, so updateItems
 * only has to notify it. loadPlaylistsForMood reports its pick to the PlaylistSelectionListener
 * set through setListener. release drops the callbacks and cancels a pending playlist request.
 */
package app.album;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.paging.PageBindingAdapters;
import app.toast.FizyToast;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.model.Mood;
import com.sysabex.model.Playlist;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.api.util.ServerUtils;
import com.sysabex.model.menu.MoodList;
import playlistmenu.PlaylistSelectionListener;
import app.carousel.BaseCarouselItem;

import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class MoodListViewModel extends PageBindingAdapters {

    Context context;
    private PlaylistSelectionListener listener;
    private ArrayList<BaseCarouselItem<Mood>> items;
    private BaseRecyclerAdapter.ItemListener callback;

    ArrayList<Mood> moods = new ArrayList<>();
    private final Random random = new Random();

    /**
     * Pixel offset of the space_3x dimension. It is used with rowWidth to compute spanCount6, and
     * as the grid spacing in the subclass.
     */
    int spacing;
    int rowWidth;
    int spanCount6;

    /**
     * Kept so that loadMoods can cancel an earlier mood request before sending a new one.
     */
    Call<ApiResponse<MoodList>> moodsCall;
    Call<ApiResponse<ArrayList<Playlist>>> playlistsCall;

    private BaseRecyclerAdapter<BaseCarouselItem<Mood>, Mood> adapter;

    public MoodListViewModel(Context context, BaseRecyclerAdapter.ItemListener callback) {
        this.context = context;
        this.callback = callback;
        items = new ArrayList<>();
        spacing = context.getResources().getDimensionPixelOffset(AppResources.dimen.space_3x);
        rowWidth = context.getResources().getDimensionPixelOffset(AppResources.dimen.mood_row_width);
        spanCount6 = computeItemsPerRow(context, rowWidth, spacing);
    }

    public void release(){
        callback = null;
        if(adapter != null)
            adapter.clearListener();
        if(playlistsCall != null){
            playlistsCall.cancel();
        }
        listener = null;
    }

    public void loadPlaylistsForMood(final Mood mood){

        // Each call overwrites playlistsCall, so release cancels only the most recent request.
        playlistsCall = RetrofitAPI.getInstance().getService().getMoodList(mood.getHolder());
        playlistsCall.enqueue(new ApiCallback<ApiResponse<ArrayList<Playlist>>>() {
            @Override
            public void handleError(Call<ApiResponse<ArrayList<Playlist>>> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<ApiResponse<ArrayList<Playlist>>> call, Response<ApiResponse<ArrayList<Playlist>>> response) {
                ArrayList<Playlist> result = response.body().getResult();
                // An empty or missing result shows the default error toast instead of calling the
                // listener.
                if(result != null && result.size() > 0){
                    // Picks a uniform random index below the list size; with 4 playlists the index
                    // is 0 to 3.
                    int index = random.nextInt(result.size());
                    // The listener may have been cleared by release while the request was in
                    // flight.
                    if(listener != null){
                        listener.onPlaylistSelected(result.get(index), mood.getHolder());
                    }
                }else{
                    FizyToast.Companion.showResource(AppResources.string.default_error_message);
                }

            }
        });
    }

    /**
     * Replaces the list contents with one item per mood.
     */
    public void updateItems(){
        // Clearing first means each call leaves exactly one item per mood, in the order of moods.
        items.clear();
        for(Mood mood : moods){
            // Each item reads its name and image path from its mood when bound. Its subtitle and
            // id are always null.
            items.add(new BaseCarouselItem<Mood>(mood) {

                @Nullable
                @Override
                public int getPlaceholderRes() {
                    return AppResources.drawable.placeholder_mood_large;
                }

                @Nullable
                @Override
                public String getImageUrl() {
                    return mood.getImagePath();
                }

                @Nullable
                @Override
                public String getSubtitle() {
                    return null;
                }

                @Nullable
                @Override
                public String getTitle() {
                    return mood.getName();
                }

                @Nullable
                @Override
                public String getId() {
                    return null;
                }
            });
        }
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void loadMoods(){
        try{
            // Any exception in this lookup chain is caught at the end of the method, so a missing
            // menu entry just means no request is sent.
            String lang = RetrofitAPI.getInstance().getMenu().getDiscover().getAllContainers().getFizyMoods()
                    .getMultiLangValues().getLocalizedValue(ServerUtils.getSystemLanguage());
            // An empty language value skips the request and leaves moods as they are.
            if(!TextUtils.isEmpty(lang)){

                if(moodsCall != null)
                    moodsCall.cancel();

                moodsCall = RetrofitAPI.getInstance().getService().getMoods(lang);

                moodsCall.enqueue(new ApiCallback<ApiResponse<MoodList>>() {

                    @Override
                    public void handleError(Call<ApiResponse<MoodList>> call, Throwable t) {

                    }

                    @Override
                    public void onSuccess(Call<ApiResponse<MoodList>> call, Response<ApiResponse<MoodList>> response) {
                        // A missing body or result falls back to an empty list, which clears the
                        // shown items.
                        try{
                            moods = response.body().getResult().getMoods();
                        }catch (Exception ex){
                            moods = new ArrayList<>();
                        }
                        updateItems();
                    }
                });

            }
        }catch (Exception ex){}
    }

    public RecyclerView.Adapter createAdapter(@LayoutRes int rowResId){
        // Creates a new adapter on every call and replaces the stored one. updateItems then
        // notifies the stored adapter.
        adapter = new BaseRecyclerAdapter<>( items, rowResId, callback, -1, 1);
        return adapter;
    }

    public void setListener(PlaylistSelectionListener listener) {
        this.listener = listener;
    }
}
