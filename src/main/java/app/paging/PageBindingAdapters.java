/*
 * Adds paging state and list helpers for media screens on top of the shared binding base. It keeps
 * the loaded Page and a page number, computes how many grid columns fit the screen width, and
 * builds owner titles for lists. It also writes per-item observables that item layouts bind to:
 * playing flags, icons, download progress and alpha. updateOfflineStates reads each item's cache
 * status from IOManager and passes it through updateDownloadState and the two alpha helpers.
 */
package app.paging;

import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.model.base.MediaItem;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableInt;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.gncplay.util.MediaRestrictions;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.model.Page;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;
import app.user.UserSettingsStore;

import java.util.List;

public abstract class PageBindingAdapters extends app.paging.BindingAdapters {
    /**
     * Sentinel meaning "leave visibility as it is"; bindVisibility skips any view bound to it.
     */
    public static int NO_VALUE = -1;
    public Page page;
    /**
     * Page numbering starts at 1.
     */
    public int pageNumber = 1;
    /**
     * Starting at NO_VALUE leaves the play button's layout visibility in force until
     * updatePlayVisibility sets a real value.
     */
    public ObservableInt playButtonVisibility = new ObservableInt(PageBindingAdapters.NO_VALUE);

    /**
     * Without the automatic flag the owner alone is returned; with it, an owner prefix plus " - "
     * goes before the title. For example, another user named dj on an automatic list gives "dj -
     * Chill". The title alone is used when the owner is the current user, no current user is
     * known, or the username is empty. A null user gives just the title, and a null title there
     * becomes the text "null" through string concatenation.
     */
    public static String buildOwnerTitle(User user, String title, boolean isAutomatic) {
        String ownerTitle;
        final User currentUser = RetrofitAPI.getInstance().getUser();
        if (user != null) {
            // 3947951 is the fizy account itself
            if (!isAutomatic) {
                if (user.getEffectiveUserId() == 3947951L) {
                    ownerTitle = "fizy";
                } else if (currentUser != null && (currentUser.getEffectiveUserId() != user.getEffectiveUserId()) && !TextUtils.isEmpty(user.getUsername())) {
                    ownerTitle = user.getUsername();
                } else {
                    ownerTitle = title;
                }
            } else {
                if (user.getEffectiveUserId() == 3947951L) {
                    ownerTitle = "fizy - ";
                } else if (currentUser != null && (currentUser.getEffectiveUserId() != user.getEffectiveUserId()) && !TextUtils.isEmpty(user.getUsername())) {
                    ownerTitle = user.getUsername() + " - ";
                } else {
                    ownerTitle = "";
                }
                ownerTitle += title;
            }
        } else {
            ownerTitle = "";
            ownerTitle += title;
        }
        return ownerTitle;
    }

    /**
     * Only visible views are clickable; INVISIBLE and GONE both disable clicks.
     */
    @BindingAdapter({"bindClickable"})
    public static void bindClickable(View view, final int visibility) {
        if (visibility == View.VISIBLE) {
            view.setClickable(true);
        } else {
            view.setClickable(false);
        }
    }

    @BindingAdapter({"bindVisibility"})
    public static void bindVisibility(View view, final int visibility) {
        // A value of NO_VALUE leaves the view's visibility unchanged; any other value is applied
        // as is.
        boolean show = visibility != NO_VALUE;
        if (show) {
            view.setVisibility(visibility);
        }
    }

    /**
     * For k columns the width is split with k+1 paddings, and columns are added while each one
     * stays wider than the minimum. With a 1080 px screen, 48 px padding and a 300 px minimum: 2
     * columns give 984, 3 give 468, and 4 give 296, which fails, so 3 is returned. The result is
     * never below 1, even when one column is already too narrow.
     */
    public static int computeItemsPerRowFromContext(Context context) {
        int screenPadding = context.getResources().getDimensionPixelOffset(AppResources.dimen.space_standart);
        int minItemWidth = context.getResources().getDimensionPixelOffset(AppResources.dimen.playlist_row_width);
        final int screenWidth = FizyUtils.getScreenWidth(context);
        int itemsPerRow = 1;
        boolean tryNext = true;
        // Adds columns while each item would still be wider than the minimum width
        while (tryNext) {
            itemsPerRow++;
            final int availableWidth = screenWidth - (itemsPerRow * screenPadding);
            int itemWidth = availableWidth / (itemsPerRow - 1);
            if (itemWidth <= minItemWidth) {
                tryNext = false;
                itemsPerRow--;
            }
        }
        return itemsPerRow;
    }

    /**
     * Dims to 0.4 only when the item is explicit and the user has chosen to hide explicit content;
     * otherwise the item gets full alpha.
     */
    private void applyUnavailableAlpha(MediaItem item, final boolean isExplicit) {
        if (isExplicit && UserSettingsStore.getInstance().isHideExplicitContent()) {
            item.alpha.set(0.4f);
        } else {
            item.alpha.set(1.0f);
        }
    }

    /**
     * Any one of three conditions dims the item to 0.4: an invalid stream code, a hidden item, or
     * explicit content while the user hides explicit content.
     */
    private void applyUnplayableAlpha(MediaItem item, final int minStreamingLevel, final boolean isHidden, final boolean isExplicit) {
        boolean isRestricted = !MediaRestrictions.isValidStreamCode(minStreamingLevel);
        if (!isRestricted && !isHidden && (!isExplicit || !UserSettingsStore.getInstance().isHideExplicitContent())) {
            item.alpha.set(1.0f);
        } else {
            item.alpha.set(0.4f);
        }
    }

