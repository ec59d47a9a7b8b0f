package discovery.compose;

/**
 * The image of a cover (BindingAdapters.bindCoverView): its address, the placeholder shown while it loads and the
 * album id the cover belongs to (used to find a stored copy of the art offline).
 */
public class FizyImage {
    private final String imageUrl;
    private final int placeholderResId;
    private final String albumId;

    public FizyImage(String imageUrl, int placeholderResId, String albumId) {
        this.imageUrl = imageUrl;
        this.placeholderResId = placeholderResId;
        this.albumId = albumId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public String getAlbumId() {
        return albumId;
    }
}
