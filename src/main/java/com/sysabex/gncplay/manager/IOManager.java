/*
 * Keeps the app's offline media: a singleton built once by init wires a cache file manager, a
 * store of lists, albums, videos, podcasts and audiobooks, and a local playlist tracker recording
 * which list keeps which media. Bulk list caching runs on a one-thread executor, whose CacheTask
 * enqueues one DownloadManager request per media plus one for its art and records each download id
 * in downloadWrappers. A main-thread poll queries those ids and broadcasts per-media progress
 * through LocalBroadcastManager until none remain. Cancelling a list interrupts its task, which
 * then removes the list's queued downloads and cached files. Four id sets carry bulk and playlist
 * progress, and registered listeners hear about download and list changes on the main thread.
 * getInstance fails until init has run; reloadStorage re-points storage, runs the one-time
 * migration of legacy list files and syncs downloads.
 */
package com.sysabex.gncplay.manager;

import com.sysabex.gncplay.util.StoragePermissionHelper;
import com.sysabex.gncplay.util.FizyUtils;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.media3.common.util.LongArray;
import com.google.gson.reflect.TypeToken;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper;
import crashReporting.CrashReporter;
import com.sysabex.gncplay.base.offline.OfflineSourceProvider;
import app.download2.FizyDownloadManager;
import app.logging.Logger;
import app.session.AppStateChecker;
import app.user.UserProvider;
import android.os.StatFs;
import com.sysabex.gncplay.datastore.FileStatus;
import com.sysabex.gncplay.datastore.FizyStoreImpl;
import com.sysabex.gncplay.filesystem.CacheFileManager;
import com.sysabex.gncplay.filesystem.StorageHelper;
import com.sysabex.gncplay.old.DownloadedSongList;
import com.sysabex.gncplay.old.MigrationKt;
import com.sysabex.gncplay.old.PlaylistWrapper;
import com.sysabex.gncplay.old.VideoPlaylistWrapper;
import com.sysabex.gncplay.player.cache.PlayerBridge;
import user.UserProviderImpl;
import com.sysabex.gncplay.tracking.LocalPlaylistStore;
import app.prefs.PreferenceStorage;
import app.toast.AppToast;
import app.util.PlayUrlBuilder;
import com.sysabex.model.DownloadedMediaWrapper;
import com.sysabex.model.Album;
import com.sysabex.model.AudioBook;
import com.sysabex.model.AudioBookChapter;
import com.sysabex.model.EpisodeWrapper;
import com.sysabex.model.Podcast;
import com.sysabex.model.Playlist;
import com.sysabex.model.Song;
import com.sysabex.model.Video;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.api.manager.TLoggerManager;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.MediaKind;
import com.sysabex.model.util.ModelUtils;
import com.sysabex.model.util.GsonProvider;
import tlogger.FileLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Besides its own offline API, answers OfflineSourceProvider and AppStateChecker callers through
 * getCacheExpiry, isValidToken, isReady and isSupported, which all read the same cache manager,
 * store and media3 download manager.
 */
public class IOManager implements OfflineSourceProvider, AppStateChecker {

    /**
     * Set only by init; getInstance throws while it is still null.
     */
    private static IOManager instance = null;
    @Nullable
    private Future<?> downloadFuture;
    @Nullable
    private CacheTask currentTask;
    /**
     * Delay in milliseconds between progress queries; the first query of a poll runs as soon as it
     * is posted.
     */
    private static int pollIntervalMs = 1000;
    /**
     * App folder under the external storage root, with a separator on each side so it can be
     * appended straight to the root path and then joined with a file name.
     */
    public static final String appFolderPath = File.separator + "SysabexMuzik" + File.separator;
    /**
     * Non-null while progress polling runs: downloadMediaAndArt starts a poll only when it is
     * null, and pollDownloadProgress clears it once no download ids remain.
     */
    private Handler handler;
    private Runnable pollRunnable;
    /**
     * Limits the cannot-resume toast to one per batch; startCaching and downloadMedia clear it
     * through resetErrorFlag.
     */
    private boolean errorNotified = false;
    /**
     * Called on the main thread by the two notify methods; addListener also hands each new
     * listener the current downloaded list at once.
     */
    private ArrayList<ResponseListener> listeners = new ArrayList<>();
    /**
     * Posts listener loops to the main thread when a notify method is called from another thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    @Nullable
    private Logger logger;
    @Nullable
    private FizyDownloadManager fizyDownloadManager;
    @Nullable
    private UserProvider userProvider;
    private DownloadManager downloadManager;
    private LocalPlaylistStore playlistStore;

    /**
     * Guards downloadWrappers and the four progress id sets, which the executor thread, the
     * main-thread poll and outside callers all touch.
     */
    private final Object lock = new Object();
    /**
     * DownloadManager download id to the media and the list it was requested for; each entry is
     * also saved in PreferenceStorage under the same id.
     */
    private ConcurrentHashMap<Long, DownloadedMediaWrapper> downloadWrappers = new ConcurrentHashMap<>();
    /**
     * Progress sets: ids of media requested by a list download (playlistMediaIds) or a bulk
     * download (bulkMediaIds), and the part of each whose download has ended (the completed sets);
     * onDownloadStatusChanged and markSyncDone fill the completed sets.
     */
    private Set<String> playlistMediaIds = new HashSet<>();
    private Set<String> bulkMediaIds = new HashSet<>();
    private Set<String> completedPlaylistIds = new HashSet<>();
    private Set<String> completedBulkIds = new HashSet<>();
    /**
     * Offline store of lists, albums, videos, podcasts and audiobooks; most read methods delegate
     * to it.
     */
    private FizyStoreImpl store;


    /**
     * The two system list ids passed to the store's list queries by the downloaded-list getters.
     */
    private final ArrayList<String> systemPlaylistIds = new ArrayList<>(Arrays.asList("-99S", "-99V"));
    @Nullable
    private CacheFileManager cacheManager;
    /**
     * One thread, so only one CacheTask downloads at a time and further lists wait in its queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(1);
    private final Object countsLock = new Object();
    /**
     * List id to the number of downloads still pending for it: startCaching seeds it with the list
     * size and refuses a list already present, decrementCount lowers it, cancelCaching removes it.
     */
    private HashMap<String, Integer> pendingCounts = new HashMap<>();

    /**
     * Needs cacheManager to be set; isAvailableOffline and getCacheStatus both return through it.
     */
    @offlineMode
    public int getOfflineState(@NonNull String mediaId) {
        // Worked values: downloaded with at least one downloaded song gives 2, otherwise 1. With
        // an offline package, a cached song that a list keeps (isTracked: a list other than
        // "-101", no list's id) raises 2 to 4 and 1 to 3.
        // isAvailableOffline treats every value except 1 as available.
        int state = cacheManager.isDownloaded(mediaId) && hasDownloadedSongs() ? 2 : 1;
        if (PackageManager.getInstance().hasOfflinePackage()
                && isSongCached(mediaId) && isTracked("-101", mediaId)) {
            state = (state == 2) ? 4 : 3;
        }
        return state;
    }

    /**
     * Checks in order the stream cache, the downloads, then the player bridge's cache state, and
     * the first hit wins, so a media both cached and downloaded gives 1. Without an offline
     * package or with an empty key the answer is 0 at once; a null cacheManager goes straight to
     * the bridge.
     */
    @Override
    public long getOfflineSource(@NonNull String key) {
        if (PackageManager.getInstance().hasOfflinePackage() && !TextUtils.isEmpty(key)) {
            if (null != cacheManager) {
                if (cacheManager.isInCache(key)) {
                    return 1L;
                } else if (cacheManager.isDownloaded(key)) {
                    return 2L;
                }
            }
            PlayerBridge bridge = playerBridge;
            if (null != bridge) {
                if (bridge.getCacheState(key).getValue()) {
                    return 3L;
                }
            }
        }
        return 0L;
    }

    /**
     * Public and assigned from outside; while it is null getOfflineSource never returns 3.
     */
    public @Nullable PlayerBridge playerBridge;


    /**
     * Callback for offline changes: the full downloaded list after downloads change, or a signal
     * that cached lists changed; isBulk is true after removals and false after additions.
     */
    public interface ResponseListener {

        void onResponseDownloadedList(ArrayList<? extends BaseMedia> list, boolean isBulk);

        void onResponsePlaylist(boolean isBulk);

    }

    /**
     * Builds the cache manager with no external root yet; once its cache initialises, the tracker
     * reloads and reloadStorage sets the external root, initialises again and runs migrations. The
     * download service, tracker and store exist before the constructor returns.
     */
    private IOManager(Context context) {
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.playlistStore = new LocalPlaylistStore(context);
        this.cacheManager = new CacheFileManager(StorageHelper.getStorage(context), null);
        this.store = new FizyStoreImpl(
                cacheManager.getDatabase(),
                cacheManager, GsonProvider.getGson(), UserProviderImpl.getInstance());

        cacheManager.initCache(new CacheFileManager.InitCallback() {

            @Override
            public void onSuccess() {
                if (playlistStore != null) {
                    playlistStore.reload();
                } else {
                    return;
                }
                reloadStorage();
            }

        });
    }

    /**
     * Seeds the list's pending count with the list size and submits a CacheTask. A list whose id
     * is already in pendingCounts, or a shut-down executor, is ignored, though the error flag is
     * still reset. Example: a 12-song playlist gets an entry of 12 and one task; a second call for
     * the same id before cancelCaching is dropped. A null id is a valid HashMap key, so it blocks
     * repeats too.
     */
    private void startCaching(@NonNull ArrayList<BaseMedia> mediaList, @Nullable String playlistId, @NonNull String extension) {
        resetErrorFlag();
        if (executor.isShutdown() || pendingCounts.containsKey(playlistId)) return;
        pendingCounts.put(playlistId, mediaList.size());
        currentTask = new CacheTask(mediaList, extension, playlistId);
        downloadFuture = executor.submit(currentTask);
    }

    /**
     * Drops the list's pending count, then cleans up. When the current task is this list's and
     * still running, it is only cancelled with interruption: the task sees the interrupt before
     * its next media and calls finishCaching itself. A task already cancelled or done, or another
     * list's task, leads to finishCaching here. playlistId must not be null, since
     * equalsIgnoreCase is called on it.
     */
    private void cancelCaching(String playlistId, int type) {
        pendingCounts.remove(playlistId);
        if (downloadFuture != null && (currentTask != null && playlistId.equalsIgnoreCase(currentTask.playlistId))) {
            if (downloadFuture.isCancelled()) {
                finishCaching(playlistId, type);
            } else if (!downloadFuture.isDone()) {
                downloadFuture.cancel(true);
            } else {
                finishCaching(playlistId, type);
            }
        } else {
            finishCaching(playlistId, type);
        }
    }

