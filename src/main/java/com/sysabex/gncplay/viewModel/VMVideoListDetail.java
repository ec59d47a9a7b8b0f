package com.sysabex.gncplay.viewModel;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.gncplay.util.ResourceUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.MoreOptionsDialogFragment;
import com.sysabex.model.Video;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;
import com.sysabex.model.base.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The older video list page's view model (VideoListDetailFragment): the videos of one video list,
 * fetched from the service (the offline copy when the service fails), in the order the user chose
 * for the list. The list modes are VMSongListDetail's: 0 the user's own list (its order can be
 * changed by dragging), 6 the liked videos, others a list of the service or another user. The
 * offline switch goes through VMBaseListDetail.toggleOfflineMode; the rows picked then are kept
 * offline (IOManager).
 */
public class VMVideoListDetail extends VMBaseListDetail implements VMBaseListDetail.ListChangeListener {

    public ObservableField<String> title = new ObservableField<>("");
    /** True while the rows can be picked (offline one by one, or the rows to delete). */
    public ObservableBoolean selecting = new ObservableBoolean(false);

    private Context context;
    private VideoPlayList videoPlayList;
    private final int listMode;
    private ListFilledListener listFilledListener;
    @Nullable
    private final ItemTouchHelper touchHelper;

    private final CloseableList<MediaItem<BaseMedia>> items = new CloseableList<>();
    /** The videos in the list's own order, as the service (or the offline copy) gave them. */
    private final ArrayList<Video> servedVideos = new ArrayList<>();
    private final ArrayList<Video> videos = new ArrayList<>();
    private Call<ApiResponse<ArrayList<Video>>> videosCall;
    private boolean deleteMode;

    public VMVideoListDetail(Context context, VideoPlayList videoPlayList,
                             LinearRecyclerAdapter.ItemClickListener itemListener, ListDetailListener listener,
                             int listMode, ListFilledListener listFilledListener) {
        this(context, videoPlayList, itemListener, listener, listMode, listFilledListener, null);
    }

    public VMVideoListDetail(Context context, VideoPlayList videoPlayList,
                             LinearRecyclerAdapter.ItemClickListener itemListener, ListDetailListener listener,
                             int listMode, ListFilledListener listFilledListener,
                             @Nullable ItemTouchHelper touchHelper) {
        super(context);
        this.context = context;
        this.videoPlayList = videoPlayList;
        this.adapterCallback = itemListener;
        this.listener = listener;
        this.listMode = listMode;
        this.listFilledListener = listFilledListener;
        this.touchHelper = touchHelper;

        // As VMSongListDetail: the user's own lists offer adding one by one or all at once; a list of
        // another owner is kept offline whole.
        if (listMode == 0 || listMode == 6) {
            addDefaultRows(context);
        } else {
            clearRows();
        }
        title.set(listMode == 6 ? context.getString(R.string.title_liked_videos) : videoPlayList.getName());
        updateSubtitle(null, null, videoPlayList);
        switchChecked.set(isKeptOffline());
    }

