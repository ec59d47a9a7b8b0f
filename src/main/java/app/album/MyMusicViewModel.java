/*
 * Builds the "My Music" menu list from the server-supplied tab menu and tracks download and sync
 * progress for the summary header. The constructor calls loadMenuItems, which filters and sorts
 * the active sections and hands them to rebuildItems to turn into carousel items. createAdapter
 * wraps that same list in a BaseRecyclerAdapter. refreshSummary reads counts from IOManager and
 * writes the observable fields that the layout binds to. release detaches the adapter's listener
 * and drops the list, so it belongs at the end of the screen's life.
 */
package app.album;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.manager.IOManager;
import app.extensions.AppExtensionsKt;
import app.paging.PageBindingAdapters;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.base.menu.data.BaseMenuItem;
import com.sysabex.gncplay.base.menu.data.MyMusic;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.model.api.RetrofitAPI;

import app.menu.MenuItemModel;
import app.carousel.BaseCarouselItem;

import java.util.ArrayList;
import java.util.Collections;

public class MyMusicViewModel extends PageBindingAdapters {
    public ObservableInt pendingVisibility = new ObservableInt(0);
    /**
     * totalCount through offlineText are written only by refreshSummary. Until its first call they
     * keep these initial values, with the summary hidden.
     */
    public ObservableInt totalCount = new ObservableInt(0);
    public ObservableInt completedCount = new ObservableInt(0);
    public ObservableInt summaryVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> summaryText = new ObservableField<>("");
    public ObservableField<String> syncText = new ObservableField<>("");
    public ObservableInt summaryTextVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> offlineText = new ObservableField<>("");
    /**
     * Created in the constructor because resolving a theme attribute needs the context.
     * refreshSummary later switches it between the accent and primary text colours.
     */
    public ObservableInt textColor;


    /**
     * Null until createAdapter runs, which is why rebuildItems checks it before notifying.
     */
    private BaseRecyclerAdapter<BaseCarouselItem<MenuItemModel>, MenuItemModel> adapter;
    /**
     * rebuildItems clears and refills this same list object rather than replacing it. release sets
     * it to null.
     */
    private ArrayList<BaseCarouselItem<MenuItemModel>> menuItems;

    private Context context;
    private BaseRecyclerAdapter.ItemListener<MenuItemModel> itemListener;

    public MyMusicViewModel(Context context, BaseRecyclerAdapter.ItemListener<MenuItemModel> itemListener){
        this.context = context;
        textColor = new ObservableInt(AppExtensionsKt.resolveThemeColor(context, R.attr.fizyPrimaryTextColor));

        menuItems = new ArrayList<>();
        this.itemListener = itemListener;

        // Runs before any adapter exists, so this first rebuild skips notifyDataSetChanged. The
        // filled list is what createAdapter later receives.
        loadMenuItems();
    }

    private static int compareMenuOrder(BaseMenuItem left, BaseMenuItem right) {
        // Orders by ascending menuOrder. For example, left 3 and right 1 give 2, so the item with
        // order 1 sorts first.
        return left.getMenuOrder() - right.getMenuOrder();
    }

    private void loadMenuItems() {
        // Assumes the menu, its tab menu and the myMusic section are already loaded on the
        // RetrofitAPI singleton.
        MyMusic myMusic = RetrofitAPI.getInstance().getMenu().getTabMenu().getMyMusic();
        ArrayList<BaseMenuItem> activeMenuItems = new ArrayList<>();

        // Collections.sort is stable, so items with equal menuOrder keep this insertion order:
        // playlist, video playlist, albums, and so on.
        addIfActive(activeMenuItems, myMusic.getPlaylist());
        addIfActive(activeMenuItems, myMusic.getVideoPlaylist());
        addIfActive(activeMenuItems, myMusic.getAlbums());
        addIfActive(activeMenuItems, myMusic.getArtists());
        addIfActive(activeMenuItems, myMusic.getOfflineLists());
        addIfActive(activeMenuItems, myMusic.getPodcasts());
        addIfActive(activeMenuItems, myMusic.getClientTimelineHistoryV2());
        addIfActive(activeMenuItems, myMusic.getEpisodes());
        addIfActive(activeMenuItems, myMusic.getAudiobook());

        Collections.sort(activeMenuItems, (o1, o2) -> compareMenuOrder(o1, o2));

        rebuildItems(activeMenuItems);
    }

