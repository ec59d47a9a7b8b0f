/*
 * Finishes a DownloadManager download by looking up the app's record for the download id, first in
 * the IOManager singleton's in-memory map and then in PreferenceStorage. The task reads the status
 * and byte size from DownloadManager, and finds the downloaded file from the record's download
 * type and the media type. It moves or registers the file in the app cache and updates IOManager's
 * trackers. It also announces 100 percent progress through a local broadcast and the
 * download-state repository. The IOManager map of pending downloads is the shared state: each
 * completion removes its entry, and the one that empties the map signals that all downloading has
 * finished and clears IOManager's handler.
 */
package com.sysabex.gncplay.receiver;

import com.sysabex.gncplay.manager.IOManager;

import tlogger.FileLogger;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.download3.DownloadStateRepositoryImpl;
import app.prefs.PreferenceStorage;
import app.storage.FileUtils;
import app.util.FileUtilsKt;

import com.sysabex.model.DownloadedMediaWrapper;
import com.sysabex.model.api.manager.TLoggerManager;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.MediaKind;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Handles finished DownloadManager downloads. Each broadcast is processed as a DownloadCompleteTask
 * on a thread pool; tasks that arrive while all threads are busy wait in the queue.
 */
public class OfflineCompletedReceiver extends BroadcastReceiver {

    /**
     * Core and maximum size are both the processor count, so on a 4-core device at most 4 tasks
     * run at once.
     */
    private static int corePoolSize                  = Runtime.getRuntime().availableProcessors();
    private static final TimeUnit keepAliveUnit      = TimeUnit.SECONDS;
    /**
     * Unbounded, so execute queues extra tasks instead of rejecting them, and the pool never grows
     * past its core size.
     */
    private final BlockingQueue<Runnable> workQueue               = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor executor;

    public OfflineCompletedReceiver() {
        // The 3-second keep-alive only affects threads above the core size, and there are none
        // because core equals maximum.
        executor = new ThreadPoolExecutor(corePoolSize, corePoolSize, 3, keepAliveUnit, workQueue);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // onReceive returns at once; all file and database work happens on a pool thread.
        executor.execute(new DownloadCompleteTask(intent, context));
    }

    /**
     * Holds the broadcast's intent and context so run can use them later on a pool thread.
     */
    public static class DownloadCompleteTask implements Runnable {

        private Intent intent;
        private Context context;

        public DownloadCompleteTask(Intent intent, Context context) {
            this.intent = intent;
            this.context = context;
        }

        @Override
        public void run() {

            IOManager ioManager = IOManager.getInstance();

            // Any other broadcast action is ignored.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                DownloadedMediaWrapper mediaWrapper = null;
                long totalSize = 0;

                // A missing extra yields 0, which is then looked up like any other id.
                long appDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                // The in-memory map is consulted while it holds entries. When it has no entry for
                // this id, the copy kept in PreferenceStorage is used.
                if (ioManager.getDownloadWrappers().size() > 0) {

                    mediaWrapper = ioManager.getDownloadWrappers().get(appDownloadId);
                }
                if (mediaWrapper == null) {
                    mediaWrapper = PreferenceStorage.getInstance().getDownloadedMedia(appDownloadId);
                }

                // The DownloadManager row for this id gives the final status; totalSize is set
                // only on success and stays 0 otherwise.
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(appDownloadId);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor c = downloadManager.query(query);
                if (c != null && c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        totalSize = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    } else {
                        String errorMessage = "reason:" + reason;
                    }
                }
                // Closed whether or not a row was found.
                if (c != null) {
                    c.close();
                }

