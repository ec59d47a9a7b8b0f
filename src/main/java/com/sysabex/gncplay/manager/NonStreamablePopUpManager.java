/*
 * Shows modal popups for tracks that cannot be streamed, and premium upsell prompts, while
 * tracking at most one dialog in the static field currentDialog. A popup code is mapped by
 * buildPopup to a Popups object holding localized strings, and showPopup or showPopupWithListener
 * turns it into a PopupDialog; showDialog builds premium dialogs straight from the strings it is
 * given. Every show path first dismisses a dialog that is still showing, then stores the new one.
 * It also registers a dismiss listener that clears the field only if the field still refers to
 * that dialog. The private constructor fills popupIcons, so any instance method sees the map
 * populated.
 */
package com.sysabex.gncplay.manager;

import android.app.Activity;
import com.sysabex.gncplay.util.FizyUtils;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.sysabex.gncplay.App;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.player.QueueHelper;
import com.sysabex.gncplay.player.QueueManager;
import com.sysabex.gncplay.util.ToastUtils;
import popup2.PopupDialog;
import com.sysabex.model.api.manager.TLoggerManager;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.menu.Popups;
import com.sysabex.tlogger.TLogger;

import java.util.HashMap;

public class NonStreamablePopUpManager {
    /**
     * Shared by all callers and all instance methods; it holds the most recently built dialog
     * until that dialog's own dismiss listener sets it back to null.
     */
    public static PopupDialog currentDialog;
    private static NonStreamablePopUpManager instance;
    /**
     * Icon per popup code; every code that buildPopup accepts maps to the same drawable.
     */
    private static HashMap<String, Integer> popupIcons;

    private NonStreamablePopUpManager() {
        popupIcons = new HashMap<>();
        popupIcons.put("non_streamable_can_download", R.drawable.popup_upsell_download);
        popupIcons.put("non_streamable_offline", R.drawable.popup_upsell_download);
        popupIcons.put("non_streamable_bulk_offline", R.drawable.popup_upsell_download);
        popupIcons.put("non_streamable", R.drawable.popup_upsell_download);
        popupIcons.put("non_streamable_offline_can_download", R.drawable.popup_upsell_download);
    }

    /**
     * Lazily creates the single instance on the first call, which is also when popupIcons gets
     * filled.
     */
    public static NonStreamablePopUpManager getInstance() {
        if (instance == null) {
            instance = new NonStreamablePopUpManager();
        }
        return instance;
    }

    public void dismissDialog() {
        // Does nothing when no dialog is tracked; otherwise the dismiss listener then clears
        // currentDialog.
        if (currentDialog != null) currentDialog.dismiss();
    }

    /**
     * @param listener called when a dialog button is pressed; it is responsible for dismissing the dialog.
     */
    public void showPremiumPrompt(Context context, String message, PopupDialog.ButtonListener listener) {
        // A null subtitle takes the plain-message branch of the method below.
        showPremiumPromptWithSubtitle(context, message, null, listener);
    }

