/*
 * Shared data-binding support for list and item view models: static adapters that layouts reach
 * through attribute names, plus observable view state that subclasses expose to their layouts. The
 * adapters set text colors from theme attributes, set content descriptions from alpha or
 * status-drawable values, and load cover images with Glide. Every image adapter first checks
 * whether the view's context is a destroyed BaseActivity and skips the load if so. The two
 * circular-cover adapters read a palette from the loaded bitmap and derive light and dark colors
 * from it for the surrounding views. The instance getters return empty defaults for subclasses to
 * override.
 */
package app.paging;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.App;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.base.menu.data.Menu;
import com.sysabex.gncplay.ui.MediaItemsFlowView;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.NestedCircleView;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.gncplay.view.activity.base.BaseActivity;

import com.sysabex.gncplay.manager.IOManager;
import app.drawable.DownloadProgressDrawable;
import app.extensions.AppExtensionsKt;
import app.extensions.PlayerUiHelpers;
import com.sysabex.gncplay.glide.GlideApp;
import app.offline.GradientCache;
import discovery.compose.FizyImage;
import bitmap.palette.BitmapPaletteTarget;
import bitmap.palette.BitmapPaletteWrapper;
import theme.FizyThemes;

import java.util.List;

/**
 * Abstract base whose observable fields notify bound layouts when set, so a view model changes the
 * UI by calling set on a field rather than touching views.
 */
public abstract class BindingAdapters extends BaseObservable {
    public ObservableBoolean showContent = new ObservableBoolean(true);
    public ObservableBoolean showHeader = new ObservableBoolean(true);
    public ObservableBoolean showProgress = new ObservableBoolean(false);
    /**
     * Progress starts hidden (GONE) and the empty state starts shown (VISIBLE), so a freshly built
     * model shows its empty view until a subclass changes these.
     */
    public ObservableInt progressVisibility = new ObservableInt(View.GONE);
    public ObservableInt emptyVisibility = new ObservableInt(View.VISIBLE);
    /**
     * Both icon fields start at ic_offline_empty and change only when a subclass sets them.
     */
    public ObservableInt offlineIconRes = new ObservableInt(AppResources.drawable.ic_offline_empty);
    public ObservableInt fallbackIconRes = new ObservableInt(AppResources.drawable.ic_offline_empty);
    public ObservableBoolean restricted = new ObservableBoolean(false);
    /**
     * Span counts start at 1, a single column, until a subclass sets a computed value.
     */
    public ObservableInt spanCount = new ObservableInt(1);
    public ObservableInt minSpanCount = new ObservableInt(1);
    public ObservableBoolean selected = new ObservableBoolean(false);
    public ObservableInt badgeVisibility = new ObservableInt(View.GONE);
    public ObservableArrayList<BaseMedia> mediaItems = new ObservableArrayList<>();
    public ObservableInt overlayVisibility = new ObservableInt(View.GONE);

    /**
     * Accent takes precedence over secondary: with both flags true the accent color is used, and
     * with both false the primary text color is used.
     */
    @BindingAdapter({"isAccentColor", "isSecondaryColor"})
    public static void bindTextColor(TextView textView, final boolean isAccentColor, boolean isSecondaryColor) {
        int colorRes;
        if (isAccentColor) {
            colorRes = com.sysabex.gncplay.R.attr.fizyAccentColor;
        } else {
            if (isSecondaryColor) {
                colorRes = com.sysabex.gncplay.R.attr.fizySecondaryTextColor;
            } else {
                colorRes = com.sysabex.gncplay.R.attr.fizyPrimaryTextColor;
            }
        }
        // The attribute is resolved against the text view's own context theme, so the same binding
        // yields different colors under different themes.
        int color = AppExtensionsKt.resolveThemeColor(textView.getContext(), colorRes);
        textView.setTextColor(color);
    }

