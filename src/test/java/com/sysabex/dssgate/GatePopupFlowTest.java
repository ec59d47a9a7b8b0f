/*
 * Checks one pop-up step under Robolectric with the local sign-in server running: the texts the
 * step shows, and what its positive button starts.
 */
package com.sysabex.dssgate;

import android.content.Intent;
import android.widget.TextView;

import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.flow.popupFlows.DGPopupFlowActivity;
import com.sysabex.dssgate.model.FlowType2;
import com.sysabex.dssgate.util.LocalizedMessages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.signin.SignInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gate's pop-up steps (FlowType2): DGPopupFlowActivity, started as the gate starts a step (the step and its
 * strings in the intent), shows the step's texts in PopupFlowFragment; the register-required step's positive button
 * starts the gate's login for a result, whose result the pop-up hands on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTolerantCookieManager.class, instrumentedPackages = "stubs.signin")
public class GatePopupFlowTest {

    /**
     * A fresh server per test, stopped in tearDown.
     */
    private SignInServer server;

    @Before
    public void setUp() throws Exception {
        server = SignInServer.start();
        // The server is started first because prepare takes the running server.
        GateTestSession.prepare(server);
    }

    @After
    public void tearDown() {
        server.stop();
        // Removes the base URL property so that it does not outlast this test.
        System.clearProperty("dssgate.baseUrl");
    }

    @Test
    public void registerRequiredStepShowsItsTextsAndItsRegisterButtonStartsTheGatesLogin() {
        // The step goes in as a serializable extra; the activity picks its texts from it.
        Intent intent = new Intent().putExtra("bundle.key.item", FlowType2.LOGIN_REGISTERREQUIRED);
        DGPopupFlowActivity popup = GateTestSession.start(DGPopupFlowActivity.class, intent);

        TextView title = popup.findViewById(R.id.textViewPopupFlowTitle);
        TextView positive = popup.findViewById(R.id.buttonPopupFlowPositive);
        // The expected texts are looked up by key through LocalizedMessages, so the check holds
        // whatever language the messages are in.
        assertEquals(LocalizedMessages.getMessage("login.registerrequired.title"), title.getText().toString());
        assertEquals(LocalizedMessages.getMessage("login.registerrequired.positive.button.text"),
                positive.getText().toString());

        positive.performClick();
        // Robolectric records the login start instead of launching it; the extra that is true on
        // it is part of the request.
        ShadowActivity.IntentForResult started = shadowOf(popup).getNextStartedActivityForResult();
        assertEquals(DGDispatcherActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.intent.getBooleanExtra("bundle.key.item.four", false));
    }
}
