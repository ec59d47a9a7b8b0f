/*
 * Final utility class holding a static hook that takes a SongsLoadListener and a raw song list.
 */
package app.album;

import java.util.List;

public final class SongListHelper {
    public static void handleSongs(SongListViewModel.SongsLoadListener listener, List songs) {
    }
}
