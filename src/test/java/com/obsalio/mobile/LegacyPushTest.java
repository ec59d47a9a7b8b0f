/*
 * Feeds push Intents straight into the intent service's handler and counts the notifications that
 * Robolectric's notification manager shadow then holds. setUp stores the push activity class in
 * the local session before each test, as the SDK does when the app registers it. gcmMessage builds
 * an incoming message with a push id, a TEXT push type and the text. The push tests differ only in
 * which extras they leave out or repeat. The popup test registers the popup service and hands it a
 * session-start answer, then shows the one popup and unregisters in finally.
 */
package com.obsalio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LegacyPushTest {

    /**
     * Robolectric resets the application and its shadows for each test, so every notification
     * count starts at zero.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // What the SDK stores when the app registers its push activity.
        ObsalioLocalSession.getInstance(app).put("ObsalioPushActivity", "class", Activity.class.getName());
    }

    /**
     * Reads what has been posted so far, so each call reflects the latest state.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The push id is the extra the tests vary to check repeated and missing ids; the TEXT type and
     * the text make a plain message.
     */
    private static Intent gcmMessage(String pushId, String text) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("obsalio_pushId", pushId)
                .putExtra(ObsalioIntentService.EXTRA_PUSH_TYPE, "TEXT")
                .putExtra(ObsalioIntentService.EXTRA_INCOMING_MESSAGE_TEXT, text);
    }

    @Test
    public void pushMessageIsShownAsNotification() {
        // Building and creating the service through Robolectric runs onCreate first;
        // onHandleIntent is then called directly on this thread, so the notifications exist when
        // it returns.
        ObsalioIntentService service = Robolectric.buildService(ObsalioIntentService.class).create().get();

        service.onHandleIntent(gcmMessage("77", "Your weekly mix is ready"));

        assertEquals(1, notifications().size());
        // The ticker text is expected to be exactly the message text that was sent.
        assertEquals("Your weekly mix is ready", notifications().get(0).tickerText.toString());
    }

    @Test
    public void samePushDeliveredTwiceIsShownOnce() {
        ObsalioIntentService service = Robolectric.buildService(ObsalioIntentService.class).create().get();

        service.onHandleIntent(gcmMessage("78", "Once"));
        // The same id "78" is delivered twice, and the second delivery must add nothing.
        service.onHandleIntent(gcmMessage("78", "Once"));

        assertEquals(1, notifications().size());
    }

    @Test
    public void pushWithoutAPushTypeIsShownAsNotification() {
        ObsalioIntentService service = Robolectric.buildService(ObsalioIntentService.class).create().get();

        // The push type extra is left out, and the message is still expected to become a
        // notification.
        service.onHandleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("obsalio_pushId", "79")
                .putExtra(ObsalioIntentService.EXTRA_INCOMING_MESSAGE_TEXT, "New episodes are out"));

        assertEquals(1, notifications().size());
    }

    @Test
    public void messageWithoutPushIdIsIgnored() {
        ObsalioIntentService service = Robolectric.buildService(ObsalioIntentService.class).create().get();

        // Without the push id extra, the message is expected to be dropped and nothing is posted.
        service.onHandleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra(
                ObsalioIntentService.EXTRA_INCOMING_MESSAGE_TEXT, "No id"));

        assertTrue(notifications().isEmpty());
    }

    @Test
    public void lastPopupOfAnEventShownLeavesNoPopupForThatEvent() throws Exception {
        // The context is set before register is called, and this test keeps that order.
        Obsalio.setContext(app);
        ObsalioPopupService.register();
        try {
            // What the session start hands over: one popup for the app's opening.
            ObsalioPopupService.handleResponse("{\"result\":[{\"eventType\":\"nm:OpenAppEvent\",\"richPushHtml\":\"<p>Hi</p>\","
                    + "\"notificationId\":\"p1\",\"title\":\"Hi\",\"createDate\":\"1700000000000\",\"sendDate\":\"1700000000000\","
                    + "\"readStatus\":\"UNREAD\",\"autoTriggerOption\":\"ONCE\"}]}");
            // setup() takes the activity through create, start and resume, so the WebView gets a
            // running activity as its context.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            // The one app-opening popup is marked autoTriggerOption ONCE; after it is shown, no
            // popup should be left for that event.
            ObsalioPopupService.getEventRelatedPopupsToShow(ObsalioPopup.EventType.APP_OPENED).get(0).show(new WebView(activity));

            assertFalse(ObsalioPopupService.appHasPopupToShow(ObsalioPopup.EventType.APP_OPENED));
        } finally {
            // Unregistering in finally undoes the static registration even when an assertion
            // fails.
            ObsalioPopupService.unregister();
        }
    }
}