    /**
     * Under lock, collects the download id and media of each wrapper recorded for this list, ids
     * compared ignoring case, removes them from DownloadManager, downloadWrappers and
     * PreferenceStorage, and broadcasts progress 0 with mode 3 on each media id so its views
     * reset. The type then picks the cleanup: 1 playlist, 2 album, 3 video playlist, any other
     * value none.
     */
    private void finishCaching(String playlistId, int type) {
        synchronized (lock) {
            // Both arrays are sized for every wrapper; only the first index slots are filled for
            // this list.
            long[] removedMediaIds = new long[downloadWrappers.size()];
            BaseMedia[] baseMedias = new BaseMedia[downloadWrappers.size()];
            int index = 0;

            for (Long key : downloadWrappers.keySet()) {
                DownloadedMediaWrapper wrapper = downloadWrappers.get(key);
                if (wrapper != null && wrapper.getPlaylistId() != null) {
                    if (playlistId.equalsIgnoreCase(wrapper.getPlaylistId())) {
                        removedMediaIds[index] = key;
                        baseMedias[index] = wrapper.getmMedia();
                        index++;
                    }
                }
            }
            if (index > 0 && removedMediaIds.length > 0) {
                downloadManager.remove(removedMediaIds);
                for (long mediaId : removedMediaIds) {
                    downloadWrappers.remove(mediaId);
                    PreferenceStorage.getInstance().removeDownloadedMedia(mediaId);
                }
            }
            if (index > 0 && baseMedias.length > 0) {
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                for (BaseMedia baseMedia : baseMedias) {
                    if (baseMedia != null && !TextUtils.isEmpty(baseMedia.getId())) {
                        Intent intent = new Intent(baseMedia.getId());
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra.progress", 0);
                        bundle.putInt("extra.offline.mode", 3);
                        bundle.putParcelable("extra.media", baseMedia);
                        intent.putExtras(bundle);
                        localBroadcastManager.sendBroadcast(intent);
                    }
                }
            }

            switch (type) {
                case 1:
                    cachePlaylistById(playlistId);
                    break;
                case 2:
                    cacheAlbumById(playlistId);
                    break;
                case 3:
                    removeVideoPlaylistCache(playlistId);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Used for one song of a playlist or album, and for each song when a whole list is cleared
     * through removeSongsFromCache.
     */
    private void deleteCachedSong(@NonNull String playlistId, @Nullable Song s) {
        if (s != null) {
            try {
                // When another list still keeps the media, only this list's entry goes. The
                // cached file, the tracker record and possibly the art are deleted only in the
                // other branch. Exceptions are logged and swallowed.
                if (isTracked(playlistId, s.getId())) {
                    removeTrackedSong(playlistId, s.getId());
                } else {
                    removeTrackedSong(playlistId, s.getId());
                    cacheManager.deleteCachedFile(s.getId(), false);
                    cacheManager.removeFromCacheTracker(s.getId());
                    if (!shouldDeleteArt(s)) {
                        cacheManager.deleteArtFile(s.getUniqueCacheId());
                    }
                }
            } catch (Exception e) {
                TLoggerManager.log(FileLogger.Level.ERROR, "IOManager", "deleteCachedMedia-->  ", e, 0);
            }
        }
    }

    /**
     * Video form of deleteCachedSong: same branching, with the cached file deleted as a video.
     */
    private void deleteCachedVideo(@NonNull String playlistId, @Nullable Video v) {
        if (v != null) {
            try {
                if (isTracked(playlistId, v.getId())) {
                    removeTrackedSong(playlistId, v.getId());
                } else {
                    removeTrackedSong(playlistId, v.getId());
                    cacheManager.deleteCachedFile(v.getId(), true);
                    cacheManager.removeFromCacheTracker(v.getId());
                    if (!shouldDeleteArt(v)) {
                        cacheManager.deleteArtFile(v.getUniqueCacheId());
                    }
                }
            } catch (Exception e) {
                TLoggerManager.log(FileLogger.Level.ERROR, "IOManager", "deleteCachedVideo-->  ", e, 0);
            }
        }
    }

    /**
     * Deletes a legacy file from the app folder on external storage; nothing happens when storage
     * cannot be read or the folder is absent, and the delete result is ignored.
     */
    private void deleteExportedFile(@NonNull String filename) {
        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard.canRead()) {
            File settingsRoot = new File(sdcard + IOManager.appFolderPath);
            if (settingsRoot.exists()) {
                File toDelete = new File(settingsRoot, filename);
                toDelete.delete();
            }
        }
    }

    /**
     * Queues the media's art image into the app's external files dir under the cache manager's art
     * path, and returns before enqueuing when the art is already on disk. The image URL comes from
     * FizyUtils.getCodedValue with the image path and 320. The wrapper goes under the new download
     * id, so the poll reports art progress on the same media id. Example: downloadArt(media, 2,
     * null) stores a wrapper keyed by the media's unique cache id with mode 6.
     */
    private synchronized void enqueueMediaDownload(@NonNull BaseMedia baseMedia, @offlineMode int offlineMode, @Nullable String playlistId) {
        String downloadsPath = cacheManager.getArtDirectoryPath();
        String fileName = cacheManager.getArtFileName(baseMedia.getUniqueCacheId());
        if (cacheManager.isArtDownloaded(baseMedia.getUniqueCacheId())) { //download is not needed
            return;
        }
        String imageUrl = FizyUtils.getCodedValue(baseMedia.getImagePath(),320);
        Uri uri = Uri.parse(imageUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setVisibleInDownloadsUi(false);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setDescription(context.getString(R.string.app_name))
                .setTitle(baseMedia.getName())
                .setVisibleInDownloadsUi(false);
        request.setDestinationInExternalFilesDir(context, null, downloadsPath + fileName);

        long id = downloadManager.enqueue(request);
        // without a playlist the wrapper is keyed by the media's cache id
        if (TextUtils.isEmpty(playlistId)) {
            playlistId = baseMedia.getUniqueCacheId();
        }
        DownloadedMediaWrapper wrapper = new DownloadedMediaWrapper(playlistId, baseMedia,
                offlineMode == 3 ? 5 : 6);
        downloadWrappers.put(id, wrapper);
        PreferenceStorage.getInstance().saveDownloadedMedia(id, wrapper);
    }

    /**
     * Shared by list caching (offlineMode 3, from CacheTask) and single downloads (2, from
     * downloadMedia). When the cache manager already has the media for this mode, no request is
     * made: mode 3 records it under the list and mode 2 adds it to downloads, each followed by a
     * listener notification. Otherwise the URL is resolved, a request built and enqueued, its
     * wrapper stored and persisted, the art queued and polling started.
     */
    private void downloadMediaAndArt(@NonNull BaseMedia media, @NonNull String extension, @Nullable String url, @offlineMode final int offlineMode,
                                     @Nullable String playlistId) {
        if (!cacheManager.isAlreadyDownloaded(media.getId(), offlineMode)) {
            if (TextUtils.isEmpty(url) && TextUtils.isEmpty(media.getStreamingUrl())) {
                TLoggerManager.log(FileLogger.Level.ERROR, "IOManager", "downloadMediaAndArt --> Error:Url is empty: " + url + " mediaId:" + media.getId() + " url: " + media.getStreamingUrl() + " " + url, null, 0);
                return;
            }
            // A missing URL is built from the streaming URL by PlayUrlBuilder and turned into its
            // redirect target by RetrofitAPI on the calling thread; an empty result is logged and
            // nothing is enqueued.
            if (TextUtils.isEmpty(url)) {
                url = !TextUtils.isEmpty(media.getStreamingUrl()) ? RetrofitAPI.getInstance().getRedirectUrl(PlayUrlBuilder.INSTANCE.buildStreamUrl(media.getStreamingUrl(), null, null, null, null, null, null).toString()) : "";
            }
            if (TextUtils.isEmpty(url)) {
                TLoggerManager.log(FileLogger.Level.ERROR, "IOManager", "download redirect fail --> mediaId:" + media.getId() + " url: " + media.getStreamingUrl(), null, 0);
                return;
            }
            Uri uri = Uri.parse(url);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(false);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDescription(context.getString(R.string.app_name))
                    .setTitle(media.getName())
                    .setVisibleInDownloadsUi(false);
            // Mode 3 writes to the cache file path in the app's external files dir: media type 2
            // is tagged mp3 and registered as cached audio, other types are tagged fizyv, and the
            // path is chosen as video when the extension is a video one. Other modes give only
            // media type 2 a public download-directory destination named id plus extension; other
            // types get no destination set.
            if (offlineMode == 3) {
                if (media.getMediaType() == 2L) {
                    request.setMimeType("mp3");
                    cacheManager.registerCachedAudio(media.getId());
                } else
                    request.setMimeType("fizyv");
                request.setDestinationInExternalFilesDir(context, null, getDownloadCacheFile(media.getId(), cacheManager.isVideoExtension(extension), null));
            } else if (media.getMediaType() == 2L) {
                request.setMimeType("mp3");
                request.setDestinationInExternalPublicDir(cacheManager.getDownloadDirectory(), media.getId() + extension);
            }
            // Only files outside mode 3 are offered to the media scanner.
            if (offlineMode != 3) {
                request.allowScanningByMediaScanner();
            }
            // Enqueueing and wrapper registration share the lock with the poll, so the poll never
            // reads a download id whose wrapper is not yet stored.
            synchronized (lock) {
                final long id = downloadManager.enqueue(request);
                DownloadedMediaWrapper wrapper = new DownloadedMediaWrapper(playlistId, media, offlineMode);
                downloadWrappers.put(id, wrapper);
                PreferenceStorage.getInstance().saveDownloadedMedia(id, wrapper);
                enqueueMediaDownload(media, offlineMode, playlistId);
                // One poll serves all downloads: the runnable captures this call's offlineMode, so
                // every broadcast of that poll carries the mode of the call that started it.
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    pollRunnable = new Runnable() {
                        @Override
                        public void run() {
                            pollDownloadProgress(offlineMode);
                        }
                    };
                    handler.post(pollRunnable);
                }
            }
        } else {
            if (offlineMode == 3) {
                trackPlaylistSong(playlistId, media.getId(), media.getMediaType() == 1L);
                notifyPlaylistListeners(false);
            } else if (offlineMode == 2) {
                addMediaToDownloads(media);
                notifyDownloadedListeners(false);
            }
        }
    }

    /**
     * Runs on the main looper: queries DownloadManager for every id in downloadWrappers,
     * broadcasts on each media id its progress in percent, or -1 on failure, then re-posts itself
     * after pollIntervalMs. With no ids left it clears handler and stops, so the next enqueue
     * starts a fresh poll.
     */
    private void pollDownloadProgress(int offlineMode) {
        synchronized (lock) {
            LongArray longArray = new LongArray(downloadWrappers.size());
            for (Long key : downloadWrappers.keySet()) {
                longArray.add(key);
            }
            if (longArray.size() > 0) {
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(longArray.toArray());
                Cursor cursor = downloadManager.query(q);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    long downloadId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    double totalSize = cursor.getDouble(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    double done = cursor.getDouble(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // Example: 1,048,576 of 4,194,304 bytes gives 0.25, sent as 25; a total of 0
                    // gives 0.
                    double progress = totalSize == 0.0 ? 0 : done / totalSize;

                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                    DownloadedMediaWrapper wrapper = downloadWrappers.get(downloadId);

                    // Only a failure sends -1. A failed entry leaves the map here, but its wrapper
                    // was already read, so its error broadcast still goes out.
                    boolean sendError = false;
                    switch (status) {
                        case DownloadManager.STATUS_FAILED:
                            String reasonString = new String("FAILED_UNKNOWN");
                            downloadWrappers.remove(downloadId);
                            sendError = true;
                            switch (reason) {
                                case DownloadManager.ERROR_CANNOT_RESUME:
                                    reasonString = "ERROR_CANNOT_RESUME";
                                    // The toast is shown once until resetErrorFlag runs again; the
                                    // other failure reasons are only logged.
                                    if (!errorNotified) {
                                        errorNotified = true;
                                        AppToast.showError(R.string.default_error_message);
                                    }
                                    break;
                                case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                    reasonString = "ERROR_DEVICE_NOT_FOUND";
                                    break;
                                case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                    reasonString = "ERROR_FILE_ALREADY_EXISTS";
                                    break;
                                case DownloadManager.ERROR_FILE_ERROR:
                                    reasonString = "ERROR_FILE_ERROR";
                                    break;
                                case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                    reasonString = "ERROR_HTTP_DATA_ERROR";
                                    break;
                                case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                    reasonString = "ERROR_INSUFFICIENT_SPACE";
                                    break;
                                case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                    reasonString = "ERROR_TOO_MANY_REDIRECTS";
                                    break;
                                case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                    reasonString = "ERROR_UNHANDLED_HTTP_CODE";
                                    break;
                                case DownloadManager.ERROR_UNKNOWN:
                                    reasonString = "ERROR_UNKNOWN";
                                    break;
                            }

                            TLoggerManager.log(FileLogger.Level.ERROR, "IOManager", "downloadMediaAndArt --> Error:DownloadManager.STATUS_FAILED: reason: " + reasonString, null, 0);
                            break;
                        // A pause is logged at error level but is not an error for the broadcast,
                        // so its progress is still sent.
                        case DownloadManager.STATUS_PAUSED:
                            String pauseReason = new String("PAUSED_UNKNOWN");
                            switch (reason) {
                                case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                                    pauseReason = "PAUSED_QUEUED_FOR_WIFI";
                                    break;
                                case DownloadManager.PAUSED_UNKNOWN:
                                    pauseReason = "PAUSED_UNKNOWN";
                                    break;
                                case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                                    pauseReason = "PAUSED_WAITING_FOR_NETWORK";
                                    break;
                                case DownloadManager.PAUSED_WAITING_TO_RETRY:
                                    pauseReason = "PAUSED_WAITING_TO_RETRY";
                                    break;
                            }
                            TLoggerManager.log(FileLogger.Level.ERROR, "IOManager", "downloadMediaAndArt --> Error:DownloadManager.STATUS_PAUSED: reason: " + pauseReason, null, 0);
                            sendError = false;
                            break;
                        // Successful entries are not removed from downloadWrappers by this method.
                        case DownloadManager.STATUS_SUCCESSFUL:
                            TLoggerManager.log(FileLogger.Level.INFO, "IOManager", "downloadMediaAndArt --> Info:DownloadManager.STATUS_SUCCESSFUL", null, 0);
                            break;
                        case DownloadManager.STATUS_PENDING:
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            break;
                        default:
                            break;

                    }
                    // Ids with no wrapper are skipped; paused, pending, running and successful
                    // rows all send progress when it is not negative.
                    if (wrapper != null) {
                        if (sendError) {
                            final BaseMedia finalMedia = wrapper.getmMedia();
                            Intent intent = new Intent(finalMedia.getId());
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra.progress", -1);
                            bundle.putInt("extra.offline.mode", offlineMode);
                            bundle.putParcelable("extra.media", finalMedia);
                            intent.putExtras(bundle);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        } else if (progress >= 0) {
                            final BaseMedia finalMedia = wrapper.getmMedia();
                            Intent intent = new Intent(finalMedia.getId());
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra.progress", (int) (progress * 100));
                            bundle.putInt("extra.offline.mode", offlineMode);
                            bundle.putParcelable("extra.media", finalMedia);
                            intent.putExtras(bundle);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                    cursor.moveToNext();
                }

                // The cursor is closed before the next query is scheduled, so each pass opens
                // exactly one cursor.
                cursor.close();
                // If handler was set to null from outside, the chain ends here even while ids
                // remain.
                if (handler != null)
                    handler.postDelayed(pollRunnable, pollIntervalMs);
            } else {
                handler = null;
            }
        }
    }


    /**
     * Runs after each successful cache init in reloadStorage: playlists, then video playlists,
     * then downloaded songs, each only when its legacy file is present.
     */
    private void runMigrations() {
        migratePlaylistsIfNeeded();
        migrateVideoPlaylistsIfNeeded();
        migrateSongsIfNeeded();
    }

    /**
     * RETRY and NO_NEED do nothing now; RETRY only means storage could not be read, so the next
     * reloadStorage tries again.
     */
    private void migrateSongsIfNeeded() {
        switch (getMigrationState("DownloadedSongs.lst")) {
            case NEEDED:
                migrateDownloadedSongs();
                break;
            case NO_NEED:
                break;
            case RETRY:
                break;
        }
    }

    /**
     * Reads the legacy song file and hands its parsed list to MigrationKt; the file is deleted
     * when migration reports success, or when the list is null or empty, which includes a parse
     * failure since readOldDownloadedSongs then returns null. A failed migration keeps the file
     * for the next run.
     */
    private void migrateDownloadedSongs() {
        Pair<MigrationState, String> songResult = readLegacyFile("DownloadedSongs.lst");
        String message = "getDownloadJson:" + songResult.first + " - " + songResult.second;
        if (songResult.first == MigrationState.NEEDED) {
            DownloadedSongList songList = readOldDownloadedSongs(songResult.second);
            if (songList != null && songList.getSongs() != null && songList.getSongs().size() > 0) {
                if (MigrationKt.migrateOldSongs(store, songList)) {
                    deleteExportedFile("DownloadedSongs.lst");
                }
            } else {
                deleteExportedFile("DownloadedSongs.lst");
            }
        }
    }


    /**
     * Same read, migrate, delete order for song playlists; a parse failure yields an empty list,
     * which also deletes the file.
     */
    private void migratePlaylists() {
        Pair<MigrationState, String> result = readLegacyFile("UserSongsPlaylists.lst");
        if (result.first == MigrationState.NEEDED) {
            ArrayList<PlaylistWrapper> data = readOldPlaylists(result.second);
            if (data != null && data.size() > 0) {
                if (MigrationKt.migrateSongLists(store, data)) {
                    deleteExportedFile("UserSongsPlaylists.lst");
                }
            } else {
                deleteExportedFile("UserSongsPlaylists.lst");
            }
        }
    }

    /**
     * Same state switch as migrateSongsIfNeeded, for the song playlists file.
     */
    private void migratePlaylistsIfNeeded() {
        switch (getMigrationState("UserSongsPlaylists.lst")) {
            case NEEDED:
                migratePlaylists();
                break;
            case NO_NEED:
                break;
            case RETRY:
                break;
        }
    }


    /**
     * Same order for video playlists: deleted after a successful migration or when nothing could
     * be read.
     */
    private void migrateVideoPlaylists() {
        Pair<MigrationState, String> result = readLegacyFile("UserVideosVideoPlaylists.lst");
        if (result.first == MigrationState.NEEDED) {
            ArrayList<VideoPlaylistWrapper> data = readOldVideoPlaylists(result.second);
            if (data != null && data.size() > 0) {
                if (MigrationKt.migrateVideoLists(store, data)) {
                    deleteExportedFile("UserVideosVideoPlaylists.lst");
                }
            } else {
                deleteExportedFile("UserVideosVideoPlaylists.lst");
            }
        }
    }

    private void migrateVideoPlaylistsIfNeeded() {
        switch (getMigrationState("UserVideosVideoPlaylists.lst")) {
            case NEEDED:
                migrateVideoPlaylists();
                break;

            case NO_NEED:
                break;
            case RETRY:
                break;
        }
    }


    /**
     * NEEDED when the file exists in the app folder, NO_NEED when the folder or the file is
     * absent, RETRY when external storage cannot be read.
     */
    private MigrationState getMigrationState(String fileName) {
        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard.canRead()) {
            File settingsRoot = new File(sdcard + appFolderPath);
            if (settingsRoot.exists()) {
                File playlistsFile = new File(settingsRoot, fileName);
                if (playlistsFile.exists()) {
                    return MigrationState.NEEDED;
                } else {
                    return MigrationState.NO_NEED;
                }
            } else {
                return MigrationState.NO_NEED;
            }
        } else {
            return MigrationState.RETRY;
        }
    }

    /**
     * Fails fast with a RuntimeException until init has built the instance.
     */
    public static IOManager getInstance() {
        if (null == instance) {
            throw new RuntimeException("init IOManager in App.java first to use get instance method");
        }
        return instance;
    }


    /**
     * Delegates to the store; callers delete the art file only when this returns false.
     */
    private boolean shouldDeleteArt(@NonNull BaseMedia media) {
        return store.shouldDeleteArtFile(media);
    }

    /**
     * Reads the whole legacy file into one string, joining lines with nothing between them, so a
     * JSON document spread over lines still parses. Returns NEEDED with the text, NO_NEED with an
     * empty text when the file is absent, and RETRY when storage cannot be read or reading throws
     * IOException.
     */
    private Pair<MigrationState, String> readLegacyFile(@NonNull String filename) {
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            if (sdcard.canRead()) {
                File settingsRoot = new File(sdcard + appFolderPath);
                File songs = new File(settingsRoot, filename);
                if (songs.exists()) {
                    BufferedReader br = new BufferedReader(new FileReader(songs));
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    return Pair.create(MigrationState.NEEDED, sb.toString());
                } else {
                    return Pair.create(MigrationState.NO_NEED, "");
                }
            } else {
                return Pair.create(MigrationState.RETRY, "");
            }
        } catch (IOException e) {
            return Pair.create(MigrationState.RETRY, "");
        }
    }


    /**
     * Looks up the stored album and removes each of its cached songs through removeSongsFromCache;
     * an unknown album id does nothing. finishCaching calls it for type 2.
     */
    private synchronized void cacheAlbumById(@Nullable String albumId) {
        Album album = findAlbum(albumId);
        if (album != null) {
            ArrayList<Song> songs = getCachedAlbumSongs(album.getId());
            removeSongsFromCache(songs, albumId);
        }
    }

    /**
     * Playlist counterpart for finishCaching type 1: cached songs are fetched with toDelete true,
     * then removed one by one.
     */
    private synchronized void cachePlaylistById(@Nullable String playlistId) {
        Playlist playlist = getPlaylist(playlistId);
        if (playlist != null) {
            ArrayList<Song> songs = getCachedPlaylistSongs(playlist.getId(), true);
            removeSongsFromCache(songs, playlistId);
        }
    }

    /**
     * Parses legacy JSON into a DownloadedSongList; any exception, malformed JSON included, is
     * reported to CrashReporter and gives null.
     */
    private synchronized DownloadedSongList readOldDownloadedSongs(String downloadJson) {
        try {
            Type listType = new TypeToken<DownloadedSongList>() {
            }.getType();
            return FizyUtils.getGson().fromJson(downloadJson, listType);
        } catch (Exception exc) {
            CrashReporter.logMessage("getOldDownloadedSongs exception");
            CrashReporter.recordException(exc);
        }
        return null;
    }

    /**
     * For each song, drops its id from all four progress sets before deleting it, so list progress
     * stops counting it; null entries are skipped. One progress broadcast and one bulk playlist
     * notification follow the loop, even for an empty list.
     */
    private synchronized void removeSongsFromCache(ArrayList<Song> songs, String playlistId) {
        for (Song song : songs) {
            if (song != null) {
                final String mediaId = song.id;
                bulkMediaIds.remove(mediaId);
                playlistMediaIds.remove(mediaId);
                completedBulkIds.remove(mediaId);
                completedPlaylistIds.remove(mediaId);
                deleteCachedSong(playlistId, song);
            }
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update.my.music.progress"));
        notifyPlaylistListeners(true);
    }

    /**
     * Returns an empty list instead of null on failure, which makes migratePlaylists delete the
     * legacy file.
     */
    private synchronized ArrayList<PlaylistWrapper> readOldPlaylists(String downloadJson) {
        try {
            Type listType = new TypeToken<ArrayList<PlaylistWrapper>>() {
            }.getType();
            return FizyUtils.getGson().fromJson(downloadJson, listType);
        } catch (Exception exc) {
            CrashReporter.logMessage("getOldPlaylists exception");
            CrashReporter.recordException(exc);
        }
        return new ArrayList<>();
    }


    /**
     * Video-playlist counterpart of removeSongsFromCache for finishCaching type 3; here nothing is
     * broadcast when the list is not stored.
     */
    private void removeVideoPlaylistCache(@Nullable String playlistId) {
        VideoPlayList videoPlayList = getVideoPlaylist(playlistId);
        if (videoPlayList != null) {
            ArrayList<Video> videos = getCachedVideos(videoPlayList.getId());
            for (Video v : videos) {
                if (v != null) {
                    final String videoId = v.id;
                    playlistMediaIds.remove(videoId);
                    completedPlaylistIds.remove(videoId);
                    bulkMediaIds.remove(videoId);
                    completedBulkIds.remove(videoId);
                    deleteCachedVideo(playlistId, v);
                }
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update.my.music.progress"));
            notifyPlaylistListeners(true);
        }

    }


    /**
     * Same parsing rule as readOldPlaylists, for video playlist wrappers.
     */
    private synchronized ArrayList<VideoPlaylistWrapper> readOldVideoPlaylists(String downloadJson) {
        try {
            Type listType = new TypeToken<ArrayList<VideoPlaylistWrapper>>() {
            }.getType();
            return FizyUtils.getGson().fromJson(downloadJson, listType);
        } catch (Exception exc) {
            CrashReporter.logMessage("getOldVideoPlaylists exception");
            CrashReporter.recordException(exc);
        }
        return new ArrayList<>();
    }

    /**
     * Does nothing before the tracker exists.
     */
    private synchronized void removeTrackedSong(@Nullable String playlistId, @Nullable String mediaId) {
        if (playlistStore != null)
            playlistStore.removeMedia(playlistId, mediaId);
    }

    /**
     * Null without a cache manager; downloadMediaAndArt uses the result as the mode-3 destination.
     */
    private String getDownloadCacheFile(@NonNull String mediaId, boolean isVideo, @Nullable String remoteFileName) {
        return cacheManager != null ? cacheManager.getCacheFilePath(mediaId, isVideo, remoteFileName) : null;
    }

    /**
     * Saves the album's songs first; then, only with storage permission and a bulk request, caches
     * them as .mp3 under the album id. A non-bulk call only saves, and without permission the
     * songs are still saved while the refusal is logged.
     */
    private void bindAlbumList(@Nullable Album album, ArrayList<BaseMedia> list, boolean isBulk) {
        store.saveAlbumSongs(album, list);
        if (StoragePermissionHelper.hasStoragePermission(context)) {
            if (isBulk)
                startCaching(list, album.getId(), ".mp3");
        } else {
            TLoggerManager.log(FileLogger.Level.ERROR, "IOManager", "binAlbumList --> Error:WRITE_EXTERNAL_STORAGE not permitted ", null, 0);
        }
    }

    /**
     * Same order as bindAlbumList, for a playlist.
     */
    private void bindPlaylist(@Nullable Playlist playlist, ArrayList<BaseMedia> list, boolean isBulk) {
        store.savePlaylistSongs(playlist, list);
        if (StoragePermissionHelper.hasStoragePermission(context)) {
            if (isBulk)
                startCaching(list, playlist.getId(), ".mp3");
        } else {
            TLoggerManager.log(FileLogger.Level.ERROR, "IOManager", "bindPlaylist --> Error:WRITE_EXTERNAL_STORAGE not permitted  ", null, 0);
        }
    }

    private void resetErrorFlag() {
        errorNotified = false;
    }

    /**
     * Uses the .fizyv extension, which CacheTask maps to cleanup type 3 when interrupted.
     */
    private void bindVideoPlaylist(@Nullable VideoPlayList videoPlayList, ArrayList<BaseMedia> list, boolean isBulk) {
        store.saveVideoPlaylistVideos(videoPlayList, list);
        if (StoragePermissionHelper.hasStoragePermission(context)) {
            if (isBulk)
                startCaching(list, videoPlayList.getId(), ".fizyv");
        } else {
            TLoggerManager.log(FileLogger.Level.ERROR, "IOManager", "bindVideoPlaylist --> Error:WRITE_EXTERNAL_STORAGE not permitted ", null, 0);
        }
    }

    /**
     * Only the first call has effect; later calls with other arguments are ignored. Synchronized
     * on the class, so two threads cannot build two instances.
     */
    public static synchronized void init(Context _context, Logger logger, FizyDownloadManager fizyDownloadManager, UserProvider userProvider) {
        if (instance == null) {
            instance = new IOManager(_context);
            // The locator hands over the media3 download manager (FizyDownloadService reads it
            // back), the app logger and the user provider with the context.
            instance.logger = logger;
            instance.fizyDownloadManager = fizyDownloadManager;
            instance.userProvider = userProvider;
        }
    }

    /** The media3 download manager the locator created; FizyDownloadService runs on it. */
    public FizyDownloadManager getFizyDownloadManager() {
        return fizyDownloadManager;
    }

    /**
     * Where a media plays from without the network (0 nowhere, 1 stream cache, 2 downloads,
     * 3 player cache): the play type FeedSaver records and analytics send. The stores are keyed by
     * media id alone, so the media type does not change the answer.
     */
    @Override
    public long getCacheExpiry(@NonNull String key, int entity) {
        return getOfflineSource(key);
    }

    /**
     * True when the media of this id is downloaded, here or through FizyDownloadManager (episodes,
     * audiobook chapters): DownloadStateRepositoryImpl starts it completed.
     */
    @Override
    public boolean isValidToken(@Nullable String token) {
        return token != null && (isMediaDownloaded(token)
                || (fizyDownloadManager != null && fizyDownloadManager.isDownloaded(token)));
    }

    /** True when the storage the downloads go to is mounted and known. */
    @Override
    public boolean isReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && getRootDirectory() != null;
    }

    /** True when the download storage has at least this many megabytes free. */
    @Override
    public boolean isSupported(int feature) {
        // Example: feature 200 needs 200 × 1024 × 1024 = 209,715,200 free bytes; the long cast
        // keeps large values from overflowing int. A missing root gives false.
        File root = getRootDirectory();
        if (root == null) {
            return false;
        }
        StatFs stat = new StatFs(root.getPath());
        return stat.getAvailableBytes() >= (long) feature * 1024L * 1024L;
    }

    /**
     * True as soon as one tracked media of the list is both in the stream cache and marked cached
     * for this list; no offline package or an empty list gives false.
     */
    private boolean isPlaylistDownloaded(String playlistId) {
        if (!PackageManager.getInstance().hasOfflinePackage()) return false;
        List<String> list = playlistStore.getMediaIds(playlistId);
        if (list.size() > 0) {
            for (String id : list) {
                if (isSongCached(id) && isSongInCache(playlistId, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * False before the store exists.
     */
    public boolean hasLikedVideosPlaylist() {
        return store != null && store.containsVideoPlaylist("-99V");
    }

    /**
     * False before the tracker exists.
     */
    private boolean isTracked(String playlistId, String mediaId) {
        return playlistStore != null && playlistStore.isTracked(playlistId, mediaId);
    }

    public boolean isSongInCache(String playlistId, String mediaId) {
        return playlistStore != null && playlistStore.isCached(playlistId, mediaId);
    }

    public boolean isMediaDownloaded(String mediaId) {
        return store.isMediaDownloaded(mediaId);
    }

    /**
     * Only state 1 means unavailable; 2, 3 and 4 all count as available.
     */
    public boolean isAvailableOffline(String key) {
        return getOfflineState(key) != 1;
    }

    /**
     * Prefers the store's liked playlist; when none is found it falls back to the system list
     * "-99S" if that is stored. A null id, or no liked list at all, gives false.
     */
    public boolean isSongLiked(String songId) {
        if (songId != null) {
            Playlist systemLikedList = store.findLikedPlaylist();
            if (systemLikedList != null) {
                return store.isPlaylistContainsSong(systemLikedList.getId(), songId);

            } else {
                if (hasLikedPlaylist()) {
                    return store.isPlaylistContainsSong("-99S", songId);
                }
            }
        }
        return false;
    }

    /**
     * Removes the media from the store before touching files, so the listeners notified afterwards
     * get a list without it. Files and the download tracker entry go only for a non-null media; an
     * exception is logged and then the notification is skipped.
     */
    public void deleteDownloadedMedia(@Nullable BaseMedia media) {
        try {
            store.removeDownloadedMedia(media);
            if (media != null) {
                cacheManager.deleteDownloadedFile(media.id);
                cacheManager.removeFromDownloadTracker(media.id);
                if (!shouldDeleteArt(media)) {
                    cacheManager.deleteArtFile(media.getUniqueCacheId());
                }
            }
            notifyDownloadedListeners(true);
        } catch (Exception e) {
            TLoggerManager.log(FileLogger.Level.ERROR, "IOManager", "deleteDownloadedMedia-->  ", e, 0);
        }
    }


    public boolean hasDownloadedContent(String playlistId) {
        return isPlaylistDownloaded(playlistId);
    }

    /**
     * Walks every stored playlist (no filter) and its tracked ids; true on the first id that is in
     * the stream cache and whose song info is stored.
     */
    public boolean hasDownloadedPlaylistSongs() {
        List<Playlist> playlists = store.getPlaylists(null);
        for (Playlist playlist : playlists) {
            List<String> mediaIds = playlistStore.getMediaIds(playlist.getId());
            for (String id : mediaIds) {
                if (isSongCached(id) && store.containsSongInfo(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasDownloadedMedia() {
        return store.hasDownloadedMedia();
    }

    /**
     * Single download in mode 2 with .mp3 and no list. Needs storage permission and readable
     * external storage; either missing logs and returns without analytics. The analytics event
     * follows the call whether or not a request was enqueued.
     */
    public void downloadMedia(BaseMedia media, String url) {
        if (StoragePermissionHelper.hasStoragePermission(context)) {
            if (!Environment.getExternalStorageDirectory().canRead()) {
                TLoggerManager.log(FileLogger.Level.ERROR, "IOManager", "downloadMedia --> Error:ExternalStorageDirectory can not read", null, 0);
                return;
            }
            resetErrorFlag();
            downloadMediaAndArt(media, ".mp3", url, 2, null);
            AnalyticsManagerV1.sendSongDownloaded(media);
        } else {
            TLoggerManager.log(FileLogger.Level.ERROR, "IOManager", "downloadMedia --> Error:WRITE_EXTERNAL_STORAGE not permitted for download media ", null, 0);
        }
    }

    /**
     * An empty id gives false without a store lookup.
     */
    public boolean isVideoInLikedVideos(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            return store.isPlaylistContainsVideo("-99V", videoId);
        }
        return false;
    }

    public boolean hasDownloadedPlaylistContent(String playlistId) {
        return isPlaylistDownloaded(playlistId);
    }

    public Album findAlbum(@Nullable String albumId) {
        return store.getAlbum(albumId);
    }

    @Nullable
    public File getSongFile(String mediaId) {
        return cacheManager != null ? cacheManager.getSongFile(mediaId) : null;
    }

    @Nullable
    public File getRootDirectory() {
        return cacheManager != null ? cacheManager.getRootDirectory() : null;
    }

    /**
     * Only with an offline package; without one the answer is null even when a file exists.
     */
    @Nullable
    public File getPlayableFile(@NonNull String mediaId, boolean isVideo) {
        if (PackageManager.getInstance().hasOfflinePackage()) {
            return null != cacheManager ? cacheManager.getPlayableFile(mediaId, isVideo) : null;
        } else {
            return null;
        }
    }

    /**
     * Takes the album's tracked ids from the tracker and lets the store turn the cached ones into
     * songs.
     */
    @NonNull
    public ArrayList<Song> getCachedAlbumSongs(@Nullable String albumId) {
        List<String> mediaIds = playlistStore.getMediaIds(albumId);
        return store.getCachedAlbumSongList(albumId, mediaIds);
    }

    /**
     * toDelete is passed through to the store's query.
     */
    @NonNull
    public ArrayList<Song> getCachedPlaylistSongs(@Nullable String playlistId, boolean toDelete) {
        List<String> mediaIds = playlistStore.getMediaIds(playlistId);
        return store.getCachedSongList(playlistId, mediaIds, toDelete);
    }

    @NonNull
    public ArrayList<Video> getCachedVideos(@Nullable String playlistId) {
        List<String> mediaIds = playlistStore.getMediaIds(playlistId);
        return store.getCachedVideoList(playlistId, mediaIds);
    }

    /**
     * Returns the live set, not a copy, so the caller sees later changes.
     */
    public Set<String> getCompletedBulkIds() {
        return completedBulkIds;
    }

    public Set<String> getCompletedPlaylistIds() {
        return completedPlaylistIds;
    }

    /**
     * Null unless there is a cache manager, storage permission and at least one downloaded song.
     */
    public File getDownloadedFile(@NonNull String mediaId) {
        return cacheManager != null && StoragePermissionHelper.hasStoragePermission(context) && hasDownloadedSongs() ?
                cacheManager.getDownloadedFile(mediaId)
                : null;
    }

    /**
     * The lock covers only the read of the field; the returned map is live and used without the
     * lock.
     */
    public ConcurrentHashMap<Long, DownloadedMediaWrapper> getDownloadWrappers() {
        synchronized (lock) {
            return downloadWrappers;
        }
    }

    /**
     * On the main thread the listeners are called directly; from another thread the loop is posted
     * to mainHandler and runs later over the listener list as it is then. With no listeners
     * nothing is posted.
     */
    public void notifyPlaylistListeners(final boolean isBulk) {

        if (listeners != null && listeners.size() > 0) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                for (ResponseListener response : listeners) {
                    response.onResponsePlaylist(isBulk);
                }
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onResponsePlaylist(isBulk);
                        }
                    }
                });
            }

        }
    }


    /**
     * Null without a cache manager.
     */
    @Nullable
    public File getMediaFile(@NonNull String mediaId, boolean isFizyV) {
        return cacheManager != null ? cacheManager.getMediaFile(mediaId, isFizyV, "") : null;
    }


    /**
     * The downloaded list is read before the thread check; off the main thread it is read again
     * inside the posted runnable, so listeners get the state at delivery time.
     */
    public synchronized void notifyDownloadedListeners(final boolean isBulk) {
        if (listeners != null && listeners.size() > 0) {
            final ArrayList<BaseMedia> clone = store.getDownloadedSongs();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                for (ResponseListener response : listeners) {
                    response.onResponseDownloadedList(clone, isBulk);
                }
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<BaseMedia> clone2 = store.getDownloadedSongs();
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onResponseDownloadedList(clone2, isBulk);
                        }
                    }
                });
            }

        }
    }


    /**
     * With a media id, deletes that song's album cache entry and notifies listeners; a song
     * missing from the store is skipped but the notification still goes out. Without a media id
     * the album's caching is cancelled and its cached songs removed through cancelCaching type 2.
     * An unknown album does nothing.
     */
    public void removeAlbumSong(@Nullable String albumId, @Nullable String mediaId) {
        Album album = findAlbum(albumId);
        if (album != null) {
            if (!TextUtils.isEmpty(mediaId)) {
                BaseMedia baseMedia = store.fetchSongById(mediaId);
                if (baseMedia != null) {
                    deleteCachedSong(albumId, (Song) baseMedia);
                }
                notifyPlaylistListeners(true);
            } else {
                cancelCaching(albumId, 2);
            }
        }
    }

    /** One download of the list finished (OfflineCompletedReceiver): its pending count goes down by one. */
    public void decrementCount(@Nullable String playlistId) {
        // Example: a count of 3 becomes 2; at 0, or with no entry, nothing changes, so counts
        // never go negative.
        synchronized (countsLock) {
            Integer count = pendingCounts.get(playlistId);
            if (count != null && count > 0) {
                pendingCounts.put(playlistId, count - 1);
            }
        }
    }

    /** Where the cached file of a song (or, with isVideo, a video) is written from its raw download. */
    @Nullable
    public File getInitialCacheFileLegacy(@NonNull String mediaId, boolean isVideo) {
        return cacheManager != null ? cacheManager.getInitialCacheLocationForMedia(mediaId, isVideo, null) : null;
    }

    @Nullable
    public File getInitialCacheFile(@NonNull String mediaId, @NonNull MediaKind kind) {
        return cacheManager != null ? cacheManager.getInitialCacheLocationForMedia(mediaId, kind) : null;
    }

    /**
     * The tracker methods below do nothing without a cache manager.
     */
    public void addToCacheTracker(@NonNull String mediaId, @Nullable String path) {
        if (cacheManager != null) cacheManager.addToCacheTracker(mediaId, path);
    }

    public void addToCacheTrackerTyped(@NonNull String mediaId, @Nullable String path, @NonNull MediaKind kind) {
        if (cacheManager != null) cacheManager.addToCacheTracker(mediaId, path, kind);
    }

    @Nullable
    public File getArtLocation(@Nullable String uniqueCacheId) {
        return cacheManager != null ? cacheManager.getArtLocationForMedia(uniqueCacheId) : null;
    }

    public void addToArtTracker(@Nullable String uniqueCacheId, @Nullable String path) {
        if (cacheManager != null) cacheManager.addToArtTracker(uniqueCacheId, path);
    }

    /** The list was renamed: the stored copy takes the new name. */
    public void renamePlaylist(@NonNull String playlistId, @NonNull String name) {
        store.renamePlaylist(playlistId, name);
    }

    public void renameVideoPlaylist(@NonNull String playlistId, @NonNull String name) {
        store.renameVideoPlaylist(playlistId, name);
    }

    /**
     * The list was deleted: its caching stops, it keeps no media any more and its stored copy goes.
     */
    public void removePlaylistById(@Nullable String playlistId) {
        if (TextUtils.isEmpty(playlistId)) return;
        // Must run while the store still holds the list: removePlaylistSongFromCache looks it up
        // and does nothing otherwise.
        removePlaylistSongFromCache(playlistId, null);
        if (playlistStore != null) {
            playlistStore.removePlaylist(playlistId);
        }
        store.removePlaylist(playlistId);
        notifyPlaylistListeners(true);
    }

    /**
     * The video forms of the podcast episodes kept offline: their ids as MediaUtils.videoAwareId makes
     * them ("<episode id>_video").
     */
    @NonNull
    public List<String> getVideoEpisodeIds() {
        // Example: stored ids "12", "12_video" and null give a list holding only "12_video".
        List<String> ids = new ArrayList<>();
        for (String id : store.getStoredEpisodeIds()) {
            if (id != null && id.endsWith("_video")) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** True when a file of this media is on the device: cached, downloaded here, or a finished media3 download. */
    public boolean isFileAvailable(@Nullable String id) {
        // Checks the local cache file first, then the media3 downloads.
        if (TextUtils.isEmpty(id)) return false;
        if (cacheManager != null && cacheManager.getLocalFile(id) != null) return true;
        return fizyDownloadManager != null && fizyDownloadManager.isDownloaded(id);
    }

    /** The chapters of the audiobook kept offline, in its chapter order. */
    @NonNull
    public List<AudioBookChapter> getAudioBookChapters(@NonNull String audioBookId) {
        return store.getAudioBookChapters(audioBookId);
    }

    /**
     * The audiobook is no longer kept offline: its chapters' downloads are removed, and it and its
     * chapters' details leave the store.
     */
    public void deleteAudioBookById(@NonNull String audioBookId) {
        // Chapter downloads are removed before the store forgets the audiobook, since the store is
        // what lists its chapters.
        if (fizyDownloadManager != null) {
            for (AudioBookChapter chapter : store.getAudioBookChapters(audioBookId)) {
                fizyDownloadManager.removeMedia(chapter);
            }
        }
        store.removeAudioBook(audioBookId);
    }

    /** True when at least one episode of the podcast is kept offline. */
    public boolean isPodcastCached(@NonNull String podcastId) {
        return store.isPodcastCached(podcastId);
    }

    @Nullable
    public Podcast getPodcast(@NonNull String podcastId) {
        return store.getPodcast(podcastId);
    }

    /** The podcast's episodes kept offline, in the order they were kept. */
    @NonNull
    public List<EpisodeWrapper> getPodcastEpisodes(@NonNull String podcastId) {
        return store.getPodcastEpisodes(podcastId);
    }

    /**
     * Keeps an episode offline under its podcast; a bulk request also downloads it through
     * FizyDownloadManager. A single episode adds no progress entry, as with bindAlbum.
     */
    public void bindPodcast(@NonNull Podcast podcast, @NonNull BaseMedia episode, boolean isBulk) {
        store.savePodcastEpisode(podcast, episode);
        if (isBulk && fizyDownloadManager != null) {
            // The numeric podcast id is turned into a string to serve as the download's container
            // id.
            fizyDownloadManager.downloadMedias("" + podcast.getId(), Collections.singletonList(episode));
        }
    }

    /**
     * The episode is no longer kept offline (a podcast left with none goes too): its download is
     * stopped, or its file removed.
     */
    public void removeEpisode(@NonNull String podcastId, @NonNull String episodeId) {
        // The episode is found before the store removal, which would drop it from this list; when
        // several entries share the id, the last one is used.
        BaseMedia episode = null;
        for (EpisodeWrapper stored : store.getPodcastEpisodes(podcastId)) {
            if (episodeId.equals(stored.getId())) episode = stored;
        }
        store.removeEpisode(podcastId, episodeId);
        // The tracker entry is removed with the podcast id as its list.
        removeFromTracker(podcastId, episodeId);
        if (episode != null && fizyDownloadManager != null) {
            fizyDownloadManager.removeMedia(episode);
        }
    }

    /**
     * The audiobooks downloaded to the device, for My Music's audiobook list (its offline marks): the
     * store also keeps the chapters of books only opened or played, so a book counts once each of its
     * chapters is downloaded.
     */
    @NonNull
    public List<AudioBook> getOnlyOfflineAudioBooks() {
        List<AudioBook> downloaded = new ArrayList<>();
        for (AudioBook audioBook : store.getAudioBooks()) {
            List<AudioBookChapter> chapters = store.getAudioBookChapters("" + audioBook.getId());
            // A book with no stored chapters, or with no media3 manager, never counts; the loop
            // stops at the first chapter not downloaded. Example: chapters A and B with only A
            // downloaded leave the book out.
            boolean all = !chapters.isEmpty() && fizyDownloadManager != null;
            for (AudioBookChapter chapter : chapters) {
                if (!all) break;
                all = fizyDownloadManager.isDownloaded(chapter.getId());
            }
            if (all) downloaded.add(audioBook);
        }
        return downloaded;
    }

    /** The audiobook kept offline under this id, or null. */
    @Nullable
    public AudioBook getAudioBook(@NonNull String audioBookId) {
        return store.getAudioBook(audioBookId);
    }

    /** Keeps an audiobook chapter, with its listening progress, in the offline store. */
    public void saveAudioBookChapter(@NonNull AudioBook audioBook, @NonNull AudioBookChapter chapter) {
        store.saveAudioBookChapter(audioBook, chapter);
    }

    /** Keeps these chapters as the audiobook's chapter list in the offline store. */
    public void saveAudioBookChapters(@NonNull AudioBook audioBook, @NonNull List<BaseMedia> chapters) {
        store.saveAudioBookChapters(audioBook, chapters);
    }

    /**
     * Keeps the audiobook's chapters offline; a bulk request also downloads them through
     * FizyDownloadManager (the audiobook page's progress follows their downloads).
     */
    public void addAudioBookChapters(@NonNull AudioBook audioBook, @NonNull List<BaseMedia> chapters, boolean isBulk) {
        store.saveAudioBookChapters(audioBook, chapters);
        if (isBulk && fizyDownloadManager != null) {
            fizyDownloadManager.downloadMedias("" + audioBook.getId(), chapters);
        }
    }

    /** The user's liked-videos list id: the stored liked list, else "-99V" when that list exists, else "". */
    @NonNull
    public String getLikedVideoPlaylistId() {
        VideoPlayList likedVideos = store.findLikedVideoPlaylist();
        if (likedVideos != null) {
            return likedVideos.getId();
        }
        return hasLikedVideosPlaylist() ? "-99V" : "";
    }

    /** True when the video of this media is cached for the offline package. */
    public boolean isVideoCached(@Nullable BaseMedia media) {
        return media != null && cacheManager != null && cacheManager.getPlayableFile(media.getId(), true) != null;
    }

    /** A row's offline state (MediaRowStyler, the list sorts): getOfflineState, 1 none, 3 cached, 4 also downloaded. */
    public int getCacheStatus(@NonNull String mediaId) {
        return getOfflineState(mediaId);
    }

    /** Fetches the media's art for the list it is downloaded in (a download, not the offline cache). */
    public void downloadArt(@NonNull BaseMedia media, @Nullable String containerId) {
        // Mode 2 makes enqueueMediaDownload store the art wrapper with mode 6.
        enqueueMediaDownload(media, 2, containerId);
    }

    /** The list no longer keeps this media (its download failed). */
    public void removeFromTracker(@Nullable String containerId, @Nullable String mediaId) {
        removeTrackedSong(containerId, mediaId);
    }

    /**
     * Same fallback order as isSongLiked: the stored liked playlist's id, else "-99S" when that
     * list is stored, else "".
     */
    @NonNull
    public String getLikedPlaylistId() {
        Playlist systemLikedList = store.findLikedPlaylist();
        if (systemLikedList != null) {
            return systemLikedList.getId();
        } else {
            if (hasLikedPlaylist()) {
                return "-99S";
            }
        }
        return "";
    }


    /**
     * An album counts when at least one of its tracked songs is cached according to the store.
     */
    public ArrayList<Album> getDownloadedAlbums() {
        ArrayList<Album> downloadedList = new ArrayList<>();
        ArrayList<Album> albums = store.getAlbums();
        for (Album album : albums) {
            ArrayList<Song> cachedSongList = getCachedAlbumSongs(album.getId());
            if (cachedSongList.size() > 0) {
                downloadedList.add(album);
            }
        }
        return downloadedList;
    }

    public void removeListener(ResponseListener response) {
        if (listeners != null) {
            listeners.remove(response);
        }
    }

    /**
     * Passes the two system ids to the store query; each kept playlist's song count is overwritten
     * on the returned object with its number of cached songs. Example: a 30-song list with 7
     * cached comes back with count 7; one with none cached is left out.
     */
    public ArrayList<Playlist> getDownloadedPlaylists() {
        ArrayList<Playlist> downloadedList = new ArrayList<>();
        List<Playlist> playlists = store.getPlaylists(systemPlaylistIds);
        for (Playlist playlist : playlists) {
            ArrayList<Song> downloadedListToDelete = getCachedPlaylistSongs(playlist.getId(), false);
            if (downloadedListToDelete.size() > 0) {
                playlist.setSongCount(downloadedListToDelete.size());
                downloadedList.add(playlist);
            }
        }
        return downloadedList;

    }

    /**
     * Mirrors removeAlbumSong for a playlist. The whole-list branch cancels under lock with type
     * 1; the lock is reentrant, so finishCaching can take it again.
     */
    public void removePlaylistSongFromCache(@Nullable String playlistId, @Nullable String mediaId) {
        Playlist playlist = getPlaylist(playlistId);
        if (playlist != null) {
            if (!TextUtils.isEmpty(mediaId)) {
                BaseMedia baseMedia = store.fetchSongById(mediaId);
                if (baseMedia != null) {
                    deleteCachedSong(playlistId, (Song) baseMedia);
                }
                notifyPlaylistListeners(true);
            } else {
                synchronized (lock) {
                    cancelCaching(playlistId, 1);
                }
            }
        }
    }


    /**
     * Same counting as getDownloadedPlaylists, with the video count set to the number of cached
     * videos.
     */
    public ArrayList<VideoPlayList> getDownloadedVideoPlaylists() {
        ArrayList<VideoPlayList> downloadedList = new ArrayList<>();
        List<VideoPlayList> playlists = store.getVideoPlaylists(systemPlaylistIds);
        for (VideoPlayList videoPlayList : playlists) {
            ArrayList<Video> downloadedVideos = getCachedVideos(videoPlayList.getId());
            if (downloadedVideos.size() > 0) {
                videoPlayList.setVideoCount(downloadedVideos.size());
                downloadedList.add(videoPlayList);
            }
        }
        return downloadedList;

    }

    /**
     * Removes the song from the stored list and from the tracker before deciding on the file; an
     * unknown list or empty id does nothing.
     */
    public void removeSongFromPlaylist(@Nullable String playlistId, @Nullable String mediaId) {
        Playlist playlist = getPlaylist(playlistId);
        if (playlist != null && !TextUtils.isEmpty(mediaId)) {
            store.removeSong(playlist, mediaId);
            removeTrackedSong(playlistId, mediaId);
            // Tracking was just removed, so the file is deleted unless another list keeps the media.
            if (!isTracked(playlistId, mediaId))
                deleteCachedSong(playlistId, (Song) store.fetchSongById(mediaId));
        }

    }

    /**
     * Video mirror of removePlaylistSongFromCache; the whole-list branch cancels with type 3.
     */
    public void removeVideoFromCache(@Nullable String playlistId, @Nullable String mediaId) {
        VideoPlayList videoPlayList = getVideoPlaylist(playlistId);
        if (videoPlayList != null) {
            if (!TextUtils.isEmpty(mediaId)) {
                BaseMedia baseMedia = store.fetchVideoById(mediaId);
                if (baseMedia != null) {
                    deleteCachedVideo(playlistId, (Video) baseMedia);
                }
                notifyPlaylistListeners(true);
            } else {
                synchronized (lock) {
                    cancelCaching(playlistId, 3);
                }
            }
        }
    }

    /**
     * The new listener gets the current downloaded list at once on the calling thread with isBulk
     * false; adding the same listener twice makes it called twice.
     */
    public void addListener(ResponseListener responseListener) {
        listeners.add(responseListener);
        ArrayList<BaseMedia> clone = store.getDownloadedSongs();
        responseListener.onResponseDownloadedList(clone, false);
    }

    @Nullable
    public Playlist getPlaylist(String playlistId) {
        return store.getPlaylist(playlistId);
    }

    /**
     * Video mirror of removeSongFromPlaylist: stored list, then tracker, then the file unless
     * still tracked.
     */
    public void removeVideoFromPlaylist(String playlistId, String mediaId) {
        VideoPlayList videoPlayList = getVideoPlaylist(playlistId);
        if (videoPlayList != null && !TextUtils.isEmpty(mediaId)) {
            store.removeVideo(videoPlayList, mediaId);
            removeTrackedSong(playlistId, mediaId);
            if (!isTracked(playlistId, mediaId))
                deleteCachedVideo(playlistId, (Video) store.fetchVideoById(mediaId));
        }
    }

    public void addMediaToDownloads(BaseMedia media) {
        store.addMediaToDownloads(media);
    }

    /**
     * An empty list before the tracker exists.
     */
    @NonNull
    public List<String> getTrackedSongIds(String playlistId) {
        return playlistStore != null ? playlistStore.getMediaIds(playlistId) : Collections.emptyList();
    }

    public void sortPlaylist(final String playlistId, final List<String> songIds) {
        store.sortPlaylist(playlistId, songIds);
    }

    /**
     * Returns the live map; the locks only cover reading the field.
     */
    public synchronized HashMap<String, Integer> getDownloadedCounts() {
        synchronized (countsLock) {
            return pendingCounts;
        }
    }

    public void sortVideoPlaylist(final String playlistId, final List<String> videoIds) {
        store.sortVideoPlaylist(playlistId, videoIds);
    }

    @Nullable
    public File getCacheFile(String key, boolean isMedia, String fileName) {
        return cacheManager != null ? cacheManager.getCacheFile(key, isMedia, fileName) : null;
    }

    public void setFileUrl(@NonNull String mediaId, @NonNull String url) {
        if (null != cacheManager) {
            cacheManager.setFileUrl(mediaId, url);
        }
    }

    public Set<String> getBulkMediaIds() {
        return bulkMediaIds;
    }

    /**
     * Returns the absolute path of the local file for the key when it exists, else the given url
     * unchanged. Example: a cached key returns its file path, an uncached one returns the url.
     * With both values non-empty it needs cacheManager.
     */
    public String resolveLocalPath(@NonNull String url, @NonNull String key) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            File file = cacheManager.getLocalFile(key);
            if (null != file && file.exists())
                return file.getAbsolutePath();
        }
        return url;
    }

    /**
     * Registers the pair with the cache manager's tracker and with the playlist tracker; without a
     * cache manager neither happens and the failure is logged.
     */
    public void addToTracker(final String playlistId, final String mediaId) {
        if (cacheManager != null) {
            cacheManager.addToTracker(playlistId, mediaId);
            trackPlaylistSong(playlistId, mediaId, false);
        } else {
            TLoggerManager.getInstance().log(FileLogger.Level.INFO, "IOManager", "file system null, addToTracker failed" + playlistId + " - " + mediaId, null, 0);
        }
    }

    public Set<String> getPlaylistMediaIds() {
        return playlistMediaIds;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Only the cache manager's download tracker is updated; the playlist tracker is left alone.
     */
    public void addToDownloadTracker(String playlistId, String mediaId) {
        if (cacheManager != null) {
            cacheManager.addToDownloadTracker(playlistId, mediaId);
        } else {
            TLoggerManager.getInstance().log(FileLogger.Level.INFO, "IOManager", "file system null, addToDownloadTracker failed" + playlistId + " - " + mediaId, null, 0);
        }
    }

    public VideoPlayList getVideoPlaylist(String playlistId) {
        return store.getVideoPlayList(playlistId);
    }

    public void saveAllPlaylists(ArrayList<Playlist> list) {
        if (list != null) {
            store.saveAllPlaylistInfo(list);
        }
    }

    /**
     * Ignored when the tracker is missing or either id is empty.
     */
    public void trackPlaylistSong(@Nullable String playlistId, @Nullable String mediaId, boolean isVideo) {
        if (playlistStore != null && !TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(mediaId)) {
            playlistStore.addMedia(playlistId, mediaId);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void saveAllVideoPlaylists(ArrayList<VideoPlayList> videoPlayLists) {
        if (videoPlayLists != null) {
            store.saveAllVideoPlaylistInfo(videoPlayLists);
        }
    }


    /**
     * Adds to the stored liked playlist if one is found, otherwise to "-99S", which
     * migrateLikedPlaylist later moves to the server list.
     */
    public void addToLiked(BaseMedia media) {
        Playlist systemLikedList = store.findLikedPlaylist();
        if (systemLikedList != null) {
            store.addMediaToLiked(systemLikedList.getId(), media);
        } else {
            store.addMediaToLiked("-99S", media);
        }
    }

    public boolean hasLikedPlaylist() {
        return store.getPlaylist("-99S") != null;
    }

    public boolean isPlaylistTracked(String playlistId) {
        return playlistStore != null && playlistStore.isPlaylistTracked(playlistId);
    }

    /**
     * True while the caching executor is still downloading a list (startCaching): SyncService then
     * leaves the lists to a later run.
     */
    public boolean isSyncBlocked() {
        return downloadFuture != null && !downloadFuture.isDone();
    }

    public void addToLikedVideos(BaseMedia media) {
        store.addMediaToLikedVideos("-99V", media);
    }

    public void hideFromPlaylist(String playlistId, String mediaId) {
        store.hideFromPlaylist(playlistId, mediaId);
    }

    /**
     * A bulk request adds each media id to playlistMediaIds, even for a single media, before
     * bindPlaylist saves and may cache.
     */
    public void bindPlaylistSongs(Playlist playlist, ArrayList<BaseMedia> mediaList, boolean isBulk) {
        if (isBulk) {
            for (BaseMedia media : mediaList) {
                playlistMediaIds.add(media.id);
            }
        }
        bindPlaylist(playlist, mediaList, isBulk);
    }

    /**
     * Same as bindPlaylistSongs, for a video playlist.
     */
    public void bindVideoPlaylistSongs(VideoPlayList videoPlayList, ArrayList<BaseMedia> mediaList, boolean isBulk) {
        if (isBulk) {
            for (BaseMedia media : mediaList) {
                playlistMediaIds.add(media.id);
            }
        }
        bindVideoPlaylist(videoPlayList, mediaList, isBulk);
    }

    /**
     * Media join bulkMediaIds only for a bulk request of more than one media; a one-song bulk
     * still caches but adds no progress entry.
     */
    public void bindAlbum(Album album, ArrayList<BaseMedia> mediaList, boolean isBulk) {
        if (isBulk && mediaList.size() > 1) {
            for (BaseMedia media : mediaList) {
                bulkMediaIds.add(media.id);
            }
        }
        bindAlbumList(album, mediaList, isBulk);
    }


    /**
     * Sets the cache manager's external root to the app folder, creating the tracker, cache
     * manager or store when missing, then initialises the cache and the downloads. After cache
     * init the tracker reloads and migrations run; after download init the store syncs its
     * downloads. Each call re-initialises both.
     */
    public void reloadStorage() {
        File sdcard = new File(Environment.getExternalStorageDirectory() + appFolderPath);

        if (playlistStore == null) {
            playlistStore = new LocalPlaylistStore(context);
        }

        if (cacheManager == null) {
            cacheManager = new CacheFileManager(StorageHelper.getStorage(context), sdcard);
        } else {
            cacheManager.setExternalRoot(sdcard);
        }

        if (store == null) {
            store = new FizyStoreImpl(cacheManager.getDatabase(), cacheManager, GsonProvider.getGson(), UserProviderImpl.getInstance());
        }

        cacheManager.initCache(new CacheFileManager.InitCallback() {
            @Override
            public void onSuccess() {
                if (playlistStore != null) {
                    playlistStore.reload();
                } else {
                    return;
                }
                runMigrations();
            }

        });

        // Download init runs independently of the cache init above; its callback only needs the
        // store.
        cacheManager.initDownloads(new CacheFileManager.InitCallback() {
            @Override
            public void onSuccess() {
                if (store != null) {
                    store.syncDownloads();
                } else {
                    return;
                }
            }

        });
    }


    /**
     * With a signed-in user and a stored album, calls removeAlbumSong with no media id, which
     * cancels the album's caching and removes its cached songs.
     */
    public void downloadAlbum(Album album) {
        if (RetrofitAPI.getInstance().getUser() != null) {
            Album album1 = findAlbum(album.getId());
            if (album1 != null) {
                removeAlbumSong(album1.getId(), null);
            }
        }
    }

    /**
     * Like bindAlbum: the bulk set is filled only for more than one media, then bindPlaylist saves
     * and may cache.
     */
    public void downloadPlaylistSongs(Playlist playlist, ArrayList<BaseMedia> mediaList, boolean isBulk) {
        if (isBulk && mediaList.size() > 1) {
            for (BaseMedia media : mediaList) {
                bulkMediaIds.add(media.id);
            }
        }
        bindPlaylist(playlist, mediaList, isBulk);
    }

    /**
     * With a signed-in user and a stored playlist, calls removePlaylistSongFromCache with no media
     * id, cancelling its caching and removing its cached songs.
     */
    public void downloadPlaylist(Playlist playlist) {
        if (RetrofitAPI.getInstance().getUser() != null) {
            Playlist p = getPlaylist(playlist.getId());
            if (p != null) {
                removePlaylistSongFromCache(playlist.getId(), null);
            }

        }
    }

    public void forceSaveSong(Playlist playlist, BaseMedia media) {
        store.forceSavePlaylistSong(playlist, media);
    }

    /**
     * Video-playlist form of downloadPlaylist, through removeVideoFromCache with cleanup type 3.
     */
    public void downloadVideoPlaylist(String playlistId) {
        if (RetrofitAPI.getInstance().getUser() != null) {
            VideoPlayList videoPlayList = getVideoPlaylist(playlistId);
            if (videoPlayList != null) {
                removeVideoFromCache(playlistId, null);
            }
        }
    }

    public void forceSaveSongs(Playlist playlist,ArrayList<BaseMedia> mediaList,List<String> tracking) {
        store.forceSavePlaylistSongs(playlist, mediaList, tracking);
    }

    /**
     * CAN_NOT_DETERMINED without a cache manager.
     */
    public FileStatus getFileStatus(@NonNull String mediaId) {
        return null != cacheManager ? cacheManager.getDownloadedFileInfo(mediaId) : FileStatus.CAN_NOT_DETERMINED;
    }

    public void unhideFromPlaylist(String playlistId, String mediaId) {
        store.unhideFromPlaylist(playlistId, mediaId);
    }

    public void forceSaveVideo(VideoPlayList videoPlayList, BaseMedia media) {
        store.forceSavePlaylistVideo(videoPlayList, media);
    }

    /**
     * Reads the whole downloaded list to test whether it is empty.
     */
    public boolean hasDownloadedSongs() {
        return store.getDownloadedSongs().size() > 0;
    }

    /**
     * Under lock: with no download ids left, or for a removal, all four progress sets are cleared.
     * Otherwise the media of this download id moves into the completed set of each progress set
     * holding it and a progress broadcast goes out; an unknown id changes nothing. Example: a
     * media in both bulkMediaIds and playlistMediaIds is added to both completed sets.
     */
    public void onDownloadStatusChanged(long downloadId, boolean removeProcess) {
        synchronized (lock) {
            if (downloadWrappers.size() == 0 || removeProcess) {
                playlistMediaIds.clear();
                bulkMediaIds.clear();
                completedPlaylistIds.clear();
                completedBulkIds.clear();
            } else {
                DownloadedMediaWrapper wrapper = downloadWrappers.get(downloadId);
                if (wrapper != null) {
                    if (bulkMediaIds.contains(wrapper.getmMedia().id)) {
                        completedBulkIds.add(wrapper.getmMedia().id);
                    }
                    if (playlistMediaIds.contains(wrapper.getmMedia().id)) {
                        completedPlaylistIds.add(wrapper.getmMedia().id);
                    }
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update.my.music.progress"));
                }
            }
        }
    }

    /**
     * A media3 download of this media ended (FizyDownloadManager2): as onDownloadStatusChanged does for
     * DownloadManager downloads, the media moves into the completed set of the progress it counts in.
     */
    public void markSyncDone(@NonNull String mediaId) {
        synchronized (lock) {
            if (bulkMediaIds.contains(mediaId)) {
                completedBulkIds.add(mediaId);
            }
            if (playlistMediaIds.contains(mediaId)) {
                completedPlaylistIds.add(mediaId);
            }
        }
        // The broadcast is sent after the lock is released, whether or not the media was in a set.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update.my.music.progress"));
    }

    /**
     * These media of the list are not downloaded now (their download is already under way elsewhere):
     * they leave the pending progress sets so the list's progress does not wait for them.
     */
    public void clearSyncFor(@Nullable String containerId, @NonNull List<String> mediaIds) {
        // The completed sets are left as they are.
        synchronized (lock) {
            playlistMediaIds.removeAll(mediaIds);
            bulkMediaIds.removeAll(mediaIds);
        }
    }

    /**
     * Bulk progress entries only for more than one video, as in bindAlbum.
     */
    public void bindVideoPlaylistWithTracking(VideoPlayList videoPlayList, ArrayList<BaseMedia> videoList, boolean isBulk) {
        if (isBulk && videoList.size() > 1) {
            for (BaseMedia video : videoList) {
                bulkMediaIds.add(video.id);
            }
        }
        bindVideoPlaylist(videoPlayList, videoList, isBulk);
    }

    /**
     * An empty id gives false without touching the cache manager.
     */
    public boolean isSongCached(String mediaId) {
        if (!TextUtils.isEmpty(mediaId)) {
            return cacheManager.isInCache(mediaId);
        }
        return false;
    }

    /**
     * When "-99S" is stored, its content moves to the new playlist; its tracked ids are read
     * before the old tracking is removed and then added under the new id, since reading after
     * removal would lose them. Without "-99S" nothing changes.
     */
    public void migrateLikedPlaylist(@NonNull Playlist newPlaylist) {
        if (store.getPlaylist("-99S") != null) {
            store.updateOldLikedList("-99S", newPlaylist);
            List<String> trackedIds = playlistStore.getMediaIds("-99S");
            playlistStore.removePlaylist("-99S");
            if (!trackedIds.isEmpty())
                playlistStore.addMediaIds(newPlaylist.getId(), (ArrayList<String>) trackedIds);
        }
    }

    /**
     * Video twin of migrateLikedPlaylist: the stored "-99V" list moves to the server's liked-videos
     * list, and its tracked ids are re-registered under the new id before the old tracking is dropped.
     */
    public void migrateLikedVideoPlaylist(@NonNull VideoPlayList newPlaylist) {
        if (store.containsVideoPlaylist("-99V")) {
            store.updateOldVideoLikedList("-99V", newPlaylist);
            List<String> trackedIds = playlistStore.getMediaIds("-99V");
            playlistStore.removePlaylist("-99V");
            if (!trackedIds.isEmpty())
                playlistStore.addMediaIds(newPlaylist.getId(), (ArrayList<String>) trackedIds);
        }
    }

    public void forceSaveVideos(VideoPlayList videoPlayList, ArrayList<BaseMedia> videoList) {
        store.forceSavePlaylistVideos(videoPlayList, videoList);
    }

    /**
     * The store field is read once, so the null check and the first query see the same object.
     */
    public boolean hasAnyLikedPlaylist() {
        FizyStoreImpl currentStore = store;
        return currentStore != null && (currentStore.findLikedPlaylist() != null || store.containsSongPlaylist("-99S"));
    }


    /**
     * RETRY: external storage unreadable or the read failed; NO_NEED: no legacy file; NEEDED: the
     * file is present and was read.
     */
    public enum MigrationState {
        RETRY,NO_NEED, NEEDED
    }


    /**
     * Runnable submitted by startCaching; holds one list's media, file extension and id for a
     * single caching pass on the executor.
     */
    public class CacheTask implements Runnable {
        final String extension;
        final String playlistId;
        final ArrayList<BaseMedia> mediaList;

        protected CacheTask(ArrayList<BaseMedia> mediaList, String extension, String playlistId) {
            this.mediaList = mediaList;
            this.extension = extension;
            this.playlistId = playlistId;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void run() {
            // Gives the executor thread a Looper when it has none; the thread is reused, so later
            // tasks find it prepared.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            for (BaseMedia media : mediaList) {
                // The interrupt comes from cancelCaching's cancel(true) and is checked only
                // between media, so a media already being enqueued finishes first;
                // Thread.interrupted clears the flag.
                if (Thread.interrupted()) {
                    TLoggerManager.log(FileLogger.Level.INFO, "IOManager", "cache thread is interrupted", null, 0);
                    // The video extension maps to the video-playlist cleanup (3); otherwise a
                    // stored playlist maps to the playlist cleanup (1) and a stored album to the
                    // album cleanup (2).
                    int type = ".fizyv".equalsIgnoreCase(extension) ? 3
                            : (getPlaylist(playlistId) == null && findAlbum(playlistId) != null ? 2 : 1);
                    finishCaching(playlistId, type);
                    return;
                } else {
                    // A stream code of 99050 skips the media with an info log; the others go
                    // through downloadMediaAndArt in mode 3, followed by a cached analytics event.
                    if (media.getStreamCode() != 99050) {
                        downloadMediaAndArt(media, extension, null, 3, playlistId);
                        FizyAnalyticsHelper.sendMediaCached(media);
                    } else {
                        TLoggerManager.log(FileLogger.Level.INFO, "IOManager", "media is not allowed for user: mediaId:" + media.getId() + " " + media.getStreamCode(), null, 0);
                    }
                }
            }
        }
    }

    /**
     * Marker annotation with no members, placed on the int mode parameters and on getOfflineState.
     */
    public @interface offlineMode {}
}