    public RecyclerView.Adapter createAdapter() {
        adapter = new LinearRecyclerAdapter<>(items, R.layout.row_linear_video, adapterCallback, null, -1,
                touchHelper, actionHandler, 1003, null);
        return adapter;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    public void fetchVideos() {
        progressVisibility.set(View.VISIBLE);
        videosCall = RetrofitAPI.getInstance().getService().getVideosFromVideoList(videoPlayList.getId(), false);
        videosCall.enqueue(new ApiCallback<ApiResponse<ArrayList<Video>>>() {
            @Override
            public void onSuccess(Call<ApiResponse<ArrayList<Video>>> call, Response<ApiResponse<ArrayList<Video>>> response) {
                progressVisibility.set(View.GONE);
                ArrayList<Video> result = response.body().getResult();
                ArrayList<BaseMedia> medias = result != null ? new ArrayList<BaseMedia>(result) : new ArrayList<BaseMedia>();
                if (listFilledListener != null) {
                    listFilledListener.onListFilledFromService(medias, Collections.<String>emptyList());
                }
                setMedias(medias);
            }

            @Override
            public void handleError(Call<ApiResponse<ArrayList<Video>>> call, Throwable t) {
                progressVisibility.set(View.GONE);
                if (t instanceof ApiCallback.ApiException2 && listener != null) {
                    listener.onSetErrorText(((ApiCallback.ApiException2) t).getErrorCode());
                }
                // The offline copy of the list, if the device keeps one.
                ArrayList<Video> cached = IOManager.getInstance().getCachedVideos(videoPlayList.getId());
                setMedias(cached != null ? new ArrayList<BaseMedia>(cached) : new ArrayList<BaseMedia>());
            }
        });
    }

    /** The list's videos, shown in the order the user chose for the list (VMListDetailOrder). */
    public void setMedias(ArrayList<BaseMedia> medias) {
        servedVideos.clear();
        for (BaseMedia media : medias) {
            if (media instanceof Video) {
                servedVideos.add((Video) media);
            }
        }
        showVideos(sorted(ResourceUtils.getListSortOption(videoPlayList.getId())));
        if (listFilledListener != null) {
            listFilledListener.onListFilled(medias);
        }
    }

    /** The rows as the adapter holds them after the list changed elsewhere (IOManager's answer). */
    public void updateMedias(ArrayList<BaseMedia> medias, boolean fromRemoteAdd) {
        ArrayList<Video> updated = new ArrayList<>();
        for (BaseMedia media : medias) {
            if (media instanceof Video) {
                updated.add((Video) media);
            }
        }
        showVideos(updated);
    }

    /** orderType is a row of VMListDetailOrder: 1 the list's own order, 2 by name, 3 by artist, 4 offline ones first. */
    public void sortMedias(int orderType, String listId) {
        if (videoPlayList.getId().equals(listId)) {
            showVideos(sorted(orderType));
        }
    }

    private ArrayList<Video> sorted(int orderType) {
        ArrayList<Video> list = new ArrayList<>(servedVideos);
        switch (orderType) {
            case 2:
                Collections.sort(list, byText(true));
                break;
            case 3:
                Collections.sort(list, byText(false));
                break;
            case 4:
                // Stable: the offline ones first, each group in the list's own order.
                Collections.sort(list, new Comparator<Video>() {
                    @Override
                    public int compare(Video a, Video b) {
                        return Boolean.compare(!IOManager.getInstance().isMediaDownloaded(a.getId()),
                                !IOManager.getInstance().isMediaDownloaded(b.getId()));
                    }
                });
                break;
            default:
        }
        return list;
    }

    private static Comparator<Video> byText(final boolean byName) {
        return new Comparator<Video>() {
            @Override
            public int compare(Video a, Video b) {
                String first = byName ? a.getName() : a.getArtistName();
                String second = byName ? b.getName() : b.getArtistName();
                return String.CASE_INSENSITIVE_ORDER.compare(first == null ? "" : first, second == null ? "" : second);
            }
        };
    }

    private void showVideos(List<Video> list) {
        videos.clear();
        videos.addAll(list);
        items.clear();
        for (Video video : list) {
            items.add(createItem(video));
        }
        visibility.set(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private MediaItem<BaseMedia> createItem(final Video video) {
        return new MediaItem<BaseMedia>(video, context) {
            @Override
            public int getPlaceholderRes() {
                return R.drawable.placeholder_video_large;
            }

            @Nullable
            @Override
            public String getCacheId() {
                return getMedia().getUniqueCacheId();
            }

            @Nullable
            @Override
            public String getImageUrl() {
                return FizyUtils.getCodedValue(getMedia().getImagePath(), 320);
            }

            @Nullable
            @Override
            public String getSecondaryText() {
                return getMedia().getSecondaryText();
            }

            @Nullable
            @Override
            public String getTitle() {
                return getMedia().getName();
            }

            @Override
            public String getId() {
                return getMedia().getId();
            }

            @Override
            public boolean isExclusive() {
                return video.isExclusive();
            }

            @Override
            public int getStreamCode() {
                return getMedia().getStreamCode();
            }
        };
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public VideoPlayList getVideoPlayList() {
        return videoPlayList;
    }

    public void setCacheChecked(boolean checked) {
        switchChecked.set(checked);
    }

    /** The offline switch: on asks which rows to keep offline (or keeps them all), off is confirmed by the page. */
    public void changeCacheStatus(boolean checked) {
        toggleOfflineMode(checked, upsellType -> {
            PopupDialogs.showOfflineUpsell(context, 0);
            return Unit.INSTANCE;
        });
    }

    /** The switch shows whether the device keeps the list offline; the rows leave picking. */
    public void refreshState() {
        switchChecked.set(isKeptOffline());
        endSelection();
    }

    private boolean isKeptOffline() {
        return IOManager.getInstance().getVideoPlaylist(videoPlayList.getId()) != null;
    }

    /** A list with no add rows (another owner's) is kept offline whole. */
    public void onEmptyAddOptions() {
        keepOffline(videos);
    }

    /** The add sheet's rows (addDefaultRows): 0 pick the videos one by one, 1 all of them. */
    public void onBottomSheetItemClick(int position, Object item) {
        setSelectionMode(true);
        if (position == 1 && adapter != null) {
            adapter.toggleSelection();
        }
    }

    /** The OK button while picking: the picked videos are kept offline, added to a list, or deleted. */
    public void onAddClick(View view) {
        ArrayList<BaseMedia> picked = adapter != null ? adapter.getSelectedMedia() : new ArrayList<BaseMedia>();
        if (picked.isEmpty()) {
            listener.showPopUpForSelection();
            return;
        }
        if (deleteMode) {
            removeVideos(picked);
            return;
        }
        int type = listType;
        listener.onClickToolbarCancel();
        switch (type) {
            case 1:
                keepOffline(picked);
                break;
            case 2:
                listener.onClickAddMediaToPlaylistWithoutCache(picked);
                break;
            default:
        }
    }

    private void keepOffline(List<? extends BaseMedia> medias) {
        if (!medias.isEmpty()) {
            IOManager.getInstance().bindVideoPlaylistSongs(videoPlayList, new ArrayList<BaseMedia>(medias), true);
        }
    }

    private void removeVideos(final ArrayList<BaseMedia> picked) {
        for (final BaseMedia media : picked) {
            RetrofitAPI.getInstance().getService().removeVideoFromPlaylist(videoPlayList.getId(), media.getId())
                    .enqueue(new ApiCallback<ApiResponse<Boolean>>() {
                        @Override
                        public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                            if (Boolean.TRUE.equals(response.body().getResult())) {
                                IOManager.getInstance().removeVideoFromPlaylist(videoPlayList.getId(), media.getId());
                                servedVideos.remove(media);
                                ArrayList<Video> left = new ArrayList<>(videos);
                                left.remove(media);
                                showVideos(left);
                            }
                        }

                        @Override
                        public void handleError(Call<ApiResponse<Boolean>> call, Throwable t) {
                        }
                    });
        }
    }

    public void cancelSelection() {
        refreshState();
    }

    /** Delete mode: the rows can be picked and deleted from the list. */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        setSelectionMode(deleteMode);
    }

    private void setSelectionMode(boolean on) {
        selecting.set(on);
        for (MediaItem<BaseMedia> item : items) {
            item.setSelectionMode(on);
            item.setSelected(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void endSelection() {
        deleteMode = false;
        setSelectionMode(false);
    }

    /** A drag moved a row one step (the user's own list). */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= items.size() || toPosition >= items.size()) {
            return;
        }
        Collections.swap(items, fromPosition, toPosition);
        Collections.swap(videos, fromPosition, toPosition);
    }

    /** The rows' order after a drag, kept on the service and in the offline copy. */
    public void saveOrder() {
        ArrayList<String> ids = new ArrayList<>();
        for (Video video : videos) {
            ids.add(video.getId());
        }
        servedVideos.clear();
        servedVideos.addAll(videos);
        IOManager.getInstance().sortVideoPlaylist(videoPlayList.getId(), ids);
        RetrofitAPI.getInstance().getService().reorderVideoPlaylist(videoPlayList.getId(), android.text.TextUtils.join(",", ids))
                .enqueue(new ApiCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    }

                    @Override
                    public void handleError(Call<ApiResponse<Boolean>> call, Throwable t) {
                    }
                });
    }

    /** The options of one row's video, as the older video screens show them. */
    public MoreOptionsDialogFragment getItemOptionsDialog(int position, BaseMedia item, String sourceString,
                                                          FizyMediaSource mediaSource) {
        ArrayList<BaseMedia> one = new ArrayList<>();
        one.add(item);
        MoreOptionsDialogFragment.MoreOptionsBuilder builder = new MoreOptionsDialogFragment.MoreOptionsBuilder(context,
                new MoreOptionsDialogFragment.MoreOptionsWrapper(FizyUtils.getCodedValue(item.getImagePath(), 160),
                        item.getName(), item.getSecondaryText(), 2));
        builder.setVideoList(one);
        builder.setMediaInfo(item, sourceString, mediaSource);
        builder.setQueue(one, sourceString);
        builder.setArtists(item.getArtists());
        builder.setShareData(item);
        return builder.build();
    }

    /** The list's options (the toolbar's three dots): add all its videos to a list or to the queue. */
    @Nullable
    public MoreOptionsDialogFragment getMoreOptionsDialog(String sourceString, FizyMediaSource mediaSource) {
        if (videos.isEmpty()) {
            return null;
        }
        MoreOptionsDialogFragment.MoreOptionsBuilder builder = new MoreOptionsDialogFragment.MoreOptionsBuilder(context,
                new MoreOptionsDialogFragment.MoreOptionsWrapper(videoPlayList.getImageUrl(), title.get(), subtitle.get(), 2));
        builder.setVideoList(videos);
        builder.setQueue(videos, sourceString);
        return builder.build();
    }

    /** Marks the row of the video that plays now. */
    public void updatePlayingMedia(MediaMetadataCompat metadata, List<MediaItem> rows) {
        if (metadata != null && metadata.getDescription().getMediaId() != null && rows != null) {
            markCurrentItemInList(metadata, rows);
        }
    }

    public void release() {
        job.cancel(null);
        if (videosCall != null) {
            videosCall.cancel();
        }
        if (adapter != null) {
            adapter.release();
        }
        listFilledListener = null;
        listener = null;
    }

    /** The page's hooks for the videos of the list once they are shown (VMSongListDetail's ListFilledListener). */
    public interface ListFilledListener {
        void onListFilled(ArrayList<? extends BaseMedia> mediaList);

        void onListFilledFromService(ArrayList<? extends BaseMedia> mediaList, List<String> hiddenIdList);
    }
}
