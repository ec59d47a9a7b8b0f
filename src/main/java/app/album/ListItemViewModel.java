package app.album;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.SelectableMediaAdapter;
import com.sysabex.model.VideoPlayList;

import java.util.ArrayList;
import java.util.List;

import app.carousel.BaseCarouselItem;
import app.extensions.AppExtensionsKt;
import app.paging.PageBindingAdapters;

/**
 * The user's video lists on MyListVideoFragment (the header state of its AppBarBinding): the rows, the edit
 * (selection) mode, the empty state and the show-all row of the short mode. It does for video lists what
 * PlaylistListViewModel does for song lists. The layout binds the list through createAdapter/createLayoutManager.
 */
public class ListItemViewModel extends PageBindingAdapters {
    private Fragment fragment;
    private final ArrayList<BaseCarouselItem<VideoPlayList>> items = new ArrayList<>();
    private List<VideoPlayList> playlists = new ArrayList<>();
    private BaseRecyclerAdapter.ItemListener<VideoPlayList> callback;
    private BaseRecyclerAdapter.DeleteListener<VideoPlayList> deleteCallback;
    private final int spanMode;
    private SelectableMediaAdapter<VideoPlayList> adapter;
    private ViewStateModel stateModel;

    /** Texts and visibilities the list layout (CollapsingListBinding) shows around the rows. */
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> headerText = new ObservableField<>("");
    public ObservableField<String> emptyText = new ObservableField<>("");
    public ObservableInt contentVisibility = new ObservableInt(View.VISIBLE);
    public ObservableInt emptyTextVisibility = new ObservableInt(View.GONE);
    public ObservableInt fabVisibility = new ObservableInt(View.VISIBLE);
    /** While a search text is typed an empty result is "no match", not "no lists": the empty state stays hidden. */
    public boolean isSearching;

    public ListItemViewModel(Fragment fragment, int mode, BaseRecyclerAdapter.ItemListener<VideoPlayList> callback,
                             BaseRecyclerAdapter.DeleteListener<VideoPlayList> deleteCallback, int spanMode) {
        this.fragment = fragment;
        this.callback = callback;
        this.deleteCallback = deleteCallback;
        this.spanMode = spanMode;
        title.set(fragment.requireContext().getString(AppResources.string.video_lists));
        emptyText.set(fragment.requireContext().getString(AppResources.string.no_list_data));
    }

    /** The layout's action button (the show-all row of the short mode): the screen opens the full list. */
    public void onItemClick(View view) {
        if (callback != null) {
            callback.onShowAllClick(null);
        }
    }

    /** A tap on the empty-state text does what the action button does. */
    public View.OnClickListener getClickListener() {
        return this::onItemClick;
    }

    public void setFragmentModeViewModel(ViewStateModel stateModel) {
        this.stateModel = stateModel;
    }

    public void setItems(List<VideoPlayList> playlists) {
        this.playlists = playlists;
        items.clear();
        if (fragment == null) {
            return;
        }
        for (VideoPlayList playlist : playlists) {
            items.add(AppExtensionsKt.toVideoListItem(playlist, fragment.requireContext()));
        }
        updateEmptyState();
        refreshItems();
    }

    public int getItemCount() {
        return playlists != null ? playlists.size() : 0;
    }

    /** Edit mode shows the rows' selection marks; updateAdapter redraws the rows at once. */
    public void setEditMode(boolean editing, boolean updateAdapter) {
        if (adapter != null) {
            adapter.setSelectionMode(editing);
        }
        if (updateAdapter) {
            refreshItems();
        }
    }

    /** Redraws the rows; with a span limit the show-all row of the state model shows when there are more lists. */
    public void refreshItems() {
        if (adapter != null) {
            if (adapter.getItemCount() == 0) {
                if (!isSearching) {
                    setEditMode(false, false);
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (stateModel != null) {
            if (spanMode != BaseRecyclerAdapter.NO_LIMIT && getItemCount() > spanMode) {
                stateModel.setFourthVisibility(View.VISIBLE);
            } else {
                stateModel.setFourthVisibility(View.GONE);
            }
        }
    }

    private void updateEmptyState() {
        if (items.isEmpty() && !isSearching) {
            if (!FizyUtils.isNetworkConnected(fragment.getContext())) {
                badgeVisibility.set(View.VISIBLE);
                emptyTextVisibility.set(View.GONE);
            } else {
                badgeVisibility.set(View.GONE);
                emptyTextVisibility.set(View.VISIBLE);
            }
        } else {
            badgeVisibility.set(View.GONE);
            emptyTextVisibility.set(View.GONE);
        }
    }

    public RecyclerView.Adapter createAdapter(@LayoutRes int layoutId) {
        adapter = new SelectableMediaAdapter<>(3, items, layoutId, callback, deleteCallback, spanMode);
        return adapter;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(fragment.getContext());
    }

    /** The screen is destroyed: the adapter drops its listener and later list updates are ignored. */
    public void release() {
        if (adapter != null) {
            adapter.clearListener();
        }
        items.clear();
        fragment = null;
        callback = null;
        deleteCallback = null;
    }
}
