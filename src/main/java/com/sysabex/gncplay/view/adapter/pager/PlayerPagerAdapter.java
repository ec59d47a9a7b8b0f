package com.sysabex.gncplay.view.adapter.pager;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.sysabex.gncplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cover pages of the maxi player's pager: one page per queue item, a card (id cardView, which the
 * player's CardPageTransformer scales and fades) showing the item's cover (the
 * "extra.media.image.path" of its description). While an advert plays on a page
 * (setAdvertisementShown), that page shows the pre-jingle placeholder instead of the cover.
 */
public class PlayerPagerAdapter extends PagerAdapter {

    private final List<MediaSessionCompat.QueueItem> items;
    private final SparseBooleanArray advertisementShown = new SparseBooleanArray();

    public PlayerPagerAdapter(ArrayList<MediaSessionCompat.QueueItem> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CardView card = new CardView(container.getContext());
        card.setId(R.id.cardView);
        card.setRadius(8 * container.getResources().getDisplayMetrics().density);
        ImageView cover = new ImageView(container.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bindCover(cover, position);
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, so a changed advert flag shows at once.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Marks the page at position as showing an advert (true) or its media again (false).
     * Positions outside the queue are ignored.
     */
    public void setAdvertisementShown(int position, boolean shown) {
        if (position < 0 || position >= items.size()) return;
        advertisementShown.put(position, shown);
        notifyDataSetChanged();
    }

    private void bindCover(ImageView cover, int position) {
        if (advertisementShown.get(position, false)) {
            cover.setImageResource(R.drawable.placeholder_prejingle);
            return;
        }
        MediaDescriptionCompat description = items.get(position).getDescription();
        String imagePath = description.getExtras() != null
                ? description.getExtras().getString("extra.media.image.path") : null;
        Glide.with(cover)
                .load(imagePath)
                .placeholder(R.drawable.ic_player_song_placeholder)
                .error(R.drawable.ic_player_song_placeholder)
                .into(cover);
    }
}
