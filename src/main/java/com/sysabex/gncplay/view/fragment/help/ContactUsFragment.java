/*
 * Shows a contact screen whose send button gathers diagnostics and opens an email composer. A
 * click shows a blocking progress dialog and starts three asynchronous PackageManager requests:
 * user rights, listening packages and the device IP address. Every result, success or failure, is
 * written to one shared map under key 0, 1 or 2, then sendToEmail is called, which returns early
 * until all three keys exist. The callback that completes the set builds a SEND_MULTIPLE intent
 * carrying the recipient, a dated subject, a device and account report and the log files. It then
 * cancels the dialog and starts a chooser.
 */
package com.sysabex.gncplay.view.fragment.help;


import app.prefs.PreferenceStorage;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import androidx.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.databinding.ContactUsBinding;
import com.sysabex.gncplay.manager.PackageManager;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.model.ListeningPackageView;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.model.UserListeningPackageInfo;
import com.sysabex.model.UserListeningPackageView;
import com.sysabex.model.UserPackageInfo;
import com.sysabex.model.UserRight;
import com.sysabex.gncplay.base.user.data.UserSettings;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.api.manager.TLoggerManager;
import tlogger.FileLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ContactUsFragment extends BaseFragment {

    private ContactUsBinding mBinding;
    private ProgressDialog mProgressDialog;
    private String token = "";
    private String chatUrl = "https://chat.example/WebChat/AppChatStarterWithToken";

    private CONTACT_TYPE type = CONTACT_TYPE.EMAIL;
    private int count = 0;
    private long startMillis = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_us, container, false);
        return mBinding.getRoot();
    }

    enum CONTACT_TYPE {
        EMAIL,
        CHAT
    }

    @Override
    public void sendAnalytics() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is made once per view. Because it is not cancelable, the back key cannot
        // dismiss it, and only sendToEmail closes it.
        this.mProgressDialog = new ProgressDialog(this.getContext(), R.style.FizyProgressDialogStyle);
        this.mProgressDialog.setMessage(this.getString(R.string.contact_us_loading_text));
        this.mProgressDialog.setCancelable(false);
        this.listeners();
    }

    // Each callback stores its part in the map; the mail is composed once all three parts are present.
    private void getEmailRequiredData() {
        // The map is local to this call, so each button press starts a fresh collection. The
        // anonymous callbacks capture it as their shared state.
        final HashMap<Integer, String> map = new HashMap<Integer, String>();
        PackageManager.getInstance().requestUserPackageInfo(new PackageManager.UserPackageInfoCallback() {
            @Override
            public void onSuccess(UserPackageInfo pkgInfo) {
                String tempP = "";
                ArrayList<UserRight> r = pkgInfo.getUserRights();
                for (UserRight hit : r) {
                    // Each right becomes "Name (current / total), " with a trailing separator. For
                    // example, current 3 and total 10 give "Name (3 / 10), ".
                    tempP += hit.getOfferName() + " (" + hit.getCurrentValue() + " / " + hit.getTotalValue() + "), ";
                }
                map.put(0, tempP);
                sendToEmail(map);
            }

            @Override
            public void onFailure() {
                // A failed request still fills key 0 with an empty string, so the mail can be
                // completed without package details.
                map.put(0, "");
                sendToEmail(map);
            }
        });

        PackageManager.getInstance().requestListeningPackages(new PackageManager.ListeningPackagesCallback() {
            @Override
            public void onSuccess(UserListeningPackageInfo userListeningPackageInfo) {
                String listeningPackages = "";
                List<UserListeningPackageView> userListeningPackages = userListeningPackageInfo.getUserListeningPackages();

                for (UserListeningPackageView hit : userListeningPackages) {
                    ListeningPackageView lpView = hit.getListeningPackage();
                    listeningPackages += lpView.getName();
                    int used = hit.getUsedDuration();
                    int remaining = hit.getRemainingDuration();
                    if (!lpView.getIsUnlimited()) {
                        // Limited packages show used over a total of used plus remaining, so 40
                        // used and 60 remaining give " (40 / 100)". Unlimited packages show only
                        // their name.
                        listeningPackages += " (" + used + " / " + (used + remaining) + ")";
                    }
                    listeningPackages += ", ";

                }

                map.put(1, listeningPackages);
                sendToEmail(map);
            }

            @Override
            public void onFailure() {
                map.put(1, "");
                sendToEmail(map);
            }
        });

        PackageManager.getInstance().fetchIpAddress(new PackageManager.IpCallback() {
            @Override
            public void onResult(String ip) {
                // Key 2 is set from the single onResult callback, with whatever string it carries.
                map.put(2, ip);
                sendToEmail(map);
            }
        });
    }

    private boolean isDataComplete(HashMap<Integer, String> map) {
        // True once keys 0, 1 and 2 are all present, since these are the only keys ever put. A key
        // holding an empty string still counts.
        return map.size() > 2;
    }

    private void sendToEmail(HashMap<Integer, String> map) {

        // Callbacks may arrive after the fragment has left its activity. getString, getContext and
        // startActivity below need it attached, so the mail is dropped in that case.
        if (!isAdded())
            return;

        if (!isDataComplete(map))
            return;

        final Intent emailIntent = new Intent("android.intent.action.SEND_MULTIPLE");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        Date date = Calendar.getInstance().getTime();
        emailIntent.setType("plain/text");

        // The recipient comes from the menu configuration held by the RetrofitAPI singleton.
        // Without an address, the extra is set to a plain empty string instead of an array.
        String mailTo = RetrofitAPI.getInstance().getMenu().getTabMenu().getMyAccount().getHelp().getContactUs().getEmail();
        if (mailTo != null) {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo});
        } else {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
        }

        String emailSubject = "";
        // The subject is a localized prefix followed by today's date as day.month.year.
        emailSubject = getString(R.string.contactus_email_subject) + " " + dateFormat.format(date);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

        String carrier = "";
        String deviceName = "";
        String networkOperator = "";
        String notDefined = getContext().getString(R.string.obsalio_operator_type_not_logged);
        User user = RetrofitAPI.getInstance().getUser();
        // A failure here is logged and the code carries on. Any of carrier, deviceName or
        // networkOperator not yet assigned stays empty.
        try {
            if (user != null) {
                carrier = user.getGsmOperator();
            } else {
                carrier = notDefined;
            }
            deviceName = getDeviceName();
            networkOperator = getOperator();
        } catch (Exception e) {
            TLoggerManager.log(FileLogger.Level.ERROR, "ContactUsFragment", "sendEmail -- > error getDeviceSpec", e, 0);
            e.printStackTrace();
        }

        StringBuilder b = new StringBuilder();
        try {
            // Version name and code are read from this app's own package. If the lookup fails,
            // both lines are left out and the report goes on.
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            b.append("Application Version : ").append(pInfo.versionName);
            b.append("\nApplication Version Code : ").append(pInfo.versionCode);
        } catch (Exception e) {
            TLoggerManager.log(FileLogger.Level.ERROR, "ContactUsFragment", "sendEmail -- > error getAppInfo", e, 0);
            e.printStackTrace();
        }

        b.append("\nIP Address : ");
        // An empty or missing IP leaves the label with no value.
        if (!TextUtils.isEmpty(map.get(2))) {
            b.append(map.get(2));
        }

        // With no User object, every account field shows the not-logged text. Package details join
        // the rights string and the listening-package string with a space.
        b.append("\nMsisdn : ").append((user != null) ? user.getMsisdn() : notDefined)
                .append("\nCrmProductId : ").append((user != null) ? user.getCrmProductId() : notDefined)
                .append("\nUserID : ").append((user != null) ? user.getEffectiveUserId() : notDefined)
                .append("\nPackage Details : ").append(map.get(0) + " " + map.get(1))
                .append("\nCarrier : ").append(carrier)
                .append("\nDevice : ").append(deviceName)
                .append("\nDevice OS : ").append(Build.VERSION.RELEASE)
                .append("\nLanguage : ").append(Locale.getDefault().getLanguage())
                .append("\nNetwork status : ").append(networkOperator)
                .append("\nLogin status:");
        if (RetrofitAPI.getInstance().isUserGuest()) {
            b.append(notDefined);
        } else {
            b.append("Logged In User");
        }
        // This block runs only while a current User exists. Settings lines appear only when stored
        // settings exist, and the country line reads the user captured at the start of this
        // method.
        if (RetrofitAPI.getInstance().getUser() != null) {
            UserSettings userSettings = PreferenceStorage.getInstance().getUserSettings();
            if (userSettings != null) {
                b.append("\nListening: ")
                        .append(userSettings.getSongListenQuality());
                b.append("\nOffline Listening: ")
                        .append(userSettings.getSongOfflineQuality());
                b.append("\nOffline Over Wi-Fi: ");
                if (userSettings.getSongOfflineForOnlyWifi()) {
                    b.append(getString(R.string.on));
                } else {
                    b.append(getString(R.string.off));
                }
            }
            b.append("\nCountry ISO: ");
            b.append(user.getCountryISO2());
        }

        try {
            b.append("\nPower Saver Mode: ");
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            // isPowerSaveMode is available from API 21. Older devices, a missing service and any
            // exception all report UNKNOWN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && pm != null) {
                boolean isPowerSaveMode = pm.isPowerSaveMode();
                b.append(isPowerSaveMode);
            } else {
                b.append("UNKNOWN");
            }
        } catch (Exception e) {
            b.append("UNKNOWN");
        }

        try {
            b.append("\nNotification Allowed: ");
            // Any failure in the check prints UNKNOWN instead of a boolean.
            b.append(NotificationManagerCompat.from(getContext()).areNotificationsEnabled());
        } catch (Exception e) {
            b.append("UNKNOWN");
        }
        b.append("\n")
                .append(getContext().getString(R.string.message_contactus_content));

        emailIntent.putExtra(Intent.EXTRA_TEXT, b.toString());

        // The current log file is always attached, and the archive only when it exists.
        // SEND_MULTIPLE takes its attachments as a list under EXTRA_STREAM.
        ArrayList<Uri> fileArrayList = new ArrayList<>();
        fileArrayList.add(TLoggerManager.getInstance().getFileUri());
        if (TLoggerManager.getInstance().archiveExists())
            fileArrayList.add(TLoggerManager.getInstance().getArchiveUri());
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileArrayList);

        // The dialog shown on click closes just before the chooser appears.
        mProgressDialog.cancel();

        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));

        AnalyticsManagerV1.sendSupportMessageSend();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return ToolbarOptions.getDefaultOptions();
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it. Manufacturer "acme"
     * with model "X1" gives "Acme X1", and with model "acme X1" it also gives "Acme X1". The
     * prefix check is case-sensitive. A null model gives an empty string.
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model != null) {
            if (model.startsWith(manufacturer)) {
                return capitalize(model);
            } else {
                return capitalize(manufacturer) + " " + model;
            }
        }
        return "";
    }

    private String getOperator() {
        // Returns an empty string when the fragment has no usable context. Any exception while
        // reading the operator name also leaves it empty.
        if (!isAdded() || isDetached() || getContext() == null)
            return "";

        String operator = "";
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null) {
                operator = telephonyManager.getNetworkOperatorName();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return operator;
    }

    /**
     * Only the first character can change, so "phone" becomes "Phone". Input that already starts
     * upper-case comes back unchanged, and null or empty input gives an empty string.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Each click shows the dialog and starts a new round of the three requests.
     */
    private void listeners() {
        this.mBinding.btnSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactUsFragment.this.mProgressDialog.show();
                ContactUsFragment.this.getEmailRequiredData();
            }
        });
    }
}
