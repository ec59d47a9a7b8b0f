/*
 * Runs the login SDK's own activity end to end under Robolectric against a local sign-in server
 * that each test starts, with its base URL passed to the SDK through a system property. Each test
 * launches LoginSDKMainActivity with an app id and the test environment, fills fields and clicks
 * buttons, then waits with waitUntil for a view, a popup text or the finishing state. It then
 * checks both the activity's result and what the server recorded: passwords, SMS codes, tokens and
 * captchas. The LoginSDKSession singleton is reset before each test and pending requests are
 * cancelled after it; logout is driven through LoginSdk.logOut's callback rather than a screen.
 */
package com.sysabex.loginsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;

import com.sysabex.loginsdk.activity.LoginSDKMainActivity;
import com.sysabex.loginsdk.fragment.conv.ConvSendVerifyOtpFragment;
import com.sysabex.loginsdk.helper.LoginSdk;
import com.sysabex.loginsdk.helper.RequestHelper;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.service.callback.LoginSdkCallBack;
import com.sysabex.loginsdk.service.callback.LogoutResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubs.signin.SignInServer;

import static com.sysabex.loginsdk.SignInTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in through the login SDK's own screens against the local sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSdkSignInTest {

    /**
     * The number the server knows with the password secret1, as the sign-in and password change
     * tests expect.
     */
    private static final String MSISDN = "5321234567";

    private SignInServer server;
    /**
     * Kept as a field so rotate can apply a configuration change to the activity that launch
     * built.
     */
    private ActivityController<LoginSDKMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The server starts first because its base URL is only known once it runs; the property
        // then points the SDK's requests at it.
        server = SignInServer.start();
        System.setProperty("loginsdk.baseUrl", server.getBaseUrl());
        LoginSDKSession session = LoginSDKSession.getSession();
        // The session outlives each test, so its app data, backend client secret, captcha flag and
        // region are reset, or one test's state (a captcha already asked for, say) would change
        // the next test's screens.
        session.clearAppSpecificData();
        session.setClientSecretFromBackend(null);
        session.setShowCaptcha(null);
        session.setCurrentRegionCode(null);
    }

    @After
    public void tearDown() {
        // Answers still on their way (a captcha picture, say) must not reach the next test's screens.
        RequestHelper.getRequestHelper().cancelPendingRequests();
        SignInTestSupport.idle();
        // The server stops only after the queue has gone quiet, and clearing the property keeps
        // later tests from reaching a stopped server.
        server.stop();
        System.clearProperty("loginsdk.baseUrl");
    }

    private LoginSDKMainActivity launch(Intent extras) {
        // Every launch carries the app id and the test environment; extras such as a stored client
        // secret are merged on top and would override a key of the same name.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LoginSDKMainActivity.class)
                .putExtra(LoginSdk.KEY_APP_ID, "49842")
                .putExtra(LoginSdk.KEY_ENV, LoginSdk.KEY_ENV_TEST);
        if (extras != null) {
            intent.putExtras(extras);
        }
        controller = Robolectric.buildActivity(LoginSDKMainActivity.class, intent);
        // The theme is set on the built activity before setup runs onCreate, so it is already in
        // place when the screens are inflated.
        controller.get().setTheme(R.style.LoginSdkTheme);
        controller.setup();
        return controller.get();
    }

    /** Turns the device: the activity is made again unless the manifest lets it handle the change. */
    private LoginSDKMainActivity rotate() {
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange either recreates the activity or passes it the change; callers must
        // use the returned instance, as the old one may be destroyed, and visible attaches its
        // views so lookups and clicks work.
        return controller.configurationChange(landscape).visible().get();
    }

    private LoginSDKMainActivity openLoginPage() {
        LoginSDKMainActivity activity = launch(null);
        // The login button appears only after the SDK has loaded its start screen from the server,
        // so the test waits for the page instead of assuming it.
        waitUntil("the login page", () -> activity.findViewById(R.id.lsdkButtonLogin) != null);
        return activity;
    }

    private void signIn(LoginSDKMainActivity activity, String password, boolean rememberMe) {
        ((EditText) activity.findViewById(R.id.lsdkEditTextGsmNo)).setText(MSISDN);
        ((EditText) activity.findViewById(R.id.lsdkEditTextPass)).setText(password);
        ((CheckBox) activity.findViewById(R.id.lsdkCheckboxRememberMe)).setChecked(rememberMe);
        // The click only starts the request; its answer arrives later, which is why every caller
        // waits before asserting.
        activity.findViewById(R.id.lsdkButtonLogin).performClick();
    }

    /** Text of the latest SDK popup, or null while none (or only the loading popup) shows. */
    private static String popupText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView info = dialog == null ? null : dialog.findViewById(R.id.loginSdkCommonPopupInfo);
        return info == null ? null : info.getText().toString();
    }

    @Test
    public void passwordLoginWithRememberMeReturnsTheRememberMeToken() {
        LoginSDKMainActivity activity = openLoginPage();

        signIn(activity, "secret1", true);

        // The SDK returns its result by finishing the activity, so the result code and intent are
        // read only once the activity is finishing.
        waitUntil("the login result", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("serviceLogin", result.getStringExtra(LoginSdk.KEY_LOGIN_TYPE));
        // The server that issued the token judges it: with remember me checked, the returned auth
        // token must be a valid remember-me token.
        assertTrue(server.isRememberMeTokenValid(result.getStringExtra(LoginSdk.KEY_AUTH_TOKEN)));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnThePage() {
        LoginSDKMainActivity activity = openLoginPage();

        signIn(activity, "wrong99", false);

        // The wait is on the session's error code, so the popup is read only after the failed
        // answer has been handled.
        waitUntil("the error", () -> "2".equals(LoginSDKSession.getSession().getErrorCode()));
        assertEquals("The phone number or password is wrong.", popupText());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storedRememberMeSecretSignsInWithoutAScreen() {
        // The server issues a genuine remember-me token for the number, passed in as the client
        // secret a host app would hold.
        Intent extras = new Intent().putExtra(LoginSdk.KEY_CLIENT_SECRET, server.issueRememberMeToken(MSISDN));

        LoginSDKMainActivity activity = launch(extras);

        // No field is touched: the activity must sign in with the secret alone and finish.
        waitUntil("the silent login", activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("rememberMeLogin", result.getStringExtra(LoginSdk.KEY_LOGIN_TYPE));
        // The server maps the auth token back to a number, which proves the token belongs to the
        // account the secret was issued for.
        assertEquals(MSISDN, server.msisdnOfAuthToken(result.getStringExtra(LoginSdk.KEY_AUTH_TOKEN)));
    }

    @Test
    public void unknownRememberMeSecretFallsBackToTheLoginPage() {
        // The server never issued this secret, so the silent sign-in is refused.
        Intent extras = new Intent().putExtra(LoginSdk.KEY_CLIENT_SECRET, "rm-unknown");

        LoginSDKMainActivity activity = launch(extras);

        waitUntil("the login page", () -> activity.findViewById(R.id.lsdkButtonLogin) != null);
        assertFalse(activity.isFinishing());
        // A refused secret must not stay in the session as the backend's client secret.
        assertNull(LoginSDKSession.getSession().getClientSecretFromBackend());
    }

    @Test
    public void lightLoginIsTriedOnTheOperatorsMobileDataAndARefusalShowsTheLoginPage() {
        Context context = ApplicationProvider.getApplicationContext();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name and code, with mobile data connected and Wi-Fi disconnected, set up
        // the case in which light login is tried.
        shadowOf(telephony).setNetworkOperatorName("sysabex");
        shadowOf(telephony).setNetworkOperator("28601");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        List<String> calls = new CopyOnWriteArrayList<>();
        // The listener collects the URL of every finished request, so the test can see that a
        // lightLogin call was made even though its refusal leaves nothing on screen.
        RequestQueue.RequestFinishedListener<Object> listener = request -> calls.add(request.getUrl());
        RequestQueue queue = RequestHelper.getRequestHelper().getRequestQueue(context);
        queue.addRequestFinishedListener(listener);
        try {
            LoginSDKMainActivity activity = launch(null);

            waitUntil("the login page", () -> activity.findViewById(R.id.lsdkButtonLogin) != null);
            // The URL list serves as the failure message, so a failure shows which calls were
            // made.
            assertTrue(calls.toString(), calls.stream().anyMatch(url -> url.contains("lightLogin")));
            assertFalse(activity.isFinishing());
        } finally {
            // Removed in finally because the queue comes from RequestHelper and outlives this
            // test.
            queue.removeRequestFinishedListener(listener);
        }
    }

    @Test
    public void rotatingWhileTheAppConfigIsAskedStillShowsTheLoginPage() {
        RequestQueue queue = RequestHelper.getRequestHelper().getRequestQueue(ApplicationProvider.getApplicationContext());
        // Stopping the queue keeps the app config request unanswered, so the rotation happens
        // while it is still outstanding; restarting lets it finish afterwards.
        queue.stop();
        LoginSDKMainActivity rotated;
        try {
            launch(null);
            rotated = rotate();
        } finally {
            queue.start();
        }

        // The login page is looked for on the rotated activity, which must show it once the
        // restarted queue answers.
        waitUntil("the login page", () -> rotated.findViewById(R.id.lsdkButtonLogin) != null);
    }

    @Test
    public void regionListIsStillFilledAfterARotation() {
        openLoginPage();
        LoginSDKMainActivity rotated = rotate();

        rotated.findViewById(R.id.regionCode).performClick();

        waitUntil("the region list", () -> rotated.findViewById(R.id.listViewRegionCodes) != null);
        // Two regions are expected from the server, so an adapter holding both shows the list was
        // filled again after the rotation.
        assertEquals(2, ((ListView) rotated.findViewById(R.id.listViewRegionCodes)).getAdapter().getCount());
    }

    private void typeCode(LoginSDKMainActivity activity, String code) {
        // The four code boxes in order, one character each, so the code needs at least four
        // characters or substring throws.
        int[] boxes = {R.id.lsdkEditTextOtp1, R.id.lsdkEditTextOtp2, R.id.lsdkEditTextOtp3, R.id.lsdkEditTextOtp4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void forgottenEmailIsShownAfterTheRightSmsCodeOnly() {
        LoginSDKMainActivity activity = openLoginPage();
        activity.onGsmEntered(MSISDN);
        waitUntil("the SMS code", () -> server.lastSmsTo(MSISDN) != null && activity.findViewById(R.id.lsdkEditTextOtp1) != null);
        String code = server.lastSmsTo(MSISDN);
        // Adds one to the first digit with wraparound and keeps the rest, so the wrong code
        // differs from the right one only in its first digit: 4721 gives 5721, and 9721 gives
        // 0721.
        String wrong = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);

        typeCode(activity, wrong);
        waitUntil("the wrong-code message", () -> "The code is wrong or has expired.".equals(popupText()));
        // A wrong code must not open the e-mail page.
        assertNull(activity.findViewById(R.id.textViewEmail));

        typeCode(activity, code);
        waitUntil("the e-mail page", () -> activity.findViewById(R.id.textViewEmail) != null);
        // The address comes back masked, keeping only its first letter and its domain.
        assertEquals("a***@example.com", ((TextView) activity.findViewById(R.id.textViewEmail)).getText().toString());
    }

    @Test
    public void otpScreenWithoutATypeSendsNoCode() {
        LoginSDKMainActivity activity = openLoginPage();

        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ConvSendVerifyOtpFragment.newInstance(MSISDN)).commitNow();
        activity.findViewById(R.id.lsdkButtonReSend).performClick();

        // The number is still shown, so the screen was built and only the sending was withheld.
        assertEquals(MSISDN, ((TextView) activity.findViewById(R.id.lsdkTextViewMsisdn)).getText().toString());
        assertNull(server.lastSmsTo(MSISDN));
    }

    @Test
    public void resendClearsTheCodeBoxesOfItsOwnOtpScreen() {
        LoginSDKMainActivity activity = openLoginPage();
        ConvSendVerifyOtpFragment first = ConvSendVerifyOtpFragment.newInstance(MSISDN);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, first).commitNow();
        EditText firstBox = first.requireView().findViewById(R.id.lsdkEditTextOtp1);
        firstBox.setText("4");
        // A second OTP screen is added on top, so a resend on the first screen must clear the
        // first screen's own boxes, not the newest screen's.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.container, ConvSendVerifyOtpFragment.newInstance(MSISDN)).commitNow();

        first.requireView().findViewById(R.id.lsdkButtonReSend).performClick();

        // The box typed into before the second screen was added must be empty after the resend.
        assertEquals("", firstBox.getText().toString());
    }

    @Test
    public void changePasswordThenBackToTheLoginPage() {
        LoginSDKMainActivity activity = openLoginPage();
        activity.onGsmForgotPassClicked();
        waitUntil("the change password page", () -> activity.findViewById(R.id.buttonChangePassword) != null);

        ((EditText) activity.findViewById(R.id.editTextChangePassMsisdn)).setText(MSISDN);
        ((EditText) activity.findViewById(R.id.editTextChangePassOld)).setText("secret1");
        ((EditText) activity.findViewById(R.id.editTextChangePassNew)).setText("secret7");
        ((EditText) activity.findViewById(R.id.editTextChangePassNewRe)).setText("secret7");
        activity.findViewById(R.id.buttonChangePassword).performClick();

        waitUntil("the confirmation", () -> "Your password has been changed.".equals(popupText()));
        // The server now holds the new password, so the change reached it and was not only shown
        // on screen.
        assertEquals("secret7", server.passwordOf(MSISDN));
        // Dismissing the confirmation popup leads back to the login page.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCommonPopup).performClick();
        waitUntil("the login page", () -> activity.findViewById(R.id.lsdkButtonLogin) != null);
    }

    @Test
    public void mismatchedNewPasswordsAreRefusedBeforeAnyCall() {
        LoginSDKMainActivity activity = openLoginPage();
        activity.onGsmForgotPassClicked();
        waitUntil("the change password page", () -> activity.findViewById(R.id.buttonChangePassword) != null);

        ((EditText) activity.findViewById(R.id.editTextChangePassMsisdn)).setText(MSISDN);
        ((EditText) activity.findViewById(R.id.editTextChangePassOld)).setText("secret1");
        ((EditText) activity.findViewById(R.id.editTextChangePassNew)).setText("secret7");
        ((EditText) activity.findViewById(R.id.editTextChangePassNewRe)).setText("secret8");
        activity.findViewById(R.id.buttonChangePassword).performClick();

        // The popup shows at once, with no wait, and the server keeps the old password, so the
        // mismatch is refused before any request is made.
        assertEquals("tr.registration.validation.passwordsnotmatch", popupText());
        assertEquals("secret1", server.passwordOf(MSISDN));
    }

    @Test
    public void registrationIsCompletedByTheSmsCode() {
        LoginSDKMainActivity activity = openLoginPage();
        activity.onRegisterClicked();
        waitUntil("the register page", () -> activity.findViewById(R.id.lsdkEditTextRePassword) != null);

        ((EditText) activity.findViewById(R.id.lsdkEditTextGsmNo)).setText("5449990011");
        ((EditText) activity.findViewById(R.id.lsdkEditTextEmail)).setText("deniz@example.com");
        ((EditText) activity.findViewById(R.id.lsdkEditTextPassword)).setText("secret3");
        ((EditText) activity.findViewById(R.id.lsdkEditTextRePassword)).setText("secret3");
        activity.findViewById(R.id.lsdkButtonContinue).performClick();

        waitUntil("the SMS code", () -> server.lastSmsTo("5449990011") != null && activity.findViewById(R.id.lsdkEditTextOtp1) != null);
        // The account has no password on the server until the code is typed, so registration is
        // held open until the SMS code arrives.
        assertEquals(null, server.passwordOf("5449990011"));
        typeCode(activity, server.lastSmsTo("5449990011"));
        waitUntil("the confirmation", () -> "Your registration is complete. You can sign in now.".equals(popupText()));
        assertEquals("secret3", server.passwordOf("5449990011"));
    }

    @Test
    public void afterThreeWrongPasswordsTheCaptchaIsAskedAndChecked() {
        LoginSDKMainActivity activity = openLoginPage();
        for (int i = 1; i <= 3; i++) {
            signIn(activity, "wrong99", false);
            final int attempt = i;
            // Counting shown dialogs, at least two per attempt, makes each wait end only on this
            // attempt's error popup rather than the previous one still on screen: the third
            // attempt waits for six.
            waitUntil("the error", () -> "The phone number or password is wrong.".equals(popupText())
                    && ShadowDialog.getShownDialogs().size() >= 2 * attempt);
        }
        // The captcha is waited for both on screen and on the server, which keys it by the session
        // id the SDK holds.
        waitUntil("the captcha", () -> activity.findViewById(R.id.linearLloginPasswordCaptcha).isShown()
                && server.captchaOf(LoginSDKSession.getSession().getSessionId()) != null);

        ((EditText) activity.findViewById(R.id.editTextCaptcha))
                .setText(server.captchaOf(LoginSDKSession.getSession().getSessionId()));
        // With the captcha filled in, the right password must now sign in.
        signIn(activity, "secret1", false);

        waitUntil("the login result", activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(MSISDN, server.msisdnOfAuthToken(result.getStringExtra(LoginSdk.KEY_AUTH_TOKEN)));
    }

    @Test
    public void forgottenPasswordIsSentToTheEmailAddress() {
        LoginSDKMainActivity activity = openLoginPage();
        activity.onForgotPassClicked();
        waitUntil("the forgot password page", () -> activity.findViewById(R.id.lsdkButtonContinue) != null);

        ((EditText) activity.findViewById(R.id.lsdkEditTextEmail)).setText("ayse@example.com");
        activity.findViewById(R.id.lsdkButtonContinue).performClick();

        waitUntil("the confirmation", () -> "Your new password has been sent.".equals(popupText()));
        // The server sends the new password as an SMS to the account's number, so the last SMS to
        // that number equals the stored password.
        assertEquals(server.lastSmsTo(MSISDN), server.passwordOf(MSISDN));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCommonPopup).performClick();
        waitUntil("the login page", () -> activity.findViewById(R.id.lsdkButtonLogin) != null);
    }

    @Test
    public void logOutInvalidatesAndClearsTheSession() {
        // A session id is set first so the test can see the logout clear it.
        LoginSDKSession.getSession().setSessionId("old-session");
        // Holds whichever callback fires, the result or the exception, so the wait on the test
        // thread can see it.
        AtomicReference<Object> outcome = new AtomicReference<>();

        LoginSdk.logOut("49842", LoginSdk.KEY_ENV_TEST, ApplicationProvider.getApplicationContext(), new LoginSdkCallBack<LogoutResponse>() {
            @Override
            public void onSuccess(LogoutResponse result) {
                outcome.set(result);
            }

            @Override
            public void onFail(Exception exception) {
                outcome.set(exception);
            }
        });

        waitUntil("the logout", () -> outcome.get() != null);
        // The cast fails the test if onFail ran, since the reference would then hold an exception.
        assertEquals("0", ((LogoutResponse) outcome.get()).getCode());
        assertNull(LoginSDKSession.getSession().getSessionId());
    }

    @Test
    public void logOutWithoutServerFailsButStillClearsTheSession() {
        // With the server stopped, the logout request has nothing to answer it and must fail.
        server.stop();
        LoginSDKSession.getSession().setSessionId("old-session");
        AtomicReference<Object> outcome = new AtomicReference<>();

        LoginSdk.logOut("49842", LoginSdk.KEY_ENV_TEST, ApplicationProvider.getApplicationContext(), new LoginSdkCallBack<LogoutResponse>() {
            @Override
            public void onSuccess(LogoutResponse result) {
                outcome.set(result);
            }

            @Override
            public void onFail(Exception exception) {
                outcome.set(exception);
            }
        });

        waitUntil("the logout", () -> outcome.get() != null);
        assertTrue(outcome.get() instanceof Exception);
        // The session id is cleared even though onFail ran, so the local logout does not depend on
        // the server's answer.
        assertNull(LoginSDKSession.getSession().getSessionId());
    }
}
