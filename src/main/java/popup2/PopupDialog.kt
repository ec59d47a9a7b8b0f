/*
 * Shows a confirmation popup whose body is a Compose PopUpScreen hosted inside an AlertDialog.
 * Callers fill a Builder with texts, an icon, optional button callbacks, an analytics message and
 * a tag, then pass it to show. The show method connects each button click to an analytics event, a
 * dismissal and the matching callback, in that order. The companion factories each fill a Builder
 * with fixed string resources for one situation and show it at once. A single dialog reference is
 * shared by the click lambdas and the dismiss listener: it is set once the dialog is created and
 * cleared when it closes.
 */
package popup2

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.ComposeView
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.api.manager.TLoggerManager
import app.playlist7.PlaylistType
import app.theme.ComposeTheme
import tlogger.FileLogger

/**
 * Keeps no state of its own, since show holds everything in locals; each factory creates a fresh
 * instance for every dialog it shows.
 */
class PopupDialog {

    /**
     * Called from both click handlers. A null dialog, which is what the dismiss listener leaves
     * behind, does nothing here. Any exception from dismiss is swallowed, so the click still goes
     * on to run its callback.
     */
    private fun dismiss(dialog: AlertDialog?) {
        try {
            dialog?.dismiss()
        } catch (ignored: Exception) {
        }
    }

    public fun show(context: Context, builder: Builder) {
        // Declared before the Compose content so the click lambdas capture the variable itself;
        // they read it at click time, after the dialog has been created below.
        var alertDialog: AlertDialog? = null

        val view = ComposeView(context)
        // Ties disposal of the composition to the destruction of the lifecycle found on the view
        // tree, not to the view detaching from its window.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        view.setContent {
            ComposeTheme {
                PopUpScreen(
                    builder.title,
                    builder.subtitle,
                    builder.primaryText,
                    builder.secondaryText,
                    {
                        // On a primary click, analytics with message and tag come first, then
                        // dismissal, then the callback, so the callback runs while the dialog is
                        // already closing. With no primaryAction, the click only logs and
                        // dismisses.
                        AnalyticsManagerV1.sendPopupActionButtonClickNew(builder.message, builder.tag)
                        dismiss(alertDialog)
                        if (builder.primaryAction != null) {
                            builder.primaryAction?.invoke()
                        }
                    },
                    {
                        // The secondary button follows the same order. Dialogs built without a
                        // secondary action, such as the explicit warning one, still record the
                        // cancel event and close.
                        AnalyticsManagerV1.sendPopupActionCancelClickNew(builder.message, builder.tag)
                        dismiss(alertDialog)
                        if (builder.secondaryAction != null) {
                            builder.secondaryAction?.invoke()
                        }
                    },
                    builder.iconRes
                )
            }
        }

        // This assignment completes the reference that the click lambdas read. The dismiss
        // listener clears it, so a click arriving after dismissal passes null to dismiss but still
        // sends its analytics event.
        alertDialog = AlertDialog
            .Builder(context, R.style.ComposeDialogTheme)
            .setView(view)
            .setOnDismissListener {
                alertDialog = null
            }.create()

