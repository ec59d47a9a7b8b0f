package com.sysabex.gncplay.viewModel;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableInt;

/**
 * View model of the main screen (activity_main): the offline banner, shown while the app has no
 * connection, and the mini player that screens may hide.
 */
public class VMNavigationDrawer {
    /**
     * An annotation with no elements. No retention is declared, so it defaults to CLASS.
     */
    public @interface menuCode {
    }

    private final Context context;

    /** Visibility of the "no internet connection" banner. */
    public final ObservableInt offlineVisibility = new ObservableInt(View.GONE);

    /** The mini player view of the hosting screen, set by the activity once its layout exists. */
    public View miniPlayerView;

    public VMNavigationDrawer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Called on every connection change: the banner shows while offline and hides once connected,
     * whatever the kind of network.
     */
    public void updateNetworkState(int networkType, boolean isOffline) {
        offlineVisibility.set(isOffline ? View.VISIBLE : View.GONE);
    }
}
