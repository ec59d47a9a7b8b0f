/*
 * Keeps fragment navigation, toolbar layout and window insets in step for the activities that
 * extend it. Screens are shown through showFragment from a FragmentConfig. Each back stack change
 * runs onBackStackChanged, which finds the top screen by the name of the last back stack entry, or
 * by the tag of the fragment in the fixed root container. It refreshes that screen when the stack
 * shrank, restores its accessibility and applies its ToolbarOptions. Those options set the
 * container's top margin and the status bar color through onApplyWindowInsets, so subclasses must
 * call setRootLayout and setFragmentContainer. Many NavigationListener callbacks are forwarded to
 * CarouselEventStubs.
 */
package com.sysabex.gncplay.view.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;

import app.album.CarouselEventStubs;
import app.album.ContentAction;
import app.album.NavigationController;
import app.extensions.AppExtensionsKt;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment;
import com.sysabex.gncplay.view.fragment.profile.edit.EditProfileFragment;
import com.sysabex.model.Radio;
import com.sysabex.model.api.manager.TLoggerManager;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import popup2.PopupDialog;
import kotlin.Unit;
import tlogger.FileLogger;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener,
		NavigationController.NavigationListener, OnApplyWindowInsetsListener {

	private static final String TAG = "BaseActivity";

	/**
	 * Created in onCreate with this activity as both context and listener, and released in
	 * onDestroy.
	 */
	protected NavigationController mNavigationController;
	/**
	 * Hides the keyboard, then goes back only when the back stack has entries, so a tap on the
	 * root screen does nothing more.
	 */
	protected View.OnClickListener defaultNavigationListener;
	private FrameLayout mFragmentContainer;
	private CoordinatorLayout mRoot;

	/**
	 * Back stack count seen by the previous onBackStackChanged; comparing it with the current
	 * count tells a pop from a push, e.g. 3 then 2 is a pop.
	 */
	private int mLastBackStackEntryCount;

	/**
	 * Top system inset from the last onApplyWindowInsets; it stays 0 until insets are first
	 * dispatched, so margins applied earlier are 0.
	 */
	public int statusBarHeight = 0;
	/**
	 * True when the current screen draws under the status bar; it selects a transparent status bar
	 * and a zero top margin.
	 */
	private boolean isScrollBelowToolBar = false;

	public BaseActivity() {
		mLastBackStackEntryCount = 0;

		defaultNavigationListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FizyUtils.hideKeyboard(view);

				int childCount = getSupportFragmentManager().getBackStackEntryCount();
				if (childCount > 0) {
					onBackPressed();
				}
			}
		};
	}

	public abstract void updateStatusBarMode(boolean scrollBelowToolbar);

	/**
	 * Resolves the top screen the same way onBackStackChanged does and returns null when there is
	 * no tag or no fragment with it. The cast assumes any fragment found by that tag is a
	 * BaseScreenFragment, and the lookup also updates that screen's offline view.
	 */
	private ToolbarOptions getCurrentToolbarOptions() {
		FragmentManager fm = getSupportFragmentManager();
		String tag = "";

		int backStackEntryCount = fm.getBackStackEntryCount();

		if (backStackEntryCount > 0) {
			tag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
		} else {
			Fragment fragment = fm.findFragmentById(R.id.do_not_use_constant_container_id);
			if (fragment != null) {
				tag = fragment.getTag();
			}
		}

		BaseScreenFragment fragment = null;
		if (!TextUtils.isEmpty(tag)) {
			fragment = (BaseScreenFragment) fm.findFragmentByTag(tag);
		}

		if (fragment != null) {
			fragment.arrangeOfflineViewVisibility();
			return fragment.getToolbarOptions();
		}

		return null;
	}

	/**
	 * Returns Unit so it can be passed as a method reference to PopupDialog; it adds the edit
	 * screen on top with a back stack entry.
	 */
	private Unit showEditProfile() {
		showFragment(new FragmentConfig.FragmentTransactionBuilder(this).setFragment(new EditProfileFragment())
				.setTransactionType(TransactionType.ADD)
				.setAddToBackStack(true)
				.build());
		return null;
	}

	/**
	 * requestApplyInsets makes onApplyWindowInsets run again, so the status bar color follows the
	 * new flag; mRoot must already be set.
	 */
	private void applyToolbarOptions(ToolbarOptions out) {
		updateTopMargin(out.isScrollBelowToolbar());
		isScrollBelowToolBar = out.isScrollBelowToolbar();
		ViewCompat.requestApplyInsets(mRoot);
	}

	@Override
	public boolean isPlaybackBlocked() {
		return CarouselEventStubs.isEnabled(this);
	}

	@Override
	public void showPlayer(String nowPlayingId) {
		CarouselEventStubs.onItemClicked(this, nowPlayingId);
	}

	@Override
	public void onBackStackChanged() {
		FragmentManager fm = getSupportFragmentManager();
		int currentBackStackEntryCount = fm.getBackStackEntryCount();
		String fragmentTag = "";

		onNavigationReset();


		if (currentBackStackEntryCount > 0) {
			fragmentTag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
			BaseScreenFragment currentFragment = (BaseScreenFragment) fm.findFragmentByTag(fragmentTag);
			if (currentFragment != null) {
				TLoggerManager.log(FileLogger.Level.INFO, TAG, "onBackStackChanged", null, 0);
				// Refresh only on a pop: last 3, current 2 means this screen is visible again. On
				// a push from 2 to 3 the new screen is not refreshed here.
				if (currentBackStackEntryCount < mLastBackStackEntryCount) {
					currentFragment.sendAnalytics();
					currentFragment.refresh();
				}

				// Make the now visible fragment reachable by accessibility services again
				if (currentFragment.getView() != null) {
					ViewCompat.setImportantForAccessibility(currentFragment.getView(),
							ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
				}
			}
		} else {
			// Empty stack: the root fragment is on top, so the margin and flag are reset before
			// the root's own toolbar options are applied below.
			Fragment rootFragment = fm.findFragmentById(R.id.do_not_use_constant_container_id);
			fragmentTag = rootFragment != null ? rootFragment.getTag() : "";


			updateTopMargin(false);
			isScrollBelowToolBar = false;
			ViewCompat.requestApplyInsets(mRoot);

			BaseScreenFragment rootScreen = (BaseScreenFragment) fm.findFragmentByTag(fragmentTag);
			if (rootScreen != null) {
				TLoggerManager.log(FileLogger.Level.INFO, TAG, "onBackStackChanged", null, 0);
				// A non-zero previous count means the user has just come back to the root.
				if (mLastBackStackEntryCount != 0) {
					rootScreen.sendAnalytics();
					rootScreen.refresh();
				}

				if (rootScreen.getView() != null) {
					ViewCompat.setImportantForAccessibility(rootScreen.getView(),
							ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
				}
			}
		}

		mLastBackStackEntryCount = currentBackStackEntryCount;

		// The screen is found again by its tag; when it returns null options, the layout is left
		// unchanged.
		BaseScreenFragment fragmentOnStack = null;
		if (!TextUtils.isEmpty(fragmentTag)) {
			fragmentOnStack = (BaseScreenFragment) fm.findFragmentByTag(fragmentTag);
		}
		if (fragmentOnStack != null) {
			fragmentOnStack.arrangeOfflineViewVisibility();
			ToolbarOptions toolbarOptions = fragmentOnStack.getToolbarOptions();
			if (toolbarOptions != null) {
				applyToolbarOptions(toolbarOptions);
			}
		}
	}

	/**
	 * Pops every entry, since a null name with INCLUSIVE clears the whole stack. It is skipped
	 * after state is saved or the manager is destroyed, where FragmentManager would throw
	 * IllegalStateException.
	 */
	public void popBackStackSafely() {
		FragmentManager fm = getSupportFragmentManager();
		if (!fm.isStateSaved() && !fm.isDestroyed()) {
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	/**
	 * Hook called at the start of every back stack change; empty by default.
	 */
	public void onNavigationReset() {}

	public void showCreateProfile() {
		PopupDialog.showCreateProfile(this, this::showEditProfile, null);
	}

	/**
	 * Returns the last entry of getFragments(), or null when the list is empty.
	 */
	public Fragment getTopFragment() {
		List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
		if (fragments.size() > 0) {
			return fragments.get(fragments.size() - 1);
		} else {
			return null;
		}
	}

	public FrameLayout getFragmentContainer() {
		return mFragmentContainer;
	}

	/**
	 * Changes the container's layout params in place: with statusBarHeight 63, false gives
	 * topMargin 63 and true gives 0. It does nothing before setFragmentContainer.
	 */
	public void updateTopMargin(boolean scrollBelowToolbar) {
		if (mFragmentContainer != null) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mFragmentContainer.getLayoutParams();
			if (scrollBelowToolbar) {
				if (params.topMargin != 0) {
					params.topMargin = 0;
				}
			} else {
				if (params.topMargin != statusBarHeight) {
					params.topMargin = statusBarHeight;
				}
			}
		}
	}

	public void setFragmentContainer(FrameLayout fragmentContainer) {
		mFragmentContainer = fragmentContainer;
	}

	/**
	 * Registers this activity as the insets listener for the root; the toolbar refresh in onResume
	 * waits for this call.
	 */
	public void setRootLayout(CoordinatorLayout root) throws NullPointerException {
		if (root == null) {
			throw new NullPointerException("Root can not be null");
		}
		mRoot = root;
		ViewCompat.setOnApplyWindowInsetsListener(root, this);
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		// Records the top inset, then returns insets with the system window insets zeroed, so
		// child views don't pad again; status bar space comes only from the container margin.
		statusBarHeight = insets.getSystemWindowInsetTop();
		insets = insets.replaceSystemWindowInsets(0, 0, 0, 0);

		if (isScrollBelowToolBar) {
			getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
		} else {
			getWindow().setStatusBarColor(
					AppExtensionsKt.resolveThemeColor(this, R.attr.fizySecondaryBgColor)
			);
		}

		updateTopMargin(isScrollBelowToolBar);
		return insets;
	}

	/**
	 * The tag check keeps a second dialog with the same tag from being added.
	 */
	public void addFragmentIfAbsent(DialogFragment fragment, String tag) {
		if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(fragment, tag)
					.commit();
		}
	}

	@Override
	public void showMessage(String message) {
		CarouselEventStubs.onQueryChanged(this, message);
	}

	/**
	 * Returns quietly when the activity is destroyed or finishing, but a null config throws. An
	 * empty tag defaults to the fragment's class name and serves as both fragment tag and back
	 * stack name, which is how onBackStackChanged finds the screen by entry name.
	 */
	public void showFragment(FragmentConfig fragmentOptions) {
		if (isDestroyed()) {
			return;
		}

		if (fragmentOptions == null) {
			throw new NullPointerException("Builder can't be null");
		}

		if (isFinishing()) {
			return;
		}

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		Fragment fragment = fragmentOptions.getFragment();
		String tag = fragmentOptions.getTag();

		int containerViewId = fragmentOptions.getContainerId();

		if (TextUtils.isEmpty(tag)) {
			tag = fragment.getClass().getName();
		}

		// The container id must resolve to a view in this activity's layout.
		if (findViewById(containerViewId) == null) {
			throw new IllegalArgumentException("Please provide a valid view id");
		}

		// Each shared element is matched by its view id as a string.
		for (View sharedElement : fragmentOptions.getSharedElements()) {
			transaction.addSharedElement(sharedElement, String.valueOf(sharedElement.getId()));
		}

		if (fragmentOptions.getEnterTransition() != null) {
			fragment.setEnterTransition(fragmentOptions.getEnterTransition());
		}

		if (fragmentOptions.getReturnTransition() != null) {
			fragment.setReturnTransition(fragmentOptions.getReturnTransition());
		}

		if (fragmentOptions.getReenterTransition() != null) {
			fragment.setReenterTransition(fragmentOptions.getReenterTransition());
		}

		if (fragmentOptions.getExitTransition() != null) {
			fragment.setExitTransition(fragmentOptions.getExitTransition());
		}

		if (fragmentOptions.getSharedElementEnterTransition() != null) {
			fragment.setSharedElementEnterTransition(fragmentOptions.getSharedElementEnterTransition());
		}

		if (fragmentOptions.getSharedElementReturnTransition() != null) {
			fragment.setSharedElementReturnTransition(fragmentOptions.getSharedElementReturnTransition());
		}

		// Overlap flags are always set, while the transitions above are set only when present.
		fragment.setAllowEnterTransitionOverlap(fragmentOptions.getAllowEnterTransitionOverlap());
		fragment.setAllowReturnTransitionOverlap(fragmentOptions.getAllowReturnTransitionOverlap());

		if (fragmentOptions.isAddToBackStack()) {
			transaction.addToBackStack(tag);
		}

		// ADD keeps the current fragment underneath; any other type replaces it in the container.
		if (fragmentOptions.getTransactionType() == TransactionType.ADD) {
			transaction.add(containerViewId, fragment, tag);
		} else {
			transaction.replace(containerViewId, fragment, tag);
		}

		// Hide the root screen from accessibility services while another fragment is shown
		Fragment containerFragment = getSupportFragmentManager()
				.findFragmentById(R.id.do_not_use_constant_container_id);
		// The root view is hidden before commit; onBackStackChanged sets it back to YES once the
		// root is on top again.
		if (containerFragment != null && containerFragment.getView() != null) {
			ViewCompat.setImportantForAccessibility(containerFragment.getView(),
					ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
		}

		transaction.commit();
	}

	@Override
	public void onFragmentAttached(BaseScreenFragment fragment) {
		CarouselEventStubs.onFragmentAttached(this, fragment);
	}

	/**
	 * A null argument means the options are taken from the current top screen; if none is found,
	 * nothing is applied.
	 */
	public void refreshToolbar(ToolbarOptions toolbarOptionsOut) {
		if (toolbarOptionsOut == null) {
			toolbarOptionsOut = getCurrentToolbarOptions();
		}
		if (toolbarOptionsOut != null) {
			applyToolbarOptions(toolbarOptionsOut);
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Does not touch the FragmentManager here; it only calls CarouselEventStubs.onRefresh.
	 */
	@Override
	public void clearBackStack() {
		CarouselEventStubs.onRefresh(this);
	}

	@Override
	public void playRadio(Radio radio, List addToQ, String title, String fragmentTag) {
		CarouselEventStubs.onRadioSelected(this, radio, addToQ, title, fragmentTag);
	}

	@Override
	public void navigateToPackages(ContentAction action) {
		CarouselEventStubs.onOptionSelected(this, action);
	}

	@Override
	public void showSheet(FragmentConfig sheetOptions, String title) {
		CarouselEventStubs.onSearchResult(this, sheetOptions, title);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mNavigationController = new NavigationController(this, this);
		// From here on every back stack change runs onBackStackChanged.
		getSupportFragmentManager().addOnBackStackChangedListener(this);

		ToastObserverKt.observeToasts(this);
	}

	@Override
	protected void onDestroy() {

		// Releases the controller, drops the views and unregisters both listeners before
		// super.onDestroy.
		if (mNavigationController != null) {
			mNavigationController.release();
		}

		mFragmentContainer = null;
		getSupportFragmentManager().removeOnBackStackChangedListener(this);

		if (mRoot != null) {
			ViewCompat.setOnApplyWindowInsetsListener(mRoot, null);
			mRoot = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Waits for setRootLayout, since applying options requests insets on mRoot.
		if (mRoot != null) {
			refreshToolbar(null);
		}
	}

	@Override
	public void showDialogFragment(DialogFragment fragment, String tag) {
		// A destroyed activity must not start a fragment transaction, so the dialog is dropped.
		if (!isDestroyed()) {
			addFragmentIfAbsent(fragment, tag);
		}
	}

	@Override
	public void openWebPage(String url) {
		CarouselEventStubs.onSectionChanged(this, url);
	}

	@Override
	public void showNowPlaying() {
		CarouselEventStubs.onStop(this);
	}
}