    @BindingAdapter("setNestedScrollingEnabled")
    public static void bindNestedScrolling(RecyclerView recyclerView, final boolean enabled) {
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    /** The item's default icon; 0 (none) unless a view model shows one. */
    public int getDefaultIconRes() {
        return 0;
    }

    /** The item's description; null unless a view model has one. */
    @Nullable
    public String getDescription() {
        return null;
    }

    /** The id of the item's media; null unless a view model holds media. */
    public String getMediaId() {
        return null;
    }

    @BindingAdapter({"bindStreamModeDescription"})
    public static void bindStreamModeDescription(View view, final float offlineViewAlpha) {
        Context context = view.getContext();
        if (context != null) {
            // The alpha is compared exactly with ==, so only the literal 0.4f matches, which is
            // the value PageBindingAdapters writes to item alpha for dimmed items. Any other
            // alpha, including 1.0f, sets an empty description and clears one set earlier.
            String description = offlineViewAlpha == 0.4f ? context.getString(AppResources.string.automation_stream_mode_restricted) : "";
            view.setContentDescription(description);
        }
    }

    @BindingAdapter({"bindOfflineModeDescription"})
    public static void bindOfflineModeDescription(ImageView imageView, final int cachedStatusDrawableId) {
        Context context = imageView.getContext();
        if (context != null) {
            String description = null;
            if (cachedStatusDrawableId == AppResources.drawable.ic_cached) {
                description = context.getString(AppResources.string.automation_offline_mode_dot_cached);
            } else if (cachedStatusDrawableId == AppResources.drawable.ic_downloaded) {
                description = context.getString(AppResources.string.automation_offline_mode_dot_downloaded);
            } else if (cachedStatusDrawableId == AppResources.drawable.ic_offline_empty) {
                description = context.getString(AppResources.string.automation_offline_mode_dot_off);
            } else if (cachedStatusDrawableId == AppResources.drawable.ic_purchased_downloaded) {
                description = context.getString(AppResources.string.automation_offline_mode_dot_purchased);
            } else if (cachedStatusDrawableId == AppResources.drawable.icon_nostream) {
                description = context.getString(AppResources.string.automation_stream_mode_dot_off);
            } else if (cachedStatusDrawableId == AppResources.drawable.ic_offline_restricted) {
                description = context.getString(AppResources.string.automation_stream_mode_restricted);
            } else if (cachedStatusDrawableId == AppResources.drawable.ic_hide_item_from_playlist_on) {
                description = context.getString(AppResources.string.automation_stream_mode_hidden);
            }
            // An id that matches none of the checks leaves description null, so the view keeps
            // whatever content description it already had.
            if (!TextUtils.isEmpty(description)) {
                imageView.setContentDescription(description);
            }
        }
    }

    @BindingAdapter({"bindMediaItems", "forPlayer"})
    public static void bindMediaItems(MediaItemsFlowView mediaItemsFlowView, List<BaseMedia> mediaItems, final boolean forPlayer) {
        mediaItemsFlowView.showMediaItems(mediaItems, forPlayer);
    }

    /**
     * Loads the URL exactly as given, with no coding or local-path step, scaled with center-crop.
     */
    @BindingAdapter("bindCoverImage")
    public static void bindCoverImage(ImageView view, String url) {
        boolean activityOnDestroy = false;
        // Glide does not accept a load tied to a destroyed activity, so binding against a finished
        // activity skips the request instead.
        if ((view.getContext() instanceof BaseActivity) && ((BaseActivity) view.getContext()).isDestroyed()) {
            activityOnDestroy = true;
        }
        if (!activityOnDestroy) {
            // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha, which
            // halves bitmap memory for opaque covers.
            RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565).centerCrop().priority(Priority.HIGH);
            Glide.with(view.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(view);
        }
    }

    @BindingAdapter({"bindCoverImage", "bindCoverImageSize"})
    public static void bindCoverImageWithSize(ImageView view, String coverUrl, int sizeInPixels) {
        boolean activityOnDestroy = false;
        if ((view.getContext() instanceof BaseActivity) && ((BaseActivity) view.getContext()).isDestroyed()) {
            activityOnDestroy = true;
        }
        if (!activityOnDestroy) {
            RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565).error(sizeInPixels).centerCrop().priority(Priority.HIGH);
            RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext())
                    .load(FizyUtils.getCodedValue(coverUrl, 320))
                    .apply(requestOptions);
            // Circular images are loaded without the cross-fade
            if (!(view instanceof CircularImageView)) {
                requestBuilder = requestBuilder.transition(DrawableTransitionOptions.withCrossFade(150));
            }
            requestBuilder.into(view);
        }
    }

    /**
     * Unlike bindCoverImageWithSize, this always cross-fades over 150 ms, circular views included,
     * and the URL first goes through IOManager.resolveLocalPath with artType.
     */
    @BindingAdapter({"bindCoverImage2", "bindCoverImageSize2", "bindCoverImageArtType2"})
    public static void bindCoverImageWithUrlTransform(ImageView view, String coverUrl, int sizeInPixels, String artType) {
        boolean activityOnDestroy = false;
        if ((view.getContext() instanceof BaseActivity) && ((BaseActivity) view.getContext()).isDestroyed()) {
            activityOnDestroy = true;
        }
        if (!activityOnDestroy) {
            RequestOptions requestOptions = new RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .centerCrop()
                    .error(sizeInPixels)
                    .priority(Priority.HIGH);
            // The coded URL and artType both go to IOManager.resolveLocalPath, and Glide loads
            // whatever string that returns.
            String url = IOManager.getInstance().resolveLocalPath(FizyUtils.getCodedValue(coverUrl, 320), artType);
            Glide.with(view.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade(150))
                    .into(view);
        }
    }

    @BindingAdapter({"bindCoverImageForCircularImage", "bindCoverImageSizeForCircularImage", "bindInnerCircularView", "bindInnerCardView"})
    public static void bindCircularCoverWithColors(final CircularImageView view, String coverUrl, int placeHolderImage, final NestedCircleView innerCircle, final CardView innerCard) {
        boolean activityOnDestroy = false;
        if ((view.getContext() instanceof BaseActivity) && ((BaseActivity) view.getContext()).isDestroyed()) {
            activityOnDestroy = true;
        }
        if (!activityOnDestroy) {
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(placeHolderImage)
                    .priority(Priority.HIGH);
            GlideApp.with(view.getContext())
                    .asBitmapPalette()
                    .load(FizyUtils.getCodedValue(coverUrl, 320))
                    .apply(requestOptions)
                    .into(new BitmapPaletteTarget(view) {
                        @Override
                        public void onResourceReady(@NonNull BitmapPaletteWrapper resource2, @Nullable Transition<? super BitmapPaletteWrapper> transition) {
                            // The superclass call runs first so the target's own handling of the
                            // bitmap happens before the colors are changed.
                            super.onResourceReady(resource2, transition);
                            // With no palette, none of the three colors is changed, so the views
                            // keep whatever colors they had before.
                            if (resource2.getPalette() != null) {
                                // The base color is chosen by PlayerUiHelpers from the palette,
                                // given whether the AMOLED theme is on, with Color.BLACK passed as
                                // the default.
                                int color = PlayerUiHelpers.resolvePaletteColor(resource2.getPalette(), FizyThemes.isAmoledEnabled(), Color.BLACK);
                                // The array holds HSL, so index 2 is lightness; hue
                                // and saturation stay and only lightness is forced. HSL (210, 0.5,
                                // 0.45) becomes (210, 0.5, 0.6) for the light color and (210, 0.5,
                                // 0.2) for the dark one.
                                float[] hslColor = new float[3];
                                ColorUtils.colorToHSL(color, hslColor);
                                hslColor[2] = 0.6f;
                                int lightColor = ColorUtils.HSLToColor(hslColor);
                                hslColor[2] = 0.2f;
                                int darkColor = ColorUtils.HSLToColor(hslColor);
                                innerCircle.setCircleColor(lightColor);
                                ((CircularImageView) view).setBorderColor(lightColor);
                                innerCard.setCardBackgroundColor(darkColor);
                            }
                        }
                    });
        }
    }

    @BindingAdapter({"bindCoverImageForCircularImageArtType", "bindCoverImageSizeForCircularImageArtType", "bindCoverImageAlbumIdForCircularImage", "bindCoverImageArtTypeForCircularImage", "bindInnerCircularViewForCircularImage", "bindInnerLinearLayoutForCircularImage"})
    public static void bindCircularCoverWithGradient(final CircularImageView view, String coverUrl, int placeHolderImage, String albumId, String artType, final NestedCircleView innerCircle, final LinearLayout innerBackground) {
        boolean activityOnDestroy = false;
        if ((view.getContext() instanceof BaseActivity) && ((BaseActivity) view.getContext()).isDestroyed()) {
            activityOnDestroy = true;
        }
        if (!activityOnDestroy) {
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(placeHolderImage)
                    .priority(Priority.HIGH);
            String url = IOManager.getInstance().resolveLocalPath(FizyUtils.getCodedValue(coverUrl, 320), artType);
            GlideApp.with(view.getContext())
                    .asBitmapPalette()
                    .load(url)
                    .apply(requestOptions)
                    .into(new BitmapPaletteTarget(view) {
                        @Override
                        public void onResourceReady(@NonNull BitmapPaletteWrapper resource2, @Nullable Transition<? super BitmapPaletteWrapper> transition) {
                            super.onResourceReady(resource2, transition);
                            if (resource2.getPalette() != null) {
                                int color = PlayerUiHelpers.resolvePaletteColor(resource2.getPalette(), FizyThemes.isAmoledEnabled(), Color.BLACK);
                                float[] hslColor = new float[3];
                                ColorUtils.colorToHSL(color, hslColor);
                                hslColor[2] = 0.6f;
                                int lightColor = ColorUtils.HSLToColor(hslColor);
                                hslColor[2] = 0.2f;
                                int darkColor = ColorUtils.HSLToColor(hslColor);
                                int innerSectionColor = AppExtensionsKt.resolveThemeColor(view.getContext(), com.sysabex.gncplay.R.attr.fizyPrimaryButtonInsideColor);
                                innerCircle.setCircleColor(lightColor);
                                ((CircularImageView) view).setBorderColor(lightColor);
                                // Drawables are cached per color pair, so views with equal colors
                                // share one GradientDrawable state; each view gets its own
                                // instance from it.
                                GradientDrawable gradientDrawable = GradientCache.getDrawable(darkColor, innerSectionColor);
                                // On a cache miss the gradient is built once and stored under the
                                // same color pair, so later binds with equal colors skip
                                // construction.
                                if (gradientDrawable == null) {
                                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                                            darkColor, innerSectionColor
                                    });
                                    GradientCache.putDrawable(darkColor, innerSectionColor, gradientDrawable);
                                }
                                innerBackground.setBackground(gradientDrawable.getConstantState().newDrawable());
                            }
                        }
                    });
        }
    }

    /**
     * Not annotated as an adapter, so it is called directly from code. The placeholder resource id
     * goes into the size slot, which bindCoverImageWithUrlTransform uses as the error drawable,
     * and the album id is passed as the art type.
     */
    public static void bindCoverView(@NonNull FizyImageCoverView fizyImageCoverView, @NonNull FizyImage fizyImage) {
        ImageView target = fizyImageCoverView.getImageView();
        String imageUrl = fizyImage.getImageUrl();
        int placeHolderImage = fizyImage.getPlaceholderResId();
        String artType = fizyImage.getAlbumId();
        bindCoverImageWithUrlTransform(target, imageUrl, placeHolderImage, artType);
    }

    @BindingAdapter({"bindCoverImage3", "bindCoverImageSize3"})
    public static void bindCoverViewWithSize(FizyImageCoverView fizyImageCoverView, String coverUrl, int sizeInPixels) {
        ImageView imageView = fizyImageCoverView.getImageView();
        bindCoverImageWithSize(imageView, coverUrl, sizeInPixels);
    }

    @BindingAdapter({"bindCoverImage4", "bindCoverImageSize4", "bindCoverImageArtType4"})
    public static void bindCoverViewWithTransform(FizyImageCoverView fizyImageCoverView, String coverUrl, int sizeInPixels, String artType) {
        ImageView imageView = fizyImageCoverView.getImageView();
        bindCoverImageWithUrlTransform(imageView, coverUrl, sizeInPixels, artType);
    }

    @BindingAdapter("srcResImage")
    public static void bindImageResource(ImageView imageView, int srcRes) {
        imageView.setImageResource(srcRes);
    }

    @BindingAdapter(value = {"levelProgress", "levelProgressOverrideColor", "levelProgressOverrideIcon"}, requireAll = false)
    public static void bindLevelIndicator(ImageView view, int level, final int colorKeyword, final int iconKeyword) {
        DownloadProgressDrawable progressDrawable = null;
        // An empty view gets a new progress drawable at the requested level; a view holding some
        // other drawable type is left alone and progressDrawable stays null.
        if (view.getDrawable() == null) {
            progressDrawable = new DownloadProgressDrawable();
            progressDrawable.setLevel(level);
            view.setImageDrawable(progressDrawable);
        } else if (view.getDrawable() instanceof DownloadProgressDrawable) {
            progressDrawable = (DownloadProgressDrawable) view.getDrawable();
            // The level only moves forward, except from 100: at 40 a request for 30 is ignored,
            // while at 100 a request for 0 resets it, so a finished bar can restart but a running
            // one never steps back.
            if ((view.getDrawable().getLevel() < level) || (view.getDrawable().getLevel() == 100)) {
                view.getDrawable().setLevel(level);
            }
        }
        // The accent color is applied only when colorKeyword is 3 and the view holds a progress
        // drawable, whether newly created or found.
        if (view.getDrawable() != null && view.getDrawable() instanceof DownloadProgressDrawable && colorKeyword == 3 && progressDrawable != null) {
            int accentColor = AppExtensionsKt.resolveThemeColor(view.getContext(), com.sysabex.gncplay.R.attr.fizyAccentColor);
            progressDrawable.setProgressColor(accentColor);
        }
        // A value of 3 forces a full bar in accent color, replacing any other drawable type first;
        // a value of 4 swaps in the purchased-downloaded icon and discards the progress drawable.
        if (iconKeyword == 3) {
            if (!(view.getDrawable() instanceof DownloadProgressDrawable)) {
                view.setImageDrawable(new DownloadProgressDrawable());
            }
            ((DownloadProgressDrawable) view.getDrawable()).setProgressColor(AppExtensionsKt.resolveThemeColor(view.getContext(), com.sysabex.gncplay.R.attr.fizyAccentColor));
            view.getDrawable().setLevel(100);
        } else if (iconKeyword == 4) {
            view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), AppResources.drawable.ic_purchased_downloaded));
        }
        // Forces a redraw, since changing a drawable's level or color does not by itself guarantee
        // the view repaints.
        view.invalidate();
    }

    /**
     * Returns the generic offline description when there is no menu or its offline message is
     * empty; otherwise the message text is passed to App.getStringByIdentifier and its result is
     * returned.
     */
    public String getMenuDescription(Context context) {
        Menu menu = RetrofitAPI.getInstance().getMenu();
        if (menu == null || TextUtils.isEmpty(menu.getOfflineMessage())) {
            return context.getString(AppResources.string.client_offline_general_description);
        }
        return App.getInstance().getStringByIdentifier(menu.getOfflineMessage());
    }
}