    private void addIfActive(ArrayList<BaseMenuItem> items, BaseMenuItem menuItem) {
        // A null section is absent from the menu response, and an inactive one is dropped. Neither
        // reaches the sort.
        if (menuItem != null && menuItem.getIsActive()) {
            items.add(menuItem);
        }
    }

    private void rebuildItems(ArrayList<BaseMenuItem> activeMenuItems) {
        // Clearing first lets repeated rebuilds replace entries instead of appending duplicates.
        menuItems.clear();
        for (BaseMenuItem item : activeMenuItems) {
            MenuItemModel menuItemModel = null;
            // The key is compared with the MyMusicMenuKey constants. An unmatched key hits default
            // and leaves menuItemModel null.
            switch (item.getMenuKey()) {
                case MyMusicMenuKey.MYMUSICS_PLAYLIST:
                    menuItemModel = new MenuItemModel(1, R.drawable.icon_muzigim_section_listelerim, context.getString(R.string.song_lists), item);
                    break;
                case MyMusicMenuKey.MYMUSICS_VIDEO_PLAYLIST:
                    menuItemModel = new MenuItemModel(2, R.drawable.icon_kesfet_section_video_kesif, context.getString(R.string.video_lists), item);
                    break;
                case MyMusicMenuKey.MYMUSICS_OFFLINE_LISTS:
                    menuItemModel = new MenuItemModel(3, R.drawable.icon_muzigim_section_cevrimdisi, getOfflineTitle(context), item);
                    break;
                case MyMusicMenuKey.MYMUSICS_ALBUMS:
                    menuItemModel = new MenuItemModel(4, R.drawable.icon_muzigim_section_albumlerim, context.getString(R.string.my_albums), item);
                    break;
                case MyMusicMenuKey.MYMUSICS_ARTISTS:
                    menuItemModel = new MenuItemModel(5, R.drawable.icon_muzigim_section_artists, context.getString(R.string.my_following_artists), item);
                    break;
                case MyMusicMenuKey.MYMUSICS_PODCASTS:
                    menuItemModel = new MenuItemModel(7, R.drawable.icon_muzigim_section_podcast, context.getString(R.string.mymusic_title_podcast), item);
                    break;
                case MyMusicMenuKey.MYMUSICS_EPISODES:
                    menuItemModel = new MenuItemModel(8, R.drawable.icon_muzigim_section_episode, context.getString(R.string.mymusic_title_episode), item);
                    break;
                case MyMusicMenuKey.MYMUSICS_TIMELINE:
                    menuItemModel = new MenuItemModel(6, R.drawable.icon_mymusic_timeline, context.getString(R.string.timeline_mymusic_title), item);
                    break;
                case MyMusicMenuKey.MYMUSICS_AUDIO_BOOK:
                    menuItemModel = new MenuItemModel(9, R.drawable.icon_cover_audiobook, context.getString(R.string.audio_book), item);
                    break;
                default:
                    break;
            }
            if (menuItemModel != null) {
                // skip menu keys without a known entry
                menuItems.add(new BaseCarouselItem<MenuItemModel>(menuItemModel) {
                    @Override
                    public String getDescription() {
                        return null;
                    }

                    @Override
                    @Nullable
                    public String getTitle() {
                        return getMedia().getTitle();
                    }

                    @Nullable
                    @Override
                    public String getSubtitle() {
                        return null;
                    }

                    @Nullable
                    @Override
                    public int getImageRes() {
                        // Returns 0 as the drawable id. The icon is exposed only through
                        // getImageUrl.
                        return 0;
                    }

                    @Nullable
                    @Override
                    public String getImageUrl() {
                        // The outer instance's context is named explicitly from inside the
                        // anonymous class. The MenuItemModel's icon resource id is turned into a
                        // resource URI string.
                        return FizyUtils.getResourceUri(MyMusicViewModel.this.context, getMedia().getIconRes());
                    }
                });
            }
        }
        if (adapter != null) {
            // Tells the latest adapter the list contents changed after a rebuild.
            adapter.notifyDataSetChanged();
        }
    }

    public static String getOfflineTitle(Context context) {
        return context.getString(R.string.offlines);
    }

