/*
 * Backs a list of playlists with a SelectableMediaAdapter, bound texts and visibilities for its
 * empty state, and a show-all action. The constructor picks the empty-state texts and visible
 * sections from mode. setPlaylists turns each playlist into a carousel item. Once createAdapter
 * has built the adapter over that same items list, setPlaylists also updates the empty-state
 * visibilities and the adapter. updateAdapterState also toggles the fourth view of an optional
 * ViewStateModel when there are more playlists than spanMode. release drops the fragment and the
 * callbacks; after that, the methods that need the fragment return early or must not be called.
 */
package app.album;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compose.toolbar.ItemDisplayType;
import app.extensions.AppExtensionsKt;
import app.paging.PageBindingAdapters;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.SelectableMediaAdapter;
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverMoreFragment;
import com.sysabex.gncplay.view.fragment.mymusic.mylists.PageMode;
import com.sysabex.gncplay.view.fragment.mymusic.mylists.song.MyListSongsFragment;
import com.sysabex.model.Playlist;
import com.sysabex.model.api.ContainerConstants;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.TransactionType;
import app.carousel.BaseCarouselItem;

import java.util.ArrayList;
import java.util.List;

public class PlaylistListViewModel extends PageBindingAdapters {

    private MyListSongsFragment fragment;
    private ArrayList<BaseCarouselItem> items;
    private BaseRecyclerAdapter.ItemListener<Playlist> callback;
    private BaseRecyclerAdapter.DeleteListener<Playlist> adapterCallback;
    /**
     * Row limit passed to the adapter. When it is NO_LIMIT, updateAdapterState never shows the
     * fourth view of the state model.
     */
    private int spanMode;

    public ObservableInt emptyVisibility4;
    public ObservableInt contentVisibility;
    public ObservableInt showAllVisibility;

    public ObservableField<String> titleText;
    public ObservableField<String> descriptionText;
    public ObservableField<String> buttonText;

    /**
     * When true, an empty list hides both the offline badge and the empty view, and an empty
     * adapter keeps its selection mode.
     */
    public boolean suppressEmpty;
    private @PageMode int mode;
    private ViewStateModel stateModel;

    private SelectableMediaAdapter adapter;
    private List<Playlist> playlists;


    public PlaylistListViewModel(MyListSongsFragment fragment, @PageMode int mode, BaseRecyclerAdapter.ItemListener<Playlist> callback,
                                 BaseRecyclerAdapter.DeleteListener<Playlist> adapterCallback, int spanMode){
        items = new ArrayList<>();
        playlists = new ArrayList<>();
        emptyVisibility4 = new ObservableInt(View.GONE);
        contentVisibility = new ObservableInt(View.VISIBLE);
        titleText = new ObservableField<>("");
        descriptionText = new ObservableField<>("");
        buttonText = new ObservableField<>("");
        showAllVisibility = new ObservableInt(View.GONE);
        suppressEmpty = false;
        this.mode = mode;
        this.callback = callback;
        this.fragment = fragment;
        this.adapterCallback = adapterCallback;
        this.spanMode = spanMode;


        // Mode 3 hides the content area and leaves titleText empty. Every other mode keeps the
        // content visible and uses the generic empty-list texts.
        if(mode == 3){

            contentVisibility.set(View.GONE);
            descriptionText.set(fragment.getContext().getString(AppResources.string.no_public_song_list));
            buttonText.set(fragment.getContext().getString(AppResources.string.open_myList));

        }else{
            contentVisibility.set(View.VISIBLE);

            titleText.set(fragment.getContext().getString(AppResources.string.no_list_data));
            descriptionText.set(fragment.getContext().getString(AppResources.string.empty_play_list_description));
            buttonText.set(fragment.getContext().getString(AppResources.string.my_lists_btn_txt));
        }

        // Show-all is hidden only in mode 1.
        if(mode == 1){
            showAllVisibility.set(View.GONE);
        }else{
            showAllVisibility.set(View.VISIBLE);
        }

    }

    private void updateEmptyState(){
        // After release the fragment is null and this method does nothing, because the network
        // check needs the fragment's context.
        if (fragment == null)
            return;

        // Empty and offline shows the badge, empty and online shows the empty view, and anything
        // else hides both.
        if (items.size() == 0 && !suppressEmpty) {
            if (!FizyUtils.isNetworkConnected(fragment.getContext())) {
                badgeVisibility.set(View.VISIBLE);
                emptyVisibility4.set(View.GONE);
            } else {
                badgeVisibility.set(View.GONE);
                emptyVisibility4.set(View.VISIBLE);
            }
        } else {
            badgeVisibility.set(View.GONE);
            emptyVisibility4.set(View.GONE);
        }
    }

