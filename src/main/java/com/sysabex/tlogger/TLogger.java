/*
 * Sends app log lines to logcat and, through one background HandlerThread, to a log file, and can
 * share that file or upload a file over SFTP. A Builder derives file paths from the app label and
 * requires a FileProvider authority. The constructor starts the thread and first queues the log
 * directory. log() writes to logcat when enabled; when the logging type is 0 and the logger type
 * is 0, 1 or 2, it records the caller's frame and queues a formatted entry. The URI getters expose
 * files through FileProvider. uploadLogs runs an AsyncTask that reports non-zero result codes to a
 * listener.
 */
package com.sysabex.tlogger;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import androidx.core.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TLogger {

    /**
     * Called on the main thread with the non-zero code of a failed upload. It is never called when
     * an upload succeeds.
     */
    public interface UploadErrorListener {
        void onError(long errorCode);
    }

    public enum TLogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    private static final String tag = "TLogger";
    /**
     * Shared by every thread that calls log(). SimpleDateFormat is not thread-safe, so each use
     * locks on this instance. The pattern gives month-day hour:minute:second.millis with no year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM-dd HH:mm:ss.SSS", Locale.getDefault());
    /**
     * Bound to the TLoggerThread looper. File work arrives as messages and is handled one at a
     * time, in the order it was sent.
     */
    private final Handler handler;

    private final Context context;
    private final String fileProviderAuthority;
    /**
     * With values 0, 1 or 2, log() queues file entries; 0 also warns on each call when logcat
     * output is off. Any other value skips file entries. The Builder leaves it at 0 unless it is
     * set.
     */
    private final int loggerType;
    private final long maxFileSize;
    private final String archiveFilePath;
    private final String logFilePath;
    private final boolean androidLogEnabled;
    /**
     * With 0, entries are queued for the file and the archive URI is available. With 1,
     * getLogFileUri first asks the handler to extract the log, and getArchiveFileUri returns null.
     */
    private final int loggingType;
    private final String clientId;
    private final String clientCrmProductId;

    private TLogger(Builder builder) {
        this.context = builder.context;
        this.fileProviderAuthority = builder.fileProviderAuthority;
        this.loggerType = builder.loggerType;
        this.androidLogEnabled = builder.androidLogEnabled;
        this.maxFileSize = builder.maxFileSize;
        this.logFilePath = builder.logFilePath;
        this.archiveFilePath = builder.archiveFilePath;
        this.loggingType = builder.loggingType;
        this.clientId = builder.clientId;
        this.clientCrmProductId = builder.clientCrmProductId;

        // The thread must be started before getLooper(), which waits until the thread's looper is
        // ready. The handler is built on that looper, so its messages run off the caller's thread.
        HandlerThread handlerThread = new HandlerThread(
                "TLoggerThread", 1);
        handlerThread.start();
        handler = new LogHandler(handlerThread.getLooper(), this);

        // Because it is queued here, the directory message comes before every entry that a later
        // log() call sends.
        setLogDirectory(builder.logDirectory);
    }

    /**
     * Gathers app, device and connection facts into newline-ended "Label: value" lines, read fresh
     * on each call. The first line is a fixed TLogger version header.
     */
    public String getDiagnosticInfo() {
        String appName = "";
        String appPackage = "";
        String appVersion = "0";
        int appVersionCode = 0;
        Intent intent = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // If a package lookup throws, values read before the failure are kept and the rest keep
        // their defaults: empty name and package, version "0", code 0.
        try {
            appPackage = context.getPackageName();
            appVersion = context.getPackageManager().getPackageInfo(
                    appPackage, 0).versionName;
            appVersionCode = context.getPackageManager().getPackageInfo(
                    appPackage, 0).versionCode;
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(appPackage, 0);
            appName = (String) context.getPackageManager()
                    .getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException exception) {
            Log.e(tag, exception.getMessage(), exception);
        }

        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;

        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // With a null receiver, this call only returns the last sticky battery broadcast and
        // registers nothing. batteryLevel stays -1 when there is no such broadcast, and becomes 0
        // if the intent lacks the level extra.
        intent = context.registerReceiver(null, batteryFilter);
        int batteryLevel = -1;
        if (intent != null)
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

        String language = Locale.getDefault().getLanguage();
        String carrier = tm.getNetworkOperatorName();

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays "offline" unless an active network exists and is connected or connecting. In that
        // case it becomes wifi, mobile, or "other" for any other network type.
        String connectivity = "offline";
        NetworkInfo net = connectivityManager.getActiveNetworkInfo();
        if (net != null && net.isConnectedOrConnecting()) {
            if (net.getType() == ConnectivityManager.TYPE_WIFI) {
                connectivity = "wifi";
            } else if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
                connectivity = "mobile";
            } else
                connectivity = "other";
        }
        String androidSdkVersion = Integer.toString(Build.VERSION.SDK_INT);

        Date now = new Date();
        // A local formatter with a year in its pattern. It is not shared between threads, so it
        // needs no lock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String createdDate = formatter.format(now);
        String lineBreak = "\n";
        StringBuilder diagnosticInfo = new StringBuilder();
        diagnosticInfo.append("TLogger Version 0.1.0");
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("Created on: " + createdDate);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("Client ID: " + clientId);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("Client CRM PRoduct ID: " + clientCrmProductId);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("App Name: " + appName);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("App Package: " + appPackage);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("App Version: " + appVersion);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("App Version Code: " + appVersionCode);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("Android Version: " + androidSdkVersion);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("Device Brand: " + deviceBrand);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("Device Model: " + deviceModel);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("Language: " + language);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("Connection Type: " + connectivity);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("Connection Type: " + carrier);
        diagnosticInfo.append(lineBreak);
        diagnosticInfo.append("Battery Level: " + batteryLevel);
        diagnosticInfo.append(lineBreak);

        return diagnosticInfo.toString();
    }

    // Message 12: set the log directory on the handler thread
    private void setLogDirectory(String logDirectory) {
        Message message = handler.obtainMessage(
                12, logDirectory);
        handler.sendMessage(message);
    }

    public void log(TLogLevel logLevel, String tag, String log, Throwable throwable, int stackTraceDepth) {

        // The logcat write happens on the calling thread; only the file entry is handed to the
        // handler.
        if (this.androidLogEnabled) {
            logToAndroid(logLevel, tag, log, throwable);
        }

        // Case 0 falls through to the code for 1 and 2, so the three differ only in the warning.
        switch (this.loggerType) {
            case 0:
                if (!this.androidLogEnabled) {
                    Log.w(TLogger.tag, "Neither default Android logger, nor file logger is enabled. Your app will not log anything!");
                }
                // falls through
            case 1:
            case 2:
                if (this.loggingType == 0) {
                    Date date = new Date();
                    String formattedTime;
                    synchronized (this.dateFormat) {
                        formattedTime = this.dateFormat.format(date);
                    }
                    // Index 3 is taken as the frame of the code that called log(), past the frames
                    // of the stack-trace calls and log() itself. Routing calls through another
                    // wrapper method would shift which frame is recorded.
                    StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
                    String fileName = stackTraceElement.getFileName();
                    int lineNumber = stackTraceElement.getLineNumber();
                    String className = stackTraceElement.getClassName();
                    String methodName = stackTraceElement.getMethodName();
                    sendLogMessage(formattedTime, fileName, lineNumber, className, methodName, logLevel, tag, log, throwable);
                }
                break;
            default:
                break;
        }
    }

    /**
     * In extraction mode the request is only queued; the URI is returned at once, without waiting
     * for the handler to run it. The result is null if FileProvider rejects the file, for example
     * when the authority is unknown or the path is outside the provider's configured paths.
     */
    public Uri getLogFileUri() {
        if (this.loggingType == 1) {
            requestLogExtraction();
        }
        File logFile = new File(logFilePath);
        Uri uri = null;
        try {
            uri = FileProvider.getUriForFile(context, this.fileProviderAuthority, logFile);
        } catch (Exception exception) {
            Log.e(tag, exception.getMessage(), exception);
        }
        return uri;
    }

    // Message 13: extract the log file on the handler thread
    private void requestLogExtraction() {
        Message message = this.handler.obtainMessage(13);
        this.handler.sendMessage(message);
    }

    /**
     * Returns a URI only when the logging type is 0. Otherwise it logs a warning and returns null,
     * as it also does when FileProvider throws.
     */
    public Uri getArchiveFileUri() {
        if (this.loggingType == 0) {
            File logFile = new File(this.archiveFilePath);
            Uri uri = null;
            try {
                uri = FileProvider.getUriForFile(context, this.fileProviderAuthority, logFile);
            } catch (Exception exception) {
                Log.e(tag, exception.getMessage(), exception);
            }
            return uri;
        } else {
            Log.w(tag, "TLogger logging type is 'Log extraction', archive log file Uri will return null.");
        }
        return null;
    }

    /**
     * Only checks that the archive path exists on disk. It does not check whether the file is
     * empty.
     */
    public boolean archiveExists() {
        File file = new File(this.archiveFilePath);
        return file.exists();
    }

    // Message 11: write a log entry on the handler thread
    private void sendLogMessage(String time, String fileName, int lineNumber,
                                String className, String methodName, TLogLevel logLevel,
                                String tag, String log, Throwable throwable) {

        // The entry is built on the calling thread, so the handler thread receives only the
        // finished object as the message's obj.
        Object entry = LogMessageBuilder.buildEntry(time, fileName, lineNumber,
                className, methodName, logLevel, tag, log, throwable);

        Message handlerMessage = this.handler.obtainMessage(11, entry);
        this.handler.sendMessage(handlerMessage);
    }

    /**
     * Uses the caller's tag, not TLogger's own tag. The throwable may be null, and each level maps
     * to the matching Log method.
     */
    private void logToAndroid(TLogLevel logLevel, String tag, String message, Throwable throwable) {

        switch (logLevel) {
            case VERBOSE:
                Log.v(tag, message, throwable);
                break;
            case DEBUG:
                Log.d(tag, message, throwable);
                break;
            case INFO:
                Log.i(tag, message, throwable);
                break;
            case WARN:
                Log.w(tag, message, throwable);
                break;
            case ERROR:
                Log.e(tag, message, throwable);
                break;
        }
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public String getArchiveFilePath() {
        return this.archiveFilePath;
    }

    /**
     * Returns at once, and the upload runs in the background. An AsyncTask can execute only once,
     * so each call makes a new task. The listener must not be null whenever an upload can fail,
     * because notifyListener calls it directly.
     */
    public void uploadLogs(SftpConfig sftpConfig, UploadErrorListener errorListener) {
        SftpUploadTask sftpTask = new SftpUploadTask(sftpConfig, errorListener);
        sftpTask.execute();
    }

    static class SftpUploadTask extends AsyncTask<Void, Void, Long> {
        SftpConfig config;
        UploadErrorListener callback;

        public SftpUploadTask(SftpConfig config, UploadErrorListener callback) {
            this.config = config;
            this.callback = callback;
        }

        // Result: 0 on success, 1900 on a JSch error, 1901 on an SFTP error, 1903 otherwise
        @Override
        protected Long doInBackground(Void... params) {
            // Because the value starts at 1903, any exception other than the two caught by type,
            // including a RuntimeException, gives 1903.
            long returnValue = 1903L;
            Session session = null;
            Channel channel = null;
            try {
                session = new JSch().getSession(config.getUserName(),
                        config.getHost(), config.getPort());

                java.util.Properties properties = new java.util.Properties();
                // With this setting, JSch connects without matching the server's host key against
                // known hosts. It then authenticates with the configured password.
                properties.put("StrictHostKeyChecking", "no");
                session.setConfig(properties);
                session.setPassword(config.getPassword());
                session.connect();
                channel = session.openChannel("sftp");
                channel.connect();
                ((ChannelSftp) channel).put(config.getSourcePath(), config.getDestinationPath());
                returnValue = 0L;
            } catch (JSchException jSchException) {
                returnValue = 1900L;
            } catch (SftpException sftpException) {
                returnValue = 1901L;
            } catch (Exception generalException) {
            } finally {
                // The channel is closed before the session it was opened on. Each is checked for
                // null because the failure may occur before it was created.
                if (channel != null) {
                    channel.disconnect();
                }
                if (session != null) {
                    session.disconnect();
                }
            }
            return returnValue;
        }

        @Override
        protected void onPostExecute(Long errorCode) {
            notifyListener(errorCode);
        }

        protected void notifyListener(Long errorCode) {
            // A result of 0 means success and is not reported.
            if (errorCode.longValue() != 0L) {
                callback.onError(errorCode);
            }
        }
    }

    /**
     * Gathers settings. The defaults are logcat on, logger type 0, logging type 0, a 1048576-byte
     * maximum file size and "Not set" client ids. The directory and the size have no setters, so
     * they always keep their defaults.
     */
    public static class Builder {

        private final Context context;
        private int loggerType;
        private String fileName;
        private final String logFileName;
        private final String archiveFileName;
        private String logDirectory;
        private String logFilePath;
        private String archiveFilePath;
        private boolean androidLogEnabled = true;
        private String fileProviderAuthority;
        private long maxFileSize = 1048576L;
        private int loggingType = 0;
        private String clientId = "Not set";
        private String clientCrmProductId = "Not set";

        /**
         * Stores the application context rather than the one passed in. Example: an app labelled
         * "My App" gets "my_app.log" and "my_app.log.arc", both under the files directory in a
         * "tlogger" folder.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
            this.logDirectory = context.getFilesDir().getAbsolutePath() + File.separator + "tlogger";
            this.logFileName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString().replaceAll(" ", "_").toLowerCase(Locale.getDefault()) + ".log";
            this.archiveFileName = this.logFileName + ".arc";
            this.logFilePath = this.logDirectory + File.separator + this.logFileName;
            this.archiveFilePath = this.logDirectory + File.separator + this.archiveFileName;
        }

        public Builder setLoggerType(int loggerType) {
            this.loggerType = loggerType;
            return this;
        }

        public Builder setAndroidLogEnabled(boolean androidLoggerEnabled) {
            this.androidLogEnabled = androidLoggerEnabled;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setLoggingType(int loggingType) {
            this.loggingType = loggingType;
            return this;
        }

        public Builder setClientId(String id) {
            this.clientId = id;
            return this;
        }

        public Builder setClientCrmProductId(String id) {
            this.clientCrmProductId = id;
            return this;
        }

        public Builder setFileProviderAuthority(String fileProviderAuthority) {
            this.fileProviderAuthority = fileProviderAuthority;
            return this;
        }

        /**
         * The authority is required because both URI getters pass it to FileProvider. A custom
         * file name replaces the derived paths only at this point; for example, "trace.txt" gives
         * ".../tlogger/trace.txt" and ".../tlogger/trace.txt.arc".
         */
        public TLogger build() {
            if (this.fileProviderAuthority == null) {
                throw new IllegalArgumentException("File provider authority must be set.");
            }
            if (this.fileName != null) {
                this.logFilePath = this.logDirectory + File.separator + this.fileName;
                this.archiveFilePath = this.logDirectory + File.separator + this.fileName + ".arc";
            }
            return new TLogger(this);
        }
    }
}
