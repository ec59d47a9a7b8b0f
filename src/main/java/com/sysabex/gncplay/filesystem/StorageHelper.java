package com.sysabex.gncplay.filesystem;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * The app's own storage for the offline files: the external files directory (where
 * DownloadManager.Request.setDestinationInExternalFilesDir writes), else the internal files
 * directory when no external storage is mounted.
 */
public final class StorageHelper {
    private StorageHelper() {
    }

    @NonNull
    public static File getStorage(@NonNull Context context) {
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }
}
