package com.sysabex.gncplay.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start as the manifest declares it: the launcher and the app's links open SplashActivity
 * (which hands the link on to PreLoginActivity and MainActivity); MainActivity is a single task,
 * so shortcuts and the widget bring the running main screen forward.
 */
@RunWith(RobolectricTestRunner.class)
public class StartManifestTest {

    private static final String SPLASH = "com.sysabex.gncplay.view.activity.SplashActivity";

    private String resolve(PackageManager pm, Intent intent) {
        intent.setPackage("com.sysabex.gncplay");
        return pm.resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void launcherAndLinksOpenTheSplash() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        PackageManager pm = context.getPackageManager();

        assertEquals(SPLASH, pm.getLaunchIntentForPackage("com.sysabex.gncplay").getComponent().getClassName());
        assertEquals(SPLASH, resolve(pm, new Intent(Intent.ACTION_VIEW, Uri.parse("https://streamapp.example/premium"))));
        assertEquals(SPLASH, resolve(pm, new Intent(Intent.ACTION_VIEW, Uri.parse("streamapp://"))));

        ActivityInfo main = pm.getActivityInfo(new ComponentName(context, "com.sysabex.gncplay.view.activity.MainActivity"), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.launchMode);
    }

    @Test
    public void linksOfOtherSitesAreNotTaken() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/premium"));
        other.setPackage("com.sysabex.gncplay");
        assertEquals(0, context.getPackageManager().queryIntentActivities(other, 0).size());
    }
}
