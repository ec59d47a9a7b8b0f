/*
 * Builds one shared logger instance and routes the app's log calls and log-file uploads through
 * it. init configures a builder with fixed settings, swaps in the MSISDN and CRM product id of the
 * user held by RetrofitAPI when there is one, and stores the result in a static field. log and
 * logMetadata forward to that instance, and log also mirrors to a_2 when
 * io.fabric.sdk.android.c.j() returns true. startFTP reads the same field, so init must run before
 * any other method.
 */
package com.sysabex.controller.api.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;

import com.b.a.a.k;
import com.b.a.a_2;
import com.sysabex.controller.api.RetrofitAPI;
import com.sysabex.model.User;
import com.sysabex.tlogger.c;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TLoggerManager {

    private static final String userId = "YOUR_FTP_USER";
    private static final String password = "YOUR_FTP_PASSWORD";
    private static final String serverAddress = "ftp.logs.example";
    private static final int port = 2222;
    private static c mInstance;

    public static void init(Context context) {
        c.a_2 tLoggerBuilder = new c.a_2(context);
        // These defaults stay in place when no user is available; the lines below overwrite the b
        // and c values.
        tLoggerBuilder.a(2).a(true).b("non-login-user").a("fizy_log.txt").b(0).d("com.sysabex.gncplay");

        if (RetrofitAPI.getInstance().getUser() != null) {
            User user = RetrofitAPI.getInstance().getUser();
            if (user != null) {
                tLoggerBuilder.b(user.getMsisdn());
                tLoggerBuilder.c(user.getCrmProductId());
            }
        }

        mInstance = tLoggerBuilder.a();
    }

    public static void setClientId() {
    }

    /**
     * Throws instead of returning null, so a missing init surfaces at the first log call.
     */
    public static synchronized c getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("You must call first init method!!!");
        }
        return mInstance;
    }

    public static void log(@NonNull c.d level, @NonNull String tag,
                           @Nullable String message,
                           @Nullable Throwable throwable, int offlineLogLimit) {
        if (io.fabric.sdk.android.c.j()) {
            a_2.a(0, tag, message);
            if (throwable != null)
                a_2.a(throwable);
        }

        getInstance().a(level, tag, message, throwable, offlineLogLimit);
    }

    public static void logMetadata(@NonNull c.d level, @NonNull String tag,
                                   @Nullable String message, @Nullable MediaMetadataCompat metadataCompat,
                                   @Nullable Throwable throwable, int offlineLogLimit) {
        String mediaId = null;
        try {
            if (metadataCompat != null)
                mediaId = metadataCompat.c(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        } catch (Exception e) {
            getInstance().a(c.d.ERROR, tag, "log metada in TLoggerManager", e, offlineLogLimit);
            com.b.a.a.a_2.c().a(new k("metadata getdescription").a("ErrorMessage", Log.getStackTraceString(e)));
        }


        // mediaId is concatenated even when null, so message "play:" with id "42" logs "play:42",
        // while null metadata logs "play:null".
        getInstance().a(level, tag, message + mediaId,
                throwable, offlineLogLimit);
    }


    public static void startFTP(Context context, String archiveName, c.b_2 callback) {

        // The remote name is "a_", the archive name, "_" and the current time as
        // dd.MM.yyyy_HH:mm:ss, with ".txt" appended below.
        String currentDate = "a_" + archiveName + "_" + new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss").format(Calendar.getInstance().getTime());
        com.sysabex.tlogger.a_2 ftpConfiguration = new com.sysabex.tlogger.a_2(userId, password, serverAddress, port,
                currentDate + ".txt");

        if (mInstance.b() != null) {
            ftpConfiguration.b(mInstance.e());
            mInstance.a(ftpConfiguration, callback);

        }
        // The same configuration object is reused, so this block overwrites the values the first
        // block set and renames the file with an "_archive.txt" suffix.
        if (mInstance.d()) {
            ftpConfiguration.b(mInstance.g());
            ftpConfiguration.a(currentDate + "_archive.txt");
            mInstance.a(ftpConfiguration, callback);
        }

    }

}
