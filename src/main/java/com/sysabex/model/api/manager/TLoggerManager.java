package com.sysabex.model.api.manager;

import app.user.UserProvider;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

import com.sysabex.gncplay.base.user.data.User;

import com.sysabex.tlogger.SftpConfig;
import com.sysabex.tlogger.TLogger;

import crashReporting.CrashReporter;
import tlogger.FileLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TLoggerManager {
    private static FileLogger mInstance;


    /**
     * Throws until init has run; it never creates a logger itself.
     */
    public static synchronized FileLogger getInstance() {
        FileLogger inst;
        if (mInstance == null) {
            throw new RuntimeException("You must call first init method!!!");
        } else {
            inst = mInstance;
        }
        return inst;
    }

    public static void init(Context context, UserProvider userProvider) {
        FileLogger.Builder builder = new FileLogger.Builder(context);
        // The client id starts as "non-login-user" and is replaced by the msisdn when a user is
        // stored. Logcat output is switched on here, but the later call turns it off, so the built
        // logger does not log to logcat.
        builder.setLevel(2)
                .setLogToLogcat(true)
                .setClientId("non-login-user")
                .setFileName("musicapp_log.txt")
                .setMode(Context.MODE_PRIVATE)
                .setAuthority("com.sysabex.gncplay")
                .setAppName("musicapp")
                .setAppVersion("9.5.1")
                .setAppVersionCode(2666)
                .setAppPackage("com.sysabex.gncplay");

        if (userProvider.getUser() != null) {
            User user = userProvider.getUser();
            // getUser is called a second time, so its result is checked again before use.
            if (user != null) {
                builder.setClientId(user.getMsisdn());
                builder.setClientProductId(String.valueOf(user.getEffectiveUserId()));
            }
        }

        builder.setLogToLogcat(false);

        mInstance = builder.build();
    }

    public static void setClientId() {
    }

    /** Uploads log files by SFTP; made on the first upload. */
    private static TLogger uploader;

    /**
     * Uploads the current log file by SFTP as "a_<archiveName>_dd.MM.yyyy_HH:mm:ss.txt" and, when the log
     * has rolled into its archive, the archive as "..._archive.txt" (a silent push asks for it). The log
     * server is an outside service: its account comes from the system properties
     * tlogger.sftp.host / port / user / password (default this machine, port 2222). A failed upload
     * reaches the listener with its error code (1900 connection, 1901 transfer, 1903 other).
     */
    public static synchronized void startFTP(Context context, String archiveName, TLogger.UploadErrorListener listener) {
        String remoteName = "a_" + archiveName + "_"
                + new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss", Locale.ROOT).format(new Date());
        SftpConfig config = new SftpConfig(System.getProperty("tlogger.sftp.user", ""),
                System.getProperty("tlogger.sftp.password", ""), System.getProperty("tlogger.sftp.host", "127.0.0.1"),
                Integer.getInteger("tlogger.sftp.port", 2222), remoteName + ".txt");
        config.setSourcePath(getInstance().getFilePath());
        if (uploader == null) {
            uploader = new TLogger.Builder(context).setFileProviderAuthority("com.sysabex.gncplay")
                    .setAndroidLogEnabled(false).build();
        }
        uploader.uploadLogs(config, listener);
        if (getInstance().archiveExists()) {
            SftpConfig archive = new SftpConfig(config.getUserName(), config.getPassword(), config.getHost(),
                    config.getPort(), remoteName + "_archive.txt");
            archive.setSourcePath(getInstance().getArchivePath());
            uploader.uploadLogs(archive, listener);
        }
    }

    public static void log(FileLogger.Level level
            , String tag, String message, Throwable throwable, int maxSize) {
        // The message and throwable go to CrashReporter first. If init has not run, getInstance
        // then throws after the crash report is already recorded.
        CrashReporter.logMessage(message);
        CrashReporter.recordException(throwable);
        getInstance().log(level, tag, message, throwable, maxSize);
    }

    /**
     * As log, with the media id of metadata after the message ("null" when there is none).
     */
    public static void logMetadata(FileLogger.Level level, String tag, String message,
            MediaMetadataCompat metadata, Throwable throwable, int maxSize) {
        String mediaId = metadata != null ? metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) : null;
        log(level, tag, message + mediaId, throwable, maxSize);
    }
}
