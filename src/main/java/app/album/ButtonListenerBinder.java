/*
 * Groups four static attach methods that take a DetailActionListener; their bodies are empty, so
 * calling them neither stores the listener nor invokes any of its callbacks.
 */
package app.album;

// No-op handlers for DetailActionListener.
public final class ButtonListenerBinder {

    public static void attachShuffleListener(BaseDetailViewModel.DetailActionListener listener) {
    }

    public static void attachSwitchListener(BaseDetailViewModel.DetailActionListener listener, boolean isOfflineAvailable) {
    }

    public static void attachOfflineListener(BaseDetailViewModel.DetailActionListener listener) {
    }

    public static void attachButtonListener(BaseDetailViewModel.DetailActionListener listener) {
    }

}