    private void rebuildItems(){
        // Returns once release has run, so a setPlaylists call after release leaves items empty.
        if (fragment == null)
            return;

        //Replace music items to suit MediaItems
        for(int i = 0; i < playlists.size(); i++){
            final Playlist current = playlists.get(i);
            // Items keep the order of playlists, and each conversion uses the fragment's context.
            items.add(AppExtensionsKt.toPlaylistItem(current, fragment.getContext()));
        }

        // Before createAdapter the items are only collected. The adapter still picks them up
        // later, because it is built over this list.
        if(adapter != null){
            updateEmptyState();
            updateAdapterState();
        }

    }

    public View.OnClickListener getShowAllClickListener(){

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentConfig fragmentConfig;
                // Mode 3 opens the user's own lists in a new MyListSongsFragment, and other modes
                // open the popular-playlists discover page. Both are added on top with a
                // back-stack entry, so going back returns to this screen.
                if (mode == 3){

                    fragmentConfig = new FragmentConfig.FragmentTransactionBuilder(fragment.getContext())
                            .setFragment(MyListSongsFragment.newInstance(0, 1))
                            .setAddToBackStack(true)
                            .setTransactionType(TransactionType.ADD)
                            .build();
                }else{

                    DiscoverMoreFragment discoverPlaylistsMoreFragment = DiscoverMoreFragment.getInstance(ContainerConstants.POPULAR_PLAYLISTS.getKey(),
                            "",
                            fragment.getContext().getString(AppResources.string.popular_lists), new ArrayList<>(),
                            FizyUtils.getTurkishString(AppResources.string.firebase_screen_name_popular_lists), -1, ItemDisplayType.SQUARE);

                    fragmentConfig = new FragmentConfig.FragmentTransactionBuilder(fragment.getContext())
                            .setFragment(discoverPlaylistsMoreFragment)
                            .setAddToBackStack(true)
                            .setTransactionType(TransactionType.ADD)
                            .build();
                }
                fragment.showFragment(fragmentConfig);

            }

        };
    }

    public void setPlaylists(List<Playlist> playlists){

        this.playlists = playlists;
        // Cleared in place so that the adapter, which holds this same list, sees the new contents.
        this.items.clear();
        rebuildItems();
    }

    public void onShowAllClick(View view){
        if(callback != null){
            // Passes null, so the callback receives no playlist for show-all.
            callback.onShowAllClick(null);
        }
    }

    public void updateAdapterState(){
        if(adapter != null){

            // An empty adapter turns selection mode off unless the empty state is suppressed.
            // Passing false for updateAdapter keeps that call from re-entering this method.
            if(adapter.getItemCount() == 0){

                if(!suppressEmpty)
                    setEmptyViewVisible(false, false);
            }
            adapter.notifyDataSetChanged();
        }
        if(stateModel != null){

            // The fourth view appears only when a limit is set and exceeded. With spanMode 3, five
            // playlists show it and three hide it. The check counts playlists, not adapter rows.
            if (spanMode != BaseRecyclerAdapter.NO_LIMIT && getPlaylistCount() > spanMode ){
                stateModel.setFourthVisibility(View.VISIBLE);
            }else{
                stateModel.setFourthVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires createAdapter to have run first. visible maps directly to the adapter's selection
     * mode.
     */
    public void setEmptyViewVisible(boolean visible, boolean updateAdapter){

        if(visible){
            adapter.setSelectionMode(true);
        }else{
            adapter.setSelectionMode(false);
        }

        if(updateAdapter){
            updateAdapterState();
        }

    }

    public void setStateModel(ViewStateModel stateModel) {
        this.stateModel = stateModel;
    }

    public void release(){
        // Clears items in place, so an adapter still attached shows no rows after its next
        // refresh.
        if(adapter != null)
            adapter.clearListener();
        if(items != null)
            items.clear();
        fragment = null;
        callback = null;
        adapterCallback = null;
    }

    public RecyclerView.Adapter createAdapter(@LayoutRes int id) {
        // Replaces any earlier adapter. The rows use the row_mylist layout, with spanMode as the
        // limit.
        adapter = new SelectableMediaAdapter( 1, items, AppResources.layout.row_mylist, callback, adapterCallback, spanMode);
        return adapter;
    }

    public RecyclerView.LayoutManager createLayoutManager(){
      // Needs the fragment, so it must be called before release.
      return new LinearLayoutManager(fragment.getContext());
    }

    public int getPlaylistCount(){
        // A null list passed to setPlaylists counts as zero playlists.
        return playlists != null ? playlists.size() : 0;
    }

}
