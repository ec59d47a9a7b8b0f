/*
 * Drives the account gate's screens under Robolectric against a local SignInServer, and checks
 * both what each screen hands back as its activity result and what the server then stores. Each
 * test begins with setUp: Retrofit is set to answer on the main thread, the server starts, and
 * GateTestSession.prepare is given it. tearDown stops the server and clears dssgate.baseUrl. Tests
 * whose screen acts on one account call chooseAccount first. A gateway web page is completed by
 * posting its form with the session cookie through submitPage, and the test then feeds the page's
 * activity result back to the screen. Answers arrive asynchronously, so dialogs and results are
 * polled with waitUntil.
 */
package com.sysabex.dssgate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.dssgate.client.dto.request.GetLoginTypeForAccountRequestDto;
import com.sysabex.dssgate.client.model.Account;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.flow.activeSessions.DGActiveSessionsActivity;
import com.sysabex.dssgate.flow.changePassword.DGChangePasswordActivity;
import com.sysabex.dssgate.flow.digitalIdentity.DGDigitalIdentityActivity;
import com.sysabex.dssgate.flow.emailEntry.DGEmailEntryActivity;
import com.sysabex.dssgate.flow.mcLogin.option.DGMCLoginOptionsActivity;
import com.sysabex.dssgate.flow.passwordLogin.DGPasswordLoginActivity;
import com.sysabex.dssgate.flow.regionSelect.DGRegionSelectActivity;
import com.sysabex.dssgate.flow.resetPassword.DGResetPasswordActivity;
import com.sysabex.dssgate.flow.updateRegisteredEmail.UpdateRegisteredEmailActivity;
import com.sysabex.dssgate.flow.weblogin.WebLoginActivity;
import com.sysabex.dssgate.model.DGEnv;
import com.sysabex.dssgate.model.result.DGResult;
import com.sysabex.dssgate.model.result.DGResultType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import stubs.signin.SignInServer;

import static com.sysabex.loginsdk.SignInTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account gate's flows against the local sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTolerantCookieManager.class, instrumentedPackages = "stubs.signin")
public class GateFlowsTest {

    /**
     * The account most tests act on. The server's data must hold it with the password secret1 and
     * the registered address that malformedEmailIsRefusedBeforeAnyCall checks, because several
     * tests assert those values as the starting state.
     */
    private static final String MSISDN = "5321234567";

    /**
     * A fresh server per test: started in setUp and stopped in tearDown, so state changed by one
     * test does not reach the next.
     */
    private SignInServer server;

