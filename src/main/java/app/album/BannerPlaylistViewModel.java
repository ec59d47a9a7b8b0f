/*
 * Exposes a banner playlist's image path to data binding and supplies the "bannerImage" binding
 * adapter, which loads such a URL into an ImageView through Glide with a placeholder, rounded
 * corners and a reduced decode size.
 */
package app.album;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.model.BannerPlaylist;
import com.bumptech.glide.load.DecodeFormat;

public class BannerPlaylistViewModel {

    private BannerPlaylist playlist;

    @BindingAdapter("bannerImage")
    public static void loadBannerImage(ImageView iv, String url) {
        // A null or empty URL leaves the view unchanged, so any image or placeholder already shown
        // stays.
        if (TextUtils.isEmpty(url))
            return;

        if (iv != null && iv.getContext() != null) {
            // Loading is skipped only when the view's context is a BaseActivity that is already
            // destroyed; any other context loads.
            if (!(iv.getContext() instanceof BaseActivity) || !((BaseActivity) iv.getContext()).isDestroyed()) {
                // RGB_565 decoding and a 0.5 size multiplier cut memory use, and override with
                // Integer.MIN_VALUE asks for the original size, which the multiplier then halves;
                // the corner radius comes from the padding2 dimension.
                RequestOptions options = new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .placeholder(R.drawable.ic_placeholder_banner)
                        .transform(new RoundedCorners(iv.getContext().getResources().getDimensionPixelSize(R.dimen.padding2)))
                        .sizeMultiplier(0.5f)
                        .priority(Priority.HIGH);

                Glide.with(iv.getContext())
                        .load(url)
                        .apply(options)
                        .into(iv);
            }
        }
    }

    public BannerPlaylistViewModel(BannerPlaylist playlist) {
        this.playlist = playlist;
    }

    public String getImagePath() {
        return playlist.getImagePath();
    }
}
