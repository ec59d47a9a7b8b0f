/*
 * Base for the app's screens. It keeps the host BaseActivity from onAttach and sends navigation
 * through it: fragments, dialogs, settings pages and packages. Most of these helpers skip the call
 * once the fragment or activity is gone. setToolbar wires a toolbar in three steps: it binds the
 * screen's ToolbarOptions, remembers the toolbar for later title-alpha changes, and picks the back
 * icon and its click listener from the fragment back stack or a dialog parent. While its view
 * exists, each screen listens on the local broadcast bus for the dialog-dismissing action and then
 * asks the activity to refresh its status bar mode.
 */
package com.sysabex.gncplay.view.fragment.base;

import app.album.ContentAction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.extensions.AppExtensionsKt;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.account.playback.PlaybackSettingsFragment;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.base.menu.data.BaseMenuItem;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.gncplay.util.CoroutineHolder;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.DialogConstants;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.fragment.concert.InAppBrowserFragment;
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment;
import com.sysabex.gncplay.widget.FizyToolbar;
import com.sysabex.model.api.ContainerConstant;
import com.sysabex.model.api.ContainerConstants;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.FizyMediaSource;

import java.util.HashMap;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

import app.prefs.PreferenceStorage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseScreenFragment extends Fragment {
    /**
     * Set in onAttach by casting the context, so the host must be a BaseActivity. It is cleared in
     * onDetach, which is why the navigation helpers check it for null before use.
     */
    public BaseActivity mActivity;
    /**
     * A new receiver is created and registered in each onViewCreated. It is unregistered in
     * onDestroyView and again in onDetach.
     */
    private BroadcastReceiver mReceiver;
    public HashMap<Integer, MenuItem.OnMenuItemClickListener> mOptionsMap = new HashMap<>();

    /**
     * Taken from MainActivity in onCreate. It stays null under any other host activity.
     */
    public CoroutineHolder miniPlayerPaddingController;

    /** The toolbar the screen bound its options to (setToolbar), for setToolbarTitleAlpha. */
    private FizyToolbar boundToolbar;


    /**
     * Navigation-icon handler for ordinary screens, and the body of back(). It hides the keyboard,
     * then calls the activity's onBackPressed only when the fragment is still added and the
     * activity is alive.
     */
    private View.OnClickListener defaultBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click that arrives after the fragment is removed would otherwise work with a
            // detached fragment whose getActivity() returns null.
            if (!isAdded() || isDetached()) {
                return;
            }

            final FragmentActivity activity = getActivity();
            FizyUtils.hideKeyboard(v);

            AppExtensionsKt.runIfActivityAlive(activity, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    activity.onBackPressed();
                    return null;
                }
            });
        }
    };

    /**
     * setBackForFragment picks this handler instead of defaultBackListener when the screen sits
     * inside a DialogFragment, so the back icon closes that dialog instead of popping the
     * activity's back stack.
     */
    private View.OnClickListener dialogdismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isAdded() || isDetached()) {
                return;
            }

            FizyUtils.hideKeyboard(v);

            final FragmentActivity activity = getActivity();
            AppExtensionsKt.runIfActivityAlive(activity, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (getParentFragment() != null) {
                        // The cast holds because setBackForFragment installs this listener only
                        // when isParentDialog() is true.
                        final DialogFragment parentDialogFragment = (DialogFragment) getParentFragment();
                        parentDialogFragment.dismiss();
                    }
                    return null;
                }
            });
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that is not a BaseActivity throws ClassCastException here.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FizyUtils.logDebug("Fragment Name --> " + getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        // Reads mActivity, which onAttach has already set because onAttach runs before onCreate in
        // the fragment lifecycle.
        setMiniPlayerPaddingController();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.setImportantForAccessibility(view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // When a dialog broadcasts the dismissing action, the host activity is asked to update its
        // status bar mode with true.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(DialogConstants.dismissingKey)) {
                    if (getActivity() != null) {
                        BaseActivity baseActivity = (BaseActivity) getActivity();
                        if (baseActivity != null)
                            baseActivity.updateStatusBarMode(true);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(DialogConstants.dismissingKey);
        // Registration follows the view lifecycle, so a recreated view registers a fresh receiver
        // object in place of the old one.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
    }

    private void setMiniPlayerPaddingController() {
        if (mActivity instanceof MainActivity) {
            miniPlayerPaddingController = ((MainActivity) mActivity).miniPlayerPaddingController;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onDetach() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        // Cleared only after the receiver is unregistered, which still needs getContext().
        mActivity = null;
        super.onDetach();
    }

    public ContainerConstant getContainerKey() {
        // Screens that belong to a container override this; the default reports
        // ContainerConstants.EMPTY.
        return ContainerConstants.EMPTY;
    }

    public void sendFirebaseScreenView(String id) {
        // Sends the class simple name together with the id, not getAnalyticsTitle().
        AnalyticsManagerV1.sendRealScreenName(mActivity, id, getSimpleName());
    }

    public abstract void sendAnalytics();

    /**
     * The screen name sent to analytics. Screens override it with their localized name; by
     * default it is the class name.
     */
    public String getAnalyticsTitle() {
        return getSimpleName();
    }

    public abstract ToolbarOptions getToolbarOptions();

    public void refresh() {
    }

    public boolean isCurrentFragmentVisible() {
        // Compares class names only, so any instance of the same class on top counts as visible.
        // mActivity is used without a null check, so call this only while attached.
        if (mActivity.getTopFragment() != null)
            return mActivity.getTopFragment().getClass().getName().equals(getClass().getName());
        return false;
    }

    public boolean isParentDialog() {
        return getParentFragment() instanceof DialogFragment;

    }

    public void setDither(View relativeLayout) {
        Drawable background = relativeLayout.getBackground();
        // The view must have a background drawable, because it is used without a null check.
        background.setDither(true);
    }

    public String getSimpleName() {
        return getClass().getSimpleName();
    }

    public void smoothScrollTop() {
        if (getView() != null) {

            // Only a view with the id R.id.scrollView is scrolled; other scroll containers are
            // left alone.
            View scrollView = getView().findViewById(R.id.scrollView);

            if (scrollView != null) {
                // fling(0) stops any fling already running, so it does not fight the smooth scroll
                // to the top.
                if (scrollView instanceof NestedScrollView) {
                    ((NestedScrollView) scrollView).fling(0);
                    ((NestedScrollView) scrollView).smoothScrollTo(0, 0);
                } else if (scrollView instanceof ScrollView) {
                    ((ScrollView) scrollView).fling(0);
                    ((ScrollView) scrollView).smoothScrollTo(0, 0);
                }
            }
        }
    }

    /**
     * Method for show fragment
     *
     * @param fragmentConfig fragment configuration
     */
    public void showFragment(FragmentConfig fragmentConfig) {
        if (mActivity != null) {
            // Each shared element's transition name is its view id as text; for example, id 42
            // becomes "42". Shared elements therefore need distinct ids.
            for (View view : fragmentConfig.getSharedElements()) {
                ViewCompat.setTransitionName(view, view.getId() + "");
            }

            mActivity.showFragment(fragmentConfig);
        }
    }

    /**
     * Method for show DialogFragment
     *
     * @param dialogFragment dialog fragment to show
     * @param tagName        dialog tag
     */
    public void showDialogFragment(final DialogFragment dialogFragment, final String tagName) {
        if (mActivity != null) {
            AppExtensionsKt.runIfActivityAlive(mActivity, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    mActivity.showDialogFragment(dialogFragment, tagName);
                    return null;
                }
            });
        }
    }

    /**
     * Method for opening DataSaver Page
     */
    public void directDataSaverPage() {
        // An ADD transaction keeps the current screen in place under the data saver page.
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(new DataSaverFragment())
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    /**
     * Method for opening the sound (playback) settings page
     */
    public void directSoundSettingsPage() {
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(new PlaybackSettingsFragment())
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    public void directGenerateProfilePage() {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showCreateProfile();
    }

    public void arrangeOfflineViewVisibility() {

    }

    /**
     * go back operation for fragment
     * used to go back when a fizy toolbar used
     */
    public void back() {
        // Runs the same guarded path as tapping the navigation icon, passing null as the clicked
        // view.
        defaultBackListener.onClick(null);
    }

    /**
     * set back button
     *
     * @param fizyToolbar toolbar that gets the back button
     */
    public void setBackForFragment(final FizyToolbar fizyToolbar) {
        // Any exception is swallowed. A failure leaves the toolbar without a back icon and without
        // the title margin update.
        try {
            final FragmentActivity activity = getActivity();
            AppExtensionsKt.runIfActivityAlive(activity, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    FragmentManager fM = activity.getSupportFragmentManager();
                    int entriesCount = fM.getBackStackEntryCount();
                    boolean hasBack = false;
                    String className = BaseScreenFragment.this.getClass().getName();
                    // hasBack becomes true if any back stack entry's name matches this fragment's
                    // class name, ignoring case. This relies on screens being pushed with their
                    // class name as the entry name.
                    for (int i = 0; i < entriesCount; i++) {
                        FragmentManager.BackStackEntry entry = fM.getBackStackEntryAt(i);
                        if (className.equalsIgnoreCase(entry.getName())) {
                            hasBack = true;
                        }
                    }

                    View.OnClickListener clickListener = defaultBackListener;
                    // A dialog parent overrides the back stack result: the icon is always shown
                    // and closes the dialog.
                    if (isParentDialog()) {
                        clickListener = dialogdismissListener;
                        hasBack = true;
                    }
                    if (hasBack) {
                        fizyToolbar.getToolbar().setNavigationIcon(R.drawable.icon_back);
                        fizyToolbar.getToolbar().setNavigationOnClickListener(clickListener);
                        fizyToolbar.getToolbar().setNavigationContentDescription(R.string.concert_fragment_previous_button_content_description);
                    }
                    // Runs whether or not the icon was set, so the title margin always matches the
                    // icon's presence.
                    fizyToolbar.setTitleMargin(hasBack);

                    return null;
                }
            });

        } catch (Exception ex) {
        }
    }

    public FizyMediaSource getMediaSource() {
        return FizyMediaSource.NONE;
    }

    /**
     * give an alpha effect to toolbar while the nested scrollview scrolls
     */
    public void setNestedScrollViewListener(final NestedScrollView nestedScrollView, final FizyToolbar fizyToolbar) {
        // The scroll distance in pixels over which the toolbar background fades in.
        final int miniMalDuration = getResources().getDimensionPixelSize(R.dimen.space_8x);
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The alpha is linear up to the threshold and uses integer division. For example, with
            // a 64 px threshold and scrollY 32, alpha is 32*255/64 = 127; from 64 px on it stays
            // at 255, which is fully opaque.
            if (scrollY < miniMalDuration)
                fizyToolbar.setBackgroundAlpha(scrollY * 255 / miniMalDuration);
            else
                fizyToolbar.setBackgroundAlpha(255);
        });
    }

    /**
     * bind options to toolbar and add back to toolbar
     */
    public void setToolbar(FizyToolbar fizyToolbar) {
        // Stored before binding so that setToolbarTitleAlpha can reach this toolbar later.
        boundToolbar = fizyToolbar;
        fizyToolbar.bindToolbarOptions(getToolbarOptions());
        setBackForFragment(fizyToolbar);
    }

    /**
     * The title of the toolbar this screen bound with setToolbar, at the given opacity (0 to 1); nothing without one.
     */
    public void setToolbarTitleAlpha(float alpha) {
        if (boundToolbar != null) {
            boundToolbar.setTitleAlpha(alpha);
        }
    }

    /**
     * @param menuItem navigate if url is belong to walkthrough
     */
    public void showWalkthrough(BaseMenuItem menuItem) {
        User pUser = RetrofitAPI.getInstance().getUser();

        if (getActivity() != null && getActivity() instanceof MainActivity) {

            // Opens the page only when the item has an HTML URL, that URL is not already a key in
            // PreferenceStorage, the user has a username and the network is connected.
            if (menuItem != null && !TextUtils.isEmpty(menuItem.getHtmlUrl()) && !PreferenceStorage.getInstance().hasStringValue(menuItem.getHtmlUrl())) {
                if (!TextUtils.isEmpty(pUser.getUsername())) {
                    if (FizyUtils.isNetworkConnected(getActivity())) {
                        ((MainActivity) getActivity()).openFragment(InAppBrowserFragment.newInstance(FizyUtils.getLegacyHash(menuItem.getHtmlUrl()), null, 6, false));
                    }
                }
            }
        }
    }

    public int getStatusBarHeight() {
        return FizyUtils.getStatusBarHeight();
    }

    public int getToolbarHeight() {
        final TypedValue tv = new TypedValue();
        // With resolveRefs set to true, tv.resourceId holds the dimension resource behind
        // actionBarSize, which is then converted to pixels.
        getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        return getResources().getDimensionPixelSize(tv.resourceId);
    }

    public void setMiniPlayerPadding(View view) {
        if (mActivity instanceof MainActivity)
            ((MainActivity) mActivity).setMiniPlayerPadding(view);
    }

    public void setMiniPlayerMargin(View view) {
        if (mActivity instanceof MainActivity)
            ((MainActivity) mActivity).setMiniPlayerMargin(view);
    }

    public void setTopViewPadding(final View topView, final View bottomView) {
        // The runnable runs once, just before the next draw, when layout is done and
        // topView.getBottom() is a measured value.
        OneShotPreDrawListener.add(topView, new Runnable() {
            @Override
            public void run() {
                int topViewHeight = topView.getBottom();
                // The bottom view's top padding is set to the top view's bottom edge within its
                // parent; the other three paddings are kept.
                bottomView.setPadding(bottomView.getPaddingLeft(), topViewHeight, bottomView.getPaddingRight(),
                        bottomView.getPaddingBottom());
            }
        });
    }

    public void navigateToPackages(ContentAction action) {
        // Skipped when the activity is finishing, as well as when the fragment is detached.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.navigateToPackages(action);
        }
    }
}