                // Without a record and its media, nothing is cleaned up, and the id stays in the
                // in-memory map.
                if (mediaWrapper != null && mediaWrapper.getmMedia() != null) {

                    // The playlist's pending count and the persisted record are updated before the
                    // file is checked, so they change even if the file turns out to be missing.
                    ioManager.decrementCount(mediaWrapper.getPlaylistId());
                    PreferenceStorage.getInstance().removeDownloadedMedia(appDownloadId);
                    BaseMedia media = mediaWrapper.getmMedia();
                    File file = null;
                    // Download type 3 is media and type 5 is artwork. A video (media type 1) is
                    // looked up first with no extension and then with ".mp4"; media types 2 and 5
                    // use no extension. Any other combination leaves file null.
                    switch (mediaWrapper.getDownloadType()) {
                        case 3:
                            if (media.getMediaType() == 1L) {
                                file = ioManager.getCacheFile(media.getId(), true, "");
                                if (!file.exists()) {
                                    file = ioManager.getCacheFile(media.getId(), true, ".mp4");
                                }
                            } else if (media.getMediaType() == 2L) {
                                file = ioManager.getCacheFile(media.getId(), false, "");
                            } else if (media.getMediaType() == 5L) {
                                file = ioManager.getCacheFile(media.getId(), false, "");
                            }
                            break;

                        case 5:
                            file = ioManager.getArtLocation(mediaWrapper.getmMedia().getUniqueCacheId());
                            break;
                    }

                    // A missing media file is logged; missing artwork is skipped without a log.
                    // Both paths still reach the cleanup after this block.
                    if (file == null || !file.exists()) {
                        if (mediaWrapper.getDownloadType() != 5) {
                            TLoggerManager.log(
                                    FileLogger.Level.INFO,
                                    "OfflineCompletedReceive",
                                    "file not found. Dm may have changed file extension."
                                            + "You can check with offline type= "
                                            + mediaWrapper.getDownloadType()
                                            + " filePath: "
                                            + (file != null ? file.getAbsolutePath() : ""),
                                    null,
                                    0
                            );
                        }
                    } else {
                        // Set to false when the move into the cache throws, which suppresses the
                        // 100 percent broadcast below.
                        boolean cached = true;
                        switch (mediaWrapper.getDownloadType()) {
                            case 3:

                                // Media type 2 is Base64-encoded into the legacy cache file, with
                                // totalSize passed as an int.
                                if (media.getMediaType() == 2L) {
                                    try {
                                        com.sysabex.gncplay.util.FileUtils
                                                .encodeBase64File(file, ioManager.getInitialCacheFileLegacy(
                                                        mediaWrapper.getmMedia().getId(),
                                                        false),
                                                        (int) totalSize);
                                        ioManager.addToCacheTracker(media.getId(), file.getName());
                                        ioManager.addToTracker(mediaWrapper.getPlaylistId(), media.getId());
                                        TLoggerManager.log(FileLogger.Level.INFO, "OfflineCompletedReceive", media.getId() + " is cached (song)", null, 0);

                                    } catch (Exception e) {
                                        cached = false;
                                        TLoggerManager.log(FileLogger.Level.INFO, "OfflineCompletedReceive", media.getId() + "crypto error", e, 0);
                                    }
                                    // The downloaded file is deleted whether the encode succeeded
                                    // or not, so a failure leaves no copy.
                                    FileUtilsKt.deleteFile(file);
                                } else if (media.getMediaType() == 1L) {
                                    try {
                                        // Video is copied, not encoded, into the legacy cache
                                        // location.
                                        com.sysabex.gncplay.util.FileUtils.copyFile(file, ioManager.getInitialCacheFileLegacy(
                                                mediaWrapper.getmMedia().getId(), true),
                                                (int) totalSize);
                                        ioManager.addToCacheTracker(media.getId(), file.getName());
                                        ioManager.addToTracker(mediaWrapper.getPlaylistId(), media.getId());
                                        TLoggerManager.log(FileLogger.Level.INFO, "OfflineCompletedReceive", media.getId() + " is cached (video)", null, 0);
                                    } catch (Exception e) {
                                        cached = false;
                                        TLoggerManager.log(FileLogger.Level.INFO, "OfflineCompletedReceive", media.getId() + "video crypto error", e, 0);
                                    }
                                    FileUtilsKt.deleteFile(file);

                                } else if (media.getMediaType() == 5L) {
                                    try {
                                        // Episodes use the typed cache path and the typed tracker
                                        // with MediaKind.Episode, not the legacy ones.
                                        FileUtils.copyFile(file, ioManager.getInitialCacheFile(
                                                mediaWrapper.getmMedia().getId(), MediaKind.Episode));
                                        ioManager.addToCacheTrackerTyped(media.getId(), file.getName(),
                                                MediaKind.Episode);
                                        ioManager.addToTracker(mediaWrapper.getPlaylistId(), media.getId());
                                        TLoggerManager.log(FileLogger.Level.INFO, "OfflineCompletedReceive", media
                                                .getId() + " is cached (episode)", null, 0);
                                    } catch (Exception e) {
                                        cached = false;
                                        TLoggerManager.log(FileLogger.Level.INFO, "OfflineCompletedReceive", media.getId() +
                                                "crypto error", e, 0);
                                    }
                                    FileUtilsKt.deleteFile(file);
                                }

                                // Playlist listeners are told after every type 3 completion,
                                // cached or not.
                                ioManager.notifyPlaylistListeners(false);
                                break;
                            case 5:
                                // Artwork is not moved; its current absolute path is recorded
                                // against the media's unique cache id.
                                ioManager.addToArtTracker(mediaWrapper.getmMedia().getUniqueCacheId(),
                                        file.getAbsolutePath());

                                break;
                        }

                        // The broadcast's action is the media id, so a listener registers for one
                        // item. The repository gets the same progress of 100.
                        if (mediaWrapper.getDownloadType() != 5 && cached) {
                            //Them icin prg 100 goster
                            Intent progress = new Intent(media.getId());
                            DownloadStateRepositoryImpl.getRepository().
                                    updateProgress(media.getId(), 100);
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra.progress", 100);
                            bundle.putParcelable("extra.media", media);
                            bundle.putInt("extra.offline.mode", mediaWrapper.getDownloadType());

                            progress.putExtras(bundle);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(progress);
                        }

                    }
                    // The finished id is reported and dropped from the in-memory map, whether or
                    // not the file was cached.
                    ioManager.onDownloadStatusChanged(appDownloadId, false);
                    ioManager.getDownloadWrappers().remove(appDownloadId);

                    // With two downloads pending, the first completion leaves one entry and sends
                    // nothing; the second empties the map, reports -1 with true and sends the
                    // finish broadcast.
                    if (ioManager.getDownloadWrappers().size() == 0) {
                        ioManager.onDownloadStatusChanged(-1, true);
                        Intent finishIntent = new Intent("action_finish_all_downloading");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(finishIntent);
                    }

                    // When no downloads remain, pending callbacks on IOManager's handler are
                    // cancelled and the handler is cleared.
                    if (ioManager.getDownloadWrappers().size() <= 0) {

                        if (ioManager.getHandler() != null) {
                            ioManager.getHandler().removeCallbacksAndMessages(null);
                            ioManager.setHandler(null);
                        }
                    }

                } else {
                    // This branch runs when no record, or no media, was found in either place.
                    TLoggerManager.log(
                            FileLogger.Level.INFO,
                            "OfflineCompletedReceive",
                            "mediawrapper is null",
                            null,
                            0
                    );
                }
            }
        }
    }
}