    /**
     * On Android, Retrofit hands the gateway's answers to the main thread; it decides so from the
     * VM name once, when its Platform class starts. The test VM gets the Android behaviour too.
     * (The extra instrumented package in @Config gives this class its own Robolectric sandbox, so
     * its Retrofit starts here, whatever other tests did before.)
     */
    private static void answerOnTheMainThread() throws Exception {
        // The real VM name is saved first so the finally block can put it back even if loading
        // Platform throws; other code reading the property then sees the test VM again.
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // With initialize set to true, Class.forName runs Platform's static setup now, while
            // the property reads as the Android VM. If Platform is already initialised in this
            // class loader, the call does nothing and the earlier decision stands.
            Class.forName("retrofit2.Platform", true, GateFlowsTest.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    @Before
    public void setUp() throws Exception {
        // This runs before the server and the gate session are set up, so Platform's choice is
        // settled before any later step loads Retrofit.
        answerOnTheMainThread();
        // The server is started before prepare because prepare takes the running server.
        server = SignInServer.start();
        GateTestSession.prepare(server);
    }

    @After
    public void tearDown() {
        server.stop();
        // Removes the dssgate.baseUrl system property so that it does not outlast this test in the
        // same JVM.
        System.clearProperty("dssgate.baseUrl");
    }

    /** Picks the remembered account on the gate session, as the active sessions list does. */
    private void chooseAccount(String msisdn) throws Exception {
        GetLoginTypeForAccountRequestDto request = new GetLoginTypeForAccountRequestDto();
        // The gate identifies remembered accounts by the server's id, not by the number, so the id
        // is looked up on the server.
        request.setId(server.idOf(msisdn));
        // The call runs synchronously on the test thread. Result code 0 is asserted so that a
        // failed selection stops the test here rather than surfacing later as a confusing screen
        // error.
        assertEquals(0, LoginSession.getInstance().getDgService().getLoginTypeForAccount(request).execute()
                .body().getResultStatus().getResultCode());
    }

    /** Text of the latest message dialog, or null while none (or only the progress dialog) shows. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The progress dialog has no textViewDescription, so findViewById gives null and the
        // method returns null, the same as when no dialog exists.
        TextView description = dialog == null ? null : dialog.findViewById(R.id.textViewDescription);
        return description == null ? null : description.getText().toString();
    }

    /** The user completes a gateway web page (same gateway session); it answers with a redirect. */
    private static void submitPage(String page, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so the 302 the page answers with can be asserted instead of
        // whatever page it points to.
        connection.setInstanceFollowRedirects(false);
        // Enabling output makes HttpURLConnection send the form as a POST body.
        connection.setDoOutput(true);
        // The gateway session cookie ties this request to the session the screens opened; without
        // it the server would see a different session.
        connection.setRequestProperty("Cookie", LoginSession.getCookieHeader());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, connection.getResponseCode());
    }

    @Test
    public void webLoginThroughTheCoordinatorEndsWithTheLoginToken() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Robolectric records the activity that the coordinator starts for a result instead of
        // launching it.
        new DGLoginCoordinator.Builder().language("TR").environment(DGEnv.PROD).appId(GateTestSession.APP_ID)
                .build().startForLogin(host, false, false, true, false);
        // This takes the recorded intent, and GateTestSession.start then runs it on the
        // dispatcher.
        Intent loginIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        DGDispatcherActivity dispatcher = GateTestSession.start(DGDispatcherActivity.class, loginIntent);

        // The gateway sends the user to its login page in the WebView.
        waitUntil("the web login page", () -> shadowOf(dispatcher).peekNextStartedActivityForResult() != null);
        // getNext removes the recorded start, whereas peek in the wait above only looks at it.
        Intent web = shadowOf(dispatcher).getNextStartedActivityForResult().intent;
        assertEquals(WebLoginActivity.class.getName(), web.getComponent().getClassName());
        // The page URL travels in the intent extra; the suffix check below passes the URL as the
        // failure message, so a wrong page shows up in the report.
        String page = web.getStringExtra("bundle.key.item");
        assertTrue(page, page.endsWith("/dg/web/webLogin"));

        // The user signs in on that page, which ends on the blank redirect.
        submitPage(page, "user=" + MSISDN + "&password=secret1");
        // Plays the web login screen closing with RESULT_OK and the via-web flag, which is what
        // the dispatcher reacts to after the page redirect.
        shadowOf(dispatcher).receiveResult(web, Activity.RESULT_OK, new Intent().putExtra("bundle.key.item.via.web", true));

        waitUntil("the login result", dispatcher::isFinishing);
        DGResult result = GateTestSession.resultOf(dispatcher);
        assertEquals(DGResultType.SUCCESS_LOGIN, result.getDgResultType());
        // The server maps its issued token back to the number, which proves the token belongs to
        // the account that signed in.
        assertEquals(MSISDN, server.msisdnOfGateToken(result.getLoginToken()));
        // The same token must also be readable from the dispatcher's result intent through
        // getDGResult, which is how a caller reads it.
        assertEquals(result.getLoginToken(), DGLoginCoordinator.getDGResult(shadowOf(dispatcher).getResultIntent()).getLoginToken());
    }

