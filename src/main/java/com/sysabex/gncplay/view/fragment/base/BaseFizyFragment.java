package com.sysabex.gncplay.view.fragment.base;

/**
 * Base of the app's plain screens that are shown before or outside the main screen's tabs (the user agreement); all
 * they share (toolbar, analytics, navigation) comes from {@link BaseScreenFragment}, as for {@link BaseFragment}.
 */
public abstract class BaseFizyFragment extends BaseFragment {
}
