/*
 * Background sync of offline playlists: when the device is online and the user may sync, it
 * requests the user's song and video playlists, saves them, and for each tracked playlist fetches
 * its items and reconciles them with the locally tracked ids, removing dropped items and adding
 * new ones when space allows. All network calls are asynchronous, so two static fields carry the
 * sync state across callbacks and service instances: syncRunning blocks a second sync and
 * pendingRequests counts outstanding calls. Every callback, success or error, ends with
 * requestFinished.
 */
package com.sysabex.gncplay.filesystem;

import android.app.IntentService;
import android.content.Intent;
import androidx.annotation.Nullable;

import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.gncplay.manager.PackageManager;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.gncplay.base.user.data.UserSettings;
import com.sysabex.gncplay.util.FizyCallback;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.model.Playlist;
import com.sysabex.model.Song;
import com.sysabex.model.Video;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.api.manager.TLoggerManager;
import com.sysabex.model.base.BaseMedia;
import app.prefs.PreferenceStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Response;

import static tlogger.FileLogger.Level.ERROR;
import static tlogger.FileLogger.Level.INFO;

public class SyncService extends IntentService {

    private static final String TAG = "SyncService";

    /**
     * Static, so it is shared by every instance of the service. It is set when a sync starts and
     * cleared once every enqueued request of that sync has finished.
     */
    private static AtomicBoolean syncRunning = new AtomicBoolean(false);

    /**
     * Number of network calls of the current sync that have not yet called back; any nested
     * request must raise it before the callback that enqueues it calls requestFinished, or the
     * count could reach zero too early.
     */
    private static final AtomicInteger pendingRequests = new AtomicInteger(0);

    public SyncService() {
        super("SyncService");
    }

    /**
     * compareAndSet lets exactly one caller move the flag from false to true, so an intent that
     * arrives while a sync is still running only logs and returns.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (FizyUtils.isNetworkConnected(this) && canSync()) {
            if (syncRunning.compareAndSet(false, true)) {
                // Set to 2 for the two list requests below, and before either is enqueued, so a
                // fast callback cannot decrement a count that is then overwritten.
                pendingRequests.set(2);
                TLoggerManager.log(INFO, TAG, "Starting sync service by making requests", null, 0);
                RetrofitAPI.getInstance().getService().getPlaylist(true).enqueue(new FizyCallback<ApiResponse<ArrayList<Playlist>>>() {
                    @Override
                    public void onSuccess(Call<ApiResponse<ArrayList<Playlist>>> call, final Response<ApiResponse<ArrayList<Playlist>>> response) {
                        // The whole list is passed to saveAllPlaylists whatever its size; only the
                        // per-playlist sync is skipped when it is null or empty.
                        ArrayList<Playlist> playlists = response.body().getResult();
                        IOManager.getInstance().saveAllPlaylists(playlists);
                        if (playlists != null && playlists.size() > 0) {
                            // syncPlaylists raises the counter for each song request it enqueues
                            // before the requestFinished below lowers it, so with one tracked
                            // playlist the count goes 2, 3, 2, and the flag stays set until that
                            // request also calls back.
                            syncPlaylists(playlists);
                        } else {
                            TLoggerManager.log(INFO, TAG, "No playlist found", null, 0);
                        }
                        requestFinished();

                    }

                    @Override
                    public void onError(Call<ApiResponse<ArrayList<Playlist>>> call, Throwable t) {
                        TLoggerManager.log(ERROR, TAG, "getPlaylistsError-->  ", t, 0);
                        requestFinished();
                    }
                });

                RetrofitAPI.getInstance().getService().getVideoPlaylist(true).enqueue(new FizyCallback<ApiResponse<ArrayList<VideoPlayList>>>() {
                    @Override
                    public void onSuccess(Call<ApiResponse<ArrayList<VideoPlayList>>> call, final Response<ApiResponse<ArrayList<VideoPlayList>>> response) {
                        ArrayList<VideoPlayList> videoPlaylists = response.body().getResult();
                        IOManager.getInstance().saveAllVideoPlaylists(videoPlaylists);
                        if (videoPlaylists != null && videoPlaylists.size() > 0) {
                            syncVideoPlaylists(videoPlaylists);
                        } else {
                            TLoggerManager.log(INFO, TAG, "No video playlist found", null, 0);
                        }
                        requestFinished();
                    }

                    @Override
                    public void onError(Call<ApiResponse<ArrayList<VideoPlayList>>> call, Throwable t) {
                        TLoggerManager.log(ERROR, TAG, "getVideoPlaylistError-->  ", t, 0);
                        requestFinished();
                    }
                });
            } else {
                TLoggerManager.log(INFO, TAG, "SyncService already started", null, 0);
            }

        } else {
            TLoggerManager.log(INFO, TAG, "Network disconnected or sync cant start", null, 0);
        }

    }

    /**
     * onHandleIntent returns as soon as the requests are enqueued, so the service can be destroyed
     * while they are still pending; in that case the flag is left set and the last callback clears
     * it.
     */
    @Override
    public void onDestroy() {
        if (pendingRequests.get() == 0) {
            syncRunning.set(false);
        }
        super.onDestroy();
    }

