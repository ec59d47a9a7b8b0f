package com.sysabex.gncplay.youtube.player;

import com.google.android.youtube.player.YouTubePlayer;
import com.sysabex.gncplay.youtube.data.YoutubeItem;

/**
 * The YouTube player screen's model: holds the chosen video and the search source it came from,
 * and starts the video once the player is handed over.
 */
public class YoutubePlayerViewModel {

    /** The screen that hosts the player (YoutubeFizyPlayer). */
    public interface Listener {
        void onClickBack();
    }

    private final YoutubeItem item;
    private final String query;
    private final Listener listener;
    private YouTubePlayer player;

    public YoutubePlayerViewModel(YoutubeItem item, String query, Listener listener) {
        this.item = item;
        this.query = query;
        this.listener = listener;
    }

    /** Loads the item's video into the initialized player; without an item nothing is loaded. */
    public void setPlayer(YouTubePlayer player) {
        this.player = player;
        if (player != null && item != null) {
            player.loadVideo(item.getId());
        }
    }
}
