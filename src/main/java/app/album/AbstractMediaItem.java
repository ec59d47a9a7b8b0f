/*
 * Abstract base for media items that, besides what MediaItem supplies, must report an optional
 * subtitle string for the wrapped media.
 */
package app.album;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysabex.model.base.MediaItem;

/**
 * Media item that additionally provides a subtitle text.
 */
public abstract class AbstractMediaItem<T> extends MediaItem<T> {
    public AbstractMediaItem(@NonNull T media, Context context) {
        super(media, context);
    }

    @Nullable
    public abstract String getSubtitleText();
}
