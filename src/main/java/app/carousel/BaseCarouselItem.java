package app.carousel;

import androidx.databinding.BaseObservable;

/**
 * One item of a carousel or list row: wraps a data object (album, playlist, podcast ...) and gives
 * the texts and images that the item layouts bind. The bindings observe the item (variable id 7,
 * "item"), so it is an observable; subclasses override the values their rows show, and a value
 * that is not overridden is empty (null texts, no image, no placeholder).
 */
public abstract class BaseCarouselItem<T> extends BaseObservable {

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

    public int getPlaceholderResId() {
        return 0;
    }

    public boolean isHighlighted() {
        return false;
    }
}
