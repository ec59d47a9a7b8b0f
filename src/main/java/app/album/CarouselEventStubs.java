/*
 * Groups static handlers for navigation events, each taking a
 * NavigationController.NavigationListener first. Every body is empty except isEnabled, which
 * returns false, so calling any of them leaves the listener and the other arguments untouched.
 */
package app.album;

import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment;
import com.sysabex.model.Radio;
import app.navigation.FragmentConfig;

import java.util.List;

/** No-op handlers that take a NavigationListener as their first argument. */
public final class CarouselEventStubs {

    public static void onStop(NavigationController.NavigationListener listener) {}

    public static void onSearchResult(NavigationController.NavigationListener listener,
                                      FragmentConfig config,
                                      String query) {}

    /**
     * Returns a constant false, so the listener argument has no effect on the result.
     */
    public static boolean isEnabled(NavigationController.NavigationListener listener) {
        return false;
    }

    public static void onQueryChanged(NavigationController.NavigationListener listener, String query) {}

    public static void onFragmentAttached(NavigationController.NavigationListener listener,
                                         BaseScreenFragment fragment) {}

    public static void onItemClicked(NavigationController.NavigationListener listener, String id) {}

    public static void onSectionChanged(NavigationController.NavigationListener listener,
                                        String section) {}

    public static void onRefresh(NavigationController.NavigationListener listener) {}

    /**
     * playlist is a raw List, so its element type is not checked at compile time.
     */
    public static void onRadioSelected(NavigationController.NavigationListener listener,
                                       Radio radio,
                                       List playlist,
                                       String title,
                                       String referrer) {}

    public static void onOptionSelected(NavigationController.NavigationListener listener,
                                        ContentAction action) {}
}
