/*
 * Holds the album rows of a selectable list and controls which of two placeholder views a bound
 * layout shows when the list is empty. setAlbums replaces the source list and turns each album
 * into a carousel item. Once createAdapter has built the shared SelectableMediaAdapter over that
 * same items list, setAlbums also refreshes the empty state, the adapter and the
 * EmptyStateListener, in that order. The adapter reads items directly, so clearing and refilling
 * items is what changes its contents.
 */
package app.album;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paging.PageBindingAdapters;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.SelectableMediaAdapter;
import com.sysabex.model.Album;
import app.extensions.AppExtensionsKt;
import app.carousel.BaseCarouselItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumListViewModel extends PageBindingAdapters {

    private List<Album> albums;
    private ArrayList<BaseCarouselItem<Album>> items;
    private SelectableMediaAdapter<Album> adapter;
    private BaseRecyclerAdapter.ItemListener callback;
    private BaseRecyclerAdapter.DeleteListener adapterCallback;


    /**
     * Starts GONE. It becomes VISIBLE only when the list is empty, the empty state is not
     * suppressed and the device is online.
     */
    public ObservableInt emptyVisibility3;

    /**
     * When true, an empty list keeps both the offline badge and the empty view hidden.
     */
    public boolean suppressEmpty;
    private Context context;
    private LinearLayoutManager layoutManager;

    public EmptyStateListener listener;


    public interface EmptyStateListener {
        void updateForEmptyState();
    }


    public AlbumListViewModel(Context context, BaseRecyclerAdapter.ItemListener callback, BaseRecyclerAdapter.DeleteListener adapterCallback,
                              EmptyStateListener listener){
        albums = new ArrayList<>();
        items = new ArrayList<>();
        emptyVisibility3 = new ObservableInt(View.GONE);
        suppressEmpty = false;
        this.context = context;
        this.callback = callback;
        this.adapterCallback = adapterCallback;
        this.listener = listener;
        layoutManager = new LinearLayoutManager(context);
    }

    private void updateEmptyState(){

        // There are three outcomes: empty and offline shows the badge, empty and online shows the
        // empty view, and anything else hides both.
        if (items.size() == 0 && !suppressEmpty) {
            if (!FizyUtils.isNetworkConnected(context)) {
                badgeVisibility.set(View.VISIBLE);
                emptyVisibility3.set(View.GONE);
            } else {
                badgeVisibility.set(View.GONE);
                emptyVisibility3.set(View.VISIBLE);
            }
        } else {
            badgeVisibility.set(View.GONE);
            emptyVisibility3.set(View.GONE);
        }
    }

    private void rebuildItems(){
        //Replace music items to suit MediaItems
        for(Album album : albums){
            items.add(AppExtensionsKt.toAlbumItem(album));
        }

        // Before createAdapter nothing is refreshed here. The new items are still shown later,
        // because the adapter is built over this same list.
        if(adapter != null){
            updateEmptyState();
            notifyAdapterChanged();
            notifyEmptyStateListener();
        }
    }

    public void notifyAdapterChanged(){
        if(adapter != null){
            // An empty adapter turns selection mode off; either way the whole list is refreshed.
            if(adapter.getItemCount() == 0){
                // Passing false for updateAdapter keeps this call from re-entering
                // notifyAdapterChanged.
                setEmptyFlag(false, false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires createAdapter to have run first, because adapter is used without a null check. The
     * flag goes straight to the adapter's selection mode.
     */
    public void setEmptyFlag(boolean flag, boolean updateAdapter){

        adapter.setSelectionMode(flag);

        if(updateAdapter){
            notifyAdapterChanged();
        }
    }

    public RecyclerView.Adapter createAdapter(int rowResId){
        // The adapter is built once; later calls return the same adapter whatever rowResId they
        // pass.
        if(adapter == null){
            adapter = new SelectableMediaAdapter<>(2, items, rowResId, callback,
                    adapterCallback, BaseRecyclerAdapter.NO_LIMIT);
        }

        return adapter;
    }

    void notifyEmptyStateListener(){
        if(listener != null)
            listener.updateForEmptyState();
    }

    public LinearLayoutManager getLayoutManager(){return layoutManager;}

    public boolean hasAdapterItems(){
        // Stays false until createAdapter has run, even when albums are already loaded.
        return adapter != null && items.size() > 0;
    }

    public void setAlbums(List<Album> albums){
        this.albums = albums;
        // Clearing in place rather than assigning a new list keeps the adapter's reference to
        // items valid.
        this.items.clear();
        rebuildItems();
    }
}
