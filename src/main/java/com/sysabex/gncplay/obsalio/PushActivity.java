/*
 * Entry screen opened from a push notification. onCreate lets ObsalioPushService show a rich push.
 * For a plain push, handlePushClick reports the click to Obsalio and finishes. The same happens
 * when the user presses back or the screen stops without finishing. If neither the main nor the
 * splash screen is running, it starts SplashActivity first.
 */
package com.sysabex.gncplay.obsalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.obsalio.mobile.ObsalioEvent;
import com.obsalio.mobile.ObsalioException;
import com.obsalio.mobile.ObsalioPushService;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.activity.SplashActivity;
import com.sysabex.gncplay.view.activity.base.BaseActivity;

public class PushActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FizyUtils.logDebug("*****************PUSH: App ready show rich or go splash....");
        String appName = getString(R.string.app_name);
        setTitle(appName);

		// An ObsalioException is only printed, leaving the activity open with nothing handled.
		try {
            boolean isRich = ObsalioPushService.handleRichPush(this);
            FizyUtils.logDebug("*****************PUSH: isRich:" + isRich);
            if (!isRich) {
                handlePushClick();
            }
        } catch (ObsalioException e) {
            e.printStackTrace();
        }

    }


    private void handlePushClick() {
        // When the main or splash screen is running, only the event is sent and no new splash is
        // started.
        if (FizyUtils.isMainOrSplashRunning()) {
            ObsalioEvent.sendPushClickedEvent(getIntent());
            finish();
        } else {
            Intent intent = new Intent(getBaseContext(), SplashActivity.class);
            // The splash is started before finish() so the app has a screen to show once this
            // activity closes.
            startActivityForResult(intent, 0);
            ObsalioEvent.sendPushClickedEvent(getIntent());
            finish();
        }
    }


    @Override
    public void updateStatusBarMode(boolean scrollBelowToolbar) {
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always goes through handlePushClick, which finishes the
        // activity itself.
        handlePushClick();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                FizyUtils.logDebug("*****************PUSH:Home clicked");
                // Returning true consumes the Up button, so it only logs and does not navigate.
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        FizyUtils.logDebug("*****************PUSH:OnStop");
        // Leaving the screen counts as a click too, unless the push was already handled and the
        // activity is finishing (back pressed).
        if (!isFinishing()) {
            handlePushClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Log the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FizyUtils.logDebug("*****************PUSH:Back clicked");
        }
        return super.onKeyDown(keyCode, event);
    }

}
