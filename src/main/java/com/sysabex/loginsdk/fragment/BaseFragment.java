/*
 * Gives every login fragment shared helpers and screen analytics. Text lookups go to the common
 * property map, and outside intents start only when some activity can handle them. The analytics
 * interface from the session hears a screen start on resume and a screen end on stop, both keyed
 * by the name each subclass supplies.
 */
package com.sysabex.loginsdk.fragment;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.helper.AnalyticsInterface;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.pojo.LoginSDKSession;

/**
 * Base fragment
 */

public abstract class BaseFragment extends Fragment
{
    protected static final String KEY_INTENT_ITEM        = "item";
    public static final    String KEY_PM_COMMON_BACK     = "common.back";
    public static final    String KEY_PM_COMMON_DISMISS  = "common.dismiss";
    public static final    String KEY_PM_COMMON_OK       = "common.ok";
    public static final    String KEY_PM_COMMON_CLOSE    = "common.close";
    public static final    String KEY_PM_ALERT_ERROR_TITLE   = "alert.error.title";


    protected String getPropertyMapValue(String key)
    {
        return CommonFunctions.getProperyMapValue(key);
    }

    public void startActivityIfPossible(Intent intent)
    {
        // An empty match list means startActivity would throw ActivityNotFoundException, so an
        // error popup is shown instead.
        boolean safe = getActivity().getPackageManager().queryIntentActivities(intent, 0).size() > 0;
        if (safe) startActivity(intent);
        else
        {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                    getString(R.string.lsdk_intent_error), getActivity(), null);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        String screenName = getScreenName();
        AnalyticsInterface analyticsInterface = LoginSDKSession.getSession()
                .getAnalyticsInterface();
        if (!TextUtils.isEmpty(screenName) && analyticsInterface != null)
            analyticsInterface.trackScreenStart(screenName);
    }

    @Override
    public void onStop()
    {
        // Analytics failures are caught so that super.onStop still runs, because the framework
        // rejects a fragment whose onStop skips the super call.
        try
        {
            AnalyticsInterface analyticsInterface = LoginSDKSession.getSession()
                    .getAnalyticsInterface();
            if (!TextUtils.isEmpty(getScreenName()) && analyticsInterface != null)
                analyticsInterface.trackScreenEnd(getScreenName());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onStop();
    }


    /**
     * A null or empty name turns off tracking for that screen.
     */
    protected abstract String getScreenName();
}