    /**
     * Title and button labels come from fixed resources. For example, message "Go premium" with
     * subtitle "Ends soon" gives "Go premium\n\nEnds soon", where only the last nine characters
     * are shrunk and grayed.
     */
    public void showPremiumPromptWithSubtitle(Context context, String message, String subtitle, PopupDialog.ButtonListener listener) {
        String title = context.getString(R.string.fizy_premium_title);
        String positive = context.getString(R.string.upgrade_package);
        String negative = context.getString(R.string.remind_me_later);

        if (!TextUtils.isEmpty(subtitle)) {
            Spannable spannableSubtitle = new SpannableString(subtitle);
            // The spans cover only the subtitle, because they are applied before joining;
            // TextUtils.concat keeps them attached to that part of the result.
            spannableSubtitle.setSpan(new RelativeSizeSpan(0.7f), 0, subtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableSubtitle.setSpan(new ForegroundColorSpan(Color.GRAY), 0, subtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String dialogMessage = message + "\n\n";
            // The title resource id is passed along with the already resolved title text.
            showDialog(context, R.string.fizy_premium_title, title, TextUtils.concat(dialogMessage, spannableSubtitle), positive, negative,
                    R.drawable.ic_icon_30sn, listener);
        } else {
            showDialog(context, R.string.fizy_premium_title, title, message, positive, negative,
                    R.drawable.ic_icon_30sn, listener);
        }
    }

    public void showDialog(Context context, @StringRes int titleResId, String title, CharSequence message, String positive, String negative, int iconResId, final PopupDialog.ButtonListener listener) {
        // Replaces the visible dialog instead of stacking a second one over it.
        if (currentDialog != null && currentDialog.isShowing()) currentDialog.dismiss();
        PopupDialog.Builder builder = new PopupDialog.Builder(context, iconResId, title, message, positive, negative, listener);
        builder.setPremium();
        builder.setTitleResId(titleResId);
        currentDialog = builder.build();
        // A dismiss callback may arrive after currentDialog has been reassigned to a newer dialog;
        // the identity check keeps an old dialog's callback from clearing the newer reference.
        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (currentDialog == dialog) currentDialog = null;
            }
        });
        currentDialog.show();
    }


    /**
     * Works in two steps, from code string to an internal number and from that number to a Popups
     * object. An unknown code leaves popupType at -1, matches no case, is logged as an error and
     * yields null.
     */
    private Popups buildPopup(@PopUpTypes String popupCode) {
        Popups finalPopup = null;
        int popupType = -1;
        // The numbers do not follow the order of the cases: bulk offline maps to 4 and
        // offline-can-download maps to 3.
        switch (popupCode) {
            case "non_streamable":
                popupType = 0;
                break;
            case "non_streamable_can_download":
                popupType = 1;
                break;
            case "non_streamable_offline":
                popupType = 2;
                break;
            case "non_streamable_bulk_offline":
                popupType = 4;
                break;
            case "non_streamable_offline_can_download":
                popupType = 3;
                break;
            default:
                break;
        }

        switch (popupType) {
            case 0:
                finalPopup = new Popups();
                // Each case leaves the title empty and the title resource id at 0, so the dialog
                // shows only message and buttons.
                finalPopup.setPopupTitle("");
                finalPopup.setPopupMessage(App.getContext().getString(R.string.non_streamable_popup_message));
                finalPopup.setPositiveButton(App.getContext().getString(R.string.non_streamable_positive_button));
                finalPopup.setNegativeButton(App.getContext().getString(R.string.non_streamable_negative_button));
                finalPopup.setTitleResId(0);
                break;
            case 1:
                finalPopup = new Popups();
                finalPopup.setPopupTitle("");
                finalPopup.setPopupMessage(App.getContext().getString(R.string.non_streamable_can_download_popup_message));
                finalPopup.setPositiveButton(App.getContext().getString(R.string.non_streamable_can_download_positive_button));
                finalPopup.setNegativeButton(App.getContext().getString(R.string.non_streamable_can_download_negative_button));
                finalPopup.setTitleResId(0);
                break;

            case 2:
                finalPopup = new Popups();
                finalPopup.setPopupTitle("");
                finalPopup.setPopupMessage(App.getContext().getString(R.string.non_streamable_offline_popup_message));
                finalPopup.setPositiveButton(App.getContext().getString(R.string.non_streamable_offline_positive_button));
                finalPopup.setNegativeButton(App.getContext().getString(R.string.non_streamable_offline_negative_button));
                finalPopup.setTitleResId(0);
                break;
            case 3:
                finalPopup = new Popups();
                finalPopup.setPopupTitle("");
                finalPopup.setPopupMessage(App.getContext().getString(R.string.non_streamable_offline_can_download_popup_message));
                finalPopup.setPositiveButton(App.getContext().getString(R.string.non_streamable_offline_can_download_positive_button));
                finalPopup.setNegativeButton(App.getContext().getString(R.string.non_streamable_offline_can_download_negative_button));
                finalPopup.setTitleResId(0);
                break;

            case 4:
                finalPopup = new Popups();
                finalPopup.setPopupTitle("");
                finalPopup.setPopupMessage(App.getContext().getString(R.string.non_streamable_bulk_offline_popup_message));
                finalPopup.setPositiveButton(App.getContext().getString(R.string.non_streamable_bulk_offline_positive_button));
                // An empty negative label marks a single-button popup; showPopup checks for this
                // and its positive button then only dismisses.
                finalPopup.setNegativeButton("");
                finalPopup.setTitleResId(0);
                break;
        }

        if (finalPopup != null) {
            finalPopup.setPopupCode(popupCode);
        } else {
            TLoggerManager.getInstance().log(TLogger.LogLevel.ERROR, "NonStreamablePopUpManager", "not exist popup code " + popupCode, null, 0);
        }

        return finalPopup;
    }

    /**
     * An unknown code returns before the dialog currently showing is touched.
     */
    public void showPopup(Context context, @PopUpTypes String popupCode) {
        Popups popup = buildPopup(popupCode);
        if (popup == null) return;
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        // Computed once outside the listener so the click handler can tell single-button popups
        // apart.
        boolean negativeEmpty = TextUtils.isEmpty(popup.getNegativeButton());
        PopupDialog.Builder builder = new PopupDialog.Builder(context, popupIcons.get(popupCode), popup.getPopupTitle(), popup.getPopupMessage(), popup.getPositiveButton(), popup.getNegativeButton(), new PopupDialog.ButtonListener() {
            @Override
            public void onPositiveClick() {
                // Only the two codes containing "can_download" start a download.
                boolean canPopupDownload = "non_streamable_can_download".equals(popupCode) || "non_streamable_offline_can_download".equals(popupCode);
                if (negativeEmpty) {
                    // Single-button popup: only dismiss
                } else if (canPopupDownload) {
                    // Here context must be an Activity, or the cast throws.
                    MediaControllerCompat controller = MediaControllerCompat.getMediaController(((Activity) context));
                    if (controller != null) {
                        MediaMetadataCompat metaData = controller.getMetadata();
                        // Finds the queue item whose media id matches what is playing now. When
                        // the metadata or the item is missing, nothing is downloaded, but the
                        // dialog is still dismissed.
                        if (metaData != null && QueueHelper.findQueueItem(QueueManager.getPlayingQueue(),
                                metaData.getDescription().getMediaId()) != null) {
                        String songJson = QueueHelper.findQueueItem(QueueManager.getPlayingQueue(),
                                metaData.getDescription().getMediaId()).getDescription().getExtras().getString("extra.media.base.model");
                        BaseMedia myMusicSong = FizyUtils.parseBaseMedia(songJson);
                        DownloadActionManager playerActivity = DownloadActionManager.getInstance();
                        if (playerActivity != null) {
                            DownloadActionManager.getInstance().download(myMusicSong);
                        }
                        }
                    }
                } else {
                    // Because bulk offline has an empty negative label and is handled above, only
                    // non_streamable and non_streamable_offline actually reach this toast.
                    if ("non_streamable".equals(popupCode) || "non_streamable_offline".equals(popupCode) || "non_streamable_bulk_offline".equals(popupCode)) {
                        ToastUtils.show(context, Toast.LENGTH_LONG);
                    }
                }
                // Every positive path ends here, and the resulting dismiss callback clears
                // currentDialog.
                currentDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                // The null check covers a dialog that has already been cleared by its dismiss
                // listener.
                if (currentDialog != null) currentDialog.dismiss();
            }
        });
        // Unlike showDialog, this path never calls setPremium.
        builder.setTitleResId(popup.getTitleResId());
        currentDialog = builder.build();
        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (currentDialog == dialog) currentDialog = null;
            }
        });
        currentDialog.show();
    }

    /**
     * @param listener called when a dialog button is pressed; it is responsible for dismissing the dialog.
     */
    public void showPopupWithListener(Context context, String popupCode, PopupDialog.ButtonListener listener) {
        // Uses the same construction as showPopup, but the caller's listener handles both buttons
        // and must dismiss the dialog itself.
        Popups popup = buildPopup(popupCode);
        if (popup == null) return;
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        PopupDialog.Builder builder = new PopupDialog.Builder(context, popupIcons.get(popupCode), popup.getPopupTitle(), popup.getPopupMessage(), popup.getPositiveButton(), popup.getNegativeButton(), listener);
        builder.setTitleResId(popup.getTitleResId());
        currentDialog = builder.build();
        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (currentDialog == dialog) currentDialog = null;
            }
        });
        currentDialog.show();
    }

    /**
     * Declares no allowed values, so it documents intent only: any string compiles, and unknown
     * codes are rejected at runtime by buildPopup.
     */
    public @interface PopUpTypes {
    }
}
