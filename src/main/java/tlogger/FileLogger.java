/*
 * Writes app log entries to Logcat and to a size-capped text file on the device, and exposes that
 * file and its one archive as shareable content URIs. A Builder gathers settings and default paths
 * under the app's files directory, and build() produces the logger. The constructor starts a
 * low-priority background thread with a LogWriterHandler and queues a directory-creation message
 * first. Then each log() call may print to Logcat on the caller's thread, and, when the level gate
 * and mode allow, it timestamps and formats the entry and queues it as a message. All file I/O and
 * rolling therefore run in call order on that one background thread. buildHeader() supplies the
 * app and device summary that the handler writes at the top of each new file.
 */
package tlogger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    /**
     * Severity of an entry; it selects the Logcat method in printToLogcat and the one-letter label
     * in the written line, but is not compared against logLevel.
     */
    public enum Level {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    /**
     * SimpleDateFormat keeps mutable state and is shared by every caller of log(), which is why
     * formatting is done inside a synchronized block; the pattern has no year and goes down to
     * milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Collects settings with chained setters; paths get their final form only in build(), so
     * setters may be called in any order.
     */
    public static class Builder {
        private final Context context;
        private final String defaultFileName;
        private final String defaultArchiveName;
        /**
         * The directory is fixed in the constructor and has no setter, so only the file name part
         * of the paths can change.
         */
        private String directory;
        private String fileName;
        private String filePath;
        private String archivePath;

        private boolean logToLogcat = true;
        /**
         * Defaults to 0, which passes the file-logging gate in log().
         */
        private int logLevel;
        /**
         * 1024 × 1024 bytes; the Builder has no setter for it, so every logger rolls its file at
         * this size.
         */
        private long maxFileSize = 1048576; // 1mb;

        // File logging and sharing the archive only happen in mode 0.
        private int mode = 0;

        /**
         * Printed as-is in the file header unless overridden.
         */
        private String clientId = "Not set";
        private String clientProductId = "Not set";
        /**
         * A non-null name makes buildHeader use the builder-supplied package and version fields
         * instead of querying the package manager.
         */
        private String appName;
        private int appVersionCode;
        private String appVersion;
        private String appPackage;
        private String authority;

        /**
         * Keeps the application context so the logger does not hold on to the passed-in component;
         * defaults resolve to <filesDir>/tlogger/app_log.txt and app_log.txt.arc.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
            this.defaultFileName = "app_log.txt";
            this.defaultArchiveName = this.defaultFileName + ".arc";
            this.directory = context.getFilesDir().getAbsolutePath() + File.separator + "tlogger";
            this.filePath = this.directory + File.separator + this.defaultFileName;
            this.archivePath = this.directory + File.separator + this.defaultArchiveName;
        }

        public Builder setAppPackage(String appPackage) {
            this.appPackage = appPackage;
            return this;
        }

        /**
         * The authority is required because both URI getters pass it to FileProvider; a custom
         * name such as "trace.log" gives tlogger/trace.log and tlogger/trace.log.arc.
         */
        public FileLogger build() {
            if (this.authority == null) {
                throw new IllegalArgumentException("File provider authority must be set.");
            }

            if (this.fileName != null) {
                this.filePath = this.directory + File.separator + fileName;
                this.archivePath = this.directory + File.separator + fileName + ".arc";
            }

            return new FileLogger(this);
        }

        public Builder setLogToLogcat(boolean logToLogcat) {
            this.logToLogcat = logToLogcat;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setClientProductId(String clientProductId) {
            this.clientProductId = clientProductId;
            return this;
        }

        /**
         * Only 0, 1 and 2 let entries reach the file; any other value keeps Logcat output only.
         */
        public Builder setLevel(int level) {
            this.logLevel = level;
            return this;
        }

        public Builder setAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * Any value other than 0 turns off file writes and makes getArchiveUri return null.
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }

    private final Context context;
    private final String authority;
    private final int logLevel;
    private final boolean logToLogcat;
    private final long maxFileSize;
    private final String filePath;
    private final String archivePath;
    private final int mode;

    /**
     * Bound to the background looper, so every queued log line and directory request is handled
     * one at a time in order.
     */
    private final Handler handler;

    private final String clientId;
    private final String clientProductId;
    private final String appName;
    private final String appVersion;
    private final int appVersionCode;
    private final String appPackage;

    private FileLogger(Builder builder) {
        this.context = builder.context;
        this.authority = builder.authority;
        this.logLevel = builder.logLevel;
        this.logToLogcat = builder.logToLogcat;
        this.maxFileSize = builder.maxFileSize;
        this.filePath = builder.filePath;
        this.archivePath = builder.archivePath;
        this.mode = builder.mode;

        this.clientId = builder.clientId;
        this.clientProductId = builder.clientProductId;
        this.appName = builder.appName;
        this.appVersion = builder.appVersion;
        this.appVersionCode = builder.appVersionCode;
        this.appPackage = builder.appPackage;

        HandlerThread handlerThread = new HandlerThread("TLoggerThread", Thread.MIN_PRIORITY);
        handlerThread.start();
        // The handler reads filePath, maxFileSize and archivePath from this object in its
        // constructor, so those fields must be assigned above this line.
        this.handler = new LogWriterHandler(handlerThread.getLooper(), this);

        // Queued before any log message, so the directory exists before the first write, given the
        // handler processes messages in order.
        sendDirectoryMessage(builder.directory);
    }

    private void sendDirectoryMessage(String directory) {
        // Code 12 must match the directory case in LogWriterHandler.handleMessage.
        Message message = handler.obtainMessage(12, directory);
        handler.sendMessage(message);
    }

    /**
     * Runs synchronously on the caller's thread, independent of the level gate and mode.
     */
    private void printToLogcat(Level level, String tag, String message, Throwable exception) {
        switch (level) {
            case VERBOSE:
                Log.v(tag, message, exception);
                break;
            case DEBUG:
                Log.d(tag, message, exception);
                break;
            case INFO:
                Log.i(tag, message, exception);
                break;
            case WARN:
                Log.w(tag, message, exception);
                break;
            case ERROR:
                Log.e(tag, message, exception);
                break;
        }
    }

    /**
     * Formatting happens on the caller's thread; the handler only appends the finished string
     * under code 11.
     */
    private void sendLogMessage(String time, Level level, String tag, String message, Throwable exception) {
        Message messageToSend = handler.obtainMessage(
                11, LogFormatter.format(
                        time, level, tag, message, exception
                )
        );
        handler.sendMessage(messageToSend);
    }

    /**
     * True only after the first roll has renamed the log file to the archive path.
     */
    public boolean archiveExists() {
        File file = new File(this.archivePath);
        return file.exists();
    }

    /**
     * Called on the handler thread whenever a new log file is created. The local appVersion is the
     * logger's own version label and shadows the field of the same name.
     */
    public String buildHeader() {
        String appVersion = "0.1.0";

        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

        String appVer = "0";
        int appVerCode = 0;
        String pkgName = "";
        String appName = "";
        try {
            // When appName was set, all four values come from the Builder; an unset package or
            // version appears as the text "null" in the header.
            if (this.appName != null) {
                pkgName = this.appPackage;
                appVer = this.appVersion;
                appVerCode = this.appVersionCode;
                appName = this.appName;
            } else {
                pkgName = this.context.getPackageName();
                appVer = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
                appVerCode = context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
                ApplicationInfo applicationInfo =
                        context.getPackageManager().getApplicationInfo(pkgName, 0);
                appName = (String) context.getPackageManager().getApplicationLabel(applicationInfo);
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.getMessage();
        }
        String language = Locale.getDefault().getLanguage();


        String carrierName = tm.getNetworkOperatorName();

        final ConnectivityManager cm =
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork1 = cm.getActiveNetworkInfo();

        // Stays "offline" when there is no active network or it is not connected or connecting;
        // otherwise the type maps to "wifi", "mobile" or "other".
        String connectionType = "offline";
        if (activeNetwork1 != null && activeNetwork1.isConnectedOrConnecting()) {
            connectionType = activeNetwork1.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" :
                    activeNetwork1.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" :
                            "other";
        }
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;
        // API level as a number, e.g. SDK_INT 33 gives "33".
        String androidVersion = Integer.toString(Build.VERSION.SDK_INT);



        Date now = new Date();
        StringBuilder stringBuilder = new StringBuilder();
        // One "Label: value" line per item, ending with a newline.
        return stringBuilder
                .append("TLogger Version ")
                .append(appVersion)
                .append("\n")
                .append("Created on: ")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()).format(now)).append("\n")
                .append("Client ID: ")
                .append(this.clientId)
                .append("\n")
                .append("Client CRM PRoduct ID: ")
                .append(this.clientProductId)
                .append("\n")
                .append("App Name: ")
                .append(appName)
                .append("\n")
                .append("App Package: ")
                .append(pkgName)
                .append("\n")
                .append("App Version: ")
                .append(appVer)
                .append("\n")
                .append("App Version Code: ")
                .append(appVerCode)
                .append("\n")
                .append("Android Version: ")
                .append(androidVersion)
                .append("\n")
                .append("Device Brand: ")
                .append(deviceBrand)
                .append("\n")
                .append("Device Model: ")
                .append(deviceModel)
                .append("\n")
                .append("Language: ")
                .append(language)
                .append("\n")
                .append("Connection Type: ")
                .append(connectionType)
                .append("\n")
                .append("Carrier Name: ")
                .append(carrierName)
                .append("\n")
                .toString();
    }

    public String getArchivePath() {
        return this.archivePath;
    }

    /**
     * Returns null when mode is not 0 or when FileProvider rejects the file, for example because
     * the path is not covered by the provider configuration for this authority.
     */
    public Uri getArchiveUri() {
        Uri uri = null;
        if (mode == 0) {
            File file = new File(this.getArchivePath());
            try {
                uri = FileProvider.getUriForFile(context, this.authority, file);
            } catch (Exception fileProviderException) {
                fileProviderException.getMessage();
            }
        }
        return uri;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public long getMaxFileSize() {
        return this.maxFileSize;
    }

    /**
     * Unlike getArchiveUri, this is not gated by mode and returns null only when FileProvider
     * throws.
     */
    public Uri getFileUri() {
        File file =  new File(this.getFilePath());
        Uri uri = null;
        try {
            uri = FileProvider.getUriForFile(context, this.authority, file);
        } catch (Exception fileProviderException) {
            fileProviderException.getMessage();
        }
        return uri;
    }

    public void log(Level level, String tag, String message, Throwable exception, int mode) {
        if (logToLogcat) {
            printToLogcat(level, tag, message, exception);
        }

        // e.g. setLevel(3) still prints to Logcat when enabled but writes nothing to the file.
        if (logLevel == 0 ||
                logLevel == 1 ||
                logLevel == 2) {
            // Uses the logger's configured mode field.
            if (this.mode == 0) {
                Date now = new Date();
                String time;
                // Several threads may log at once, and the shared formatter must not be used
                // concurrently.
                synchronized (dateFormat) {
                    time = dateFormat.format(now);
                }
                // The timestamp is taken at call time, not when the background thread writes the
                // line.
                sendLogMessage(time, level, tag, message, exception);
            }
        }

    }
}
