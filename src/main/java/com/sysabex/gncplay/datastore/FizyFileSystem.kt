/*
 * Describes media storage: checking for files, locating cache and art files, recording paths in
 * trackers and deleting media. Every member has a default that returns false, null or
 * CAN_NOT_DETERMINED, or does nothing. An implementation therefore overrides only what it
 * supports, and a bare one reports nothing as present.
 */
package com.sysabex.gncplay.datastore

import com.sysabex.model.base.MediaCategory
import com.sysabex.model.base.MediaKind
import java.io.File

interface FizyFileSystem {
    fun isFileExist(path: String?): Boolean = false

    fun getArtFileName(path: String?): String? = null

    fun isArtExist(artPath: String?): Boolean = false

    fun isVideo(videoPath: String?): Boolean = false

    fun isCacheFileExist(mediaId: String): Boolean = false

    fun getArtLocationForMedia(id: String?): File? = null

    fun getArtFile(path: String?): File? = null

    fun getCacheLocationForMedia(id: String?, mediaType: MediaKind): File? = null

    /**
     * The raw-cache variants take an isVideo flag and a folder name instead of a MediaKind, and
     * the path form returns a String rather than a File.
     */
    fun getRawCacheLocationForMedia(id: String?, isVideo: Boolean, folderName: String?): File? = null

    fun getPathForRawCacheLocation(id: String?, isVideo: Boolean, folderName: String?): String? = null

    fun getPathForRawCacheLocation(id: String?, mediaType: MediaKind, containerType: MediaCategory): String? = null

    fun getInitialCacheLocationForMedia(id: String?, mediaType: MediaKind): File? = null

    @Deprecated("Use the overload taking a media type")
    fun getInitialCacheLocationForMedia(id: String?, isVideo: Boolean, folderName: String?): File? = null

    @Deprecated("Use the overload taking a media type")
    fun getCacheLocationForMedia(id: String?, isVideo: Boolean): File? = null

    /**
     * Tracker updates do nothing by default, so nothing is recorded unless they are overridden.
     */
    fun addToCacheTracker(id: String?, path: String?) { }

    fun addToCacheTracker(id: String?, path: String?, fizyMediaType: MediaKind) { }

    fun removeFromTracker(path: String?) { }

    fun addToArtTracker(mediaId: String?, path: String?) { }

    /**
     * Unlike the other tracker calls, this one returns a String, which is null by default.
     */
    fun removeFromArtTracker(path: String?): String? = null

    fun deleteCachedArtFile(mediaId: String?) { }

    fun deleteMedia(id: String?, mediaType: MediaKind) { }

    fun createPrefixFolderForMp3(palyListName: String?) { }

    /**
     * The default never calls onSuccess, so a caller waiting on the callback gets no answer.
     */
    fun buildTrackerFromFileSystem(callback: FileSystemCallback?) { }

    val cacheFolder: File? get() = null

    val pathForArt: String? get() = null

    val storeFolder: File? get() = null

    fun checkSongFileStatus(songId: String?): Boolean = false

    /**
     * Whether the downloaded file of the media is there; a file system that cannot tell answers
     * CAN_NOT_DETERMINED, which DownloadStore.syncWithFileSystem keeps.
     */
    fun getDownloadedFileInfo(mediaId: String?): FileStatus = FileStatus.CAN_NOT_DETERMINED

    fun hasReadWritePermission(): Boolean = false
}
