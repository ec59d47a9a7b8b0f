package footer;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.FooterType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of media with a footer under it (the downloads page: the downloaded songs, then the link
 * to the download history): the rows from the list the app hands in, the queue they play in, and
 * the footer, whose tap reaches the list's listener at position -100.
 */
public class FooterViewModel {

    /** The position a footer tap is reported at. */
    public static final int FOOTER_POSITION = -100;

    private Context context;
    private LinearRecyclerAdapter.ItemClickListener listener;
    private final FooterType footerType;
    private final int footerLayout;
    private final CloseableList<MediaItem<BaseMedia>> items = new CloseableList<>();
    private final ArrayList<BaseMedia> playQueue = new ArrayList<>();
    private final LinearRecyclerAdapter<BaseMedia> adapter;

    public FooterViewModel(Context context, LinearRecyclerAdapter.ItemClickListener listener, FooterType footerType,
                           @LayoutRes int footerLayout) {
        this.context = context;
        this.listener = listener;
        this.footerType = footerType;
        this.footerLayout = footerLayout;
        this.adapter = new LinearRecyclerAdapter<>(items, R.layout.row_search_media_list, listener, -1);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    public FooterType getFooterType() {
        return footerType;
    }

    @LayoutRes
    public int getFooterLayout() {
        return footerLayout;
    }

    public void onFooterClick() {
        if (listener != null) {
            listener.onItemClick(FOOTER_POSITION, null);
        }
    }

    /** The media to show (the downloaded songs), in their order; they are also the play queue. */
    public void setDownloadedList(@Nullable List<? extends BaseMedia> media) {
        if (context == null) {
            return;
        }
        items.clear();
        playQueue.clear();
        if (media != null) {
            for (BaseMedia m : media) {
                items.add(new Row(m, context));
                playQueue.add(m);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public ArrayList<BaseMedia> getPlayQueue() {
        return playQueue;
    }

    /** Marks the row of what the player plays now. */
    public void updateMetadata(@Nullable MediaMetadataCompat metadata, List<? extends MediaItem> rows) {
        String playingId = metadata != null && metadata.getDescription() != null ? metadata.getDescription().getMediaId() : null;
        for (MediaItem row : rows) {
            row.setPlaying(playingId != null && playingId.equals(row.getId()));
        }
    }

    /** The rows' download marks follow the app's downloads (notify: redraw them). */
    public void updatePlaylist(List<? extends MediaItem> rows, boolean notify) {
        for (MediaItem row : rows) {
            row.offlineVisible.set(com.sysabex.gncplay.manager.IOManager.getInstance().isMediaDownloaded(row.getId()));
        }
        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    public void release() {
        adapter.release();
        listener = null;
        context = null;
    }

    private static class Row extends MediaItem<BaseMedia> {
        Row(BaseMedia media, Context context) {
            super(media, context);
        }

        @Override
        public int getPlaceholderRes() {
            return R.drawable.placeholder_list_large;
        }

        @Nullable
        @Override
        public String getImageUrl() {
            return FizyUtils.getCodedValue(getMedia().getImagePath(), 160);
        }

        @Nullable
        @Override
        public String getTitle() {
            return getMedia().getName();
        }

        @Nullable
        @Override
        public String getSubtitle() {
            return getMedia().getSecondaryText();
        }

        @Override
        public String getId() {
            return getMedia().getId();
        }
    }
}
