/*
 * Supplies a single-page pager with the login form that matches the UX type string: GSM, email or
 * mixed, each built by its fragment's factory. The constructors record the type plus an optional
 * region and MSISDN and grab the shared LoginSDKSession. getItem builds the page and caches it in
 * a field that getFragment exposes, and getPageTitle picks the tab label from the session or the
 * property map.
 */
package com.sysabex.loginsdk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sysabex.loginsdk.fragment.BaseFragment;
import com.sysabex.loginsdk.fragment.conv.ConvLoginEmailFragment;
import com.sysabex.loginsdk.fragment.conv.ConvLoginGsmFragment;
import com.sysabex.loginsdk.fragment.conv.ConvLoginMixFragment;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.pojo.RegionItem;

public class LoginOptionsPagerAdapter extends FragmentPagerAdapter
{
    private static final String PM_KEY_GSM   = "loginpage.gsm.tab.title";
    private static final String PM_KEY_EMAIL = "loginpage.email.tab.title";
    private static final String PM_KEY_MIX   = "loginpage.mix.tab.title";
    /**
     * Selects the form: "1" GSM, "2" email, "3" mixed, anything else GSM. It must be non-null,
     * since switching on a null String throws NullPointerException.
     */
    private String uxType;
    private LoginSDKSession session;
    private FragmentManager fm;
    private RegionItem regionItem;
    private String msisdn;
    /**
     * Holds the last fragment built by getItem and stays null until the pager has requested the
     * page.
     */
    private BaseFragment fragment;

    public LoginOptionsPagerAdapter(FragmentManager fm, String uxType)
    {
        super(fm);
        this.fm = fm;
        this.uxType = uxType;
        session = LoginSDKSession.getSession();
    }

    public LoginOptionsPagerAdapter(FragmentManager fm, String uxType, RegionItem regionItem)
    {
        super(fm);
        this.fm = fm;
        this.uxType = uxType;
        this.regionItem = regionItem;
        session = LoginSDKSession.getSession();
    }

    public LoginOptionsPagerAdapter(FragmentManager fm, String uxType, RegionItem regionItem, String msisdn)
    {
        super(fm);
        this.fm = fm;
        this.uxType = uxType;
        this.regionItem = regionItem;
        this.msisdn = msisdn;
        session = LoginSDKSession.getSession();
    }

    @Override
    public Fragment getItem(int position)
    {
        // Without a region, each form is created with only the false flag. With a region, the
        // region and, when present, the MSISDN are forwarded; for example, type "3" with both set
        // calls ConvLoginMixFragment.newInstance(false, regionItem, msisdn).
        if (regionItem == null)
        {
            switch (uxType)
            {
                case "1":
                    fragment = ConvLoginGsmFragment.newInstance(false);
                    break;
                case "2":
                    fragment = ConvLoginEmailFragment.newInstance(false);
                    break;
                case "3":
                    fragment = ConvLoginMixFragment.newInstance(false);
                    break;
                default:
                    fragment = ConvLoginGsmFragment.newInstance(false);
            }
        }
        else
        {
            switch (uxType)
            {
                case "1":
                    fragment = msisdn == null ? ConvLoginGsmFragment
                            .newInstance(false, regionItem) : ConvLoginGsmFragment
                            .newInstance(false, regionItem, msisdn);
                    break;
                case "2":
                    // The email form takes no region or MSISDN, so both are dropped for type "2".
                    fragment = ConvLoginEmailFragment.newInstance(false);
                    break;
                case "3":
                    fragment = msisdn == null ? ConvLoginMixFragment
                            .newInstance(false, regionItem) : ConvLoginMixFragment
                            .newInstance(false, regionItem, msisdn);
                    break;
                default:
                    fragment = msisdn == null ? ConvLoginGsmFragment
                            .newInstance(false, regionItem) : ConvLoginGsmFragment
                            .newInstance(false, regionItem, msisdn);
            }
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        // There is one page only, so position is always 0 and getItem ignores it.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // A header title stored in the session overrides the per-type property text, and an
        // unknown type yields the empty string.
        String title = "";
        switch (uxType)
        {
            case "1":
                title = session.getHeaderTitle() == null ? CommonFunctions
                        .getProperyMapValue(PM_KEY_GSM) : session.getHeaderTitle();
                break;
            case "2":
                title = session.getHeaderTitle() == null ? CommonFunctions
                        .getProperyMapValue(PM_KEY_EMAIL) : session.getHeaderTitle();
                break;
            case "3":
                title = session.getHeaderTitle() == null ? CommonFunctions
                        .getProperyMapValue(PM_KEY_MIX) : session.getHeaderTitle();
        }
        return title;
    }

    /**
     * Gives callers the cached page so they can act on the active form; it is null before getItem
     * has run.
     */
    public BaseFragment getFragment()
    {
        return fragment;
    }
}
