/*
 * Gathers the app's dialogs, popups, bottom sheets and toasts behind static entry points that take
 * a Context and resolve string resources themselves. Most entry points end in either
 * CustomPopupDialog.Builder or DialogCallbacks.Builder. showDialog, showSimpleDialog and
 * showEditTextDialog are the shared DialogCallbacks paths that the confirm, alert and permission
 * helpers feed. The premium upsell path keeps one CustomPopupDialog in currentDialog and refuses a
 * new upsell while it is set; the dialog's dismiss listener or dismissCurrentDialog clears it.
 * Several helpers walk a Context's ContextWrapper chain to reach MainActivity before navigating or
 * refreshing it.
 */
package com.sysabex.gncplay.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.billing.PremiumOfferState
import com.sysabex.gncplay.App
import com.sysabex.gncplay.AppResources
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.events.base.PromotionEvent
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.base.BaseActivity
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BottomSheetAdapter
import com.sysabex.gncplay.viewModel.VMRowBottomDialog
import com.sysabex.model.Song
import com.sysabex.model.Video
import font.FontLoader
import app.album.ContentAction
import popup.CustomPopupDialog
import popup.DeeplinkPopupDialog
import popup.DialogCallbacks
import popup.PopupActionListener
import popup.PopUpData
import popup.PopupType
import preview.PreviewPlayerFragment
import app.toast.FizyToast
import family.welcome.sheet.FamilyWelcomeSheet
import family.welcome.sheet.FamilyWelcomeType

/**
 * A singleton whose only mutable state is currentDialog; the suppression silences unused-symbol
 * warnings for its members.
 */
@Suppress("unused")
object PopupDialogs {

    /**
     * Shows a one-button rating popup straight away, with no isShowing check, and sends the title
     * both as resolved text and as a resource id.
     */
    @JvmStatic
    fun showRatingDialog(
        context: Context,
        @DrawableRes iconRes: Int,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes positiveTextRes: Int,
        listener: CustomPopupDialog.Listener?
    ) {
        val message = context.getString(messageRes)
        val bottomMessage = context.getString(AppResources.string.enjoy)
        // trimIndent drops the blank first and last lines and the shared indent, so message A and
        // bottom text B become "A\n\nB\n": one blank line between them and a trailing newline.
        val text = TextUtils.concat(
            """
    $message

    $bottomMessage

    """.trimIndent()
        )
        // The negative text is empty, so the dialog has one button, and its clicks go to the
        // caller's listener.
        val builder: CustomPopupDialog.Builder = CustomPopupDialog.Builder(context,
            iconRes, context.getString(titleRes), text,
            context.getString(positiveTextRes), "", listener)
        builder.setTitleResId(titleRes)
        builder.build().show()
    }

    /**
     * Delegates to showAlert, so the dialog has a title and message but no caller callback.
     */
    @JvmStatic
    fun showNoConnectionDialog(context: Context) {
        showAlert(
            context,
            context.getString(AppResources.string.no_connection_title),
            context.getString(AppResources.string.offline_message)
        )
    }

    /**
     * Wraps callback so that both confirm and cancel are forwarded; with a null callback both
     * clicks do nothing here.
     */
    @JvmStatic
    fun showWifiOfflineWarning(context: Context, callback: DialogCallbacks.ConfirmCallback?) {
        showConfirmDialog(
            context, context.getString(AppResources.string.offline_warning_message_at_wifi),
            AppResources.string.settings,
            AppResources.string.cancel,
            object : DialogCallbacks.ConfirmCallback {
                override fun onCancel() {
                    callback?.onCancel()
                }

                override fun onConfirm(input: String) {
                    callback?.onConfirm(input)
                }
            }
        )
    }

    /**
     * Only onConfirm is overridden, so a cancel falls to the interface's default onCancel and
     * callback never hears of it.
     */
    @JvmStatic
    fun showUnfollowWarning(
        context: Context, callback: DialogCallbacks.ConfirmCallback?
    ) {
        showConfirmDialog(
            context, context.getString(AppResources.string.option_unfollow_list_warning),
            AppResources.string.unfollow_text,
            AppResources.string.cancel, object : DialogCallbacks.ConfirmCallback {
                override fun onConfirm(input: String) {
                    callback?.onConfirm(input)
                }
            }
        )
    }

    /**
     * Any titleRes given here is replaced, because the OFFLINE branch of showPremiumUpsell always
     * sets premium_upsell_title.
     */
    @JvmStatic
    fun showOfflineUpsell(context: Context?, @StringRes titleRes: Int = 0) {
        showUpsell(context, UpsellType.OFFLINE, titleRes)
    }