    @Test
    public void mobileConnectLoginFromTheOptionsScreen() throws Exception {
        // The dispatcher has opened the gateway session before the options screen shows.
        LoginSession.getInstance().getDgService().getContextUrl().execute();
        Bundle arguments = new Bundle();
        // The screen gets its mobile-connect page URL from the url argument; it points at the
        // server's page.
        arguments.putString("url", server.getGateBaseUrl() + "/dg/web/mcLogin");
        DGMCLoginOptionsActivity activity = GateTestSession.start(DGMCLoginOptionsActivity.class,
                new Intent().putExtra("bundle.key.item", arguments));

        // The click starts the page activity for a result; Robolectric records that start instead
        // of showing the page.
        activity.findViewById(R.id.buttonMcLogin).performClick();
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This form carries only the number, with no password.
        submitPage(page.getStringExtra("bundle.key.item"), "user=" + MSISDN);
        // The mobile-connect page closes with result 100: the screen asks the gateway for the result.
        shadowOf(activity).receiveResult(page, 100, null);

        waitUntil("the login result", activity::isFinishing);
        DGResult result = GateTestSession.resultOf(activity);
        assertEquals(DGResultType.SUCCESS_LOGIN, result.getDgResultType());
        assertEquals(MSISDN, server.msisdnOfGateToken(result.getLoginToken()));
    }

    @Test
    public void emailEntrySavesTheAddressAndContinuesTheLogin() throws Exception {
        // The e-mail is saved for the chosen account, so the account must be chosen before the
        // screen starts.
        chooseAccount(MSISDN);
        DGEmailEntryActivity activity = GateTestSession.start(DGEmailEntryActivity.class, new Intent());

        ((EditText) activity.findViewById(R.id.editTextEmail)).setText("ayse.mail@example.com");
        activity.findViewById(R.id.buttonEmailEntryContinue).performClick();
        waitUntil("the confirmation", () -> dialogText() != null);
        assertEquals("Your e-mail address has been saved.", dialogText());
        // Confirming the dialog finishes the screen synchronously, so the next assertion needs no
        // wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonConfirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(DGResultType.SUCCESS_LOGIN, GateTestSession.resultOf(activity).getDgResultType());
        assertEquals("ayse.mail@example.com", server.emailOf(MSISDN));
    }

