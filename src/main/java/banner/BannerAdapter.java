/*
 * Builds one centre-cropped ImageView per banner for a ViewPager, labelled with the banner's
 * title, and reports taps and the newly primary page to a BannerItemListener. Each page view is
 * its own key object, so destroyItem removes it directly and isViewFromObject compares by
 * identity. The pager calls setPrimaryItem repeatedly for the same page, and shownPosition filters
 * out those repeats.
 */
package banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.model.BannerPlaylist;

import java.util.ArrayList;

import app.paging.BindingAdapters;

/**
 * The showcase's pages: one banner image a page. A tap hands the banner to the listener, and so does the page
 * coming to the front (once each time another page does).
 */
public class BannerAdapter extends PagerAdapter {

    private final ArrayList<BannerPlaylist> banners;
    private final BannerItemListener listener;
    /**
     * Starts at -1, which no page position equals, so the first primary page is always reported.
     */
    private int shownPosition = -1;

    public BannerAdapter(ArrayList<BannerPlaylist> banners, BannerItemListener listener) {
        this.banners = banners;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BannerPlaylist banner = banners.get(position);
        ImageView page = new ImageView(container.getContext());
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setContentDescription(banner.getTitle());
        BindingAdapters.bindCoverImage(page, banner.getImagePath());
        // The listener gets the banner and position captured when this page was built.
        page.setOnClickListener(v -> listener.onItemClick(banner, position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Example: primary positions 2, 2, 3 notify the listener for 2, then for 3.
        if (position != shownPosition) {
            shownPosition = position;
            listener.onItemChanged(banners.get(position), position);
        }
    }

    public interface BannerItemListener {
        void onItemChanged(BannerPlaylist bannerPlaylist, int position);

        void onItemClick(BannerPlaylist bannerPlaylist, int position);
    }
}
