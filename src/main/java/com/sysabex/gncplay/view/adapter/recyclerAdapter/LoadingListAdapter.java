package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.model.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import app.carousel.BaseCarouselItem;
import retrofit2.Call;
import retrofit2.Response;

/**
 * A list of the old home's section screens that fills itself from the backend: its rows (one layout) wrap the loaded
 * objects, a page at a time; {@link #release()} cancels a call in flight and drops the listener.
 */
public abstract class LoadingListAdapter<T> extends BaseRecyclerAdapter<BaseCarouselItem<T>, T> {

    private final ArrayList<BaseCarouselItem<T>> items;
    private LinearLayoutManager layoutManager;
    private Call<?> pendingCall;

    protected LoadingListAdapter(Context context, ArrayList<BaseCarouselItem<T>> items, @LayoutRes int rowLayout,
                                 ItemListener<T> listener, int limit, int columns) {
        super(items, rowLayout, listener, limit);
        this.items = items;
        this.layoutManager = columns > 1 ? new GridLayoutManager(context, columns) : new LinearLayoutManager(context);
    }

    /** The row of one loaded object. */
    protected abstract BaseCarouselItem<T> itemOf(T media);

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** How many objects the list holds. */
    public int size() {
        return items.size();
    }

    /** The objects the list holds, in their order. */
    public ArrayList<T> getMediaList() {
        ArrayList<T> media = new ArrayList<>();
        for (BaseCarouselItem<T> item : items) {
            media.add(item.getMedia());
        }
        return media;
    }

    public void setItems(List<T> media) {
        items.clear();
        add(media);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    protected void add(List<T> media) {
        for (T m : media) {
            items.add(itemOf(m));
        }
        notifyDataSetChanged();
    }

    /** Runs the call; its answer's list (from [listOf]) is added to the rows (replacing them when [replace]). */
    protected <R> void load(Call<ApiResponse<R>> call, boolean replace, ListOf<R, T> listOf) {
        pendingCall = call;
        call.enqueue(new ApiCallback<ApiResponse<R>>() {
            @Override
            public void onSuccess(Call<ApiResponse<R>> call, Response<ApiResponse<R>> response) {
                ApiResponse<R> body = response.body();
                List<T> media = body == null || body.getResult() == null ? null : listOf.list(body.getResult());
                if (media == null) return;
                if (replace) items.clear();
                add(media);
            }

            @Override
            public void handleError(Call<ApiResponse<R>> call, Throwable t) {
                // the rows stay as they were
            }
        });
    }

    public void release() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        clearListener();
        layoutManager = null;
    }

    /** The objects of an answer. */
    public interface ListOf<R, T> {
        List<T> list(R result);
    }
}
