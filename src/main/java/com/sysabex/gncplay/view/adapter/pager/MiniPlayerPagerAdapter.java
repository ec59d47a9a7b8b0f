/*
 * Keeps one mini-player page per queue item and remembers each built page by its position, so
 * updateItem and setAdPlaying can rewrite the texts of a page already in the pager. The
 * per-position ad flags outlive the pages: instantiateItem reads them when a page is built again,
 * and the artist line shows the ad label for as long as its flag is set.
 */
package com.sysabex.gncplay.view.adapter.pager;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The mini player's pages (MiniPlayerFragment): one per item of the play queue, its title and
 * artist; the playing one shows the player's metadata, or the ad label while an ad plays. A tap on
 * a page opens the player.
 */
public class MiniPlayerPagerAdapter extends PagerAdapter {

    private Context context;
    private MainActivity activity;
    private final List<MediaSessionCompat.QueueItem> queue;
    private final ArrayList<View> pages = new ArrayList<>();
    /**
     * One flag per queue position, sized once from the queue in the constructor and indexed like
     * pages.
     */
    private final boolean[] adPlaying;
    private boolean needRefresh;

    public MiniPlayerPagerAdapter(Context context, MainActivity activity, List<MediaSessionCompat.QueueItem> queue) {
        this.context = context;
        this.activity = activity;
        this.queue = queue;
        this.adPlaying = new boolean[queue.size()];
        // Fills pages with one null per queue item so set(position, ...) in instantiateItem has a
        // slot to replace; on an empty list that call would throw.
        for (int i = 0; i < queue.size(); i++) {
            pages.add(null);
        }
    }

    @Override
    public int getCount() {
        return queue.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.mini_player_page, container, false);
        CharSequence title = queue.get(position).getDescription().getTitle();
        CharSequence artist = queue.get(position).getDescription().getSubtitle();
        ((TextView) page.findViewById(R.id.tvSongName)).setText(title);
        ((TextView) page.findViewById(R.id.tvArtistName)).setText(adPlaying[position] ? context.getString(R.string.advertisement) : artist);
        // activity is null after release, and then a tap does nothing.
        page.setOnClickListener(v -> {
            if (activity != null) {
                activity.requestExpandBottomSheet(true);
            }
        });
        container.addView(page);
        // Remembers the built page so later updateItem and setAdPlaying calls can change its
        // texts.
        pages.set(position, page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // release clears pages, so a page destroyed after that has no slot to null.
        if (position < pages.size()) {
            // Freeing the slot makes updates skip pages no longer in the pager; they get their
            // texts again when rebuilt.
            pages.set(position, null);
        }
    }

    /** The page at [index] shows the player's metadata (the item as it plays now). */
    public void updateItem(MediaMetadataCompat metadata, int index) {
        View page = index >= 0 && index < pages.size() ? pages.get(index) : null;
        if (page == null || metadata == null || metadata.getDescription() == null) {
            return;
        }
        ((TextView) page.findViewById(R.id.tvSongName)).setText(metadata.getDescription().getTitle());
        // While the ad flag is set, the artist line keeps the ad label and only the title follows
        // the metadata.
        if (!adPlaying[index]) {
            ((TextView) page.findViewById(R.id.tvArtistName)).setText(metadata.getDescription().getSubtitle());
        }
    }

    /** While an ad plays the page at [index] says so in place of the artist. */
    public void setAdPlaying(int index, boolean playing) {
        if (index < 0 || index >= adPlaying.length) {
            return;
        }
        // The flag is kept even when the page is not built yet, so instantiateItem shows the label
        // once it is.
        adPlaying[index] = playing;
        View page = pages.get(index);
        if (page != null) {
            // Ending the ad restores the queue item's subtitle, not the metadata subtitle that
            // updateItem may have set.
            CharSequence artist = queue.get(index).getDescription().getSubtitle();
            ((TextView) page.findViewById(R.id.tvArtistName)).setText(playing ? context.getString(R.string.advertisement) : artist);
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void release() {
        pages.clear();
        activity = null;
        context = null;
    }
}
