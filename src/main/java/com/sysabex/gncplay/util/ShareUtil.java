/*
 * Process-wide holder of a Context used to share text or media links. initInstance must run before
 * getInstance, and only the first context passed is kept. shareMedia asks the API for a share link
 * and, on success, hands it to sendShareIntent. Depending on the app type, sendShareIntent opens a
 * chooser, optionally limited to one package, or copies the link to the clipboard.
 */
package com.sysabex.gncplay.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.sysabex.gncplay.R;
import app.toast.AppToast;
import com.sysabex.gncplay.wrapper.ShareWrapper;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;

import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

public class ShareUtil {

    private final String smsBodyKey = "sms_body";
    private static ShareUtil instance;
    private Context context;

    private ShareUtil(Context context) {
        this.context = context;
    }

    /**
     * Throws until initInstance has run.
     */
    public static ShareUtil getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("call initInstance(context) in your Application Create");
        } else {
            synchronized (instance) {
                return instance;
            }
        }
    }

    /**
     * Later calls return the existing instance and ignore their context.
     */
    public static ShareUtil initInstance(Context context) {
        if (instance == null) {
            instance = new ShareUtil(context);
        }
        return instance;
    }

    public void shareText(String text) {
        sendShareIntent(null, text);
    }

    public void shareMedia(final ShareWrapper shareWrapper) {
        RetrofitAPI.getInstance().getService().getShareLink(shareWrapper.getMediaId(), shareWrapper.getParentType()).enqueue(new FizyCallback<ApiResponse<String>>() {
            @Override
            public void onSuccess(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                // FizyCallback calls onSuccess only with a non-null result, so the link is present
                // here.
                sendShareIntent(shareWrapper, response.body().getResult());
            }

            @Override
            public void onError(Call<ApiResponse<String>> call, Throwable throwable) {
                // FizyCallback.onFailure only logs an unknown host without a toast, so this is the
                // one message shown for it; other errors keep FizyCallback's own toasts.
                if (throwable instanceof UnknownHostException) {
                    if (context == null) {
                        return;
                    }

                    AppToast.show(R.string.message_toast_share_no_internet);
                }
            }
        });
    }

    private void sendShareIntent(ShareWrapper shareWrapper, String result) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // 10 is the default, giving a plain chooser when there is no wrapper or no selected app
        // item.
        int appType = 10;
        if (shareWrapper != null) {
            if (shareWrapper.getFilteredShareAppsItem() != null) {
                appType = shareWrapper.getFilteredShareAppsItem().getAppType();
            }
        }

        switch (appType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // Reached only when the wrapper and its item are non-null, since appType changes
                // from 10 only then.
                sendIntent.setPackage(shareWrapper.getFilteredShareAppsItem().packageName);
                // falls through to the chooser, limited to the selected app
            case 9:
            case 10:
                if (shareWrapper != null) {
                    // The shared text is the title, a newline, then the link.
                    String msg = String.format("%s\n%s", shareWrapper.getTitle(), result);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    sendIntent.putExtra(smsBodyKey, msg);
                } else {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, result);
                    sendIntent.putExtra(smsBodyKey, result);
                }
                Intent shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.message_sysabex_music_share));
                // NEW_TASK is needed because the stored context may not be an Activity.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(shareIntent);
                break;
            // Copies only the link, without the title; app types not listed here, such as 7, do
            // nothing.
            case 8:
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                String textCopied = result;
                ClipData clip = ClipData.newPlainText("fizy copy", textCopied);
                if(clipboardManager!=null) {
                    clipboardManager.setPrimaryClip(clip);
                    AppToast.show(R.string.copied_to_clipboard_text);
                }
                break;
        }
    }

    /**
     * Each constant carries the string returned by getValue.
     */
    public enum ParentType {
        SONG("song"),
        ALBUM("album"),
        ARTIST("artist"),
        PLAYLIST("playlist"),
        ARTIST_RADIO("artistradio"),
        FAST_SEARCH("fastSearch"),
        TOP100("top100"),
        LIST("list"),
        VIDEO("video"),
        VIDEOLIST("videolist");

        private String value;

        ParentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
