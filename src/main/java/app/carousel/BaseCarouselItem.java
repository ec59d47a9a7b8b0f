package app.carousel;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

/**
 * One item of a carousel or list row: wraps a data object (album, playlist, podcast ...) and gives
 * the texts and images that the item layouts bind. The bindings observe the item (variable id 7,
 * "item"), so it is an observable; subclasses override the values their rows show, and a value
 * that is not overridden is empty (null texts, no image, no placeholder).
 * <p>
 * The generated bindings read some values under several names: every int they hand to a cover
 * adapter as its default drawable (getCoverSize, getImageSize, sizeType, getColor, getDefaultIconRes,
 * getPlaceholder) is the placeholder of the item, every cover url (coverUrl, getCoverUrl,
 * getIconImage) is its image url, and title()/getTitleText(), getSubTitle()/getSubtitleText() are its
 * texts. The row states are observables the screens set and the bindings observe.
 */
public abstract class BaseCarouselItem<T> extends BaseObservable {

    /** The media is marked explicit (the explicit mark is shown next to the title). */
    public final ObservableBoolean explicit = new ObservableBoolean();
    /** The same observable as {@link #explicit}, under the name some bindings read. */
    public final ObservableBoolean isExplicit = explicit;
    /** The media of the row is the one playing. */
    public final ObservableBoolean playing = new ObservableBoolean();
    /** The row is selected (edit and selection modes). */
    public final ObservableBoolean selected = new ObservableBoolean();
    /** The row's icon is shown. */
    public final ObservableBoolean iconVisible = new ObservableBoolean();
    /** The row's list or album is downloaded (SelectableMediaAdapter sets it from IOManager.hasDownloadedContent). */
    public final CacheStatus cacheStatus = new CacheStatus();
    /** The list is in selection mode, so the row shows its selection mark. */
    public final ObservableBoolean selectionMode = new ObservableBoolean();

    private final T data;

    public BaseCarouselItem(T data) {
        this.data = data;
    }

    /**
     * The wrapped object, which the adapters hand to their item listeners.
     */
    public T getMedia() {
        return data;
    }

    public T getData() {
        return data;
    }

    public T getDataItem() {
        return data;
    }

    public String getId() {
        return null;
    }

    public String getId2() {
        return null;
    }

    public String getItemId() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public String getSecondaryText() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public int getImageRes() {
        return 0;
    }

    public int getIconResId() {
        return 0;
    }

    public int getPlaceholderRes() {
        return 0;
    }

    /**
     * The placeholder drawable of the item; by default the one of {@link #getPlaceholderRes()}.
     */
    public int getPlaceholderResId() {
        return getPlaceholderRes();
    }

    public int getPlaceholder() {
        return getPlaceholderResId();
    }

    public int getDefaultIconRes() {
        return getPlaceholderResId();
    }

    public int getCoverSize() {
        return getPlaceholderResId();
    }

    public int getImageSize() {
        return getPlaceholderResId();
    }

    public int sizeType() {
        return getPlaceholderResId();
    }

    public int getColor() {
        return getPlaceholderResId();
    }

    public String coverUrl() {
        return getImageUrl();
    }

    public String getCoverUrl() {
        return getImageUrl();
    }

    public String getIconImage() {
        return getImageUrl();
    }

    public String title() {
        return getTitle();
    }

    public String getTitleText() {
        return getTitle();
    }

    public String getSubTitle() {
        return getSubtitle();
    }

    public String getSubtitleText() {
        return getSubtitle();
    }

    /**
     * The art type that the cover adapters hand to IOManager.getArtPath with the url; none by default.
     */
    public String getTransformUrl() {
        return null;
    }

    /**
     * Id of the wrapped media, which the playlist screens match against the playing media id.
     */
    public String getMediaId() {
        return getItemId();
    }

    /** The play mark is shown on the cover. */
    public boolean isPlayVisible() {
        return false;
    }

    public boolean isHighlighted() {
        return false;
    }

    public void setSelectionMode(boolean inSelectionMode) {
        selectionMode.set(inSelectionMode);
    }

    /** Whether the row's content is stored for offline use; observable, so a bound row redraws its offline mark. */
    public static class CacheStatus extends ObservableBoolean {
        public void setStatus(boolean downloaded) {
            set(downloaded);
        }
    }
}
