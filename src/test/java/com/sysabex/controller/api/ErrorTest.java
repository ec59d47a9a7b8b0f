/*
 * Builds Error values directly and checks the alert text each resolves to against the app's string
 * resources. It also sends an Error through a Bundle that is written to a Parcel and read back.
 */
package com.sysabex.controller.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.controller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text the app shows for a server error code, and the error as it travels in an Intent. */
@RunWith(RobolectricTestRunner.class)
public class ErrorTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void knownCodesShowTheirOwnTextAndUnknownCodesTheGenericOne() {
        // Code 9010 has a string of its own, while 123 has none and falls back to the default
        // message.
        assertEquals(context.getString(R.string.e9010), new Error(9010, "server text", null).getAlertMessage(context));
        assertEquals(context.getString(R.string.error_default_message),
                new Error(123, "server text", null).getAlertMessage(context));
    }

    @Test
    public void codes7062And11704ShowTheServerTextAsItIs() {
        // For these two codes, the server's text is shown as it is instead of a resource.
        assertEquals("server text", new Error(7062, "server text", null).getAlertMessage(context));
        assertEquals("server text", new Error(11704, "server text", null).getAlertMessage(context));
        // Without a server text these two fall back to the default message id.
        assertEquals(R.string.error_default_message, new Error(7062).getMessageId());
    }

    @Test
    public void anErrorSurvivesABundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("error", new Error(9011, "logged out", "detail"));
        // Writing the bundle to a parcel and reading it back makes Error go through its Parcelable
        // code, which a bundle kept in memory would not do.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // The read position is rewound to the start before the bundle is read back.
        parcel.setDataPosition(0);
        // The class loader lets the bundle find the Error class while unparcelling.
        Bundle copy = parcel.readBundle(Error.class.getClassLoader());

        Error error = copy.getParcelable("error");

        assertEquals(9011, error.getCode());
        assertEquals("logged out", error.getMessage());
        assertEquals("detail", error.getDetailedMessage());
        // recycle returns the parcel to the pool once all reads are done.
        parcel.recycle();
    }
}
