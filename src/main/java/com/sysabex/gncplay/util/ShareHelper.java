/*
 * Shares media links and text through the system share sheet or the clipboard. A process-wide
 * instance holds a Context; initInstance must run before getInstance, which throws until then.
 * shareLink fetches a share URL from the API asynchronously, then shares an image with a caption
 * for lyrics or plain text otherwise. The appType of the wrapper's filtered share item chooses
 * between copying to the clipboard, pinning the chooser to one package, or a plain chooser. Any
 * appType not listed in a switch shares nothing.
 */
package com.sysabex.gncplay.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.toast.FizyToast;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.wrapper.ShareWrapper;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;

import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

public class ShareHelper {
    /**
     * Only the first initInstance call sets this; later calls return the same helper with its
     * original context.
     */
    private static ShareHelper instance;
    /**
     * The extra name that SMS apps read for the message text, filled with the same text as
     * EXTRA_TEXT.
     */
    private final String smsBodyKey = "sms_body";
    private Context context;
    /**
     * key() returns the string given to each constant; for example, TOP100 gives "top100" and
     * EPISODE_PLAYLIST gives "sybeTra".
     */
    public enum ShareType2 {
        SONG("song"), ALBUM("album"), ARTIST("artist"), PLAYLIST("playlist"),
        ARTIST_RADIO("artistradio"), FAST_SEARCH("fastSearch"),
        TOP100("top100"), LIST("list"), VIDEO("video"), VIDEOLIST("videoplaylist"),
        PODCAST("podcast"), EPISODE("episode"), EPISODE_PLAYLIST("sybeTra"),
        AUDIOBOOK("audiobook");

        private String key = "";

        ShareType2(String key){
            this.key = key;
        }

        public String key(){return this.key;}
    }
    private ShareHelper(Context context) {
        this.context = context;
    }

    public static ShareHelper getInstance() {
        if (instance != null) {
            synchronized (instance) {
                return instance;
            }
        }
        // Thrown when getInstance is called before initInstance has created the helper.
        throw new IllegalArgumentException("call initInstance(context) in your Application Create");
    }

    public static ShareHelper initInstance(Context context) {
        if (instance == null) {
            instance = new ShareHelper(context);
        }
        return instance;
    }

    public void shareLink(final ShareWrapper wrapper) {
        // The request runs asynchronously, so nothing is shared until onSuccess runs.
        RetrofitAPI.getInstance().getService().getShareLink(wrapper.getMediaId(), wrapper.getParentType()).enqueue(
                new ApiCallback<ApiResponse<String>>() {
                    @Override
                    public void handleError(Call<ApiResponse<String>> call, Throwable error) {
                        // Only an unknown-host error shows a toast; all other failures are silent.
                        if (error instanceof UnknownHostException) {
                            if (context != null) {
                                FizyToast.Companion.showResource(
                                AppResources.string.message_toast_share_no_internet);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                        // A missing body shares nothing. A null result is still passed on as the
                        // URL.
                        if (response.body() == null)
                            return;
                        String url = response.body().getResult();

                        if (wrapper.isLyrics()) {
                            shareImage(wrapper, url);
                        } else {
                            shareTextToApp(wrapper, url);
                        }
                    }
                }
        );
    }

    public void shareText(String info) {
        shareTextToApp(null, info);
    }

    private void shareTextToApp(@Nullable ShareWrapper wrapper, String url) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // 11 is the default when there is no wrapper or share item, and it leads to a plain
        // chooser.
        int appType = 11;
        if (wrapper != null && wrapper.getFilteredShareAppsItem() != null) {
            appType = wrapper.getFilteredShareAppsItem().getAppType();
        }

        switch (appType) {
            case 1:
                // Case 1 copies the URL to the clipboard and shows a toast; no chooser is opened.
                String label = "fizy copy";

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(label, url);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    FizyToast.Companion.showResource(AppResources.string.copied_to_clipboard_text);
                }
                break;

            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // These cases fall through into 10 and 11 after pinning the package, so the
                // chooser offers only that app's activities.
                if (wrapper != null && wrapper.getFilteredShareAppsItem() != null) {
                    intent.setPackage(wrapper.getFilteredShareAppsItem().packageName);
                }
            case 10:
            case 11:
                if (wrapper != null) {
                    // Example: the title "Song" with the URL u becomes "Song\nu".
                    String body = String.format("%s\n%s", wrapper.getTitle(), url);

                    intent.putExtra(Intent.EXTRA_TEXT, body);
                    intent.putExtra(smsBodyKey, body);
                } else {
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                    intent.putExtra(smsBodyKey, url);
                }

                Intent choserIntent = Intent.createChooser(intent, context.getString(AppResources.string.message_sysabex_music_share));
                // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, as with an
                // application context.
                choserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(choserIntent);
                break;
        }
    }

    /**
     * The shared stream is the wrapper's image URL, and the fetched link appears only in the
     * caption. Cases 1, 5, 7 and any unlisted type share nothing.
     */
    public void shareImage(final ShareWrapper wrapper, String url) {
        if (wrapper == null)
            return;

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        int appType = 11;
        if (wrapper.getFilteredShareAppsItem() != null) {
            appType = wrapper.getFilteredShareAppsItem().getAppType();
        }

        Uri uri = Uri.parse(wrapper.getImageUrl());
        // Lets the receiving app read a content URI it could not otherwise access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);   // Read permission
        intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        switch (appType) {
            case 2:
            case 3:
            case 6:
            case 8:
            case 9:
                // getFilteredShareAppsItem() is non-null here, because appType differs from 11
                // only when an item was present.
                intent.setPackage(wrapper.getFilteredShareAppsItem().packageName);
            case 10:
            case 11:
                String caption = String.format("%s\n%s", wrapper.getTitle(), url);

                intent.putExtra(Intent.EXTRA_TEXT, caption);
                intent.putExtra(smsBodyKey, caption);

                Intent choserIntent = Intent.createChooser(intent, context.getString(AppResources.string.message_sysabex_music_share));
                choserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(choserIntent);
                break;
        }
    }

    public void shareTextViaWrapper(@Nullable ShareWrapper wrapper, String info) {
        // Unlike shareText, this keeps the wrapper, so its title and appType apply.
        shareTextToApp(wrapper, info);
    }
}
