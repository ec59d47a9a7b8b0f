package com.sysabex.gncplay.viewModel;

import android.content.Context;

import app.navigation.FragmentConfig;

/**
 * The tabbed page's model (the older video tab, VideoListFragment, keeps one while its view lives):
 * it holds the page that opens what its sections ask for (a screen from a section's accordion, the
 * profile creation page) and how many tabs it has.
 */
public class MyMusicTabsViewModel {

    /** The page that opens what the sections ask for. */
    public interface MyMusicTabsListener {
        void openFragmentFromAccordion(FragmentConfig transition);

        void openProfilCreatePage();
    }

    private Context context;
    private MyMusicTabsListener listener;
    private final int tabCount;

    public MyMusicTabsViewModel(Context context, MyMusicTabsListener listener, int tabCount) {
        this.context = context;
        this.listener = listener;
        this.tabCount = tabCount;
    }

    public int getTabCount() {
        return tabCount;
    }

    public void release() {
        listener = null;
        context = null;
    }
}
