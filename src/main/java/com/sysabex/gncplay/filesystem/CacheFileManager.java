package com.sysabex.gncplay.filesystem;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysabex.gncplay.datastore.FileStatus;
import com.sysabex.gncplay.datastore.FizyFileSystem;
import com.sysabex.model.base.MediaKind;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The files IOManager keeps, in two places:
 * <ul>
 * <li>the app's storage ({@link StorageHelper#getStorage}): "store/" (the offline store files),
 * "raw/" (what DownloadManager fetches for the offline package, {@code <id>} plus the suffix it
 * was asked for), "cache/" (the cached media OfflineCompletedReceiver makes of a raw file:
 * {@code <id>.mp3} songs and episodes, {@code <id>.fizyv} videos) and "art/"
 * ({@code <uniqueCacheId>.jpg});</li>
 * <li>the external root (external storage + IOManager.appFolderPath): downloaded songs,
 * {@code <id>.mp3}.</li>
 * </ul>
 * The trackers know which media have a cached or downloaded file and for which lists; they are
 * rebuilt from the folders by {@link #initCache} and {@link #initDownloads}.
 */
public class CacheFileManager implements FizyFileSystem {

    /** Told when a folder is ready and its tracker rebuilt. */
    public interface InitCallback {
        void onSuccess();
    }

    private static final String AUDIO = ".mp3";
    private static final String VIDEO = ".fizyv";
    private static final String ART = ".jpg";
    private static final String CACHE_DIR = "cache/";
    private static final String RAW_DIR = "raw/";
    private static final String ART_DIR = "art/";

    private final File storage;
    @Nullable
    private volatile File externalRoot;
    /** media id to the ids of the lists it was cached / downloaded for. */
    private final Map<String, Set<String>> cacheTracker = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> downloadTracker = new ConcurrentHashMap<>();
    /** uniqueCacheId of each art file kept, to its path. */
    private final Map<String, String> artTracker = new ConcurrentHashMap<>();
    /** media id to the remote url its file came from. */
    private final Map<String, String> fileUrls = new ConcurrentHashMap<>();

    public CacheFileManager(@NonNull File storage, @Nullable File externalRoot) {
        this.storage = storage;
        this.externalRoot = externalRoot;
    }

    /** The folder of the offline store files (created when missing). */
    @NonNull
    public File getDatabase() {
        File folder = new File(storage, "store");
        folder.mkdirs();
        return folder;
    }

    public void initCache(@Nullable InitCallback callback) {
        File cache = new File(storage, CACHE_DIR);
        cache.mkdirs();
        new File(storage, RAW_DIR).mkdirs();
        new File(storage, ART_DIR).mkdirs();
        rebuild(cacheTracker, cache);
        if (callback != null) callback.onSuccess();
    }

    public void initDownloads(@Nullable InitCallback callback) {
        File root = externalRoot;
        if (root != null) {
            root.mkdirs();
            rebuild(downloadTracker, root);
        }
        if (callback != null) callback.onSuccess();
    }

    private static void rebuild(Map<String, Set<String>> tracker, File folder) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (file.isFile() && dot > 0) {
                String id = name.substring(0, dot);
                if (!tracker.containsKey(id)) {
                    tracker.put(id, new HashSet<>());
                }
            }
        }
    }

    public void setExternalRoot(@Nullable File externalRoot) {
        this.externalRoot = externalRoot;
    }

    @Nullable
    public File getRootDirectory() {
        return externalRoot;
    }

    /**
     * The folder, relative to the external storage, that downloaded songs go to
     * (DownloadManager.Request.setDestinationInExternalPublicDir): the external root's name.
     */
    @NonNull
    public String getDownloadDirectory() {
        File root = externalRoot;
        return root != null ? root.getName() : Environment.DIRECTORY_MUSIC;
    }

    /**
     * Where DownloadManager puts a media fetched for the offline package, relative to the app's
     * storage: the media id plus [suffix] (none, or the ".mp4" DownloadManager may add to a video).
     */
    @NonNull
    public String getCacheFilePath(@NonNull String mediaId, boolean isVideo, @Nullable String suffix) {
        return RAW_DIR + mediaId + (suffix == null ? "" : suffix);
    }

    @NonNull
    public String getArtDirectoryPath() {
        return ART_DIR;
    }

    @NonNull
    public String getArtFileName(@Nullable String uniqueCacheId) {
        return uniqueCacheId + ART;
    }

    public boolean isArtDownloaded(@Nullable String uniqueCacheId) {
        return !TextUtils.isEmpty(uniqueCacheId) && artFile(uniqueCacheId).exists();
    }

    public void deleteArtFile(@Nullable String uniqueCacheId) {
        if (!TextUtils.isEmpty(uniqueCacheId)) {
            artFile(uniqueCacheId).delete();
            artTracker.remove(uniqueCacheId);
        }
    }

    private File artFile(String uniqueCacheId) {
        return new File(storage, ART_DIR + getArtFileName(uniqueCacheId));
    }

    public boolean isVideoExtension(@Nullable String extension) {
        return VIDEO.equalsIgnoreCase(extension);
    }

    /** Mode 3 (offline package cache) looks in the cache, every other mode in the downloads. */
    public boolean isAlreadyDownloaded(@Nullable String mediaId, int offlineMode) {
        if (TextUtils.isEmpty(mediaId)) return false;
        return offlineMode == 3 ? cachedFile(mediaId) != null : downloadedFile(mediaId) != null;
    }

    /** A song is being cached for the offline package: it is tracked before its file arrives. */
    public void registerCachedAudio(@NonNull String mediaId) {
        if (!cacheTracker.containsKey(mediaId)) {
            cacheTracker.put(mediaId, new HashSet<>());
        }
    }

    public boolean isInCache(@Nullable String key) {
        return !TextUtils.isEmpty(key) && cacheTracker.containsKey(key) && cachedFile(key) != null;
    }

    public boolean isDownloaded(@Nullable String mediaId) {
        return !TextUtils.isEmpty(mediaId) && downloadTracker.containsKey(mediaId) && downloadedFile(mediaId) != null;
    }

    @Nullable
    private File cachedFile(String mediaId) {
        File audio = new File(storage, CACHE_DIR + mediaId + AUDIO);
        if (audio.exists()) return audio;
        File video = new File(storage, CACHE_DIR + mediaId + VIDEO);
        return video.exists() ? video : null;
    }

    @Nullable
    private File downloadedFile(String mediaId) {
        File root = externalRoot;
        if (root == null) return null;
        File file = new File(root, mediaId + AUDIO);
        return file.exists() ? file : null;
    }

    /** The song's cached file, else its downloaded file. */
    @Nullable
    public File getSongFile(@Nullable String mediaId) {
        if (TextUtils.isEmpty(mediaId)) return null;
        File audio = new File(storage, CACHE_DIR + mediaId + AUDIO);
        return audio.exists() ? audio : downloadedFile(mediaId);
    }

    /** The cached file the player can open, if the media is cached. */
    @Nullable
    public File getPlayableFile(@NonNull String mediaId, boolean isVideo) {
        File file = new File(storage, CACHE_DIR + mediaId + (isVideo ? VIDEO : AUDIO));
        return file.exists() ? file : null;
    }

    @Nullable
    public File getDownloadedFile(@NonNull String mediaId) {
        return downloadedFile(mediaId);
    }

    @Override
    @NonNull
    public FileStatus getDownloadedFileInfo(@Nullable String mediaId) {
        File root = externalRoot;
        if (TextUtils.isEmpty(mediaId) || root == null || !root.canRead()) {
            return FileStatus.CAN_NOT_DETERMINED;
        }
        return new File(root, mediaId + AUDIO).exists() ? FileStatus.EXIST : FileStatus.NOT_EXIST;
    }

    /** The cached (final) file of a media; [fileName] is not used for its name. */
    @NonNull
    public File getMediaFile(@NonNull String mediaId, boolean isFizyV, @Nullable String fileName) {
        return getInitialCacheLocationForMedia(mediaId, isFizyV, fileName);
    }

    /** The raw download of a media (see getCacheFilePath). */
    @NonNull
    public File getCacheFile(@NonNull String key, boolean isVideo, @Nullable String suffix) {
        return new File(storage, getCacheFilePath(key, isVideo, suffix));
    }

    /** Where the cached (final) file of a media goes: {@code cache/<id>.fizyv} for videos, else .mp3. */
    @Override
    @NonNull
    public File getInitialCacheLocationForMedia(@Nullable String id, boolean isVideo, @Nullable String folderName) {
        return new File(storage, CACHE_DIR + id + (isVideo ? VIDEO : AUDIO));
    }

    @Override
    @NonNull
    public File getInitialCacheLocationForMedia(@Nullable String id, @NonNull MediaKind mediaType) {
        return getInitialCacheLocationForMedia(id, mediaType == MediaKind.Video, null);
    }

    /** A cached file is in place: the media counts as in the cache from now on. */
    @Override
    public void addToCacheTracker(@Nullable String id, @Nullable String path) {
        track(cacheTracker, null, id);
    }

    @Override
    public void addToCacheTracker(@Nullable String id, @Nullable String path, @NonNull MediaKind fizyMediaType) {
        track(cacheTracker, null, id);
    }

    @Override
    @NonNull
    public File getArtLocationForMedia(@Nullable String id) {
        return artFile(id);
    }

    @Override
    public void addToArtTracker(@Nullable String mediaId, @Nullable String path) {
        if (!TextUtils.isEmpty(mediaId) && path != null) {
            artTracker.put(mediaId, path);
        }
    }

    /**
     * The local file of a media: [key] is its id or the url its file came from (setFileUrl); the
     * cached file wins over the downloaded one. Null when neither exists.
     */
    @Nullable
    public File getLocalFile(@Nullable String key) {
        if (TextUtils.isEmpty(key)) return null;
        String mediaId = key;
        for (Map.Entry<String, String> entry : fileUrls.entrySet()) {
            if (key.equals(entry.getValue())) {
                mediaId = entry.getKey();
                break;
            }
        }
        File cached = cachedFile(mediaId);
        return cached != null ? cached : downloadedFile(mediaId);
    }

    public void setFileUrl(@NonNull String mediaId, @NonNull String url) {
        fileUrls.put(mediaId, url);
    }

    public void deleteCachedFile(@Nullable String mediaId, boolean isVideo) {
        if (!TextUtils.isEmpty(mediaId)) {
            new File(storage, CACHE_DIR + mediaId + (isVideo ? VIDEO : AUDIO)).delete();
        }
    }

    public void deleteDownloadedFile(@Nullable String mediaId) {
        File file = TextUtils.isEmpty(mediaId) ? null : downloadedFile(mediaId);
        if (file != null) {
            file.delete();
        }
    }

    public void removeFromCacheTracker(@Nullable String mediaId) {
        if (mediaId != null) cacheTracker.remove(mediaId);
    }

    public void removeFromDownloadTracker(@Nullable String mediaId) {
        if (mediaId != null) downloadTracker.remove(mediaId);
    }

    public void addToTracker(@Nullable String playlistId, @Nullable String mediaId) {
        track(cacheTracker, playlistId, mediaId);
    }

    public void addToDownloadTracker(@Nullable String playlistId, @Nullable String mediaId) {
        track(downloadTracker, playlistId, mediaId);
    }

    private static void track(Map<String, Set<String>> tracker, @Nullable String playlistId, @Nullable String mediaId) {
        if (TextUtils.isEmpty(mediaId)) return;
        Set<String> lists = tracker.get(mediaId);
        if (lists == null) {
            lists = new HashSet<>();
            tracker.put(mediaId, lists);
        }
        if (playlistId != null) {
            lists.add(playlistId);
        }
    }
}
