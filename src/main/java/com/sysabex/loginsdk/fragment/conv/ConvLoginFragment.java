/*
 * Shows a tabbed login screen whose pages come from a LoginOptionsPagerAdapter. The newInstance
 * factories pack a UX type string, an optional RegionItem and an optional msisdn into the
 * arguments, and onCreateView reads them back before building views. initViews picks the adapter
 * constructor from whichever values are present and links the tabs to the pager. setUserUIValues
 * then styles everything from the LoginSDKSession singleton, so it must run after initViews has
 * filled the view fields and session. changeHeader swaps the header for the toolbar, and
 * getFragmentType turns the adapter's current page into a text label.
 */
package com.sysabex.loginsdk.fragment.conv;

import android.graphics.Typeface;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.adapter.LoginOptionsPagerAdapter;
import com.sysabex.loginsdk.fragment.BaseFragment;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.TypefaceUtil;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.pojo.RegionItem;

public class ConvLoginFragment extends BaseFragment {

    private static final String KEY_REGION_ITEM = "key.region.item";
    private static final String KEY_MSISDN = "key.msisdn";

    //Resource definations
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView imageViewHeaderLeft, imageViewHeaderCenter;
    private RelativeLayout relativeLayoutHeader;
    private LoginSDKFontTextView textViewHeader;
    private LinearLayout linearLayoutHeaderTextBg;
    private LinearLayout linearLayoutToolbar;
    private Toolbar lsdktoolbar;

    private LoginSDKSession session;
    private LoginOptionsPagerAdapter adapter;
    private RegionItem regionItem;
    /**
     * Stays "1" when the "item" argument is missing or empty.
     */
    private String uxType = "1";
    private String msisdn;

    @Override
    protected String getScreenName() {
        return null;
    }

    /**
     * Only the UX type is stored, so regionItem and msisdn stay null and initViews uses the
     * single-value adapter constructor.
     */
    public static BaseFragment newInstance(String uxType) {
        Bundle bundle = new Bundle();
        bundle.putString("item", uxType);
        ConvLoginFragment fragment = new ConvLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseFragment newInstance(String uxType, RegionItem regionItem) {
        Bundle bundle = new Bundle();
        bundle.putString("item", uxType);
        bundle.putSerializable(KEY_REGION_ITEM, regionItem);
        ConvLoginFragment fragment = new ConvLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseFragment newInstance(String uxType, RegionItem regionItem, String msisdn) {
        Bundle bundle = new Bundle();
        bundle.putString("item", uxType);
        bundle.putSerializable(KEY_REGION_ITEM, regionItem);
        // The msisdn is stored with putSerializable but read back with getString; this works
        // because the stored object is a String.
        bundle.putSerializable(KEY_MSISDN, msisdn);
        ConvLoginFragment fragment = new ConvLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sdk_conv_header, container, false);

        // Requires arguments to be set, which every newInstance factory does; a fragment built
        // directly would have none.
        String item = getArguments().getString("item");
        if (!TextUtils.isEmpty(item)) {
            this.uxType = item;
        }

        // containsKey is true even when the two-argument factory was given a null RegionItem, in
        // which case regionItem stays null and initViews falls back to the UX-type-only adapter.
        if (getArguments().containsKey(KEY_REGION_ITEM)) {
            this.regionItem = (RegionItem) getArguments().getSerializable(KEY_REGION_ITEM);
        }

        if (getArguments().containsKey(KEY_MSISDN)) {
            this.msisdn = getArguments().getString(KEY_MSISDN);
        }

        // Order matters: setUserUIValues reads session and the view fields that initViews assigns.
        initViews(view);
        setUserUIValues();

        return view;
    }

    //Set Values Related User Interface
    private void setUserUIValues() {
        textViewHeader.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());//headertitle

        // Falls back to the bundled header string when the session has no title.
        textViewHeader.setText(session.getHeaderTitle() == null ? getString(R.string.lsdkloginHeader) : session.getHeaderTitle());

        viewPager.setBackgroundColor(LoginSDKSession.getSession().getPageBackgroundColor());
        tabLayout.setBackgroundColor(LoginSDKSession.getSession().getHeaderTextBackgroundColor());
        // Unselected tabs are white and the selected tab uses the session header text colour.
        tabLayout.setTabTextColors(getResources().getColor(R.color.lsdk_white), session.getHeaderTextColor());
        // Runs after setupWithViewPager in initViews, so the tab views whose fonts are changed
        // already exist.
        changeTabsFont(tabLayout);
        relativeLayoutHeader.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());

        imageViewHeaderLeft.setImageResource(session.getExitButtonDrawable());//exitbuttonstyle
        imageViewHeaderCenter.setImageResource(session.getSysabexLogoDrawable());
        lsdktoolbar.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
    }

    private void initViews(View view) {
        session = LoginSDKSession.getSession();

        imageViewHeaderLeft = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderLeft);
        imageViewHeaderCenter = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderCenter);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // An msisdn is passed on only together with a region item; an msisdn without a region item
        // is dropped.
        if (regionItem != null) {
            if (msisdn != null)
                adapter = new LoginOptionsPagerAdapter(getChildFragmentManager(), uxType, regionItem, msisdn);
            else
                adapter = new LoginOptionsPagerAdapter(getChildFragmentManager(), uxType, regionItem);

        } else {
            adapter = new LoginOptionsPagerAdapter(getChildFragmentManager(), uxType);
        }
        viewPager.setAdapter(adapter);
        // setupWithViewPager fills the TabLayout with one tab per adapter page and keeps the
        // selected tab and the page in step.
        tabLayout.setupWithViewPager(viewPager);

        relativeLayoutHeader = (RelativeLayout) view.findViewById(R.id.top);
        linearLayoutHeaderTextBg = (LinearLayout) view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
        textViewHeader = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);
        linearLayoutToolbar = (LinearLayout) view.findViewById(R.id.linearLayoutToolbar);
        lsdktoolbar = (Toolbar) view.findViewById(R.id.lsdk_toolbar);


        // The flag is a string compared case-insensitively with "true"; the navigation listener
        // below is still attached even when the icon is removed.
        if (session.getHideCloseButton().equalsIgnoreCase("true")) {
            lsdktoolbar.setNavigationIcon(null);
        }

        // Both the toolbar navigation icon and the header's left image close the screen through
        // the activity's back handling.
        lsdktoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        imageViewHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

    }

    /**
     * Walks TabLayout's own view tree: its first child holds one ViewGroup per tab, and every
     * TextView directly inside a tab gets the session typeface. This depends on that child layout,
     * so a tab with a custom view nested deeper would keep its font.
     */
    private void changeTabsFont(TabLayout tabLayout) {
        Typeface mtypeface = TypefaceUtil.getTypeface(getContext(), session.getTypefacePath(), true);
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(mtypeface);
                }
            }
        }
    }

    /**
     * Must be called after onCreateView, because the fields it uses are null before initViews
     * assigns them.
     */
    public void changeHeader() {
        linearLayoutToolbar.setVisibility(View.VISIBLE);
        relativeLayoutHeader.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    public String getFragmentType() {
        // Checks the adapter's current fragment against GSM, mixed and e-mail types in that order
        // and returns null for any other type, including no fragment.
        return adapter.getFragment() instanceof ConvLoginGsmFragment ? "GSM" : adapter.getFragment() instanceof ConvLoginMixFragment ? "MIX" : adapter.getFragment() instanceof ConvLoginEmailFragment ? "EMAIL" : null;

    }
}