    @Test
    public void resetPasswordSendsANewPasswordAfterTheVerification() throws Exception {
        // Opens the gateway session first, as the dispatcher would, because the reset request runs
        // in that session.
        LoginSession.getInstance().getDgService().getContextUrl().execute();
        DGResetPasswordActivity activity = GateTestSession.start(DGResetPasswordActivity.class,
                DGResetPasswordActivity.createIntent(ApplicationProvider.getApplicationContext(), null, MSISDN,
                        LoginSession.getInstance().getDefaultRegion()));

        // The button starts the reset request, which answers by opening a verification page for a
        // result.
        activity.findViewById(R.id.buttonBottom).performClick();
        waitUntil("the verification page", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The verification page closes with result 101: the screen asks the gateway for the outcome.
        shadowOf(activity).receiveResult(page, 101, null);

        waitUntil("the confirmation", () -> dialogText() != null);
        assertEquals("Your new password has been sent by SMS.", dialogText());
        // The last SMS text the server sent to the number must equal its stored password, which
        // shows that the password sent is the one that was set.
        assertEquals(server.lastSmsTo(MSISDN), server.passwordOf(MSISDN));
    }

    @Test
    public void resetPasswordForAnUnknownNumberShowsTheError() {
        // The number is not in the server's data, so the reset request is refused before any
        // verification page opens.
        DGResetPasswordActivity activity = GateTestSession.start(DGResetPasswordActivity.class,
                DGResetPasswordActivity.createIntent(ApplicationProvider.getApplicationContext(), null, "5009998877",
                        LoginSession.getInstance().getDefaultRegion()));

        activity.findViewById(R.id.buttonBottom).performClick();

        waitUntil("the error", () -> dialogText() != null);
        assertEquals("No account uses this phone number or e-mail address.", dialogText());
        // The known account's password is unchanged, so the refused request touched no other
        // account.
        assertEquals("secret1", server.passwordOf(MSISDN));
    }

    @Test
    public void logoutForgetsTheGatewaySession() throws Exception {
        chooseAccount(MSISDN);
        // Choosing the account sets the DGSession cookie, and the test checks it is present first
        // so that its absence after logout means something.
        assertTrue(LoginSession.getCookieHeader().contains("DGSession="));

        DGLoginCoordinator.logout(ApplicationProvider.getApplicationContext(), GateTestSession.APP_ID);

        // After logout the cookie header is empty and the context list is null, so no part of the
        // session survives.
        assertEquals("", LoginSession.getCookieHeader());
        assertEquals(null, LoginSession.getInstance().getContextList());
    }

    @Test
    public void digitalIdentitySavesEmailAndPassword() throws Exception {
        chooseAccount(MSISDN);
        DGDigitalIdentityActivity activity = GateTestSession.start(DGDigitalIdentityActivity.class, new Intent()
                .putExtra("bundle.key.item.three", MSISDN).putExtra("bundle.key.item.four", 1));

        ((EditText) activity.findViewById(R.id.editTextEmail)).setText("ayse.id@example.com");
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText("secret5");
        ((EditText) activity.findViewById(R.id.editTextPasswordRepeat)).setText("secret5");
        activity.findViewById(R.id.buttonSave).performClick();

        waitUntil("the confirmation", () -> dialogText() != null);
        assertEquals("Your digital identity has been saved.", dialogText());
        assertEquals("ayse.id@example.com", server.emailOf(MSISDN));
        assertEquals("secret5", server.passwordOf(MSISDN));
    }

    @Test
    public void silentLoginWithoutStoredLoginEndsWithAnApplicationError() {
        // No account was chosen and no login was stored before this intent, and the dispatcher
        // ends with an application error instead of showing a screen.
        Intent intent = DGDispatcherActivity.createLoginIntent(ApplicationProvider.getApplicationContext(),
                false, true, false, false, null, null);

        DGDispatcherActivity dispatcher = GateTestSession.start(DGDispatcherActivity.class, intent);

        waitUntil("the result", dispatcher::isFinishing);
        assertEquals(DGResultType.ERROR_APPLICATON, GateTestSession.resultOf(dispatcher).getDgResultType());
    }

    private DGPasswordLoginActivity openPasswordLogin() throws Exception {
        // The account is chosen before the screen starts, so the password is checked against that
        // account; its number also goes into the intent.
        chooseAccount(MSISDN);
        return GateTestSession.start(DGPasswordLoginActivity.class, new Intent()
                .putExtra("bundle.key.item.two", MSISDN));
    }

    @Test
    public void passwordLoginOfTheChosenAccountReturnsItsToken() throws Exception {
        DGPasswordLoginActivity activity = openPasswordLogin();

        ((EditText) activity.findViewById(R.id.editTextLoginPassword)).setText("secret1");
        activity.findViewById(R.id.buttonPasswordContinue).performClick();

        waitUntil("the login result", activity::isFinishing);
        DGResult result = GateTestSession.resultOf(activity);
        assertEquals(DGResultType.SUCCESS_LOGIN, result.getDgResultType());
        assertEquals(MSISDN, server.msisdnOfGateToken(result.getLoginToken()));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndAfterThreeTheCaptcha() throws Exception {
        DGPasswordLoginActivity activity = openPasswordLogin();
        EditText password = activity.findViewById(R.id.editTextLoginPassword);

        password.setText("wrong99");
        activity.findViewById(R.id.buttonPasswordContinue).performClick();
        waitUntil("the error", () -> dialogText() != null);
        assertEquals("The password is wrong.", dialogText());
        // An error answer empties the password field, and the loop below relies on that.
        assertEquals("", password.getText().toString());

        // Two more wrong attempts make three. The first error dialog is still the latest, so
        // dialogText cannot tell a new answer apart; the emptied field is awaited instead.
        for (int i = 0; i < 2; i++) {
            password.setText("wrong99");
            activity.findViewById(R.id.buttonPasswordContinue).performClick();
            waitUntil("an answer", () -> password.getText().length() == 0);
        }
        // After the third wrong password the screen shows the captcha instead of finishing.
        waitUntil("the captcha", () -> activity.findViewById(R.id.relativeLayoutCaptcha).isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rememberedAccountSignsInWithoutPassword() {
        // The remembered account is built in the test from the server's id. It is passed in an
        // ArrayList because the extra must be serializable.
        Account account = new Account();
        account.setId(server.idOf(MSISDN));
        account.setMaskedMsisdn("532***4567");
        Intent intent = new Intent().putExtra("bundle.key.item", new ArrayList<>(Collections.singletonList(account)));
        DGActiveSessionsActivity activity = GateTestSession.start(DGActiveSessionsActivity.class, intent);

        // Tapping the first row signs in with that account without a password.
        GateTestSession.firstChild(activity, R.id.recyclerView).findViewById(R.id.linearLayoutClick).performClick();

        waitUntil("the login result", activity::isFinishing);
        DGResult result = GateTestSession.resultOf(activity);
        assertEquals(DGResultType.SUCCESS_LOGIN, result.getDgResultType());
        assertEquals(MSISDN, server.msisdnOfGateToken(result.getLoginToken()));
    }

    @Test
    public void changePasswordByPhoneNumber() {
        // No account is chosen here, because the screen itself carries the number and the current
        // password.
        DGChangePasswordActivity activity = GateTestSession.start(DGChangePasswordActivity.class, new Intent());

        ((EditText) activity.findViewById(R.id.editTextGsm)).setText(MSISDN);
        ((EditText) activity.findViewById(R.id.editTextCurrentPassword)).setText("secret1");
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText("secret9");
        ((EditText) activity.findViewById(R.id.editTextPasswordRepeat)).setText("secret9");
        activity.findViewById(R.id.buttonBottom).performClick();

        // The test polls the server, because the change shows as the stored password and no dialog
        // is checked.
        waitUntil("the new password", () -> "secret9".equals(server.passwordOf(MSISDN)));
    }

    @Test
    public void updateRegisteredEmailOfTheSignedInAccount() throws Exception {
        chooseAccount(MSISDN);
        UpdateRegisteredEmailActivity activity = GateTestSession.start(UpdateRegisteredEmailActivity.class,
                new Intent().putExtra("bundle.key.item", "ayse@example.com"));

        ((EditText) activity.findViewById(R.id.editTextEmail)).setText("ayse.new@example.com");
        activity.findViewById(R.id.buttonBottom).performClick();

        // The test waits for the saved address first and then for the dialog, so it checks both
        // the stored change and the confirmation text.
        waitUntil("the saved address", () -> "ayse.new@example.com".equals(server.emailOf(MSISDN)));
        waitUntil("the confirmation", () -> dialogText() != null);
        assertEquals("Your registered e-mail address has been changed.", dialogText());
    }

    @Test
    public void malformedEmailIsRefusedBeforeAnyCall() {
        UpdateRegisteredEmailActivity activity = GateTestSession.start(UpdateRegisteredEmailActivity.class, new Intent());

        ((EditText) activity.findViewById(R.id.editTextEmail)).setText("not-an-address");
        activity.findViewById(R.id.buttonBottom).performClick();

        // No wait is needed: the dialog is already present right after the click, which shows the
        // address is checked on the screen before any request.
        assertNotNull(dialogText());
        // The server still holds the starting address, so no update was sent.
        assertEquals("ayse@example.com", server.emailOf(MSISDN));
    }

    @Test
    public void regionSelectReturnsThePickedRegion() {
        DGRegionSelectActivity activity = GateTestSession.start(DGRegionSelectActivity.class,
                DGRegionSelectActivity.createIntent(ApplicationProvider.getApplicationContext(), 1));

        GateTestSession.firstChild(activity, R.id.region_select_recycler_view).findViewById(R.id.item_region_linear_layout).performClick();

        // Picking a row finishes the screen synchronously and returns the row's RegionCode as a
        // serializable extra.
        assertTrue(activity.isFinishing());
        RegionCode picked = (RegionCode) shadowOf(activity).getResultIntent().getSerializableExtra("bundle.key.item");
        assertEquals("+90", picked.getRegionCode());
    }
}
