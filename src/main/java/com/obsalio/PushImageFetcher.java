/*
 * Loads push notification images through GlideUtil. Single images (big picture, large icon and
 * in-app message picture) go straight to fetch. Carousel, product discovery and slider lists go
 * through fetchFull, which downloads one entry at a time and signals an AllCompletedListener after
 * the last one. The only state is the injected Context, which is used for downloads, cache calls
 * and dp conversion.
 */
package com.obsalio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.load.a;
import com.bumptech.glide.load.n.q;
import com.bumptech.glide.r.g_2;
import com.bumptech.glide.r.l.k;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class PushImageFetcher implements ImageFetcher {

    static final int CAROUSEL_PICTURE_WIDTH = 206;
    static final int CAROUSEL_PICTURE_HEIGHT = 192;

    static final int PRODUCT_DISCOVERY_PICTURE_WIDTH = 172;
    static final int PRODUCT_DISCOVERY_PICTURE_HEIGHT = 256;

    static final int LARGE_ICON_SIZE = 40;

    static final int BIG_PICTURE_WIDTH = 344;
    static final int BIG_PICTURE_HEIGHT = 192;

    private final Context context;

    @Inject
    PushImageFetcher(Context context) {
        this.context = context;
    }

    /**
     * Works recursively, one download at a time: each callback starts the next step, so entries
     * are fetched strictly in list order. On failure the entry is removed from the caller's list
     * and the same position is fetched again, because the next entry has shifted into it. For
     * example, with three entries where index 1 fails, the list drops to two and index 1 now holds
     * the former third entry. The list must be mutable, and afterwards it holds only the entries
     * that loaded. An empty list calls onCompleted at once, on the calling thread.
     */
    private void fetchFull(Context context, List<ObsalioCarouselObject> carouselObjects, AllCompletedListener listener, int position) {
        if (position >= carouselObjects.size()) {
            listener.onCompleted();
        } else {
            final int nextPosition = position + 1;
            ObsalioCarouselObject carouselObject = carouselObjects.get(position);
            GlideUtil.downloadImageWithListener(context, carouselObject.getPicturePath(), new g_2<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable q e, Object model, k<Bitmap> target, boolean firstResource) {
                    carouselObjects.remove(position);
                    fetchFull(context, carouselObjects, listener, position);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, k<Bitmap> target, a dataSource, boolean isFirstResource) {
                    fetchFull(context, carouselObjects, listener, nextPosition);
                    return false;
                }
            });
        }
    }

    /**
     * Converts a dp value to pixels and truncates the result; at density 2.0, an input of 40 gives
     * 80.
     */
    private int getPixelValueOfDpi(int multiplier) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, multiplier, r.getDisplayMetrics());
    }

    @Override
    public void clearCache(String picturePath) {
        e_2.d(context).c();
        // The first cache call runs on the calling thread, and the second runs on an AsyncTask
        // background thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                e_2.d(context).b();
                return null;
            }
        }.execute();
    }

    @Override
    public void fetch(String url, g_2<Bitmap> requestListener) {
        GlideUtil.downloadImageWithListener(context, url, requestListener);
    }

    @Override
    public void fetchBigPicture(String url, g_2<Bitmap> requestListener) {
        // No size is applied for the big picture; this is a plain fetch.
        fetch(url, requestListener);
    }

    @Override
    public void fetchCarouselPictures(List<ObsalioCarouselObject> carouselObjects, AllCompletedListener listener) {
        fetchFull(context, carouselObjects, listener, 0);
    }

    @Override
    public void fetchInAppMessagePicture(String productPicture, g_2<Bitmap> requestListener) {
        fetch(productPicture, requestListener);
    }

    @Override
    public void fetchLargeIcon(String largeIconImage, g_2<Bitmap> requestListener) {
        fetch(largeIconImage, requestListener);
    }

    @Override
    public void fetchProductDiscoveryPictures(List<ObsalioCarouselObject> carouselObjects, AllCompletedListener listener) {
        fetchFull(context, carouselObjects, listener, 0);
    }

    @Override
    public void fetchSliderPictures(List<ObsalioCarouselObject> carouselObjects, AllCompletedListener listener) {
        fetchFull(context, carouselObjects, listener, 0);
    }

    /**
     * Invoked by fetchFull once its position has moved past the last remaining entry.
     */
    interface AllCompletedListener {
        void onCompleted();
    }
}
