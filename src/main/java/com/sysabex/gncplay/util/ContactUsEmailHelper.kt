/*
 * Builds a support email from device, account and app diagnostics, and opens a chooser to send it
 * with the log files attached. sendContactUs shows a progress dialog and posts launchSendEmail.
 * That method fetches the capability's offer ids and the IP address inside the activity's
 * lifecycle scope, and stores them in an extraInfo map: key 0 holds the package details and key 1
 * the IP. sendEmailIntent then assembles the body through buildSupportEmailBody, cancels the
 * dialog and starts the chooser. An exception in either step cancels the dialog instead, if the
 * activity is still alive. buildSupportInfo produces the same body with no extra info and no
 * subject.
 */
package com.sysabex.gncplay.util

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Handler
import android.os.Parcelable
import android.os.PowerManager
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.download.IpAddressFetcher
import app.extensions.getNetworkOperatorName
import app.prefs.PreferenceStorage
import capability.CapabilityManager
import com.sysabex.dssgate.util.FastLoginUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.manager.TLoggerManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import tlogger.FileLogger
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object ContactUsEmailHelper {

    /**
     * Upper-cases only the first character, so "pixel x" becomes "Pixel x". Null or empty input
     * gives an empty string.
     */
    private fun capitalizeFirst(value: String?): String {
        return if (value.isNullOrEmpty()) {
            ""
        } else if (Character.isUpperCase(value[0])) {
            value
        } else {
            Character.toUpperCase(value[0]).toString() + value.substring(1)
        }
    }

    /**
     * Puts the current local time, an underscore and the device id together. Any exception gives
     * an empty string.
     */
    @JvmStatic
    fun buildReportId(context: Context): String {
        return try {
            val df = SimpleDateFormat("dd.MM.yyyy_HH:mm:ss", Locale.getDefault())
            val dateString = df.format(Calendar.getInstance().time)
            "${dateString}_${FastLoginUtil.getGADeviceID(context)}"
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns the diagnostics text: an optional subject and blank line, the app version, an
     * optional IP line and the account fields (NOT_LOGGED when there is no user). Device and
     * settings lines follow, and the last lines fall back to UNKNOWN when their lookup throws. A
     * null activity makes the !! lookups throw, so those sections are logged or marked UNKNOWN and
     * the rest of the body is still built.
     */
    private fun buildSupportEmailBody(
        activity: FragmentActivity?,
        extraInfo: HashMap<Int, String>,
        subject: String?
    ): StringBuilder {
        val user = RetrofitAPI.getInstance().user
        var carrier: String? = null
        var deviceSpecs: String = ""
        var networkState: String = ""
        var deviceSpecException: Exception? = null

        // An error reading the operator is recorded here, so the device-spec block below is
        // skipped and the error is logged only once.
        if (user != null) {
            try {
                carrier = user.gsmOperator
            } catch (e: Exception) {
                deviceSpecException = e
                carrier = ""
            }
        }

        // Reached only when there is no earlier error. A null carrier at this point means no user
        // is logged in.
        if (deviceSpecException == null) {
            carrier = carrier ?: "NOT_LOGGED"

            try {
                deviceSpecs = buildString {
                    append(deviceName)
                }

                val activity = activity!!
                networkState = activity.getNetworkOperatorName()
            } catch (e: Exception) {
                deviceSpecException = e
            }
        }

        if (deviceSpecException != null) {
            TLoggerManager.log(
                FileLogger.Level.ERROR,
                "ContactUsFragment",
                "sendEmail -- > error getDeviceSpec",
                deviceSpecException,
                0
            )
        }

        var stringBuilder = StringBuilder()
        if (!subject.isNullOrEmpty()) {
            stringBuilder.append(subject)
            stringBuilder.append("\n\n")
        }

        // When the package lookup fails, the version lines are left out entirely rather than
        // marked UNKNOWN.
        try {
            val activity = activity!!
            val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)

            stringBuilder.append("Application Version : ")
                .append(pInfo.versionName)
                .append("\nApplication Version Code : ")
                .append(pInfo.versionCode)
        } catch (e: Exception) {
            TLoggerManager.log(
                FileLogger.Level.ERROR,
                "ContactUsFragment",
                "sendEmail -- > error getAppInfo",
                e,
                0
            )
        }

        // The IP line appears only when key 1 holds a non-empty value, so buildSupportInfo never
        // includes it.
        if (!TextUtils.isEmpty(extraInfo[1])) {
            stringBuilder.append("\nIP Address : ").append(extraInfo[1])
        }

        // Key 0 is appended as it stands. With an empty map StringBuilder writes the text "null".
        stringBuilder.append("\nMsisdn : ").append(if (user != null) user.msisdn else "NOT_LOGGED")
            .append("\nCrmProductId : ").append(if (user != null) user.crmProductId else "NOT_LOGGED")
            .append("\nUserID : ").append(if (user != null) user.effectiveUserId else "NOT_LOGGED")
            .append("\nPackage Details : ").append(extraInfo[0])
            .append("\nCarrier : ").append(carrier)
            .append("\nDevice : ").append(deviceSpecs)
            .append("\nDevice OS : ").append(Build.VERSION.RELEASE)
            .append("\nLanguage : ").append(Locale.getDefault().language)
            .append("\nNetwork status : ").append(networkState)
            .append("\nData Saver : ").append(dataSaverStatus)
            .append("\nLogin status:")

        if (RetrofitAPI.getInstance().user == null) {
            stringBuilder.append("NOT_LOGGED")
        } else {
            stringBuilder.append("Logged In User")
        }

        // The listening-quality lines need both a user and stored settings. The country line needs
        // only the user.
        if (RetrofitAPI.getInstance().user != null) {
            val userDetails = PreferenceStorage.getInstance().userSettings
            if (userDetails != null) {
                stringBuilder.append("\nListening: ").append(userDetails.songListenQuality)
                    .append("\nOffline Listening: ").append(userDetails.songOfflineQuality)
                stringBuilder.append("\nOffline Over Wi-Fi: ")
                if (userDetails.songOfflineForOnlyWifi) {
                    stringBuilder.append("On")
                } else {
                    stringBuilder.append("Off")
                }
            }
            stringBuilder.append("\nCountry ISO: ").append(user!!.countryISO2)
        }

        // Each of the remaining sections appends its label before the lookup, so an exception
        // leaves the label followed by UNKNOWN.
        try {
            stringBuilder.append("\nPower Saver Mode: ")
            val powerManager =
                activity!!.getSystemService(Context.POWER_SERVICE) as PowerManager?
            if (powerManager != null) {
                stringBuilder.append(powerManager.isPowerSaveMode)
            } else {
                stringBuilder.append("UNKNOWN")
            }
        } catch (e: Exception) {
            stringBuilder.append("UNKNOWN")
        }

        try {
            stringBuilder.append("\nNotification Allowed: ")
            stringBuilder.append(NotificationManagerCompat.from(activity!!).areNotificationsEnabled())
        } catch (e: Exception) {
            stringBuilder.append("UNKNOWN")
        }

        try {
            stringBuilder.append("\nDid: ")
            val application = activity!!.application
            stringBuilder.append(FastLoginUtil.getGADeviceID(application))
        } catch (e: Exception) {
            stringBuilder.append("UNKNOWN")
        }

        try {
            stringBuilder.append("\nFid: ")
            stringBuilder.append(PreferenceStorage.getInstance().mediaCache.getUniqueId())
        } catch (e: Exception) {
            stringBuilder.append("UNKNOWN")
        }

        return stringBuilder
    }

    /**
     * Calls the shared builder with an empty map and an empty subject, so the result has no
     * subject header and no IP line.
     */
    @JvmStatic
    fun buildSupportInfo(
        activity: FragmentActivity?
    ): StringBuilder {
        return buildSupportEmailBody(activity, HashMap(), "")
    }

    // Both the package details and the IP address have to be collected
    private fun hasExtraInfo(extraInfo: HashMap<Int, String>): Boolean {
        return extraInfo.size > 1
    }

    @JvmStatic
    fun sendContactUs(
        activity: FragmentActivity?,
        subject: String?,
        subjectDate: String?,
        sender: IntentSender?
    ) {
        // The dialog cannot be cancelled by the user; the code cancels it just before the chooser
        // starts, or on a failure.
        if (activity == null) return
        val dialog = ProgressDialog(activity, R.style.FizyProgressDialogStyle)
        dialog.setMessage(activity.getString(R.string.contact_us_loading_text))
        dialog.setCancelable(false)
        dialog.show()

        // Posting to the calling thread's looper runs the fetch after this call has returned and
        // the dialog is showing.
        Handler().post {
            launchSendEmail(activity, dialog, subject, subjectDate, sender)
        }
    }

    /**
     * Does nothing unless the activity is non-null and extraInfo holds more than one entry.
     */
    @SuppressLint("SimpleDateFormat")
    private fun sendEmailIntent(
        activity: FragmentActivity?,
        dialog: ProgressDialog,
        extraInfo: HashMap<Int, String>,
        subject: String?,
        subjectDate: String?,
        sender: IntentSender?
    ) {
        if (activity == null || !hasExtraInfo(
                extraInfo
            )
        ) return

        val resources = activity.resources
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        val formatter: DateFormat = SimpleDateFormat("dd.MM.yyyy")
        val date = Calendar.getInstance().time

        intent.type = "plain/text"

        // Uses the menu's contact-us address when every link in that chain is present, and
        // otherwise the built-in address.
        val serviceEmail =
            (RetrofitAPI.getInstance().menu)?.tabMenu?.myAccount?.help?.contactUs?.email
                ?: "support@help.example"
        // The subject is subjectDate, a space and today's date. For example, subjectDate "Help"
        // gives "Help " followed by the date in dd.MM.yyyy.
        val subjectText = "$subjectDate ${formatter.format(date)}"

        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(serviceEmail))
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectText)
        intent.putExtra(
            Intent.EXTRA_TEXT,
            buildSupportEmailBody(activity, extraInfo, subject)
                .append("\n")
                .append(activity.getString(R.string.message_contactus_content))
                .toString()
        )

        // The current log file is always attached. The archive is attached only when it exists.
        val uriList = ArrayList<Parcelable>()
        uriList.add(TLoggerManager.getInstance().fileUri)
        if (TLoggerManager.getInstance().archiveExists()) {
            uriList.add(TLoggerManager.getInstance().archiveUri)
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)

        // The dialog is dismissed just before the chooser starts. The analytics event is sent
        // after the start call returns.
        dialog.cancel()
        activity.startActivity(
            Intent.createChooser(
                intent,
                resources.getString(R.string.send_email),
                sender
            )
        )

        AnalyticsManagerV1.sendSupportMessageSend()
    }

    /**
     * Reports the account data saver preference as On or Off for the email body.
     */
    @Deprecated("")
    val dataSaverStatus: String
        get() = if (PreferenceStorage.getInstance().isAccountDataSaverEnabled) "On" else "Off"

    /**
     * Avoids repeating the maker's name. Manufacturer "maker" with model "X1" gives "Maker X1",
     * and model "maker X1" also gives "Maker X1". A null model gives an empty string.
     */
    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model != null) {
                if (model.startsWith(manufacturer)) {
                    capitalizeFirst(model)
                } else {
                    capitalizeFirst(manufacturer) + " " + model
                }
            } else {
                ""
            }
        }

    /**
     * Both fetches must succeed before anything is sent. The offer ids are joined with commas (an
     * empty string when there is no capability) and go under key 0. The IP goes under key 1.
     */
    private fun launchSendEmail(
        activity: FragmentActivity,
        dialog: ProgressDialog,
        subject: String?,
        subjectDate: String?,
        sender: IntentSender?
    ) {
        activity.lifecycleScope.launch {
            val extraInfo = HashMap<Int, String>()
            try {
                val capability =
                    CapabilityManager.instance.fetchCapability()

                val ipAddress = IpAddressFetcher.getInstance().fetchIpAddress()

                extraInfo[0] = capability?.safeOfferIds()?.joinToString(",") { it } ?: ""
                extraInfo[1] = ipAddress
                // yield lets a pending cancellation surface here. The CancellationException it
                // throws is caught below like any other exception.
                yield()
            } catch (e: Exception) {
                // The dialog is cancelled only while the activity is not destroyed.
                if (!activity.isDestroyed) dialog.cancel()
                return@launch
            }

            try {
                sendEmailIntent(
                    activity,
                    dialog,
                    extraInfo,
                    subject,
                    subjectDate,
                    sender
                )
            } catch (e: Exception) {
                if (!activity.isDestroyed) dialog.cancel()
            }
        }
    }
}