    public void refreshSummary() {
        // The four values are the sizes of the collections IOManager returns: pending and
        // completed ids for bulk offline media and for playlist sync.
        int offlineCount = IOManager.getInstance().getBulkMediaIds().size();
        int offlineCompletedCount = IOManager.getInstance().getCompletedBulkIds().size();
        int syncCount = IOManager.getInstance().getPlaylistMediaIds().size();
        int syncCompletedCount = IOManager.getInstance().getCompletedPlaylistIds().size();

        // With nothing queued the summary is hidden. The other fields keep whatever values an
        // earlier call left.
        if (offlineCount == 0 && syncCount == 0) {
            summaryVisibility.set(View.GONE);
        } else {
            summaryVisibility.set(View.VISIBLE);
            totalCount.set(offlineCount + syncCount);
            completedCount.set(offlineCompletedCount + syncCompletedCount);

            // Example: offline 5 with 3 completed, sync 0. This gives totalCount 5, completedCount
            // 3 and summaryText "3/5", while summaryTextVisibility is GONE. When both kinds are
            // queued the text is emptied and its visibility set to VISIBLE.
            if (offlineCount == 0 || syncCount == 0) {
                summaryText.set(completedCount.get() + "/" + totalCount.get());
                summaryTextVisibility.set(View.GONE);
            } else {
                summaryText.set("");
                summaryTextVisibility.set(View.VISIBLE);
            }

            // Both queued uses the accent colour and fills offlineText and syncText with their own
            // completed/total figures. A single kind uses the primary colour and a fixed title.
            if (offlineCount > 0 && syncCount > 0) {
                textColor.set(AppExtensionsKt.resolveThemeColor(context, R.attr.fizyAccentColor));
                offlineText.set(context.getString(R.string.offline_progress_title_android, offlineCompletedCount, offlineCount));
                syncText.set(context.getString(R.string.sync_progress_title_android, syncCompletedCount, syncCount));
            } else if (offlineCount > 0) {
                textColor.set(AppExtensionsKt.resolveThemeColor(context, R.attr.fizyPrimaryTextColor));
                offlineText.set(context.getString(R.string.only_offline_progress_title));
            } else if (syncCount > 0) {
                textColor.set(AppExtensionsKt.resolveThemeColor(context, R.attr.fizyPrimaryTextColor));
                // The sync-only title is written to offlineText; syncText is left unchanged in
                // this branch.
                offlineText.set(context.getString(R.string.only_sync_progress_title));
            }
        }
    }

    public void release(){
        // Detaches the adapter's listener first, then empties and nulls the list and listener.
        // Rebuilding or creating an adapter afterwards would use these null references.
        if(adapter != null){
            adapter.clearListener();
        }

        if(menuItems != null){
            menuItems.clear();
        }

        menuItems = null;
        itemListener = null;
    }

    public RecyclerView.Adapter createAdapter(int screenId) {
        // Each call replaces the adapter field, so only the most recently created adapter is
        // notified by rebuildItems.
        adapter = new BaseRecyclerAdapter<>(menuItems, screenId, itemListener, BaseRecyclerAdapter.NO_LIMIT);

        return adapter;
    }
    
    public RecyclerView.LayoutManager createLayoutManager() {
        // LinearLayoutManager with only a context lays items out vertically.
        return new LinearLayoutManager(context);
    }

    /**
     * Menu keys from the server mapped in rebuildItems. Only the timeline key lacks the
     * "myMusics_" prefix.
     */
    private static final class MyMusicMenuKey {
        private MyMusicMenuKey(){
            // Intentionally left blank.
        }
        private static final String MYMUSICS_PLAYLIST = "myMusics_playlist";
        private static final String MYMUSICS_ALBUMS = "myMusics_albums";
        private static final String MYMUSICS_OFFLINE_LISTS = "myMusics_offlineLists";
        private static final String MYMUSICS_VIDEO_PLAYLIST = "myMusics_videoPlaylist";
        private static final String MYMUSICS_ARTISTS = "myMusics_artists";
        private static final String MYMUSICS_PODCASTS = "myMusics_podcasts";
        private static final String MYMUSICS_EPISODES = "myMusics_episodes";
        private static final String MYMUSICS_TIMELINE = "timeline";
        private static final String MYMUSICS_AUDIO_BOOK = "myMusics_audioBook";
    }
}