    /**
     * Uses <= 0 rather than == 0, so a count that has gone below zero still clears the flag.
     */
    private static void requestFinished() {
        if (pendingRequests.decrementAndGet() <= 0) {
            syncRunning.set(false);
        }
    }

    /**
     * For each playlist that has an owner and is tracked, fetches its songs and binds them;
     * another user's playlist is then also diffed against the local copy, while the current user's
     * own playlist is only bound. Untracked and ownerless playlists are logged and skipped.
     */
    private void syncPlaylists(final ArrayList<Playlist> playlists) {
        for (final Playlist playlist : playlists) {
            User user = playlist.getUser();
            if (user != null) {
                if (!isCurrentUser(user)) {
                    if (IOManager.getInstance().isPlaylistTracked(playlist.getId())) {
                        TLoggerManager.log(INFO, TAG, "Get playlists detail for sync:" + playlist.getId() + " - " + playlist.getName(), null, 0);
                        pendingRequests.incrementAndGet();
                        RetrofitAPI.getInstance().getService().getSongs("playlist", playlist.getId()).enqueue(new FizyCallback<ApiResponse<ArrayList<Song>>>() {
                            @Override
                            public void onSuccess(Call<ApiResponse<ArrayList<Song>>> call, Response<ApiResponse<ArrayList<Song>>> response) {

                                // The full server list is bound first and the diff below runs
                                // afterwards, both inside this callback, before the counter is
                                // lowered.
                                IOManager.getInstance().bindPlaylistSongs(playlist, new ArrayList<BaseMedia>(response.body().getResult()), false);
                                syncPlaylistSongs(playlist, response.body().getResult());
                                requestFinished();
                            }

                            @Override
                            public void onError(Call<ApiResponse<ArrayList<Song>>> call, Throwable t) {
                                TLoggerManager.log(ERROR, TAG, "getPlaylistSong-->  " + playlist.getId(), t, 0);
                                requestFinished();
                            }
                        });
                    } else {
                        TLoggerManager.log(INFO, TAG, "Playlist is not in sharedPrefs so dont sync:" + playlist.getId() + " - " + playlist.getName(), null, 0);
                    }
                } else {
                    if (IOManager.getInstance().isPlaylistTracked(playlist.getId())) {
                        TLoggerManager.log(INFO, TAG, "My custom playlist so no sync but write to lst:" + playlist.getId() + " - " + playlist.getName(), null, 0);
                        pendingRequests.incrementAndGet();
                        RetrofitAPI.getInstance().getService().getSongs("playlist", playlist.getId()).enqueue(new FizyCallback<ApiResponse<ArrayList<Song>>>() {
                            @Override
                            public void onSuccess(Call<ApiResponse<ArrayList<Song>>> call, Response<ApiResponse<ArrayList<Song>>> response) {
                                IOManager.getInstance().bindPlaylistSongs(playlist, new ArrayList<BaseMedia>(response.body().getResult()), false);
                                requestFinished();
                            }

                            @Override
                            public void onError(Call<ApiResponse<ArrayList<Song>>> call, Throwable t) {
                                t.printStackTrace();
                                requestFinished();
                            }
                        });
                    } else {
                        TLoggerManager.log(INFO, TAG, "My custom playlist so no sync:" + playlist.getId() + " - " + playlist.getName(), null, 0);
                    }

                }
            } else {
                TLoggerManager.log(INFO, TAG, "Playlist has no user parameter:" + playlist.getId() + " - " + playlist.getName(), null, 0);
            }
        }
    }