    /**
     * A tick-icon popup with an empty message and only a continue button; the negative text is
     * null here rather than an empty string.
     */
    @JvmStatic
    fun showArtistChoiceSuccess(context: Context, listener: CustomPopupDialog.Listener?) {
        CustomPopupDialog.Builder(
            context, AppResources.drawable.ic_tick,
            context.getString(AppResources.string.artist_choice_success),
            "",
            context.getString(AppResources.string.message_continue),
            null,
            listener
        ).build().show()
    }

    /**
     * selectedArtistNumber fills the format argument of add_more_artist_message; for example, 3 is
     * formatted into that string as 3.
     */
    @JvmStatic
    fun showAddMoreArtists(context: Context, selectedArtistNumber: Int, listener: CustomPopupDialog.Listener?) {
        CustomPopupDialog.Builder(
            context,
            0,
            context.getString(AppResources.string.add_more_artist),
            context.getString(AppResources.string.add_more_artist_message, selectedArtistNumber),
            context.getString(AppResources.string.continue_to_choice),
            context.getString(AppResources.string.skip),
            listener
        ).build().show()
    }

    /**
     * The title is the empty string, so content alone explains the request. Confirm opens the
     * system app-details settings screen for this package, and cancel takes no action.
     */
    @JvmStatic
    fun showPermissionDialog(context: Context, content: String) {
        showDialog(
            context,
            "",
            content,
            AppResources.string.givepermission,
            AppResources.string.cancel,
            object : DialogCallbacks.ConfirmCallback {

                override fun onCancel() {
                }

                override fun onConfirm(input: String) {

                    // Go to the detail settings of our App
                    val i = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.applicationContext.packageName, null)
                    )

                    // The intent data is a package-scheme URI built from this app's package name,
                    // which tells the app-details settings action which app to open.
                    context.startActivity(i)
                }
            }
        )
    }

    /**
     * Hands only the message to the app's toast helper; showStorageFullError and showHideSongToast
     * both route through here.
     */
    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        FizyToast.show(message)
    }

    /**
     * A bottom sheet of choices (the older list pages' add rows): a picked row goes to [listener]
     * and closes the sheet; leaving the sheet without a pick tells [listener] so.
     */
    @JvmStatic
    fun showBottomSheet(
        context: Context?,
        listener: BottomSheetAdapter.BottomSheetListener,
        rows: ArrayList<VMRowBottomDialog>
    ) {
        // A null context returns without building a sheet or calling listener.
        context ?: return
        val sheet = BottomSheetDialog(context)
        // A bare RecyclerView with a vertical LinearLayoutManager is the sheet's entire content.
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = BottomSheetAdapter(rows, object : BottomSheetAdapter.BottomSheetListener {
            override fun onBottomSheetItemClick(position: Int, item: Any?) {
                // The sheet is dismissed before the pick is forwarded, and dismiss does not fire
                // the OnCancelListener, so a pick is never also reported as a cancel.
                sheet.dismiss()
                listener.onBottomSheetItemClick(position, item)
            }

            // The adapter's own cancel signal is passed through unchanged.
            override fun onBottomSheetCancelListener() {
                listener.onBottomSheetCancelListener()
            }
        })
        sheet.setContentView(list)
        // A back press or a tap outside cancels the sheet, and that cancel reaches listener
        // through this listener.
        sheet.setOnCancelListener { listener.onBottomSheetCancelListener() }
        sheet.show()
    }

    /**
     * Passes a null title to showDialog; the two button labels come from the given string
     * resources.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context?,
        message: String?,
        @StringRes positiveTextRes: Int,
        @StringRes negativeTextRes: Int,
        callback: DialogCallbacks.ConfirmCallback?
    ) {

        showDialog(context, null, message, positiveTextRes, negativeTextRes, callback)
    }


    /**
     * Builds a fresh DialogCallbacks on each call, sets the button texts and callback before
     * showing it, and then shows it.
     */
    @JvmStatic
    fun showDialog(
        context: Context?,
        title: String?,
        message: String?,
        @StringRes positiveTextRes: Int,
        @StringRes negativeTextRes: Int,
        callback: DialogCallbacks.ConfirmCallback?
    ) {

        val builderCallbacks = DialogCallbacks.Builder(context, title, message)
        builderCallbacks.setNegativeTextRes(negativeTextRes)
        builderCallbacks.setPositiveTextRes(positiveTextRes)
        val dialogCallbacks = builderCallbacks.build()
        dialogCallbacks.setCallback(callback)
        // The isShowing check reads the dialog that was just built, not any dialog from an earlier
        // call.
        if (dialogCallbacks.isShowing.not()) {
            dialogCallbacks.show()
        }
    }

    /**
     * Uses the builder's longer form, which carries editable, hint, defaultInput and a final true
     * flag, and then sets the message again through setMessage before the buttons.
     */
    @JvmStatic
    fun showEditTextDialog(
        context: Context?,
        title: String?,
        message: String?,
        @StringRes positiveTextRes: Int,
        @StringRes negativeTextRes: Int,
        callback: DialogCallbacks.ConfirmCallback?,
        editable: Boolean,
        hint: String?,
        defaultInput: String?
    ) {

        val builderCallbacks =
            DialogCallbacks.Builder(context, title, message, editable, hint, defaultInput, true)
        builderCallbacks.setMessage(message)
        builderCallbacks.setNegativeTextRes(negativeTextRes)
        builderCallbacks.setPositiveTextRes(positiveTextRes)
        val dialogCallbacks = builderCallbacks.build()
        dialogCallbacks.setCallback(callback)
        if (dialogCallbacks.isShowing.not()) {
            dialogCallbacks.show()
        }
    }

    /**
     * No button texts are set, so the builder's defaults apply. A null callback skips setCallback
     * entirely instead of passing null on.
     */
    @JvmStatic
    fun showSimpleDialog(
        context: Context?, title: String?,
        message: String?, callback: DialogCallbacks.ConfirmCallback?
    ) {
        val builderCallbacks = DialogCallbacks.Builder(context, title, message)
        val dialogCallbacks = builderCallbacks.build()
        if (callback != null) {
            dialogCallbacks.setCallback(callback)
        }
        if (dialogCallbacks.isShowing.not()) {
            dialogCallbacks.show()
        }
    }

    /**
     * context and message are force-unwrapped, so a null in either throws NullPointerException
     * before any dialog exists. The dialog is returned so the caller can keep or dismiss it.
     */
    @JvmStatic
    fun showPopup(
        context: Context?,
        @DrawableRes iconRes: Int,
        @StringRes titleRes: Int,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        cancelable: Boolean,
        listener: CustomPopupDialog.Listener?,
        isDarkText: Boolean
    ): CustomPopupDialog {

        val dialog = CustomPopupDialog.Builder(
            context!!, iconRes, title, message!!,
            positiveText, negativeText, listener
        ).setTitleResId(titleRes).build()
        dialog.setCancelable(cancelable)
        // applyLightBackground is called only when isDarkText is false, and always with false; a
        // true isDarkText leaves the builder's default look.
        if (isDarkText.not()) {
            dialog.applyLightBackground(isDarkText)
        }
        if (dialog.isShowing.not()) {
            dialog.show()
        }
        return dialog
    }

    /**
     * Fixes cancelable to true and otherwise forwards to showConfigurablePopup.
     */
    @JvmStatic
    fun showCancelablePopup(
        context: Context?, @DrawableRes iconRes: Int,
        @StringRes titleRes: Int, @StringRes messageRes: Int,
        @StringRes positiveTextRes: Int, @StringRes negativeTextRes: Int,
        listener: CustomPopupDialog.Listener?
    ) {
        showConfigurablePopup(context,
            iconRes, titleRes, messageRes, positiveTextRes, negativeTextRes, true, listener)
    }

    /**
     * Passes the resource ids straight to the builder's resource overload instead of resolving
     * them here. context must be non-null, or the force-unwrap throws.
     */
    @JvmStatic
    fun showConfigurablePopup(
        context: Context?,
        @DrawableRes iconRes: Int,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes positiveTextRes: Int,
        @StringRes negativeTextRes: Int,
        cancelable: Boolean,
        listener: CustomPopupDialog.Listener?
    ) {
        val dialog = CustomPopupDialog.Builder(
            context!!, iconRes, titleRes, messageRes,
            positiveTextRes, negativeTextRes, listener
        ).build()
        dialog.setCancelable(cancelable)
        if (dialog.isShowing.not()) {
            dialog.show()
        }
    }

    /**
     * Like showPopup, but the title resource id is always 0, nothing is returned and the
     * background is not changed. context and message must still be non-null.
     */
    @JvmStatic
    fun showPlainPopup(
        context: Context?, @DrawableRes iconRes: Int, title: String?,
        message: String?, positiveText: String?,
        negativeText: String?, cancelable: Boolean, listener: CustomPopupDialog.Listener?
    ) {
        val dialog = CustomPopupDialog.Builder(
            context!!, iconRes, title, message!!,
            positiveText, negativeText, listener
        ).setTitleResId(0).build()
        dialog.setCancelable(cancelable)
        if (dialog.isShowing.not()) {
            dialog.show()
        }
    }

    /**
     * Nothing is shown unless context itself is a BaseActivity that is neither finishing nor
     * destroyed, because the preview fragment is added through that activity's
     * supportFragmentManager. A wrapper around the activity fails the is-check, since no
     * unwrapping happens here.
     */
    @JvmStatic
    fun showAddSongSheet(context: Context?, song: Song?) {
        if (context != null && song != null) {
            context.let {
                if (it is BaseActivity && !(it.isFinishing) && !(it.isDestroyed)) {
                    val fragmentManager = it.supportFragmentManager
                    PreviewPlayerFragment.show(fragmentManager, song)
                }
            }
        }
    }

    /**
     * A null context or video shows nothing. A missing artist name or id becomes an empty string,
     * and the cover path goes through getCodedValue with 320 before the non-square
     * DEEPLINK_WITHOUT_PLAY popup opens.
     */
    @JvmStatic
    fun showVideoDialog(context: Context?, video: Video?, listener: PopupActionListener?) {
        context?.let { ctx ->
            video?.let {

                val popupData = PopUpData(
                    type = PopupType.DEEPLINK_WITHOUT_PLAY,
                    title = video.name,
                    subtitle = video.artistName ?: "",
                    coverUrl = FizyUtils.getCodedValue(video.imagePath, 320),
                    coverPlaceHolder = AppResources.drawable.placeholder_video_large,
                    mediaId = video.id ?: "",
                    isSquare = false
                )
                val popup = DeeplinkPopupDialog(ctx, popupData, listener)
                if (popup.isShowing.not()) {
                    popup.show()
                }
            }

        }
    }

    /**
     * A permission dialog whose text is message_read_write; confirming opens the app-details
     * settings screen.
     */
    @JvmStatic
    fun showReadWritePermission(context: Context) {
        showPermissionDialog(context, context.getString(AppResources.string.message_read_write))
    }

    /**
     * As in showUnfollowWarning, only confirm is forwarded to callback, but this dialog also has a
     * title.
     */
    @JvmStatic
    fun showPodcastOfflineSwitch(context: Context, callback: DialogCallbacks.ConfirmCallback?) {
        showDialog(
            context,
            context.getString(AppResources.string.podcast_switch_offline_title),
            context.getString(AppResources.string.podcast_switch_offline_message),
            AppResources.string.approve,
            AppResources.string.cancel,
            object : DialogCallbacks.ConfirmCallback {

                override fun onConfirm(input: String) {
                    callback?.onConfirm(input)
                }
            }
        )
    }

    /**
     * Reported as a toast, so no dialog or callback is involved.
     */
    @JvmStatic
    fun showStorageFullError(context: Context) {
        showToast(context, context.getString(AppResources.string.error_storage_full))
    }

    /**
     * The upsell dialog now being tracked. showPremiumUpsell assigns it after building the dialog,
     * and clearCurrentDialog or dismissCurrentDialog set it back to null. While it is non-null,
     * new upsell requests return early.
     */
    private var currentDialog: CustomPopupDialog? = null

    /**
     * Dismisses the tracked upsell dialog and sets the field to null at once instead of waiting
     * for the dismiss listener. An exception thrown inside the try is caught and dropped, and in
     * that case the reset line is skipped.
     */
    @JvmStatic
    fun dismissCurrentDialog() {
        try {
            currentDialog?.dismiss()
            currentDialog = null
        } catch (e: Exception) {

        }
    }

    /**
     * Follows baseContext through ContextWrapper layers until it reaches a MainActivity.
     * MainActivity is itself a wrapper, so the loop stops on it before unwrapping further. Any
     * other Activity unwraps to its base context and, if that is not a wrapper, to null, and
     * nothing happens.
     */
    @JvmStatic
    fun navigateToListening(context: Context?) {
        var mContext = context
        if (context == null) {
            return
        }
        while (mContext !is MainActivity) {
            if (mContext is ContextWrapper) {
                mContext = mContext.baseContext
            } else {
                mContext = null
            }
            if (mContext == null) {
                mContext = null
                break
            }
        }
        (mContext as MainActivity?)?.let {
            // A finishing or destroyed MainActivity is skipped, so no navigation starts on a
            // closing screen.
            if (!it.isFinishing && !it.isDestroyed) {
                it.navigateToPackages(ContentAction.LISTENING)
            }
        }
    }

    /**
     * Uses the same unwrapping as navigateToListening, then calls showMiniPlayerOverlay on the
     * MainActivity it finds, without a finishing or destroyed check.
     */
    @JvmStatic
    fun refreshMainActivity(context: Context?) {
        var mContext = context
        if (context == null) {
            return
        }
        while (mContext !is MainActivity) {
            if (mContext is ContextWrapper) {
                mContext = mContext.baseContext
            } else {
                mContext = null
            }
            if (mContext == null) {
                mContext = null
                break
            }
        }
        (mContext as MainActivity?)?.apply {
            showMiniPlayerOverlay()
        }
    }

    /**
     * Passes titleRes 0, which showPremiumUpsell turns into the main upgrade title resource.
     */
    @JvmStatic
    fun showGeneralUpsell(context: Context?) {
        showUpsell(context, UpsellType.GENERAL, 0)
    }

    /**
     * A warning alert with no callback, shown through showAlert.
     */
    @JvmStatic
    fun showHiddenItemsWarning(context: Context) {
        showAlert(
            context,
            context.getString(AppResources.string.popup_title_warning),
            context.getString(AppResources.string.offline_alert_for_all_hidden_items)
        )
    }

    /**
     * An approve-only warning whose negative text and listener are both null, so the approve click
     * is reported to no caller.
     */
    @JvmStatic
    fun showDeleteAccountInfo(context: Context) {
        CustomPopupDialog.Builder(
            context,
            AppResources.drawable.icon_popup_warning,
            context.getString(AppResources.string.delete_myaccount_info3),
            context.getString(AppResources.string.delete_myaccount_detailedinfo3),
            context.getString(AppResources.string.approve),
            null,
            null
        )
            .build()
            .show()
    }

    /**
     * Builds and returns the popup without showing it, so the caller must call show. The message
     * joins three parts: the prompt followed by a blank line, the device name in the typeface from
     * FontLoader.load(context, 0), and the smaller grey management text.
     */
    @JvmStatic
    fun showConcurrentSessionPopup(
        context: Context,
        bindingDeviceName: String?,
        listener: CustomPopupDialog.Listener?
    ): CustomPopupDialog {

        val textSpan = context.getString(AppResources.string.concurrent_popup_other_device_name)

        val rawText = """



            ${context.getString(AppResources.string.concurrent_session_management_message)}
            """
        // trimIndent removes the blank first and last lines and the shared indent, so management
        // text M becomes "\n\n\nM", with three leading newlines.
        val text = rawText.trimIndent()
        // Both spans cover the whole text, leading newlines included, at 0.7 relative size and in
        // grey; EXCLUSIVE_EXCLUSIVE stops them from spreading onto text inserted at either end.
        val message: CharSequence = SpannableString(text).apply {
                setSpan(
                    RelativeSizeSpan(0.7f),
                    0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(Color.GRAY),
                    0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        // A null device name becomes an empty span, so the prompt lines run directly into the grey
        // text.
        val span = SpannableString(bindingDeviceName ?: "")
            val customTypeface: Typeface = FontLoader.load(context, 0)
            span.setSpan(
                CustomTypefaceSpan(customTypeface),
                0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        //custom typeface for the font

        val fullMessage = TextUtils.concat(
            """
    $textSpan


    """.trimIndent(),
            span,
            message
        )


        // With prompt T, device name D and management text M, the concatenation reads
        // "T\n\nD\n\n\nM", because the prompt's raw string trims to "T\n\n".
        val builder = CustomPopupDialog.Builder(
            context,
            AppResources.drawable.ic_icon_concurrent,
            context.getString(AppResources.string.concurrent_popup_title),
            fullMessage,
            context.getString(AppResources.string.concurrent_popup_continue_with_current_device),
            context.getString(AppResources.string.concurrent_popup_continue_with_other_device),
            listener
        ).setTitleResId(AppResources.string.concurrent_popup_title)
        // setNegativeButtonBackground is applied to the built dialog, and the dialog is returned
        // unshown.
        return builder.build().apply {
            setNegativeButtonBackground()
        }
    }

    /**
     * A DialogCallbacks alert with no callback; see showSimpleDialog for the defaults.
     */
    @JvmStatic
    fun showAlert(context: Context?, title: String?, message: String?) {
        showSimpleDialog(context, title, message, null)
    }

    /**
     * Each click is forwarded to callback first and then logged as a popup action event tagged
     * "Data Saver". The events are sent even when callback is null.
     */
    @JvmStatic
    fun showDataSaverPopup(context: Context, callback: DialogCallbacks.ConfirmCallback?) {
        showConfirmDialog(
            context,
            context.getString(AppResources.string.pop_up_data_saver_text),
            AppResources.string.settings,
            AppResources.string.cancel,
            object : DialogCallbacks.ConfirmCallback {
                override fun onConfirm(input: String) {
                    callback?.onConfirm(input)
                    AnalyticsManagerV1.sendPopupActionButtonClick("Data Saver", null)
                }

                override fun onCancel() {
                    callback?.onCancel()
                    AnalyticsManagerV1.sendPopupActionCancelClick("Data Saver", null)
                }
            }
        )
    }


    /**
     * The positive button carries the cancel text and the negative button the approve text, which
     * is the reverse of showDeleteAccountPopup. Which listener method means approval therefore
     * differs between the two popups.
     */
    @JvmStatic
    fun showDeleteAccountFinalPopup(
        context: Context,
        listener: CustomPopupDialog.Listener
    ) {
        CustomPopupDialog.Builder(
            context,
            AppResources.drawable.icon_popup_warning,
            context.getString(AppResources.string.delete_myaccount_info2),
            context.getString(AppResources.string.delete_myaccount_detailedinfo2),
            context.getString(AppResources.string.delete_myaccount_cancel),
            context.getString(AppResources.string.delete_myaccount_approve),
            listener
        )
            .setTitleResId(AppResources.string.delete_myaccount_info2)
            .build()
            .show()
    }

    @JvmStatic
    fun showDeleteAccountPopup(
        context: Context,
        listener: CustomPopupDialog.Listener
    ) {
        // The positive button carries the delete text and the negative button the cancel text.
        CustomPopupDialog.Builder(
            context,
            AppResources.drawable.icon_popup_warning,
            context.getString(AppResources.string.delete_myaccount_info),
            context.getString(AppResources.string.delete_myaccount_detailedinfo),
            context.getString(AppResources.string.delete_myaccount),
            context.getString(AppResources.string.delete_myaccount_cancel),
            listener
        )
            .setTitleResId(AppResources.string.delete_myaccount_info)
            .build()
            .show()
    }

    /**
     * Guarded by the app-wide ready flag. Showing the popup first sets the flag to false, so later
     * calls show nothing until setReady(true) is called again.
     */
    @JvmStatic
    fun showLogoutPopup(
        context: Context
    ) {
        if (App.appInstance.isReady()) {
            App.appInstance.setReady(false)
            CustomPopupDialog.Builder(
                context,
                AppResources.drawable.icon_popup_warning,
                context.getString(AppResources.string.delete_myaccount_logout),
                context.getString(AppResources.string.delete_myaccount_logout_info),
                context.getString(AppResources.string.approve),
                null,
                null
            )
                .setTitleResId(AppResources.string.delete_myaccount_logout)
                .build()
                .show()
        }
    }

    /**
     * Shows the premium upsell popup and tracks its view and click events.
     */
    @JvmStatic
    private fun showPremiumUpsell(
        context: Context?,
        upsellType: UpsellType = UpsellType.GENERAL,
        @StringRes titleRes: Int = 0,
        onComplete: () -> Unit = {}
    ) {
        // Safety checks
        if (context == null) {
            return
        }
        // A finishing or destroyed Activity cannot host a new dialog window, so the request ends
        // here.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }

        // Only one upsell is allowed at a time. While currentDialog holds a dialog, new requests
        // are dropped rather than queued.
        if (currentDialog != null) {
            return
        }

        // Dialog configuration
        var resolvedTitleRes = titleRes
        val icon = AppResources.drawable.ic_icon_popup_premium
        var title = context.getString(AppResources.string.upgrade_to_premium_popup_main_title)
        var message = context.getString(AppResources.string.upgrade_to_premium_popup_main_text)
        var adjustType = ""

        // Each branch overrides only some of the defaults. For example, VIDEO keeps the main title
        // text but swaps in the video message and the special_video_contents title resource, while
        // RADIO changes only the title resource. LANSAFEN keeps the caller's titleRes.
        when (upsellType) {
            UpsellType.GENERAL -> {
                title = context.getString(AppResources.string.upgrade_to_premium_popup_main_title)
                message = context.getString(AppResources.string.upgrade_to_premium_popup_main_text)
                adjustType = ""
            }
            UpsellType.VIDEO -> {
                message = context.getString(AppResources.string.premium_upsell_video_popup_text)
                resolvedTitleRes = AppResources.string.special_video_contents
            }
            UpsellType.RADIO -> {
                resolvedTitleRes = AppResources.string.premium_upsell_radio_title
                adjustType = ""
            }
            UpsellType.OFFLINE -> {
                message = context.getString(AppResources.string.premium_upsell_offline_popup_text)
                resolvedTitleRes = AppResources.string.premium_upsell_title
            }
            UpsellType.LANSAFEN -> {
                message = context.getString(AppResources.string.nebucalan_bepremium_info)
                adjustType = "nebucalan_bepremium_info"
            }
            else -> {
                title = context.getString(AppResources.string.upgrade_to_premium_popup_main_title)
                message = context.getString(AppResources.string.upgrade_to_premium_popup_main_text)
                adjustType = ""
            }
        }

        // Determine final title resource for analytics and the popup
        val finalTitleRes = if (resolvedTitleRes != 0) {
            resolvedTitleRes
        } else {
            AppResources.string.upgrade_to_premium_popup_main_title
        }
        
        // finalTitleRes drives both the analytics title from getTurkishString and setTitleResId
        // below. A resolvedTitleRes of 0, such as GENERAL called with 0, falls back to the main
        // title resource.
        val translatedTitle = FizyUtils.getTurkishString(finalTitleRes)
        // adjustType is non-empty only for LANSAFEN. Every other type sends an empty adjust
        // type with the same impression and click events.
        val promo = PromotionEvent.upsell(adjustType, translatedTitle)
        
        // Track impression
        AnalyticsManagerV1.sendPromotionViewEvent(promo)

        // Format button text
        var buttonText = context.getString(AppResources.string.be_premium)
        // Upper-cases only the first character, so a value "abc" becomes "Abc". The isNotEmpty
        // check keeps an empty string from being indexed.
        if (buttonText.isNotEmpty()) {
            buttonText = Character.toUpperCase(buttonText[0]) + buttonText.substring(1)
        }

        // Popup listener for actions
        val listener = object : CustomPopupDialog.Listener {
            // The click is tracked with the same promo object as the impression. The context is
            // then unwrapped towards MainActivity, and the loop condition itself stops on null. If
            // no MainActivity is found, navigation is skipped but onComplete still runs.
            override fun onPositiveClick() {
                // Track click
                AnalyticsManagerV1.sendPromotionClickEvent(promo)
                
                // Navigate to the packages screen
                var mContext: Context? = context
                while (mContext !is MainActivity && mContext != null) {
                    if (mContext is ContextWrapper) {
                        mContext = mContext.baseContext
                    } else {
                        mContext = null
                        break
                    }
                }
                (mContext as MainActivity?)?.navigateToPackages(ContentAction.LISTENING)
                
                // onComplete runs only from the positive click; onNegativeClick does not call it.
                onComplete()
            }

            // Defers to the interface's default, so remind-me-later adds no tracking or callback
            // here.
            override fun onNegativeClick() {
                super.onNegativeClick()
            }
        }

        // Dialog construction
        val builder = CustomPopupDialog.Builder(
            context, icon, title, message, buttonText,
            context.getString(AppResources.string.remind_me_later_button), listener
        )
        builder.setTitleResId(finalTitleRes)
        // The cross button is requested on the builder before build, together with the title
        // resource.
        builder.showCrossButton()
        
        // The dismiss listener hands this dialog to clearCurrentDialog, which frees the slot for
        // the next upsell.
        currentDialog = builder.build().apply {
            setOnDismissListener { clearCurrentDialog(it) }
        }
        
        // Final safety check before showing
        if (currentDialog?.isShowing == false && context is MainActivity) {
            if (!context.isDestroyed && !context.isFinishing) {
                currentDialog?.show()
            }
        }
    }

    /**
     * Compares by identity, so a late dismiss of an older dialog cannot null out a newer dialog
     * stored in currentDialog.
     */
    private fun clearCurrentDialog(dialogInterface: DialogInterface) {
        if (currentDialog === dialogInterface) currentDialog = null
    }

    /**
     * Public entry with no onComplete, so the default empty lambda runs on the positive click.
     */
    @JvmStatic
    fun showUpsell(
        context: Context?, upsellType: UpsellType,
        @StringRes titleRes: Int
    ) {
        showPremiumUpsell(context, upsellType, titleRes)
    }

    /**
     * Maps type 1 to VIDEO and every other number to GENERAL; for example, 0 and 2 both give
     * GENERAL.
     */
    @JvmStatic
    fun showUpsellForType(context: Context?, type: Int, @StringRes titleRes: Int) {
        val upsellType = if (type == 1) UpsellType.VIDEO else UpsellType.GENERAL
        showPremiumUpsell(context, upsellType, titleRes)
    }

    /**
     * The positive button carries the hidden-song action text and the negative button the continue
     * text, and both clicks go to listener.
     */
    @JvmStatic
    fun showHiddenSongPopup(context: Context, listener: CustomPopupDialog.Listener) {
        CustomPopupDialog.Builder(
            context,
            AppResources.drawable.ic_hide_item_popup,
            context.getString(AppResources.string.popup_hidden_song_title),
            context.getString(AppResources.string.popup_hidden_song_message),
            context.getString(AppResources.string.popup_hidden_song_button_name),
            context.getString(AppResources.string.message_continue),
            listener
        ).build().show()
    }

    /**
     * Picks the hide or show message from isHiding and sends it as a toast through showToast.
     */
    @JvmStatic
    fun showHideSongToast(context: Context, isHiding: Boolean) {
        val message = if (isHiding) {
            context.getString(AppResources.string.msg_hide_song)
        } else {
            context.getString(AppResources.string.msg_show_song)
        }
        showToast(context, message)
    }

    @JvmStatic
    fun showHideSongMessage(baseFragment: BaseScreenFragment, isHiding: Boolean) {
        // A fragment that is not added, or is detached, returns early, so getString and
        // requireActivity are never called on it.
        if (!baseFragment.isAdded || baseFragment.isDetached) {
            return
        }
        val message = if (isHiding) {
            baseFragment.getString(AppResources.string.msg_hide_song)
        } else {
            baseFragment.getString(AppResources.string.msg_show_song)
        }
        val fizyToast = FizyToast.Builder().setMessage(message).build()
        val parentFragment = baseFragment.parentFragment

        // Inside a DialogFragment the toast is shown in that fragment's dialog; otherwise it is
        // shown in the hosting activity.
        if (parentFragment is DialogFragment) {
            fizyToast.showInDialog(parentFragment.dialog)
        } else {
            val activity = baseFragment.requireActivity()
            fizyToast.showInActivity(activity)
        }
    }

    /**
     * The family offer is checked before the duo offer, so if both flags are set the family
     * welcome sheet wins. With neither, a plain success alert shows with an empty title.
     */
    @JvmStatic
    fun showPurchaseSuccess(mainActivity: MainActivity) {
        if (PremiumOfferState.isFamilyOffer) {
            showWelcomeSheet(mainActivity, FamilyWelcomeType.FAMILY_MASTER)
        } else if (PremiumOfferState.isDuoOffer) {
            showWelcomeSheet(mainActivity, FamilyWelcomeType.DUO_MASTER)
        } else {
            showAlert(mainActivity, "", mainActivity.resources.getString(AppResources.string.iab_success))
        }
    }

    /**
     * clearOffer runs after the try, so the offer state is reset even when adding the sheet
     * throws.
     */
    private fun showWelcomeSheet(activity: MainActivity, type: FamilyWelcomeType) {
        try {
            activity.addFragmentIfAbsent(FamilyWelcomeSheet.Companion.create(type), "familyWelcomeSheet")
        } catch (e: Exception) {
            // Failures while adding the sheet are ignored
        }
        PremiumOfferState.clearOffer()
    }

    fun showMakeListPrivatePopup (
        context: Context,
        followCount: Int,
        listener: CustomPopupDialog.Listener,
    ) {
        showPopup(
            context,
            AppResources.drawable.ic_icon_popup_listegizle,
            AppResources.string.list_is_followed_by_android,
            context.getString(AppResources.string.list_is_followed_by_android, followCount),
            context.getString(AppResources.string.private_list_explain),
            context.getString(AppResources.string.make_private_list_private),
            context.getString(AppResources.string.cancel),
            false,
            listener,
            false
        )
    }

    /**
     * Opens an editable text dialog that is prefilled with currentName and shows the new-list
     * hint.
     */
    fun showRenamePlaylistPopup (
        context: Context,
        currentName: String,
        clickListener: DialogCallbacks.ConfirmCallback,
    ) {
        showEditTextDialog(
            context,
            context.getString(AppResources.string.rename_title_created_list),
            context.getString(AppResources.string.rename_message_created_list),
            AppResources.string.approve,
            AppResources.string.cancel,
            clickListener,
            true,
            context.getString(AppResources.string.create_newlist_hint_song),
            currentName
        )
    }

    /**
     * action becomes onComplete, so it runs after a positive click on the upsell. titleRes 0 falls
     * back to the main title resource.
     */
    fun showLansaFenUpsell(context: Context, action: () -> Unit) {
        showPremiumUpsell(context, UpsellType.LANSAFEN, 0, action)
    }

    /**
     * A permission dialog whose text is message_microphone_permission; confirming opens the
     * app-details settings screen.
     */
    fun showMicrophonePermission(context: Context) {
        showPermissionDialog(context, context.getString(AppResources.string.message_microphone_permission))
    }

    /**
     * A permission dialog whose text is message_bluetooth_permission, routed through
     * showPermissionDialog.
     */
    fun showBluetoothPermission(context: Context) {
        showPermissionDialog(context, context.getString(AppResources.string.message_bluetooth_permission))
    }

    /**
     * A permission dialog whose text is message_camera_permission, routed through
     * showPermissionDialog.
     */
    fun showCameraPermission(context: Context) {
        showPermissionDialog(context, context.getString(AppResources.string.message_camera_permission))
    }
}
