/*
 * Shows a list of selectable regions, ordered by each item's order number, and reports the tapped
 * region back to the hosting activity. The factory methods pack the list, the calling page type
 * and an optional MSISDN into the arguments. onCreateView unpacks them, sets the session's current
 * region code to the default when it is unset, and builds the adapter with that code. A tap stores
 * the chosen code in the shared session and calls the listener method that matches the page type.
 * The toolbar arrow and the back key both call mGoBackPage, which puts that calling page back into
 * the container.
 */
package com.sysabex.loginsdk.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.activity.LoginSDKMainActivity;
import com.sysabex.loginsdk.adapter.RegionListAdapter;
import com.sysabex.loginsdk.fragment.conv.ConvForgotEmailFragment;
import com.sysabex.loginsdk.fragment.conv.ConvForgotPasswordHubFragment;
import com.sysabex.loginsdk.fragment.conv.ConvLoginFragment;
import com.sysabex.loginsdk.fragment.conv.ConvRegisterFragment;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.pojo.RegionItem;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RegionListFragment extends BaseFragment {

    /**
     * Argument keys shared by the factory methods and onCreateView; changing a key on one side
     * without the other leaves the matching field unset.
     */
    private static final String KEY_ITEM_REGION_LIST = "key.region.list";
    private static final String KEY_ITEM_FRAGMENT_TYPE = "key.fragment.type";
    private static final String KEY_MSISDN = "key.msisdn";
    /**
     * Key passed to CommonFunctions.getProperyMapValue for the header text, not a Bundle key.
     */
    private static final String KEY_PM_REGION_LIST_PAGE_TITLE = "regionlist.page.title";
    private LoginSDKFontTextView lsdkTextViewHeader;
    private Toolbar lsdktoolbar;
    private ListView listViewRegion;
    /**
     * Holds the list taken from the arguments and sorted in place; ListView positions index into
     * this list, so the adapter must be built on this same sorted instance.
     */
    private List<RegionItem> regionCodeList;
    private RegionItemSelectedListener regionItemSelectedListener;
    /**
     * Chooses both which listener method a tap calls and which page mGoBackPage opens; when it is
     * null, neither does anything.
     */
    private FragmentType fragmentType;

    /**
     * The list is cast to Serializable, so the caller must pass a serializable List such as
     * ArrayList, otherwise the cast throws ClassCastException.
     */
    public static RegionListFragment newInstance(List<RegionItem> regionCodeList, FragmentType fragmentType) {
        RegionListFragment fragment = new RegionListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ITEM_REGION_LIST, (Serializable) regionCodeList);
        args.putSerializable(KEY_ITEM_FRAGMENT_TYPE, fragmentType);
        fragment.setArguments(args);
        return (fragment);
    }

    /**
     * Like the two-argument factory, but also stores the MSISDN, which onCreateView reads back and
     * every listener call passes on; without it msisdn stays null.
     */
    public static RegionListFragment newInstance(List<RegionItem> regionCodeList, FragmentType fragmentType, String msisdn) {
        RegionListFragment fragment = new RegionListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ITEM_REGION_LIST, (Serializable) regionCodeList);
        args.putSerializable(KEY_ITEM_FRAGMENT_TYPE, fragmentType);
        args.putSerializable(KEY_MSISDN, msisdn);
        fragment.setArguments(args);
        return (fragment);
    }

    private ListView.OnItemClickListener listViewOnItemClickListener = new ListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The session is updated before the listener runs, so the next page can read the
            // chosen code from the session as well as from the passed item.
            LoginSDKSession.getSession().setCurrentRegionCode(regionCodeList.get(position).getRegionCode());

            if (fragmentType == FragmentType.LOGIN_PAGE) {
                regionItemSelectedListener.onRegionItemSelectedLoginPage(regionCodeList.get(position), msisdn);
            } else if (fragmentType == FragmentType.CHANGE_PASS_PAGE) {
                regionItemSelectedListener.onRegionItemSelectedChangePassPage(regionCodeList.get(position), msisdn);
            } else if (fragmentType == FragmentType.FORGOT_EMAIL_PAGE) {
                regionItemSelectedListener.onRegionItemSelectedForgotEmailPage(regionCodeList.get(position), msisdn);
            } else if (fragmentType == FragmentType.REGISTER_PAGE) {
                regionItemSelectedListener.onRegionItemSelectedRegisterPage(regionCodeList.get(position), msisdn);
            } else if (fragmentType == FragmentType.FORGOT_PASS_HUB_PAGE) {
                regionItemSelectedListener.onRegionItemSelectedForgotPassHubPage(regionCodeList.get(position), msisdn);
            }
        }
    };

    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mGoBackPage();
        }
    };

    /**
     * Set in onCreateView and used by mGoBackPage to reach the fragment manager.
     */
    private LoginSDKMainActivity mActivity;
    private String msisdn;
    private RegionListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_sdk_fragment_region_list, container, false);
        if (getArguments() != null) {
            // The list and page type are read only when both keys are present; otherwise
            // regionCodeList and fragmentType stay null.
            if (getArguments().containsKey(KEY_ITEM_REGION_LIST)
                    && getArguments().containsKey(KEY_ITEM_FRAGMENT_TYPE)) {

                regionCodeList = (List<RegionItem>) getArguments().getSerializable(KEY_ITEM_REGION_LIST);
                fragmentType = (FragmentType) getArguments().getSerializable(KEY_ITEM_FRAGMENT_TYPE);

                // Ascending by order number: items numbered 3, 1, 2 end up in the order 1, 2, 3.
                // The sort changes the list object that was taken from the arguments.
                Collections.sort(regionCodeList, new Comparator<RegionItem>() {
                    @Override
                    public int compare(RegionItem lhs, RegionItem rhs) {
                        return (lhs.getOrderNo() - rhs.getOrderNo());
                    }
                });
            }
        }

        if (getArguments().containsKey(KEY_MSISDN)) {
            msisdn = getArguments().getString(KEY_MSISDN);
        }

        // A null or empty current code falls back to the session default, so the adapter below
        // always receives the session's code after this step.
        if (LoginSDKSession.getSession().getCurrentRegionCode() == null || LoginSDKSession.getSession().getCurrentRegionCode().isEmpty()) {
            LoginSDKSession.getSession().setCurrentRegionCode(LoginSDKSession.getSession().getDefaultRegionCode());
        }

        mActivity = (LoginSDKMainActivity) getActivity();
        // The host activity must implement RegionItemSelectedListener, or this cast throws
        // ClassCastException.
        regionItemSelectedListener = (RegionItemSelectedListener) mActivity;

        // initViews must run before setDefValues, which styles the header and toolbar views that
        // initViews looks up.
        initViews(view);
        setDefValues();
        return view;
    }

    private void initViews(View view) {
        lsdkTextViewHeader = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);

        listViewRegion = (ListView) view.findViewById(R.id.listViewRegionCodes);
        // The adapter receives the sorted list, the session's current code as set above, and this
        // fragment.
        adapter = new RegionListAdapter(regionCodeList, LoginSDKSession.getSession().getCurrentRegionCode(), getActivity(), this);
        listViewRegion.setAdapter(adapter);

        lsdktoolbar = (Toolbar) view.findViewById(R.id.lsdk_toolbar);
        lsdktoolbar.setNavigationOnClickListener(toolbarClickListener);

        listViewRegion.setOnItemClickListener(listViewOnItemClickListener);
    }

    private void setDefValues() {
        lsdkTextViewHeader.setText(CommonFunctions.getProperyMapValue(KEY_PM_REGION_LIST_PAGE_TITLE));
        lsdkTextViewHeader.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());
        lsdktoolbar.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus is requested on every resume so that the root view receives key events; the
        // back-key handling below depends on this.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;

                // Only the key-up of the back key is consumed and handled; the key-down returns
                // false. One press therefore calls mGoBackPage once.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mGoBackPage();
                        consumed = true;
                    }
                }
                return (consumed);
            }
        });
    }

    @Override
    protected String getScreenName() {
        // No screen name is supplied for this page.
        return null;
    }

    public enum FragmentType {LOGIN_PAGE, CHANGE_PASS_PAGE, FORGOT_EMAIL_PAGE, REGISTER_PAGE, FORGOT_PASS_HUB_PAGE}

    public interface RegionItemSelectedListener {
        void onRegionItemSelectedLoginPage(RegionItem regionItem, String msisdn);

        void onRegionItemSelectedChangePassPage(RegionItem regionItem, String msisdn);

        void onRegionItemSelectedForgotEmailPage(RegionItem regionItem, String msisdn);

        void onRegionItemSelectedRegisterPage(RegionItem regionItem, String msisdn);

        void onRegionItemSelectedForgotPassHubPage(RegionItem regionItem, String msisdn);
    }

    /**
     * Replaces the container with a new instance of the page named by fragmentType, tagged with
     * its simple class name; the login page is rebuilt with the session's UX type.
     * commitAllowingStateLoss lets the transaction run even after the activity has saved its
     * state.
     */
    public void mGoBackPage() {
        if (fragmentType == FragmentType.LOGIN_PAGE) {
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, ConvLoginFragment.newInstance(LoginSDKSession.getSession().getUxType()),
                    ConvLoginFragment.newInstance(LoginSDKSession.getSession().getUxType()).getClass().getSimpleName()).commitAllowingStateLoss();
        } else if (fragmentType == FragmentType.CHANGE_PASS_PAGE) {
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, ChangePasswordFragment.newInstance(),
                    ChangePasswordFragment.newInstance().getClass().getSimpleName()).commitAllowingStateLoss();
        } else if (fragmentType == FragmentType.FORGOT_EMAIL_PAGE) {
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, ConvForgotEmailFragment.newInstance(),
                    ConvForgotEmailFragment.newInstance().getClass().getSimpleName()).commitAllowingStateLoss();
        } else if (fragmentType == FragmentType.REGISTER_PAGE) {
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, ConvRegisterFragment.newInstance(),
                    ConvRegisterFragment.newInstance().getClass().getSimpleName()).commitAllowingStateLoss();
        } else if (fragmentType == FragmentType.FORGOT_PASS_HUB_PAGE) {
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, ConvForgotPasswordHubFragment.newInstance(),
                    ConvForgotPasswordHubFragment.newInstance().getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }
}