    /**
     * A count of NO_LIMIT leaves the button as it is. Otherwise reaching the limit hides it but
     * keeps its space (INVISIBLE): count 50 with limit 50 hides it, and 49 shows it.
     */
    protected void updatePlayVisibility(int count, int countLimit) {
        if (count != BaseRecyclerAdapter.NO_LIMIT) {
            if (count >= countLimit) {
                playButtonVisibility.set(View.INVISIBLE);
            } else {
                playButtonVisibility.set(View.VISIBLE);
            }
        }
    }

    /**
     * Same search as computeItemsPerRowFromContext, but with the caller's item width and padding
     * in place of the dimension resources.
     */
    public int computeItemsPerRow(Context context, int itemWidth, int itemPadding) {
        final int screenWidth = FizyUtils.getScreenWidth(context);
        int itemsPerRow = 1;
        boolean tryNext = true;
        while (tryNext) {
            itemsPerRow++;
            final int availableWidth = screenWidth - (itemsPerRow * itemPadding);
            int sumItem = availableWidth / (itemsPerRow - 1);
            if (sumItem <= itemWidth) {
                tryNext = false;
                itemsPerRow--;
            }
        }
        return itemsPerRow;
    }

    public int getCurrentPage() {
        return pageNumber;
    }

    /**
     * Compares the last loaded page with the total: page 2 of 3 gives true, 3 of 3 gives false,
     * and no page loaded yet gives false.
     */
    public boolean hasNextPage() {
        if (page == null) {
            return false;
        }
        return page.getPage() < page.getNumOfPages();
    }

    @Deprecated
    public void updateDownloadState(MediaItem mediaItem) {
        if (mediaItem.isHidden()) {
            mediaItem.actionIcon.set(AppResources.drawable.ic_hide_item_from_playlist_off);
            mediaItem.offlineVisible.set(false);
        } else {
            mediaItem.actionIcon.set(FizyUtils.getOfflineIcon(mediaItem.getStreamCode()));
        }
    }

    /**
     * Sets playing on each item whose id equals the metadata's media id and clears it on all
     * others. The metadata's media id must not be null, since equals is called on it.
     */
    public void markCurrentItem(MediaMetadataCompat mediaMetadata, CloseableList<MediaItem<BaseMedia>> currentItems) {
        for (int i = 0; i < currentItems.size(); i++) {
            if (mediaMetadata.getDescription().getMediaId().equals(currentItems.get(i).getMediaId2())) {
                currentItems.get(i).setPlaying(true);
            } else {
                currentItems.get(i).setPlaying(false);
            }
        }
    }

    /**
     * Same marking as markCurrentItem, for a plain list of items.
     */
    public void markCurrentItemInList(MediaMetadataCompat mediaMetadata, List<MediaItem> currentItems) {
        for (int i = 0; i < currentItems.size(); i++) {
            if (mediaMetadata.getDescription().getMediaId().equals(currentItems.get(i).getMediaId2())) {
                currentItems.get(i).setPlaying(true);
            } else {
                currentItems.get(i).setPlaying(false);
            }
        }
    }

    @Deprecated
    public void updateOfflineStates(List<MediaItem<?>> mediaItems, boolean updaveToUi) {
        if (mediaItems != null) {
            for (int i = 0; i < mediaItems.size(); i++) {
                MediaItem mediaItem = mediaItems.get(i);
                int downloadStatus = IOManager.getInstance().getCacheStatus(mediaItem.getMediaId2());
                mediaItem.selected.set(updaveToUi);
                // Both observables keep the raw status from IOManager, recorded before the
                // hidden-item override below, so only the icon and alpha handling see the
                // override.
                mediaItem.cacheStatus.set(downloadStatus);
                mediaItem.downloadState.set(downloadStatus);
                if (mediaItem.isHidden()) {
                    // A hidden item is forced out of cases 3 and 4, so it always takes the default
                    // branch.
                    downloadStatus = 1;
                }
                switch (downloadStatus) {
                    case 3:
                        mediaItem.statusIcon.set(AppResources.drawable.ic_cached);
                        mediaItem.actionIcon.set(AppResources.drawable.ic_offline_empty);
                        mediaItem.downloadProgress.set(100);
                        mediaItem.offlineVisible.set(true);
                        // Full alpha is set first, then applyUnavailableAlpha may dim it to 0.4
                        // for explicit content the user hides.
                        mediaItem.alpha.set(1F);
                        applyUnavailableAlpha(mediaItem, mediaItem.isExplicit());
                        break;
                    case 4:
                        mediaItem.downloadProgress.set(100);
                        mediaItem.offlineVisible.set(true);
                        mediaItem.statusIcon.set(AppResources.drawable.ic_purchased_downloaded);
                        mediaItem.actionIcon.set(AppResources.drawable.ic_offline_empty);
                        mediaItem.alpha.set(1F);
                        applyUnavailableAlpha(mediaItem, mediaItem.isExplicit());
                        break;
                    default:
                        mediaItem.statusIcon.set(AppResources.drawable.ic_offline_empty);
                        // Progress and the offline indicator are reset only when the UI update
                        // flag is set; otherwise they keep their previous values.
                        if (updaveToUi) {
                            mediaItem.downloadProgress.set(0);
                            mediaItem.offlineVisible.set(false);
                        }
                        updateDownloadState(mediaItem);
                        applyUnplayableAlpha(mediaItem, mediaItem.getStreamCode(), mediaItem.isHidden(), mediaItem.isExplicit());
                        break;
                }
            }
        }
    }
}