        // Any exception from registering, showing or logging is swallowed, so a failed show leaves
        // no dialog and reports no error to the caller.
        try {
            // Registered before show so that the show event is sent when the dialog appears. An
            // empty message, as left by setMessageRes(0), is sent as it is.
            alertDialog?.setOnShowListener {
                AnalyticsManagerV1.sendPopupShowEventNew(builder.message, builder.tag)
            }
            alertDialog?.show()

            // Only popups with a title are written to the file log, tagged FizyComposeDialog with
            // the title as the text.
            if (builder.title.isNotEmpty()) {
                TLoggerManager.getInstance().log(FileLogger.Level.INFO, "FizyComposeDialog", builder.title, null, 0)
            }

        } catch (ignored: Exception){
        }
    }

    /**
     * All values have private setters, so they change only through the fluent setters, each of
     * which returns the same Builder. Defaults are empty strings, null actions, icon 0 and a null
     * tag.
     */
    class Builder {

        var title: String = ""
            private set

        var subtitle: String = ""
            private set

        var primaryText: String = ""
            private set

        var secondaryText: String = ""
            private set

        /**
         * Not displayed anywhere; it only labels the show, action and cancel analytics events.
         */
        var message: String = ""
            private set

        var primaryAction: (() -> Unit)? = null
            private set

        var secondaryAction: (() -> Unit)? = null
            private set

        var iconRes: Int = 0
            private set

        /**
         * Forwarded unchanged to each analytics event alongside message.
         */
        var tag : Any? = null
            private set

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setSubtitle(subTitle: String): Builder {
            this.subtitle = subTitle
            return this
        }

        fun setPrimaryText(title: String): Builder {
            this.primaryText = title
            return this
        }

        fun setPrimaryAction(listener: () -> Unit): Builder {
            this.primaryAction = listener
            return this
        }

        fun setSecondaryText(title: String): Builder {
            this.secondaryText = title
            return this
        }

        fun setSecondaryAction(secondaryAction: (() -> Unit)?): Builder {
            this.secondaryAction = secondaryAction
            return this
        }

        fun setIconRes(iconRes: Int): Builder {
            this.iconRes = iconRes
            return this
        }

        fun setTag(tag: Any?): Builder {
            this.tag = tag
            return this
        }

        // Analytics name of the popup, resolved from a string resource; 0 leaves it unchanged
        fun setMessageRes(messageRes: Int): Builder {
            if (messageRes != 0) {
                this.message = FizyUtils.getTurkishString(messageRes)
            }
            return this
        }

        /**
         * Returns the same instance, not a copy. Texts are read when the content is composed, but
         * message, tag and the actions are read at click time, so later changes to the Builder
         * affect what clicks send and invoke.
         */
        fun build(): Builder {
            return this
        }

    }

    companion object {
        @JvmStatic
        public fun showLogoutConfirm(
            context: Context,
            onClickPositiveButton: () -> Unit,
            onSecondaryClick: (() -> Unit)? = null,
        ) {
            // Passing onSecondaryClick as null leaves cancel with only analytics and dismissal.
            Builder()
                .setTitle(context.getString(R.string.app_name))
                .setSubtitle(context.getString(R.string.msg_approve_logout))
                .setPrimaryText(context.getString(R.string.approve))
                .setSecondaryText(context.getString(R.string.cancel))
                .setPrimaryAction(onClickPositiveButton)
                .setSecondaryAction(onSecondaryClick)
                .setMessageRes(R.string.logout_user)
                .build().run {
                    PopupDialog().show(context, this)
                }
        }

        @JvmStatic
        public fun showSameNamePackageWarning(context: Context) {
            // Only a primary text is set, so the secondary text stays empty and the primary button
            // has no callback; clicking it just logs and dismisses.
            Builder()
                .setTitle(context.getString(R.string.warning_dialog_has_same_package_title))
                .setSubtitle(context.getString(R.string.warning_dialog_has_same_package_info))
                .setPrimaryText(context.getString(R.string.info_bottom_sheet_understand))
                .setMessageRes(R.string.warning_dialog_has_same_package_title)
                .build().run {
                    PopupDialog().show(context, this)
                }
        }

        @JvmStatic
        public fun showExplicitWarningDialog(
            context: Context,
            onPrimaryButtonClick: () -> Unit,
            tag:Any?
        ) {
            // A second button text is set without an action, so that button only logs the cancel
            // event and closes.
            Builder()
                .setTitle(context.getString(R.string.explicit_warning_title))
                .setSubtitle(context.getString(R.string.explicit_warning_subtitle))
                .setPrimaryText(context.getString(R.string.explicit_warning_button_text1))
                .setSecondaryText(context.getString(R.string.explicit_warning_button_text2))
                .setPrimaryAction(onPrimaryButtonClick)
                .setMessageRes(R.string.explicit_warning_title)
                .setTag(tag)
                .build().run {
                    PopupDialog().show(context, this)
                }
        }


        public fun showDeletePlaylistDialog(
            context: Context,
            onClickPositiveButton: () -> Unit,
            onSecondaryClick: (() -> Unit)? = null,
        ) {
            Builder()
                .setTitle(context.getString(R.string.delete_media_playlist_title))
                .setSubtitle(context.getString(R.string.delete_media_playlist_msg))
                .setPrimaryText(context.getString(R.string.delete_media_playlist_action_))
                .setSecondaryText(context.getString(R.string.cancel))
                .setPrimaryAction(onClickPositiveButton)
                .setSecondaryAction(onSecondaryClick)
                .setMessageRes(R.string.delete_media_playlist_title)
                .build().run {
                    PopupDialog().show(context, this)
                }
        }

        @JvmStatic
        public fun showCreateProfile(
            context: Context,
            onClickPositiveButton: () -> Unit,
            onSecondaryClick: (() -> Unit)?
        ) {
            Builder()
                .setTitle(context.getString(R.string.create_profile))
                .setSubtitle(context.getString(R.string.create_profil_warning_description))
                .setPrimaryText(context.getString(R.string.goto_profile))
                .setSecondaryText(context.getString(R.string.cancel))
                .setPrimaryAction(onClickPositiveButton)
                .setSecondaryAction(onSecondaryClick)
                .setMessageRes(R.string.create_profile)
                .build().run {
                    PopupDialog().show(context, this)
                }
        }

        fun showOfflineRemoveDialog(
            context: Context,
            mediaPlayListType: PlaylistType,
            onClickPositiveButton: () -> Unit,
            onSecondaryClick: (() -> Unit)? = null,
        ) {
            // The else branch covers only NONE, because the when below, which has no else, must
            // list every constant. NONE falls back to the song text.
            val messageSwitchOffline = when (mediaPlayListType) {
                PlaylistType.SONG_PLAYLIST -> R.string.message_switch_offline
                PlaylistType.VIDEO_PLAYLIST -> R.string.message_switch_offline_video
                PlaylistType.EPISODE_PLAYLIST -> R.string.message_switch_offline_episode
                PlaylistType.AUDIO_BOOK_CHAPTERS -> R.string.message_switch_offline_audio_book
                else -> R.string.message_switch_offline
            }

            // Every real type maps to the same analytics string. NONE maps to 0, which
            // setMessageRes ignores, so its events carry an empty message. Without an else branch,
            // adding a PlaylistType constant makes this when fail to compile.
            val popupAnalyticsRemoveOfflinePlaylist = when (mediaPlayListType) {
                PlaylistType.SONG_PLAYLIST -> R.string.popup_analytics_remove_offline_playlist
                PlaylistType.VIDEO_PLAYLIST -> R.string.popup_analytics_remove_offline_playlist
                PlaylistType.EPISODE_PLAYLIST -> R.string.popup_analytics_remove_offline_playlist
                PlaylistType.AUDIO_BOOK_CHAPTERS -> R.string.popup_analytics_remove_offline_playlist
                PlaylistType.NONE -> 0
            }

            Builder()
                .setTitle(context.getString(R.string.popup_title_are_you_sure_))
                .setSubtitle(context.getString(messageSwitchOffline))
                .setPrimaryText(context.getString(R.string.message_continue2))
                .setSecondaryText(context.getString(R.string.cancel))
                .setPrimaryAction(onClickPositiveButton)
                .setSecondaryAction(onSecondaryClick)
                .setMessageRes(popupAnalyticsRemoveOfflinePlaylist)
                .build().run {
                    PopupDialog().show(context, this)
                }
        }

        @JvmStatic
        fun showDownloadVideoToast(
            context: Context,
            onPrimaryButtonClick: () -> Unit,
            onSecondaryButtonClick: () -> Unit,
        ) {
            // Here the secondary button leads to settings through the caller's callback rather
            // than cancelling, yet it still sends the cancel analytics event.
            Builder()
                .setTitle(context.getString(R.string.download_video_toast_title))
                .setSubtitle(context.getString(R.string.download_video_toast_subtitle))
                .setPrimaryText(context.getString(R.string.continue_download))
                .setSecondaryText(context.getString(R.string.go_to_settings))
                .setPrimaryAction(onPrimaryButtonClick)
                .setSecondaryAction(onSecondaryButtonClick)
                .setMessageRes(R.string.download_video_toast_title)
                .build().run {
                    PopupDialog().show(context, this)
                }
        }


        @JvmStatic
        fun showDownloadAudioToast(context: Context) {
            // The only factory that sets an icon; it shows a single button with no callback.
            Builder()
                .setIconRes(R.drawable.episode_video_warning_card)
                .setTitle(context.getString(R.string.download_audio_toast_title))
                .setSubtitle(context.getString(R.string.download_audio_toast_subtitle))
                .setPrimaryText(context.getString(R.string.approve))
                .setMessageRes(R.string.download_audio_toast_title)
                .build().run {
                    PopupDialog().show(context, this)
                }
        }
    }


}
