/*
 * Maps media ids and art names to files under one cache folder and keeps two in-memory indexes of
 * what is on disk. The constructor creates the art, videos, episodes, raw-download and store
 * subfolders, and songs go into two-character prefix folders made on demand.
 * buildTrackerFromFileSystem scans those folders once in the background to fill both indexes, and
 * the add and remove methods keep them current afterwards. Lookups read only the index, then
 * resolve a path from the entry's folder and file name. Each index is a HashMap whose every read
 * and write is wrapped in synchronized on its own lock object, so the scan thread and callers
 * share them.
 */
package app.storage;

import app.download2.FizyDownloadManager;
import app.logging.Logger;
import app.util.FileUtilsKt;
import tlogger.FileLogger;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sysabex.gncplay.datastore.FileSystemCallback;
import com.sysabex.gncplay.datastore.FizyFileSystem;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.model.api.manager.TLoggerManager;
import com.sysabex.model.base.MediaCategory;
import com.sysabex.model.base.MediaKind;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class CacheFileSystem implements FizyFileSystem {
    /**
     * Appended to an art name to form its file name and stripped again during the scan, so "cover"
     * maps to "cover_160.jpg" and back.
     */
    private final String artSuffix = "_160.jpg";
    private File cacheFolder;
    private File artFolder;
    private File videosFolder;
    private File episodesFolder;
    private final Object cacheLock = new Object();
    private final Object artLock = new Object();
    /**
     * Media id to CacheEntry holding the folder and file name; guarded by cacheLock.
     */
    private HashMap<String, CacheEntry> cacheTracker = new HashMap<>();
    /**
     * Art name to absolute file path; guarded by artLock.
     */
    private HashMap<String, String> artTracker = new HashMap<>();
    /**
     * Flipped once by buildTrackerFromFileSystem so the disk scan runs at most once per instance.
     */
    private AtomicBoolean trackerBuilt = new AtomicBoolean(false);
    /**
     * Holds raw downloads; the scan deletes files here whose id already has a tracked copy.
     */
    private File initialDownloadFolder;
    private File storeFolder;
    private FizyDownloadManager mediaSource;

    public CacheFileSystem(File cacheFolder, FizyDownloadManager mediaSource) {
        this.cacheFolder = cacheFolder;
        this.mediaSource = mediaSource;
        artFolder = new File(cacheFolder, "art_image");
        videosFolder = new File(cacheFolder, "videos");
        episodesFolder = new File(cacheFolder, "episodes");
        initialDownloadFolder = new File(cacheFolder, "initialDownloadFolder");
        storeFolder = new File(cacheFolder, "store");

        // Subfolders are made eagerly so later path building and directory listing find them in
        // place.
        if (!artFolder.exists()) {
            artFolder.mkdirs();
        }

        if (!videosFolder.exists()) {
            videosFolder.mkdirs();
        }

        if (!episodesFolder.exists()) {
            episodesFolder.mkdirs();
        }

        if (!initialDownloadFolder.exists()) {
            initialDownloadFolder.mkdirs();
        }

        if (!storeFolder.exists()) {
            storeFolder.mkdirs();
        }
    }

    @Override
    public boolean isArtExist(String artName) {
        // Answers from the index only; a file added to the art folder after the scan counts only
        // once addToArtTracker records it.
        if (artTracker != null && !TextUtils.isEmpty(artName)) {
            return containsArtPath(artName);
        }
        return false;
    }

    @Override
    public boolean isCacheFileExist(@NotNull String mediaId) {
        // True for media that is indexed or that the download manager still reports in progress,
        // so a running download counts as cached.
        return isFileExist(mediaId) || mediaSource.isMediaInProgress(mediaId);
    }

    @Override
    public boolean isFileExist(String mediaId) {
        // Consults only the index, not the disk; an indexed file that has since vanished still
        // reports true until a lookup drops it.
        if (cacheTracker != null) {
            return containsTrackerEntry(mediaId);
        }
        return false;
    }

    @Override
    @Nullable
    public File getArtFile(String artName) {
        // Resolves through the art index, then confirms the file is still on disk; an unindexed
        // name or a missing file both give null.
        if (!TextUtils.isEmpty(artName)) {
            String hasArtPath = getArtPath(artName);
            if (hasArtPath != null) {
                File artFile = new File(hasArtPath);
                if (artFile.exists()) {
                    return artFile;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    @Override
    public String getPathForArt() {
        // Relative to the cache folder, e.g. "art_image/".
        return artFolder.getName() + File.separator;
    }

    @Override
    public File getRawCacheLocationForMedia(String mediaId, boolean isVideo, String extension) {
        if (!TextUtils.isEmpty(mediaId)) {
            // An empty extension falls back by type: id "abc" gives
            // initialDownloadFolder/abc.fizyv for video and initialDownloadFolder/abc.mp3
            // otherwise.
            if (TextUtils.isEmpty(extension)) {
                extension = isVideo ? ".fizyv" : ".mp3";
            }
            return new File(initialDownloadFolder, mediaId + extension);
        }
        return null;
    }

    @Override
    public String getPathForRawCacheLocation(String mediaId, boolean isVideo, String extension) {
        if (!TextUtils.isEmpty(mediaId)) {
            if (TextUtils.isEmpty(extension)) {
                extension = isVideo ? ".fizyv" : ".mp3";
            }
            // Same name rule as getRawCacheLocationForMedia but as a path relative to the cache
            // folder, e.g. "initialDownloadFolder/abc.mp3".
            return initialDownloadFolder.getName() + File.separator + mediaId + extension;
        }
        return null;
    }

    @Override
    public File getArtLocationForMedia(String mediaId) {
        // Builds the path straight from the naming rule without the art index, so it also finds
        // art files the index does not hold.
        File file = artFileForId(mediaId);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    @Override
    public boolean isVideo(String extension) {
        return ".fizyv".equalsIgnoreCase(extension);
    }

    /**
     * Returns the location a media file has in the cache folder, without checking that it exists.
     *
     * @return null for an empty mediaId, else the file
     */

    @Override
    @Deprecated
    public File getInitialCacheLocationForMedia(String mediaId, boolean isVideo, String extension) {

        if (!TextUtils.isEmpty(mediaId)) {
            if (TextUtils.isEmpty(extension)) {
                extension = isVideo ? ".fizyv" : ".mp3";
            }

            File file;
            if (isVideo) {
                file = new File(videosFolder, mediaId + extension);
            } else {
                // A song's folder is the first two characters of its id, so the id needs at least
                // two characters or substring throws; "ab123" lands in cacheFolder/ab/ab123.mp3.
                String folder = mediaId.substring(0, 2);
                file = new File(cacheFolder + File.separator + folder, mediaId + extension);
            }
            return file;
        }
        return null;
    }

    @Override
    @Deprecated
    public void addToCacheTracker(String mediaId, String extension) {
        if (!TextUtils.isEmpty(mediaId)) {
            // Always files under the two-character prefix folder, whatever the media type, and
            // passes extension where the other overload passes a file name.
            String folder = mediaId.substring(0, 2);
            CacheEntry cacheEntry = new CacheEntry(mediaId, folder, extension);

            putToTracker(mediaId, cacheEntry);
        }
    }

    @Override
    public void addToCacheTracker(String mediaId, String fileName, MediaKind mediaKind) {
        if (!TextUtils.isEmpty(mediaId)) {
            // The folder stored per kind must match the folder the lookups rebuild: Song gives the
            // id prefix, Video "videos", Episode "episodes"; any other kind adds nothing, and a
            // null kind throws in the switch.
            switch (mediaKind) {
                case Song:
                    putToTracker(mediaId, new CacheEntry(mediaId, mediaId.substring(0, 2), fileName));
                    break;
                case Video:
                    putToTracker(mediaId, new CacheEntry(mediaId, "videos", fileName));
                    break;
                case Episode:
                    putToTracker(mediaId, new CacheEntry(mediaId, "episodes", fileName));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void addToArtTracker(String artName, String artPath) {
        synchronized (artLock) {
            artTracker.put(artName, artPath);
        }
    }

    @Override
    public String removeFromArtTracker(String artName) {
        synchronized (artLock) {
            return artTracker.remove(artName);
        }
    }

    @Override
    public void removeFromTracker(String mediaId) {
        synchronized (cacheLock) {
            cacheTracker.remove(mediaId);
        }
    }

    private void putToTracker(String mediaId, CacheEntry value) {
        synchronized (cacheLock) {
            cacheTracker.put(mediaId, value);
        }
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public synchronized void buildTrackerFromFileSystem(final FileSystemCallback callback) {
        // Only the first call starts the scan; every later call invokes the callback at once, even
        // if the first scan is still running.
        if (trackerBuilt.compareAndSet(false, true)) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    if (cacheFolder != null && cacheFolder.exists()) {
                        File[] files = cacheFolder.listFiles();
                        if (files != null && files.length > 0) {
                            for (File file : files) {
                                //prefixler
                                if (file.isDirectory() && file.getName().length() == 2) {
                                    File[] mediaFiles = file.listFiles();
                                    if (mediaFiles != null) {
                                        for (File mediaFile : mediaFiles) {
                                            String fileName = mediaFile.getName();
                                            if (fileName.endsWith(".mp3")) {
                                                // The id comes from the file name, not from the
                                                // folder, so a renamed file such as "ab12 (1).mp3"
                                                // still indexes as "ab12".
                                                String mediaId = toMediaId(fileName, ".mp3");
                                                CacheEntry cacheEntry = new CacheEntry(mediaId, file.getName(), fileName);
                                                putToTracker(mediaId, cacheEntry);
                                            }
                                        }
                                    }
                                }
                                //videos folder
                                else if (file.isDirectory() && file.getName().equalsIgnoreCase("videos")) {
                                    File[] mediaFiles = file.listFiles();
                                    if (mediaFiles != null) {
                                        for (File mediaFile : mediaFiles) {
                                            String fileName = mediaFile.getName();
                                            if (fileName.endsWith(".fizyv")) {
                                                String mediaId = toMediaId(fileName, ".fizyv");
                                                CacheEntry cacheEntry = new CacheEntry(mediaId, "videos", fileName);
                                                putToTracker(mediaId, cacheEntry);
                                            }
                                        }
                                    }
                                }
                                // episodes folder
                                else if (file.isDirectory() && file.getName().equalsIgnoreCase("episodes")) {
                                    File[] mediaFiles = file.listFiles();
                                    if (mediaFiles != null) {
                                        for (File mediaFile : mediaFiles) {
                                            String fileName = mediaFile.getName();
                                            if (fileName.endsWith(".mp3")) {
                                                String mediaId = toMediaId(fileName, ".mp3");
                                                CacheEntry cacheEntry = new CacheEntry(mediaId, "episodes", fileName);
                                                putToTracker(mediaId, cacheEntry);
                                            }
                                        }
                                    }
                                }
                            }

                            // Runs after the media scan so containsTrackerEntry sees every
                            // finished copy; a raw download whose id is already indexed is a
                            // leftover and is deleted.
                            if (initialDownloadFolder != null) {
                                File[] mediaFiles = initialDownloadFolder.listFiles();
                                if (mediaFiles != null) {
                                    for (File mediaFile : mediaFiles) {
                                        if (mediaFile.getName().endsWith(".mp3")) {
                                            String mediaId = toMediaId(mediaFile.getName(), ".mp3");
                                            if (containsTrackerEntry(mediaId)) {
                                                FileUtilsKt.deleteFile(mediaFile);
                                            }
                                        } else if (mediaFile.getName().endsWith(".fizyv")) {
                                            String mediaId = toMediaId(mediaFile.getName(), ".fizyv");
                                            if (containsTrackerEntry(mediaId)) {
                                                FileUtilsKt.deleteFile(mediaFile);
                                            }
                                        } else if (mediaFile.getName().endsWith(".mp4")) {
                                            String mediaId = toMediaId(mediaFile.getName(), ".mp4");
                                            if (containsTrackerEntry(mediaId)) {
                                                FileUtilsKt.deleteFile(mediaFile);
                                            }
                                        }
                                    }
                                }
                            }

                            // Rebuilds the art index from names ending in ".jpg", keyed by the
                            // name without the size suffix and storing the absolute path.
                            if (artFolder != null) {
                                File[] arts = artFolder.listFiles();
                                if (arts != null) {
                                    for (File art : arts) {
                                        if (art.getName().endsWith(".jpg")) {
                                            String artName = stripArtSuffix(art.getName());
                                            if (!TextUtils.isEmpty(artName)) {
                                                addToArtTracker(artName, art.getAbsolutePath());
                                            }
                                        }
                                    }
                                }
                            }

                            // Logs the index size and every tracked file name before reporting
                            // success.
                            dumpTracker();

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    } else {
                        Logger.log("FizyFileSystem", "Cache Folder doesnt exist. Can not build tracker");
                    }
                    return null;
                }
            }.execute();
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    @Override
    public boolean checkSongFileStatus(String mediaId) {
        // Checks the index only, unlike isCacheFileExist, which also counts downloads in progress.
        return checkFileExists(mediaId);
    }

    @Override
    public void createPrefixFolderForMp3(String mediaId) {
        // Creates cacheFolder/<first two id characters> so a song can be written where
        // addToCacheTracker and the scan expect it; needs an id of at least two characters.
        if (cacheFolder != null && cacheFolder.exists() && !TextUtils.isEmpty(mediaId)) {
            String folder = mediaId.substring(0, 2);

            File file = new File(cacheFolder + File.separator + folder);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    @Override
    public void deleteCachedArtFile(String artistArtName) {
        // The index entry is removed before the file is deleted, so getArtFile stops returning
        // this name even if deletion fails.
        if (artTracker != null && containsArtPath(artistArtName)) {
            String path = removeFromArtTracker(artistArtName);
            if (!TextUtils.isEmpty(path)) {
                File artFileToBeDeleted = new File(path);
                if (artFileToBeDeleted.exists()) {
                    FileUtilsKt.deleteFile(artFileToBeDeleted);
                }
            }
        }
    }

    @Override
    public void deleteMedia(String mediaId, MediaKind mediaKind) {
        try {
            // Resolving through getCacheLocationForMedia means an empty file is already dropped
            // and deleted there, and this method then logs it as not found. The index entry of a
            // deleted file is left for the next lookup to drop.
            File cachedFile = getCacheLocationForMedia(mediaId, mediaKind);
            if (cachedFile != null && cachedFile.exists()) {
                boolean delete = cachedFile.delete();
                if (delete) {
                    TLoggerManager.log(FileLogger.Level.INFO, "FizyFileSystem", "Cached File is deleted = " + cachedFile.getName(), null, 0);
                } else {
                    TLoggerManager.log(FileLogger.Level.INFO, "FizyFileSystem", "Cached File cant deleted = " + cachedFile.getName(), null, 0);
                }
            } else {
                TLoggerManager.log(FileLogger.Level.INFO, "FizyFileSystem", "Cached File not found = " + mediaId, null, 0);
            }
        } catch (Exception e) {
            TLoggerManager.log(FileLogger.Level.ERROR, "FizyFileSystem", "Delete Cached Media -->  " + mediaId, e, 0);
        }
    }

    @Override
    public File getCacheFolder() {
        return cacheFolder;
    }

    @Override
    public String getArtFileName(String artName) {
        // Same rule as artFileForId and the inverse of stripArtSuffix.
        return artName + artSuffix;
    }

    /**
     * Looks up the tracked file for the given media. An empty file is dropped from the
     * tracker and deleted.
     *
     * @return null if the media is not tracked or its file is empty, else the cached file
     */
    @Override
    public File getCacheLocationForMedia(String mediaId, boolean isVideo) {
        if (!TextUtils.isEmpty(mediaId)) {
            CacheEntry cacheEntry = getTrackerEntry(mediaId);
            if (cacheEntry != null) {
                File file;
                // The video flag picks videosFolder; otherwise the stored folder is used, which
                // also covers episode entries because cacheFolder/episodes is episodesFolder.
                if (isVideo) {
                    file = new File(videosFolder, cacheEntry.getFileName());
                } else {
                    file = new File(cacheFolder + File.separator + cacheEntry.getFolder(), cacheEntry.getFileName());
                }

                // File.length() is 0 for a missing file as well as an empty one, so an entry whose
                // file vanished is removed from the index here too.
                if (file.length() == 0 ) {
                    try {
                        removeFromTracker(mediaId);
                        FileUtilsKt.deleteFile(file);
                    } catch (Exception ignore) {
                    }
                    return null;
                }
                return file;
            }
        }
        return null;
    }

    @Override
    public boolean hasReadWritePermission() {
        // Only read access is checked, despite the method name.
        return FizyUtils.hasPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    @Override
    public File getStoreFolder() {
        return storeFolder;
    }

    private boolean checkFileExists(String fileName) {
        return isFileExist(fileName);
    }

    private boolean containsTrackerEntry(String mediaId) {
        synchronized (cacheLock) {
            return cacheTracker.containsKey(mediaId);
        }
    }

    private boolean containsArtPath(String artName) {
        synchronized (artLock) {
            return artTracker.containsKey(artName);
        }
    }

    /**
     * Counts '-' characters so findSeparatorIndex can tell one dash from several; "ab-cd-ef" gives
     * 2.
     */
    private int countDashes(String str) {
        int res = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '-') {
                res++;
            }
        }
        return res;
    }

    private void dumpTracker() {
        TLoggerManager.log(FileLogger.Level.INFO, "FizyFileSystem", "Start Dumping FileTracker", null, 0);
        StringBuilder sb = new StringBuilder();
        // The map is iterated under cacheLock because the scan thread may still be adding entries.
        synchronized (cacheLock) {
        if (cacheTracker != null) {
            sb.append("FileTracker size:").append(cacheTracker.size()).append("\n");
            for (Map.Entry<String, CacheEntry> entry : cacheTracker.entrySet()) {
                sb.append(entry.getValue().getFileName()).append(",");
            }
            sb.append("\n");
        } else {
            sb.append("FileTracker is null").append("\n");
        }
        }

        TLoggerManager.log(FileLogger.Level.INFO,"FizyFileSystem",sb.toString(), null, 0);
        TLoggerManager.log(FileLogger.Level.INFO,"FizyFileSystem","End Dumping FileTracker", null, 0);

    }

    /**
     * With more than one dash the last dash is the cut point; otherwise the last "(" is used, and
     * -1 means neither was found. "ab-cd-ef" gives 5, "xy12 (1)" gives 5 through the parenthesis,
     * and "ab-cd" gives -1 since one dash is not enough.
     */
    private int findSeparatorIndex(String name) {
        int dashIndex = -1;
        if (!TextUtils.isEmpty(name)) {
            if (countDashes(name) > 1) {
                dashIndex = name.lastIndexOf("-");
                if (dashIndex != -1) {
                    return dashIndex;
                }
            }

            dashIndex = name.lastIndexOf("(");
        }
        return dashIndex;
    }

    private CacheEntry getTrackerEntry(String mediaId) {
        synchronized (cacheLock) {
            return cacheTracker.get(mediaId);
        }
    }

    private File artFileForId(String artName) {
        return new File(artFolder, getArtFileName(artName));
    }

    private String getArtPath(String artName) {
        synchronized (artLock) {
            return artTracker.get(artName);
        }
    }

    private String stripArtSuffix(String artFileName) {
        if (!TextUtils.isEmpty(artFileName)) {
            // Removes the suffix wherever it appears in the name; a name that is only the suffix
            // becomes empty and the caller then skips it.
            String temp = artFileName.replaceAll(artSuffix, "");
            if (!TextUtils.isEmpty(temp)) {
                return temp;
            }
        }
        return "";
    }

    /**
     * Drops the extension, cuts at the separator and trims: "ab-cd-ef.mp3" gives "ab-cd", "xy12
     * (1).mp3" gives "xy12", and "xy12.mp3" stays "xy12". The replace removes every occurrence of
     * the extension text, not only the trailing one.
     */
    private String toMediaId(String fileName, String extension) {
        String temp = fileName.replace(extension, "");
        int separatorIndex = findSeparatorIndex(temp);
        if (separatorIndex != -1) {
            temp = temp.substring(0, separatorIndex);
        }
        return temp.trim();
    }

    @Override
    public File getCacheLocationForMedia(String mediaId, MediaKind mediaKind) {
        if (!TextUtils.isEmpty(mediaId)) {
            CacheEntry cacheEntry = getTrackerEntry(mediaId);
            if (cacheEntry != null) {
                File file = null;

                // The folder comes from the kind passed in, not from the entry, except for songs,
                // which use the stored prefix folder; a kind outside the three cases leaves file
                // null and null is returned.
                switch (mediaKind) {
                    case Song:
                        file = new File(cacheFolder + File.separator + cacheEntry.getFolder(), cacheEntry.getFileName());
                        break;
                    case Video:
                        file = new File(videosFolder, cacheEntry.getFileName());
                        break;
                    case Episode:
                        file = new File(episodesFolder, cacheEntry.getFileName());
                        break;
                }

                // Same empty or missing file rule as the boolean overload: the entry is dropped,
                // the file deleted, and null returned.
                if (file != null && file.length() == 0 ) {
                    try {
                        removeFromTracker(mediaId);
                        FileUtilsKt.deleteFile(file);
                    } catch (Exception ignore) {
                    }
                    return null;
                }
                return file;
            }
        }
        return null;
    }

    @Override
    public File getInitialCacheLocationForMedia(String mediaId, MediaKind mediaKind) {
        // Gives the final location by naming rule without consulting the index: song "ab123" gives
        // cacheFolder/ab/ab123.mp3, video gives videos/ab123.fizyv, episode gives
        // episodes/ab123.mp3, and any other kind gives null.
        if (!TextUtils.isEmpty(mediaId)) {
            String extension = "";
            File file = null;

            switch (mediaKind) {
                case Song:
                    extension = ".mp3";
                    String folder = mediaId.substring(0, 2);
                    file = new File(cacheFolder + File.separator + folder, mediaId + extension);
                    break;
                case Video:
                    extension = ".fizyv";
                    file = new File(videosFolder, mediaId + extension);
                    break;
                case Episode:
                    extension = ".mp3";
                    file = new File(episodesFolder, mediaId + extension);
                    break;
            }
            return file;
        }
        return null;
    }

    @Override
    public String getPathForRawCacheLocation(String mediaId, MediaKind mediaKind, MediaCategory mediaCategory) {
        if (!TextUtils.isEmpty(mediaId)) {
            String extension = "";

            // A kind outside the three cases keeps the empty extension, so the path ends in the
            // bare id, e.g. "initialDownloadFolder/ab123".
            switch (mediaKind) {
                case Song:
                    extension = ".mp3";
                    break;
                case Video:
                    extension = ".fizyv";
                    break;
                case Episode:
                    extension = ".mp3";
                    break;
            }
            return initialDownloadFolder.getName() + File.separator + mediaId + extension;
        }
        return null;
    }
}
