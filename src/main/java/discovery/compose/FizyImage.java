package discovery.compose;

/**
 * The image of a cover (BindingAdapters.bindCoverView): its address, the placeholder shown while it loads and the
 * album id the cover belongs to (used to find a stored copy of the art offline).
 */
public class FizyImage {
    private final String imageUrl2;
    private final int placeholderResId;
    private final String albumId;

    public FizyImage(String imageUrl2, int placeholderResId, String albumId) {
        this.imageUrl2 = imageUrl2;
        this.placeholderResId = placeholderResId;
        this.albumId = albumId;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public String getAlbumId() {
        return albumId;
    }
}
