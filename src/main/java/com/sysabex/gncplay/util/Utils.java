/*
 * Static helpers for an Android media-player app covering network checks, URL rewriting, queue
 * building, storage sizing, localized strings, HMAC hashing and per-user preference lookups. Most
 * helpers read the shared appContext, which setAppContext must set before they are called; others
 * pull the session user, sid or menu from the RetrofitAPI singleton or delegate to
 * SettingsManager. URL helpers work together: updateSidInUrl refreshes the session parameter,
 * appendOfflineParam builds on it, and appendUserParams signs the user's number with hmacSha1,
 * which relies on the native library loaded when the class initializes.
 */
package com.sysabex.gncplay.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationManagerCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysabex.gncplay.App;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.gncplay.manager.PackageManager;
import com.sysabex.gncplay.player.PlayerQueue;
import com.sysabex.gncplay.view.activity.base.ActivityState;
import com.sysabex.model.User;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.api.manager.TLoggerManager;
import com.sysabex.model.api.util.ServerUtils;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;
import com.sysabex.model.base.MediaItemMapper;
import com.sysabex.model.base.StreamCode;
import com.sysabex.gncplay.base.menu.data.Menu;
import com.sysabex.model.util.GsonDeserializer;
import tlogger.FileLogger;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    /**
     * Not read by any of the methods below.
     */
    private static boolean enabled = true;

    /**
     * Shared context for dpToPx, getStatusBarHeight, getTurkishString, isTablet,
     * getConnectionStatus and the task checks; those methods throw a NullPointerException until
     * setAppContext has run, except getConnectionStatus, which reports "No Connection".
     */
    private static Context appContext;

    /**
     * When true, the log helpers write to logcat even without an attached debugger.
     */
    public static boolean debugEnabled = false;

    /**
     * Created lazily by getGson and then reused, so every caller shares the same BaseMedia
     * deserializer registration.
     */
    private static Gson gson;
    /**
     * Cached Resources bound to the Turkish locale, built on the first getTurkishString call.
     */
    private static Resources turkishResources;

    // Native library that provides getCircles()
    static {
        // Runs once, at class initialization, so any first use of Utils fails with
        // UnsatisfiedLinkError if the library cannot be loaded.
        System.loadLibrary("circle");
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * The lazy check has no synchronization, so two threads racing on first use may each build an
     * instance; both are configured identically.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(BaseMedia.class, new GsonDeserializer())
                    .create();
        }

        return gson;
    }

    /**
     * A literal "[size]" token is replaced everywhere, so "img_[size].jpg" with 300 becomes
     * "img_300.jpg"; otherwise, for the matching CDN host, a resize path segment is inserted after
     * "com/". Empty URLs or a non-positive size come back unchanged.
     */
    public static String resizeImageUrl(String imageUrl, int size) {
        if (!TextUtils.isEmpty(imageUrl) && size > 0) {
            if (imageUrl.contains("[size]")) {
                imageUrl = imageUrl.replaceAll("\\[size\\]", size + "");
            }else if(imageUrl.contains("mncdn.com/")){
                imageUrl = imageUrl.replace("com/","com/mnresize/"+size+"/-/");
            }
        }
        return imageUrl;
    }

    /**
     * Gets the state of Airplane Mode.
     *
     * @return true if enabled.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isAirplaneModeOn(Context context) {

        // Older platforms keep the flag in Settings.System and newer ones in Settings.Global; a
        // missing setting defaults to 0, meaning off.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0 : Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }


    public static boolean isWifiConnected(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the device reports no Wi-Fi network info at all, not just when Wi-Fi
        // is disconnected.
        final NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.isConnected();
    }


    /**
     * Case-insensitive, and null yields false because the literal is the receiver.
     */
    public static boolean isSysabexOperator(final String operator) {
        return "SYSABEX".equalsIgnoreCase(operator);
    }

    /**
     * Uses the device's default locale and time zone, producing text in the pattern year-month-day
     * then 24-hour time.
     */
    public static String getCurrentDateTime() {
        final String format = "yyyy-MM-dd HH:mm:ss";
        final SimpleDateFormat sdf = new SimpleDateFormat(format);
        final Calendar calendar = Calendar.getInstance();
        final Date time = calendar.getTime();
        return sdf.format(time);
    }

    /**
     * Partial days are truncated and the result is made absolute, so a date three days and five
     * hours away in either direction gives 3. Empty input or a string that does not match
     * year-month-day returns 0.
     */
    public static long getDaysSince(String registerDate) {
        long diff = 0;
        if (!TextUtils.isEmpty(registerDate)) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                final Date register = dateFormat.parse(registerDate);
                final Date today = new Date();
                final long registerTime = register.getTime();
                final long todayTime = today.getTime();
                diff = todayTime - registerTime;
                diff = TimeUnit.MILLISECONDS.toDays(diff);
            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }
        return Math.abs(diff);
    }

    public static int dpToPx(final int dp) {
        final DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        final int dpi = displayMetrics.densityDpi;
        final int defaultDpi = DisplayMetrics.DENSITY_DEFAULT;
        // The density factor is relative to the 160 dpi baseline, so at 480 dpi it is 3.0 and 10
        // dp rounds to 30 px.
        final float densityFactor = dpi / (float) defaultDpi;
        return Math.round(dp * densityFactor);
    }

    /**
     * The exception is only printed when logging is active, so in release runs without the flag it
     * is silently dropped.
     */
    public static void logException(final String tag, final String msg, final Exception e) {
        if (Debug.isDebuggerConnected() || debugEnabled) {
            Log.d(tag, msg);
            e.printStackTrace();
        }
    }

    public static void logDebug(final String tag, final String msg) {
        if (Debug.isDebuggerConnected() || debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(final String msg) {
        final boolean connected = Debug.isDebuggerConnected();
        // The file log is written on every call regardless of debug state; only the logcat copy
        // below is gated.
        TLoggerManager.log(FileLogger.Level.INFO, "ModelUtils", "debug log--> " + msg, null, 0);
        if (connected || debugEnabled) {
            Log.d("gncplay", msg);
        }
    }

    public static String updateSidInUrl(final String uri) {
        // unescape is overridden to return the text as-is, so percent-encoded values are copied
        // back without being decoded and re-encoded differently.
        final UrlQuerySanitizer sanitizer = new UrlQuerySanitizer() {
            @Override
            public String unescape(String string) {
                return string;
            }
        };
        // Without these two settings the sanitizer would drop every parameter it was not told
        // about in advance.
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());

        sanitizer.parseUrl(uri);

        final StringBuilder urlBuilder = new StringBuilder();

        boolean sidExists = false;
        for (final UrlQuerySanitizer.ParameterValuePair param : sanitizer.getParameterList()) {
            if (param.mParameter.equals("_sid")) {
                urlBuilder.append(String.format("&%s=%s", param.mParameter, RetrofitAPI.getInstance().getSid()));
                sidExists = true;

            } else {
                urlBuilder.append(String.format("&%s=%s", param.mParameter, param.mValue));
            }
        }
        if (!sidExists) {
            urlBuilder.append(String.format("&%s=%s", "_sid", RetrofitAPI.getInstance().getSid()));
        }
        //now remove leading & character
        urlBuilder.replace(0, 1, "");

        final String updatedQuery = urlBuilder.toString();

        logInfo("Before update url: " + uri);

        // Serves as the fallback if rebuilding fails; URI.create throws IllegalArgumentException
        // for an unparseable input, which is not caught here.
        URI newUri = URI.create(uri);
        try {
            // encodedQuery is used because the pairs above are already in encoded form and must
            // not be escaped a second time.
            newUri = new URI(Uri.parse(uri).buildUpon().encodedQuery(updatedQuery).build().toString());
        } catch (final URISyntaxException e) {
            Utils.logException("gncplay", "", e);
        }

        final String finalUrl = newUri.toString();
        logInfo("After updating url: " + finalUrl);

        return finalUrl;
    }

    /**
     * Redirects are not followed, so reading the header performs a single request and returns the
     * Location value exactly as the server sent it, or the input URL when there is none. It does
     * network I/O and so cannot run on the Android main thread.
     */
    public static String resolveRedirectUrl(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setInstanceFollowRedirects(false);
        try {
            String redirect = con.getHeaderField("Location");
            if (redirect != null) {
                return redirect;
            } else {
                return urlStr;
            }
        } finally {
            con.disconnect();
        }
    }

    /**
     * Any failure while querying the connectivity service is treated as connected, so callers
     * proceed rather than blocking on an unknown state.
     */
    public static boolean isAnyNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] arrayOfNetworkInfo = cm.getAllNetworkInfo();
            for (int i = 0; i < arrayOfNetworkInfo.length; i++) {
                if (arrayOfNetworkInfo[i].isConnected()) {
                    return true;
                }
            }
            return false;
        } catch (Exception localException) {
            return true;
        }
    }


    /**
     * Each media item is mapped to a queue item whose queue id is its list position, 0 through
     * size minus one; a null list throws.
     */
    public static ArrayList<MediaSessionCompat.QueueItem> toQueueItems(final List<? extends BaseMedia> medias,
                                                                       final String metaData,
                                                                       final FizyMediaSource mediaSource) {
        final int mediaCount = medias.size();
        final ArrayList<MediaSessionCompat.QueueItem> queueItems = new ArrayList<>(mediaCount);

        for (int i = 0; i < medias.size(); i++) {
            BaseMedia media = medias.get(i);
            final MediaBrowserCompat.MediaItem mediaItem = MediaItemMapper.toMediaItem(media, metaData, mediaSource);
            queueItems.add(new MediaSessionCompat.QueueItem(mediaItem.getDescription(), i));
        }
        return queueItems;
    }

    /**
     * Same mapping as toQueueItems, but a null list yields an empty queue wrapped in a PlayerQueue
     * under the given id.
     */
    public static PlayerQueue buildPlaylist(final String id,
                                            final List<? extends BaseMedia> medias,
                                            final String metaData,
                                            final FizyMediaSource mediaSource) {
        final int mediaSize = (medias != null) ? medias.size() : 0;
        List<MediaSessionCompat.QueueItem> queueItems = new ArrayList<>(mediaSize);
        for (int i = 0; i < mediaSize; i++) {
            final BaseMedia media = medias.get(i);
            final MediaBrowserCompat.MediaItem mediaItem = MediaItemMapper.toMediaItem(media, metaData, mediaSource);

            final MediaSessionCompat.QueueItem queueItem = new MediaSessionCompat.QueueItem(mediaItem.getDescription(), i);
            queueItems.add(queueItem);
        }

        return new PlayerQueue(id, queueItems);
    }


    /**
     * gets device screen width
     */
    public static int getScreenWidth(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        // The size is in pixels.
        display.getSize(size);
        return size.x;
    }

    public static native String[] getCircles();

    /**
     * Reads the platform's own status bar dimension by name; 0 is returned when the identifier
     * lookup fails.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = appContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The URI is built from the resource's entry name rather than its numeric id; an id that does
     * not exist makes getResourceEntryName throw.
     */
    public static String getDrawableUri(Context context, int drawableId) {
        Uri imageUri = Uri.parse("android.resource://com.sysabex.gncplay/drawable/"
                + context.getResources().getResourceEntryName(drawableId));
        return imageUri != null ? imageUri.toString() : "";
    }


    /**
     * Clearing focus after hiding stops the view from immediately reopening the keyboard; a null
     * view does nothing.
     */
    public static void hideKeyboard(final View view, final Context context) {
        if (view != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    /**
     * Sums both download folders in bytes, then picks a unit by integer division: 500,000 bytes
     * gives 488 KB and "488 Kb", 5,000,000 bytes gives 4 MB and "4 Mb", and 2,147,483,648 bytes
     * gives 2048 MB and "2 Gb".
     */
    public static String getStorageUsageText() {
        //Application specific folders
        File fizyPlayerDownloadDirectory = new File(Environment.getExternalStorageDirectory() + IOManager.DOWNLOAD_PATH);
        File downloadedFilesDirectory = IOManager.getInstance().getDownloadDirectory();
        // Creates the directory when absent so the size walk starts from an existing folder.
        fizyPlayerDownloadDirectory.mkdirs();
        //calculate
        long mySpace = getFileSize(downloadedFilesDirectory) + getFileSize(fizyPlayerDownloadDirectory);

        mySpace /= 1024;//bytes to kilobytes
        long mySpaceMB = mySpace / 1024;
        String usedSpace = mySpaceMB < 1024 ? (mySpaceMB < 1 ? mySpace + " Kb" : mySpaceMB + " Mb") : (mySpaceMB / 1024) + " Gb";
        return usedSpace;
    }

    /**
     * Walks directories recursively and adds every regular file's length; a plain file returns its
     * own length. If a listing fails, for example null from listFiles without permission, the
     * exception is caught and the sum counted so far is returned.
     */
    public static long getFileSize(final File folder) {
        long foldersize = 0;
        try {
            if (folder.isDirectory()) {
                File[] filelist = folder.listFiles();
                for (int i = 0; i < filelist.length; i++) {
                    if (filelist[i].isDirectory()) {
                        foldersize += getFileSize(filelist[i]);
                    } else {
                        foldersize += filelist[i].length();
                    }
                }
            } else {
                foldersize += folder.length();
            }
        } catch (Exception e) {
            Utils.logInfo("Temporary soln: No Permisson");
        }
        return foldersize;
    }

    public static boolean hasPermission(final Context context, final String manifestPermission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, manifestPermission)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same check as hasPermission, but against the application instance so no context is needed.
     */
    public static boolean hasAppPermission(final String manifestPermission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(App.getInstance(), manifestPermission)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Goes through the shared Gson so the custom BaseMedia deserializer picks the concrete media
     * type.
     */
    public static BaseMedia parseMedia(String string) {
        return getGson().fromJson(string, BaseMedia.class);
    }

    /**
     * Matches exact package names or codes; anything unrecognized, and two of the listed codes,
     * fall back to the generic icon. A null name throws, as switch on a String dereferences it.
     */
    public static int getPackageDrawable(final String packageName) {
        switch (packageName) {
            case "fizy Müzik Üyeliği":
                return R.drawable.paketlerim_fizymuzik;
            case "fizy Video Müzik Üyeliği":
                return R.drawable.paketlerim_fizyvideomuzik;
            case "ps_sinirsiz_muzik_01":
                return R.drawable.paketlerim_jenerik;
            case "ps_ekstra_muzik_01":
                return R.drawable.paketlerim_jenerik;
            case "Haftalık 25 Şarkı İndirme":
                return R.drawable.paketlerim_haftalik25;
            case "Aylık 25 Şarkı İndirme":
                return R.drawable.paketlerim_aylik25;
            case "Aylık 50 Şarkı İndirme":
                return R.drawable.paketlerim_aylik50;
            default:
                return R.drawable.paketlerim_jenerik;

        }
    }

    /**
     * Relies on List.toString producing "[a, b, c]": brackets are stripped, spaces removed and
     * commas turned into dashes, giving "a-b-c". Spaces inside an id are removed as well.
     */
    public static String joinMediaIdsWithDash(final ArrayList<BaseMedia> medias) {
        List<String> idList = new ArrayList<>();
        for (final BaseMedia media : medias) {
            idList.add(media.getId());
        }

        String joined = idList.toString()
                .replaceAll("\\[|\\]", "")
                .replaceAll(" ", "")
                .replaceAll(",", "-");

        return joined;
    }


    /**
     * Same as joinMediaIdsWithDash but keeps the commas, so ids a, b, c give "a,b,c".
     */
    public static String joinMediaIds(final ArrayList<BaseMedia> medias) {
        List<String> idList = new ArrayList<>();
        for (final BaseMedia media : medias) {
            idList.add(media.getId());
        }
        String joined = idList.toString()
                .replaceAll("\\[|\\]", "")
                .replaceAll(" ", "");

        return joined;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }


    /**
     * Returns a value from 1 to max inclusive, e.g. max 6 yields 1 to 6; max of zero or less makes
     * nextInt throw IllegalArgumentException.
     */
    public static int getRandomInt(final int max) {
        final Random random = new Random();
        return random.nextInt(max) + 1;
    }

    /**
     * Returns the string in Turkish whatever the device language, by keeping a Resources object
     * built from a copy of the current configuration with only the locale changed.
     */
    public static String getTurkishString(final @StringRes int id) {
        if (turkishResources == null) {
            final Configuration configuration = appContext.getResources().getConfiguration();
            Configuration turkishConfiguration = new Configuration(configuration);
            // From API 17 a configuration context is used; older versions build Resources directly
            // with null display metrics, which is enough for string lookups.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                turkishConfiguration.setLocale(new Locale("tr"));
                turkishResources = appContext.createConfigurationContext(turkishConfiguration).getResources();
            } else {
                turkishConfiguration.locale = new Locale("tr");
                turkishResources = new Resources(
                        appContext.getResources().getAssets(),
                        null /* DisplayMetrics */,
                        turkishConfiguration);
            }
        }

        return turkishResources.getString(id);
    }

    /**
     * False when no user is signed in; the comparison is case-sensitive, unlike isSysabexOperator.
     */
    public static boolean isKktcOperator() {
        final User user = RetrofitAPI.getInstance().getUser();
        final String gsmOperator = (user != null) ? user.getGsmOperator() : null;
        return "KKTCELL".equals(gsmOperator);
    }

    /**
     * Returns "True" on Wi-Fi, "False" on any other connected network, and "No Connection" when
     * nothing is connected or appContext has not been set.
     */
    public static String getConnectionStatus() {
        if (appContext != null && isAnyNetworkConnected(appContext)) {
            return isWifiConnected(appContext) ? "True" : "False";
        } else {
            return "No Connection";
        }
    }

    /**
     * The check is strict, so exactly the requested number of free megabytes returns false, as
     * does any failure reading the file system stats.
     */
    public static boolean hasFreeStorageMb(final int mb) {
        long sdFreeSpace = -1;
        try {
            final StatFs statFs1 = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // The cast to long before multiplying keeps a large block count times block size from
            // overflowing int.
            sdFreeSpace = (long) statFs1.getAvailableBlocks() * statFs1.getBlockSize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sdFreeSpace != -1) {
            long sdFreeSpaceMB = sdFreeSpace / 1024 / 1024;
            return sdFreeSpaceMB > mb;
        }

        return false;
    }

    /**
     * Looks at up to 10 running tasks and reports true only when a task's base activity is the
     * main or splash screen and ActivityState reports active; every other task is only logged.
     */
    public static boolean isMainOrSplashRunning() {
        final ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
        int taskCount = 0;
        for (final ActivityManager.RunningTaskInfo ti : list) {
            final CharSequence description = ti.description;
            taskCount++;
            final String topShortClassName = ti.topActivity.getShortClassName();
            final String baseShortClassName = ti.baseActivity.getShortClassName();
            if (baseShortClassName.equals(".view.activity.MainActivity") && ActivityState.isActive()) {
                return true;
            }
            if (baseShortClassName.equals(".view.activity.SplashActivity") && ActivityState.isActive()) {
                return true;
            }

            logDebug("gncplay", " >>>> " + taskCount + " running task info desc" + description + ";top:" + topShortClassName + ";base:" + baseShortClassName);

        }

        return false;
    }

    /**
     * Signs the value with HMAC-SHA1 using the first string returned by the native library as the
     * key, and returns 40 lowercase hex characters. Any failure, including an empty key array,
     * yields null.
     */
    public static String hmacSha1(final String value) {
        try {
            final String hashKey = getCircles()[0];
            // Get an hmac_sha1 key from the raw key bytes
            SecretKeySpec signingKey = new SecretKeySpec(hashKey.getBytes("UTF-8"), "HmacSHA1");

            // Get an hmac_sha1 Mac instance and initialize with the signing key
            Mac mac = null;
            try {
                mac = Mac.getInstance("HmacSHA1");
                mac.init(signingKey);
                // The value is encoded with the platform default charset, while the key above is
                // explicitly UTF-8.
                final byte[] bytes = mac.doFinal(value.getBytes());
                return bytesToHex(bytes);
            } catch (final Exception e) {
                System.out.println(e.getMessage());
            }
            return null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Each byte becomes two lowercase hex digits, high nibble first: byte 0xAB, read as -85, is
     * masked to 171, giving 'a' from 171>>>4=10 and 'b' from 171&0x0F=11.
     */
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            final int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Compares the class's canonical name, ignoring case, with the base activity of every running
     * task, so an activity that is only on top of a task is not matched.
     */
    public static Boolean isActivityRunning(Class activityClass) {
        final ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (final ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Appends user parameters to given url.
     */
    public static String appendUserParams(@NonNull final String url) {
        // Appends showin, newCustomer, the user fields, language, appVersion, fullListen and, for
        // matching hosts, the refresh token to any existing query. Empty input, or any exception
        // such as a URL without a host, returns an empty string.
        try {
            if(TextUtils.isEmpty(url)) {
                return "";
            }
            final User user = SettingsManager.getInstance().getUser();
            final URI uri = new URI(url);
            final Boolean isNewCustomer = PackageManager.getInstance().isNewCustomer();

            final StringBuilder query = new StringBuilder(uri.getQuery() == null ? "" : uri.getQuery());

            // The separator is added only when a query already exists, so the result never begins
            // with '&'.
            if(query.length() > 0) {
                query.append('&');
            }

            query.append("showin").append("=").append("app");

            if(isNewCustomer != null) {
                query.append("&newCustomer").append("=").append(isNewCustomer);
            }

            if (user != null) {
                // The hash is left out when hmacSha1 fails and returns null.
                String hashcode = hmacSha1(user.getMsisdn());
                if (!TextUtils.isEmpty(hashcode)) {
                    query.append("&").append("hashcode").append("=").append(hashcode);
                }
                query.append("&").append("gsmOperator").append("=").append(user.getGsmOperator());
                query.append("&").append("countryCode").append("=").append(user.getCountryCode());
                if(!TextUtils.isEmpty(user.getEncryptedId())) {
                    query.append("&").append("encryptedId").append("=").append(user.getEncryptedId());
                }
                if(!TextUtils.isEmpty(user.getEncryptedMsisdn())) {
                    query.append("&").append("encryptedMsisdn").append("=").append(user.getEncryptedMsisdn());
                }
                query.append("&").append("userType").append("=").append(user.getFizyUserType());
            }
            query.append("&").append("language").append("=").append(ServerUtils.getSystemLanguage());
            // The dots are stripped, so a version like 1.2.3 is sent as 123.
            final String appVersion = "7.2.0".replace(".","");
            query.append("&").append("appVersion").append("=").append(appVersion);

            final Boolean isFullListen = PackageManager.getInstance().isFullListen();
            if(isFullListen != null){
                query.append("&").append("fullListen").append("=").append(isFullListen);
            }

            // The refresh token is added only for "streaming.example" and its subdomains, and only
            // when one is held.
            if(uri.getHost().equals("streaming.example") || uri.getHost().endsWith(".streaming.example")) {
                final String rtkn = RetrofitAPI.getInstance().getRtkn();
                if (!TextUtils.isEmpty(rtkn)) {
                    query.append("&").append("_fzy").append("=").append(rtkn);
                }
            }

            // The multi-argument URI constructor quotes characters that are illegal in a query, so
            // raw user values do not break the URL.
            final URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), query.toString(), uri.getFragment());
            return newUri.toString();
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Returns an empty string when the menu or its ad config is not loaded yet.
     */
    private static String getMenuUrl(){
        final Menu menu = RetrofitAPI.getInstance().getMenu();
        if(menu != null && menu.getAdConfig() != null) {
            return menu.getAdConfig().getVastUrl();
        }
        return "";
    }

    /**
     * Adds token, a vast flag of 1, country, language and lowercased operator to the menu's ad
     * URL; appendQueryParameter encodes each value. Without a configured URL or a signed-in user
     * the result is empty.
     */
    public static String buildVastUrl(final String token){
        final User user = RetrofitAPI.getInstance().getUser();
        final String menuUrl = getMenuUrl();
        if(!TextUtils.isEmpty(menuUrl) && user != null) {
            final Uri uri = Uri.parse(menuUrl);
            final Uri.Builder uriBuilder = uri.buildUpon();
            final Uri resultUrl =uriBuilder
                    .appendQueryParameter("tt", token)
                    .appendQueryParameter("vast", Integer.toString(1))
                    .appendQueryParameter("country", user.getCountryISO2())
                    .appendQueryParameter("lang", ServerUtils.getSystemLanguage())
                    .appendQueryParameter("operator", user.getGsmOperator().toLowerCase(Locale.ENGLISH))
                    .build();
            return resultUrl.toString();
        }

        return "";
    }


    /**
     * Refreshes the session id via updateSidInUrl first, then adds "offline" as a bare flag with
     * no value, e.g. "a=1&_sid=x&offline". Returns an empty string if the rebuilt URI cannot be
     * parsed.
     */
    public static String appendOfflineParam(@NonNull final String url) {
        try {
            final String finalUrl = Utils.updateSidInUrl(url);
            final URI uri = new URI(finalUrl);
            final StringBuilder query = new StringBuilder(uri.getQuery() == null ? "" : uri.getQuery());

            if(query.length() > 0) {
                query.append('&');
            }
            query.append("offline");
            final URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), query.toString(), uri.getFragment());
            return newUri.toString();

        } catch (final URISyntaxException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the local file only if it exists; a missing file and a lookup error both yield null,
     * the error being written to the file log.
     */
    public static File getDownloadedFile(final String messageId) {
        File localMediaFile = null;
        try {
            localMediaFile = IOManager.getInstance().getDownloadedMediaFile(messageId);
            if (localMediaFile == null || !localMediaFile.exists()) {
                localMediaFile = null;
            }
        } catch (final Exception e) {
            TLoggerManager.log(FileLogger.Level.ERROR, "ModelUtils", "getDownloadedLocalMedia :", e, 0);
        }
        return localMediaFile;
    }

    public static boolean isTablet() {
        // Read from a boolean resource, so the answer follows the resource qualifiers chosen for
        // the current device.
        return appContext.getResources().getBoolean(R.bool.isTablet);
    }


    /**
     * The customer-state helpers below key settings by the user's number, while the stored and
     * cached item helpers use the user's id; all of them dereference getUser() without a null
     * check, so they need a signed-in user.
     */
    public static boolean isCustomerFlagged() {
        final String msisdn = RetrofitAPI.getInstance().getUser().getMsisdn();
        return SettingsManager.getInstance().isCustomerFlagged(msisdn);
    }

    public static boolean isStreamAvailable(final String mediaType, @StreamCode final int streamCode) {
        final boolean isVideo = (IOManager.getInstance().getMediaType(mediaType) == 1);
        // True only when the media type maps to 1, the stream code is 99050 and the package
        // manager enables previews.
        return isVideo && streamCode == 99050 && PackageManager.getInstance().isPreviewEnabled();
    }

    public static boolean isCustomerSuspended() {
        final String msisdn = RetrofitAPI.getInstance().getUser().getMsisdn();
        return SettingsManager.getInstance().isCustomerSuspended(msisdn);
    }


    /**
     * Needs both the server config flag and a working YouTube API service; a missing link in the
     * config chain, or any other error, gives false.
     */
    public static boolean isYouTubeAvailable() {
        try {
            final YouTubeInitializationResult youTubeApiServiceAvailable = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(App.getInstance());
            final Boolean isEnabled = RetrofitAPI.getInstance().getMenu().getConfig().getPlayer().getVideo().getYoutube().isEnabled();
            // isEnabled is a Boolean, so a null flag unboxes into a NullPointerException, which
            // the catch turns into false.
            return isEnabled &&
                    youTubeApiServiceAvailable == YouTubeInitializationResult.SUCCESS;
        } catch (final Exception ex) {
            return false;
        }
    }

    /**
     * Replaces place holders in string.
     */
    public static String replaceUrlPlaceholders(final String string) {
        if(!TextUtils.isEmpty(string)) {
            final String language = ServerUtils.getSystemLanguage();
            String url = string.replaceAll("\\[client\\]", "Android")
                    .replaceAll("\\[lang\\]", language);

            final User user = RetrofitAPI.getInstance().getUser();
            if(user != null) {
                final String operator = user.getGsmOperator().toLowerCase(Locale.ENGLISH);
                final String countyCode = user.getCountryCode();
                final String countryISO2 = user.getCountryISO2().toLowerCase(Locale.ENGLISH);
                url = url.replaceAll("\\[operator\\]", operator)
                        .replaceAll("\\[countryISO2\\]",countryISO2)
                        .replaceAll("\\[countrycode\\]",countyCode);
            }


            return url;
        }
        return "";
    }


    public static double getCacheDurationMillis() {
        final Menu menu = RetrofitAPI.getInstance().getMenu();
        if(menu != null && menu.getAdConfig() != null) {
            final double cacheDurationHours = menu.getAdConfig().getCacheDurationHours();
            // Converts hours to milliseconds, so 1.5 hours gives 5,400,000; no ad config gives 0.
            return cacheDurationHours*60*60*1000;
        }

        return 0;
    }

    /**
     * Returns 0 when the menu or its ad config is missing, the same default as
     * getCacheDurationMillis.
     */
    public static double getMenuCacheValue() {
        final Menu menu = RetrofitAPI.getInstance().getMenu();
        if(menu != null && menu.getAdConfig() != null) {
            return menu.getAdConfig().getCacheValue();
        }

        return 0;
    }

    public static void setCustomerFlagged(final boolean param) {
        final String msisdn = RetrofitAPI.getInstance().getUser().getMsisdn();
        SettingsManager.getInstance().setCustomerFlagged(msisdn, param);
    }

    public static boolean isCustomerBlocked() {
        final String msisdn = RetrofitAPI.getInstance().getUser().getMsisdn();
        return SettingsManager.getInstance().isCustomerBlocked(msisdn);
    }

    public static void setCustomerBlocked(final boolean param) {
        final String msisdn = RetrofitAPI.getInstance().getUser().getMsisdn();
        SettingsManager.getInstance().setCustomerBlocked(msisdn, param);
    }

    public static boolean isCustomerOptedOut() {
        final String msisdn = RetrofitAPI.getInstance().getUser().getMsisdn();
        return SettingsManager.getInstance().isCustomerOptedOut(msisdn);
    }

    public static void setCustomerOptedOut(final boolean param) {
        final String msisdn = RetrofitAPI.getInstance().getUser().getMsisdn();
        SettingsManager.getInstance().setCustomerOptedOut(msisdn, param);
    }

    public static boolean hasStoredItem(final String param) {
        final String msisdn = RetrofitAPI.getInstance().getUser().getId();
        return SettingsManager.getInstance().hasStoredItem(msisdn, param);
    }

    public static void storeItem(final String item) {
        final String msisdn = RetrofitAPI.getInstance().getUser().getId();
        SettingsManager.getInstance().storeItem(msisdn, item);
    }

    public static boolean hasCachedItem(final String param) {
        final String msisdn = RetrofitAPI.getInstance().getUser().getId();
        return SettingsManager.getInstance().hasCachedItem(msisdn, param);
    }

    public static void cacheItem(final String item) {
        final String msisdn = RetrofitAPI.getInstance().getUser().getId();
        SettingsManager.getInstance().cacheItem(msisdn, item);
    }

    public static boolean isCustomerLimited() {
        final String msisdn = RetrofitAPI.getInstance().getUser().getMsisdn();
        return SettingsManager.getInstance().isCustomerLimited(msisdn);
    }

    public static int getCustomerValue(final String param) {
        final String msisdn = RetrofitAPI.getInstance().getUser().getMsisdn();
        return SettingsManager.getInstance().getCustomerValue(msisdn, param);
    }

    public static void setCustomerValue(final String param, final int value) {
        final String msisdn = RetrofitAPI.getInstance().getUser().getMsisdn();
        SettingsManager.getInstance().setCustomerValue(msisdn, param, value);
    }

    public static String getSongListenQuality() {
        return SettingsManager.getInstance().getUserSettings().getSongListenQuality();
    }

    /**
     * Groups digits in threes with the default locale's separator, e.g. 1234567 becomes
     * "1,234,567" in an English locale.
     */
    public static String formatNumber(final int number) {
        final DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(number);
    }

    public static void setLastSyncTime(final long time) {
        SettingsManager.getInstance().setLastSyncTime(time);
    }

    public static long getLastSyncTime() {
        return SettingsManager.getInstance().getLastSyncTime();
    }

    @DrawableRes
    public static int getStreamIconRes(final @StreamCode int streamCode) {
        // Code 0 and any unknown code share the same empty-offline icon; only 99050 and 99020 get
        // their own icons.
        switch(streamCode) {
            case 0:
                return R.drawable.ic_offline_empty;
            case 99050:
                return R.drawable.ic_icon_30sn_list;
            case 99020:
                return R.drawable.icon_nostream;
            default:
                return R.drawable.ic_offline_empty;

        }
    }
}
