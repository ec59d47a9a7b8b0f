/*
 * Offers to remember the user after login and, from either button, closes the host activity with a
 * result Intent. No stores the first rejection time in shared preferences and returns the session
 * auth token with login type "3glogin". Yes posts a remember-me token request; a response code of
 * "0" (or no code) returns the new token, while any other code or a network error gives the same
 * result as No. All paths share the bundle and intent fields and call setResult before finish.
 * Views take their colours from the shared LoginSDKSession.
 */
package com.sysabex.loginsdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.service.response.RequestRememberMeTokenResponse;

import java.util.Date;

import org.json.JSONObject;

public class RememberMeFragment extends BaseFragment {
    /**
     * Property-map key whose value ends up as the header text.
     */
    public static final String PM_KEY_TITLE = "remembermeoffer.title";
    private LoginSDKFontTextView textViewHeaderRememberMe;
    private LoginSDKFontTextView rememberMeInformationText;
    private LoginSDKFontTextView rememberMeYesButton;
    private LoginSDKFontTextView rememberMeNoButton;
    private LinearLayout linearLayoutRememberMe;
    private RelativeLayout relativeLayoutHeaderLogin;
    private ImageView imageViewHeaderLeft;
    private ImageView imageViewRememberMeLogo;
    private LinearLayout linearLayoutBaseRememberMe;
    private Toolbar lsdktoolbar;

    private View view;
    private Activity mActivity;

    /**
     * Filled by whichever outcome path runs and then handed to setResult.
     */
    private Intent intent = new Intent();
    private Bundle bundle = new Bundle();
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor sharedEditor;

    public static RememberMeFragment newInstance() {
        RememberMeFragment fragment = new RememberMeFragment();
        return (fragment);
    }

    @Override
    public void onAttach(Activity activity) {
        // Keeps the host activity for the click handlers and network callbacks, which call
        // setResult and finish on it.
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against a container.
        view = inflater.inflate(R.layout.login_sdk_remember_me_fragment, null);
        initViews();
        return view;
    }

