/*
 * Wraps one Album for data binding: construction hides the content and sets the progress flag from
 * whether IOManager reports downloaded content for the album's media id; setLoading later
 * overwrites that same flag.
 */
package app.album;

import android.text.TextUtils;

import com.sysabex.gncplay.manager.IOManager;
import app.paging.BindingAdapters;
import com.sysabex.model.Album;

public class AlbumDetailViewModel extends BindingAdapters {
    private Album album;

    public AlbumDetailViewModel(Album album) {
        this.album = album;
        initialize();
        loadLikedState();
    }

    private void initialize() {
        showContent.set(false);
        notifyChange();
    }

    @Override
    public String getDescription() {
        return album.getId();
    }

    /**
     * Recomputes showProgress from IOManager's download check; the presenter's reloadData calls
     * this again to refresh it.
     */
    public void loadLikedState() {
        showProgress.set(IOManager.getInstance().hasDownloadedContent(getMediaId()));
        showProgress.notifyChange();
    }

    public void setLoading(boolean value) {
        showProgress.set(value);
        showProgress.notifyChange();
    }

    public Album getAlbum() {
        return album;
    }

    @Override
    public String getMediaId() {
        if (album != null && !TextUtils.isEmpty(album.getId())) {
            return album.getId();
        } else {
            return "";
        }
    }
}
