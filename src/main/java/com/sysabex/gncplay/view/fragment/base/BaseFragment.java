package com.sysabex.gncplay.view.fragment.base;

/**
 * Base of the plain content screens (settings, account, packages, discovery lists ...) that need
 * no media controller of their own. Everything they share (toolbar, analytics, navigation) comes
 * from {@link BaseScreenFragment}.
 */
public abstract class BaseFragment extends BaseScreenFragment {
}