    private void initViews() {
        linearLayoutBaseRememberMe = (LinearLayout) view.findViewById(R.id.linearLayoutBaseRememberMe);
        linearLayoutBaseRememberMe.setBackgroundColor(LoginSDKSession.getSession().getPageBackgroundColor());

        textViewHeaderRememberMe = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);
        if (LoginSDKSession.getSession().getHeaderTitle() != null) {
            textViewHeaderRememberMe.setText(LoginSDKSession.getSession().getHeaderTitle());
        } else {
            textViewHeaderRememberMe.setText(getString(R.string.lsdkRememberMeHeader));
        }
        textViewHeaderRememberMe.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());
        // This runs after the branch above, so the header shows the property-map value.
        textViewHeaderRememberMe.setText(getPropertyMapValue(PM_KEY_TITLE));
        rememberMeInformationText = (LoginSDKFontTextView) view.findViewById(R.id.rememberMeInformationText);
        String part1 = getString(R.string.rememberMeInfoPart1);
        String part2 = getString(R.string.rememberMeInfoPart2);
        // The message is part1, the session's masked MSISDN and part2, joined by single spaces.
        rememberMeInformationText.setText(part1 + " " + LoginSDKSession.getSession().getMaskedMsisdn() + " " + part2);
        rememberMeInformationText.setTextColor(LoginSDKSession.getSession().getPageTextColor());
        rememberMeYesButton = (LoginSDKFontTextView) view.findViewById(R.id.rememberMeYesButton);
        rememberMeYesButton.setBackgroundColor(LoginSDKSession.getSession().getPositiveButtonColor());
        rememberMeYesButton.setTextColor(LoginSDKSession.getSession().getPositiveButtonTextColor());
        rememberMeNoButton = (LoginSDKFontTextView) view.findViewById(R.id.rememberMeNoButton);
        rememberMeNoButton.setBackgroundColor(LoginSDKSession.getSession().getPageBackgroundColor());
        rememberMeNoButton.setTextColor(getResources().getColor(R.color.lsdk_white_half_transparent));
        // Adds the underline flag and keeps the existing paint flags.
        rememberMeNoButton.setPaintFlags(rememberMeNoButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        rememberMeNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPref = mActivity.getSharedPreferences("LLRememberMeInformation", Context.MODE_PRIVATE);

                // The time is written only while no time is stored (default 0). If the user
                // rejects at T1 and again at T2, the stored value stays T1.
                if (sharedPref.getLong("lastLLRejectTime", 0) == 0) {
                    sharedEditor = sharedPref.edit();
                    sharedEditor.putLong("lastLLRejectTime", new Date().getTime());
                    sharedEditor.commit();
                }

                // Result of the No path: status "0", the session's current auth token and login
                // type "3glogin".
                bundle.putString("status", "0");
                bundle.putString("message", "LightLogin without rememberMe Success");
                String authToken = LoginSDKSession.getSession().getAuthToken();

                bundle.putString("authToken", authToken);
                bundle.putString("loginType", "3glogin");
                intent.putExtras(bundle);
                Log.i("LoginSDKMainActivity ", "LightLogin without rememberMe");
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();

                // The action is tracked only when both tracking strings are non-empty and an
                // analytics interface is set.
                String rememberMeScreenName = getString(R.string.tracking_action_remember_me);
                String rememberMeActionNegative = getString(R.string.tracking_action_remember_me_negative);
                if (!TextUtils.isEmpty(rememberMeScreenName) && !TextUtils.isEmpty(rememberMeActionNegative) && LoginSDKSession.getSession().getAnalyticsInterface() != null) {
                    LoginSDKSession.getSession().getAnalyticsInterface().trackAction(rememberMeScreenName, rememberMeActionNegative);
                }
            }
        });

        rememberMeYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent with the application context and the current auth token; the
                // success and error callbacks both end by finishing the activity.
                LoginSDKRequestHelper.postRequestRememberMeToken(mActivity.getApplicationContext(), LoginSDKSession.getSession().getAuthToken(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RequestRememberMeTokenResponse rememberMeTokenResponse = new GsonBuilder().create().fromJson(response.toString(), RequestRememberMeTokenResponse.class);
                        // A missing or empty code is treated as "0", which is the success branch.
                        String responseCode = (!TextUtils.isEmpty(rememberMeTokenResponse.getCode())) ? rememberMeTokenResponse.getCode() : "0";
                        LoginSDKSession session = LoginSDKSession.getSession();

                        if ("0".equals(responseCode)) {
                            // On success, the returned remember-me token, not the session auth
                            // token, is sent back as authToken.
                            String authToken = rememberMeTokenResponse.getRememberMeToken();

                            bundle.putString("status", "0");
                            bundle.putString("message", "LightLogin with rememberMe Success");
                            bundle.putString("authToken", authToken);

                            try {
                                // The login type is "3glogin" when the session has no backend
                                // remember-me token and "rememberMeLogin" when it has one; if
                                // reading the token throws, "rememberMeLogin" is used.
                                if(TextUtils.isEmpty(session.getRememberMeTokenFromBackend())) {
                                    bundle.putString("loginType", "3glogin");
                                } else {
                                    bundle.putString("loginType", "rememberMeLogin");
                                }
                            } catch (Exception e) {
                                bundle.putString("loginType", "rememberMeLogin");
                            }

                            intent.putExtras(bundle);
                            Log.i("LoginSDKMainActivity ", "LightLogin with rememberMe");
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();

                            // Same tracking guard as the No path, but with the positive action
                            // string.
                            String rememberMeScreenName = mActivity.getString(R.string.tracking_action_remember_me);
                            String rememberMeActionPositive = mActivity.getString(R.string.tracking_action_remember_me_positive);
                            if (!TextUtils.isEmpty(rememberMeScreenName) && !TextUtils.isEmpty(rememberMeActionPositive) && LoginSDKSession.getSession().getAnalyticsInterface() != null) {
                                LoginSDKSession.getSession().getAnalyticsInterface().trackAction(rememberMeScreenName, rememberMeActionPositive);
                            }
                        } else {
                            // Any code other than "0" gives the same result as the No button: the
                            // session auth token and "3glogin".
                            bundle.putString("status", "0");
                            bundle.putString("message", "LightLogin without rememberMe Success");
                            String authToken = session.getAuthToken();

                            bundle.putString("authToken", authToken);
                            bundle.putString("loginType", "3glogin");
                            intent.putExtras(bundle);
                            Log.i("LoginSDKMainActivity ", "LightLogin without rememberMe");
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error response also gives the No-button result, so from either button
                        // the caller receives RESULT_OK with status "0".
                        System.out.println(error);
                        bundle.putString("status", "0");
                        bundle.putString("message", "LightLogin without rememberMe Success");
                        String authToken = LoginSDKSession.getSession().getAuthToken();
                        bundle.putString("authToken", authToken);
                        bundle.putString("loginType", "3glogin");
                        intent.putExtras(bundle);
                        Log.i("LoginSDKMainActivity ", "LightLogin without rememberMe");
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }
                });
            }
        });

        lsdktoolbar = (Toolbar) view.findViewById(R.id.lsdk_toolbar);
        // When login is forced ("true" in any case), the navigation icon is removed so the toolbar
        // offers no way out; otherwise the session's exit drawable is shown.
        if ("true".equalsIgnoreCase(LoginSDKSession.getSession().getLoginForce())) {
            lsdktoolbar.setNavigationIcon(null);
        } else {
            lsdktoolbar.setNavigationIcon(LoginSDKSession.getSession().getExitButtonDrawable());
        }
        lsdktoolbar.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
        // The arrow goes to the activity's onBackPressed; no result is set here.
        lsdktoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected String getScreenName() {
        // The screen name comes from the remember-me suggestion tracking string, which differs
        // from the action name used when the buttons are tracked.
        return (getString(R.string.tracking_action_remember_me_suggestion));
    }
}