    /**
     * Same as syncPlaylists but only for other users' tracked video playlists; the current user's
     * own video playlists and untracked ones are skipped without a request or a log.
     */
    private void syncVideoPlaylists(final ArrayList<VideoPlayList> videoPlaylists) {
        for (final VideoPlayList videoPlaylist : videoPlaylists) {
            User user = videoPlaylist.getUser();
            if (user != null && !isCurrentUser(user)) {
                if (IOManager.getInstance().isPlaylistTracked(videoPlaylist.getId())) {
                    pendingRequests.incrementAndGet();
                    RetrofitAPI.getInstance().getService().getVideosFromVideoList(videoPlaylist.getId(), true).enqueue(new FizyCallback<ApiResponse<ArrayList<Video>>>() {
                        @Override
                        public void onSuccess(Call<ApiResponse<ArrayList<Video>>> call, Response<ApiResponse<ArrayList<Video>>> response) {
                            IOManager.getInstance().bindVideoPlaylistSongs(videoPlaylist, new ArrayList<BaseMedia>(response.body().getResult()), false);
                            syncVideoPlaylistVideos(videoPlaylist, response.body().getResult());
                            requestFinished();
                        }

                        @Override
                        public void onError(Call<ApiResponse<ArrayList<Video>>> call, Throwable t) {
                            t.printStackTrace();
                            requestFinished();
                        }
                    });
                }
            }
        }
    }

    /**
     * Reconciles local and server ids: removed is local minus server and added is server minus
     * local, so local [a, b, c] and server [b, c, d] give removed [a] and added [d]. Items to add
     * keep the server order, and an id listed twice on the server is added twice.
     */
    private void syncVideoPlaylistVideos(VideoPlayList videoPlaylist, ArrayList<Video> videos) {
        if (videoPlaylist != null) {
            ArrayList<String> serverVideoIds = new ArrayList<String>();
            if (videos != null) {
                for (Video video : videos) {
                    serverVideoIds.add(video.getId());
                }
            }

            List<String> localVideoIds = IOManager.getInstance().getTrackedSongIds(videoPlaylist.getId());

            List<String> removedItemIds = new ArrayList<String>(localVideoIds);
            removedItemIds.removeAll(serverVideoIds);

            List<String> addedItemIds = new ArrayList<String>(serverVideoIds);
            addedItemIds.removeAll(localVideoIds);

            // Removals happen before the space check, so they still apply when there is no room
            // for the additions.
            for (String s : removedItemIds) {
                IOManager.getInstance().removeVideoFromPlaylist(videoPlaylist.getId(), s);
            }

            ArrayList<BaseMedia> itemsToAdd = new ArrayList<>();
            if (videos != null) {
                for (Video video : videos) {
                    if (addedItemIds.contains(video.getId())) {
                        itemsToAdd.add(video);
                    }
                }
            }
            if (itemsToAdd.size() > 0) {
                // The space asked for is 20 per video, so 3 new videos ask isSupported for 60;
                // when it returns false, none of them are added.
                if (IOManager.getInstance().isSupported(itemsToAdd.size() * 20)) {
                    IOManager.getInstance().bindVideoPlaylistSongs(videoPlaylist, itemsToAdd, true);
                } else {
                    TLoggerManager.log(INFO, TAG, "No space for sync songs", null, 0);
                }

            }


        }
    }

