/*
 * On-disk string cache under the app cache directory in "ObsalioMobileCache". Each entry is a file
 * named "<creation millis>.<key>", where the key is a decimal MD5 of a string. Entries are found
 * by file-name suffix. A read can expire an entry by its creation time or refresh its
 * last-modified time, and a write trims the oldest-touched files once the total exceeds 1 MB. The
 * RICHPUSH_INBOX entry has no timestamp, and clearServiceCache keeps three named entries.
 */
package com.obsalio.mobile;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * @exclude
 * Responsible for the on disk cache in the app's cache directory.
 */
public class ObsalioCache {
    private ObsalioCache() {
    }

    public static enum CacheType {
        DEFAULT, FROM_CACHE, FROM_NETWORK, FIRST_CACHE_THEN_NETWORK, FIRST_NETWORK_THEN_CACHE;
    }

    public static enum SortOrder {
        ascending, descending;
    }

    private static final String CACHE_DIR_NAME = "ObsalioMobileCache";

    /**
     * Long.MAX_VALUE makes the default read treat no entry as expired.
     */
    private static final long MAX_CACHE_AGE = Long.MAX_VALUE; // milliseconds

    /** The MAX_FILE_SIZE_IN_CACHE 1MB */
    private static final long MAX_FILE_SIZE_IN_CACHE = 1 * 1024 * 1024;

    /** encoding used for cache files */
    private static final String ENCODING = "UTF-8";

    /**
     * Keys are the MD5 of the given string written as an unsigned decimal number.
     */
    static String generateCacheKey(String url) {
        return encodeMd5(url);
    }

    static long getCacheCreateDate(File cacheFile) {
        String fileName = cacheFile.getName();
        long cacheCreateDate = 0;
        try {
            // The part before the first dot is the creation time; a file like ".<key>" yields an
            // empty prefix, fails to parse and gives 0.
            cacheCreateDate = Long.parseLong(fileName.substring(0, fileName.indexOf('.')));
        } catch (NumberFormatException e) {
            // file name without a timestamp
        }
        return cacheCreateDate;
    }

    static synchronized File getCacheDirectory() {
        Context context = Obsalio.getContext();
        if (context == null) {
            throw new RuntimeException(
                    "ApplicationContext cannot be null. Initialize it by calling ObsalioClient.init() method.");
        }

        File cacheDirectory = context.getCacheDir();

        File obsalioCacheDirectory = new File(cacheDirectory, CACHE_DIR_NAME);
        if (!obsalioCacheDirectory.isDirectory()) {
            if (!obsalioCacheDirectory.mkdir()) {
                throw new RuntimeException("Cannot create Obsalio Mobile cache directory.");
            }
        }

        return obsalioCacheDirectory;
    }

    static File getCacheFile(final String key) {
        final String sufix = "." + key;
        // Matches on ".<key>" at the end of the name, so a timestamped file and a bare ".<key>"
        // file both match.
        File[] files = getCacheDirectory().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(sufix);
            }
        });
        // When several files share a key, the one returned follows listFiles order.
        return (files.length == 0) ? null : files[0];
    }

    static void clearServiceCache() {
        File[] files = getCacheDirectory().listFiles();
        if (files != null) {
            List<File> fileList = new ArrayList<File>(Arrays.asList(files));
            // These three entries survive a service-cache clear; List.remove of a null (no such
            // file) just removes nothing.
            fileList.remove(getCacheFile(generateCacheKey("ObsalioPopupList")));
            fileList.remove(getCacheFile(generateCacheKey("obsalioUser")));
            fileList.remove(getCacheFile(generateCacheKey("RICHPUSH_INBOX")));
            for (File file : fileList) {
                file.delete();
            }
        }
    }

    static void clearCache() {
        File[] files = getCacheDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    static void deleteFromCache(String cacheKey) {
        File data = getCacheFile(cacheKey);
        // Loops until no file matches, so every timestamped copy of the key is removed.
        do {
            if (data != null) {
                data.delete();
            }
            data = getCacheFile(cacheKey);
        } while (data != null);
    }

    static void addToCache(String cacheKey, String content) throws IOException {
        BufferedOutputStream out = null;
        File cacheDir = getCacheDirectory();
        try {
            // Each write creates a new file stamped with the current time; other files already
            // holding this key stay in place.
            out = new BufferedOutputStream(new FileOutputStream(createCacheFile(cacheKey)));
            out.write(content.getBytes(ENCODING));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    throw e;
                }
            }
        }
        // The listing is taken after the write, so the new file counts toward the limit.
        checkCacheLimits(cacheDir.listFiles());
    }

    static File createCacheFile(final String key) {
        String fileName;
        // The inbox file gets no timestamp, so its creation date reads as 0: it survives the
        // default age, but any finite maxAge deletes it.
        if (key.equals(generateCacheKey("RICHPUSH_INBOX"))) {
            fileName = "." + key;
        } else {
            fileName = String.valueOf(new Date().getTime()) + "." + key;
        }
        return new File(getCacheDirectory(), fileName);
    }

    static String getFromCache(String cacheKey) throws IOException {
        return getFromCache(cacheKey, MAX_CACHE_AGE);
    }

    static String getFromCache(String cacheKey, long maxAge) throws IOException {
        String json = null;
        File cacheFile = getCacheFile(cacheKey);
        if ((cacheFile != null) && cacheFile.exists()) {
            // An entry is expired when created before now minus maxAge; Math.max keeps the cutoff
            // at 0 when maxAge exceeds now, so nothing expires then.
            if (getCacheCreateDate(cacheFile) < Math.max(0, (System.currentTimeMillis() - maxAge))) {
                cacheFile.delete();
            } else {
                ByteArrayOutputStream builder = new ByteArrayOutputStream();
                // Touching the file on each read makes checkCacheLimits evict least-recently-read
                // entries first.
                cacheFile.setLastModified(new Date().getTime());
                BufferedInputStream in = null;
                try {
                    in = new BufferedInputStream(new FileInputStream(cacheFile));
                    byte[] buffer = new byte[1024];
                    int read = -1;
                    while ((read = in.read(buffer)) != -1) {
                        builder.write(buffer, 0, read);
                    }
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                json = builder.toString(ENCODING);
            }
        }
        return json;
    }

    private static String encodeMd5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            byte[] in = str.getBytes(ENCODING);
            md.update(in, 0, in.length);
            // Signum 1 keeps the digest non-negative, so the key holds digits only.
            return new BigInteger(1, md.digest()).toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    private static void checkCacheLimits(File[] files) {
        long cacheSize = 0;
        for (File file : files) {
            cacheSize += file.length();
        }
        // Example: files of 600, 300 and 400 KB total 1300 KB; the oldest-touched 600 KB file is
        // deleted, leaving 700 KB, and the loop stops.
        if (cacheSize > MAX_FILE_SIZE_IN_CACHE) {
            // delete old cache
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                }
            });
            for (File file : files) {
                cacheSize -= file.length();
                file.delete();
                if (cacheSize <= MAX_FILE_SIZE_IN_CACHE) {
                    break;
                }
            }
        }
    }
}
