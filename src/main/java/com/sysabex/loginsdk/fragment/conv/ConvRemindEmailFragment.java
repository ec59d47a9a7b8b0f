/*
 * Shows a confirmation screen in the forgot-email flow that displays a masked email address. The
 * address is passed through newInstance in the arguments bundle under "item" and read back in
 * initViews. initViews finds the views and colors them from LoginSDKSession, then setDefultValues
 * applies property-map texts for the title, description and button. The header back arrow is
 * hidden, so the only way forward is the button. It replaces the activity's container with a new
 * ConvLoginFragment for the session's UX type, without adding a back-stack entry.
 */
package com.sysabex.loginsdk.fragment.conv;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.activity.LoginSDKMainActivity;
import com.sysabex.loginsdk.fragment.BaseFragment;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSdkButton;
import com.sysabex.loginsdk.pojo.LoginSDKSession;

/**
 * Remind mail screen for conv
 */
public class ConvRemindEmailFragment extends BaseFragment {

    /**
     * Property-map keys read by setDefultValues for the title, the description and the return
     * button label.
     */
    public static final String PM_KEY_TITLE = "maskedmailpage.title";
    public static final String PM_KEY_REMINDEMAIL_DESC = "maskedmailpage.description";
    public static final String PM_KEY_REMINDEMAIL_SUBMIT = "maskedmailpage.return.button.title";

    private ImageView imageViewHeaderLeft, imageViewHeaderCenter;

    private RelativeLayout relativeLayoutRoot;

    private LinearLayout linearLayoutHeaderTextBg;
    private LoginSdkButton buttonContinue;
    private LoginSDKFontTextView textViewHeader, textViewEmail, textViewDescription;
    /**
     * The hosting activity, cast in initViews; the host must implement RemindEmailListenrr or the
     * cast throws.
     */
    private RemindEmailListenrr remindEmailListenrr;
    private RelativeLayout relativeLayoutHeader;

    private LoginSDKMainActivity mActivity;
    /**
     * Read from the arguments in initViews and shown as-is in textViewEmail; this fragment does no
     * masking itself.
     */
    private String maskedEmail;

    @Override
    protected String getScreenName() {
        // Screen name used for tracking, taken from a string resource.
        return getString(R.string.tracking_forgot_email_success_page);
    }

    public static ConvRemindEmailFragment newInstance(String maskedEmail) {
        Bundle args = new Bundle();
        // The key "item" must match the one read back in initViews.
        args.putString("item", maskedEmail);
        ConvRemindEmailFragment fragment = new ConvRemindEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_sdk_fragment_conv_remind_email, container, false);
        initViews(rootView);
        // Runs after initViews, so its property-map title replaces the string-resource title set
        // there, and its back icon replaces R.drawable.lsdk_icon_ustbar_back.
        setDefultValues();
        return rootView;
    }

    private void setDefultValues() {
        textViewHeader.setText(CommonFunctions.getProperyMapValue(PM_KEY_TITLE));
        textViewDescription.setText(CommonFunctions.getProperyMapValue(PM_KEY_REMINDEMAIL_DESC));
        buttonContinue.setText(CommonFunctions.getProperyMapValue(PM_KEY_REMINDEMAIL_SUBMIT));
        imageViewHeaderLeft.setImageResource(LoginSDKSession.getSession().getBackButtonDrawable());
    }

    private void initViews(View view) {
        mActivity = (LoginSDKMainActivity) getActivity();
        remindEmailListenrr = (RemindEmailListenrr) getActivity();
        // Assumes the fragment was built by newInstance; without an arguments bundle getArguments
        // returns null and this line throws.
        maskedEmail = getArguments().getString("item");
        relativeLayoutHeader = (RelativeLayout) view.findViewById(R.id.lsdkRelativeLayoutHeader);

        linearLayoutHeaderTextBg = (LinearLayout) view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
        imageViewHeaderLeft = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderLeft);
        imageViewHeaderCenter = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderCenter);
        imageViewHeaderCenter.setImageResource(LoginSDKSession.getSession().getSysabexLogoDrawable());
        textViewHeader = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);
        textViewEmail = (LoginSDKFontTextView) view.findViewById(R.id.textViewEmail);
        textViewDescription = (LoginSDKFontTextView) view.findViewById(R.id.textViewDescription);
        buttonContinue = (LoginSdkButton) view.findViewById(R.id.lsdkButtonContinue);
        buttonContinue.setBackgroundColor(LoginSDKSession.getSession().getPositiveButtonColor());
        buttonContinue.setTextColor(LoginSDKSession.getSession().getPositiveButtonTextColor());
        // The icon set here is later swapped by setDefultValues, but the view stays GONE, so the
        // header offers no back action on this screen.
        imageViewHeaderLeft.setImageResource(R.drawable.lsdk_icon_ustbar_back);
        imageViewHeaderLeft.setVisibility(View.GONE);

        textViewHeader.setText(getString(R.string.lsdk_remind_email_title));
        textViewHeader.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());

        // The button does not pop the stack; it builds a fresh login screen through goToLoginPage.
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLoginPage();
            }
        });

        textViewEmail.setText(maskedEmail);

        // The session colors are applied after the texts are set; the header text color is set
        // twice with the same value.
        relativeLayoutRoot = (RelativeLayout) view.findViewById(R.id.relativeLayoutRoot);
        relativeLayoutRoot.setBackgroundColor(LoginSDKSession.getSession().getPageBackgroundColor());
        relativeLayoutHeader.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
        linearLayoutHeaderTextBg.setBackgroundColor(LoginSDKSession.getSession().getHeaderTextBackgroundColor());
        textViewHeader.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());
        textViewDescription.setTextColor(LoginSDKSession.getSession().getPageTextColor());
        textViewEmail.setTextColor(LoginSDKSession.getSession().getPageTextColor());
    }

    public void goToLoginPage() {
        // replace removes this fragment from R.id.container. commitAllowingStateLoss lets the
        // switch run even after the activity has saved its state, at the cost of the change being
        // lost if that state is restored. The tag is ConvLoginFragment's simple class name.
        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container,
                ConvLoginFragment.newInstance(LoginSDKSession.getSession().getUxType()),
                ConvLoginFragment.newInstance(LoginSDKSession.getSession().getUxType()).getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Contract the hosting activity must implement for the cast in initViews to succeed.
     */
    public interface RemindEmailListenrr {
        void onContinueClicked();
    }

}