    /**
     * Same diff as syncVideoPlaylistVideos, for songs, with logging of the removed and added ids;
     * a null songs list counts as empty, so every locally tracked song is removed.
     */
    private void syncPlaylistSongs(Playlist playlist, ArrayList<Song> songs) {
        TLoggerManager.log(INFO, TAG, "Try to find difference of playlist:" + playlist.getId() + " - " + playlist.getName(), null, 0);
        ArrayList<String> serverSongids = new ArrayList<String>();
        if (songs != null) {
            for (Song s : songs) {
                serverSongids.add(s.getId());
            }
        }

        List<String> localSongids = IOManager.getInstance().getTrackedSongIds(playlist.getId());

        List<String> removedItemIds = new ArrayList<String>(localSongids);
        removedItemIds.removeAll(serverSongids);

        List<String> addedItemIds = new ArrayList<String>(serverSongids);
        addedItemIds.removeAll(localSongids);

        if (removedItemIds.size() > 0) {
            TLoggerManager.log(INFO, TAG, "Try to remove songs of playlist:" + playlist.getId() + " - " + playlist.getName() + " - removed:" + removedItemIds, null, 0);
            for (String s : removedItemIds) {
                IOManager.getInstance().removeSongFromPlaylist(playlist.getId(), s);
            }
        }

        ArrayList<BaseMedia> itemsToAdd = new ArrayList<>();
        if (songs != null) {
            for (Song s : songs) {
                if (addedItemIds.contains(s.getId())) {
                    itemsToAdd.add(s);
                }
            }
        }
        if (itemsToAdd.size() > 0) {
            TLoggerManager.log(INFO, TAG, "Try to add songs of playlist:" + playlist.getId() + " - " + playlist.getName() + " - added:" + addedItemIds, null, 0);
            // Songs are estimated at 7 each, so 5 new songs ask isSupported for 35.
            if (IOManager.getInstance().isSupported(itemsToAdd.size() * 7)) {
                IOManager.getInstance().bindPlaylistSongs(playlist, itemsToAdd, true);
            } else {
                TLoggerManager.log(INFO, TAG, "No space for sync songs", null, 0);
            }
        }

    }

    /**
     * Sync needs a signed-in user, readable user settings, an offline package and no block
     * reported by IOManager; with the wifi-only setting on, it also needs a wifi connection. The
     * status is logged before the block check, so a logged true can still end in false.
     */
    private boolean canSync() {
        User user = RetrofitAPI.getInstance().getUser();
        if (user != null) {
            UserSettings userSettings = PreferenceStorage.getInstance().getUserSettings();
            if (userSettings != null) {
                boolean canSync = true;
                if (userSettings.getSongOfflineForOnlyWifi() && !isWifiConnected() ) {
                    canSync = false;
                }
                boolean hasOfflineRight = PackageManager.getInstance().hasOfflinePackage();
                TLoggerManager.log(INFO, TAG, "User sync status : " + canSync + " - offline right:" + hasOfflineRight, null, 0);
                if (hasOfflineRight && canSync && !IOManager.getInstance().isSyncBlocked()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                TLoggerManager.log(INFO, TAG, "Can not get user settings from RetrofitApi", null, 0);
                return false;
            }
        } else {
            TLoggerManager.log(INFO, TAG, "Can not get user from RetrofitApi", null, 0);
            return false;
        }
    }

    private boolean isWifiConnected() {
        return FizyUtils.isWifiConnected(this);
    }

    /**
     * False when no current user is known, so every owned playlist is then treated as another
     * user's.
     */
    private boolean isCurrentUser(User user) {
        User currentUser = RetrofitAPI.getInstance().getUser();
        if (currentUser != null && user != null && currentUser.getEffectiveUserId() == user.getEffectiveUserId()) {
            return true;
        } else {
            return false;
        }
    }
}
