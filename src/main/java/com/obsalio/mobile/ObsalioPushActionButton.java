package com.obsalio.mobile;

/**
 * A button of an interactive push: its label, its icon (a drawable name), and whether tapping it
 * only acts in the background instead of opening the app.
 */
public class ObsalioPushActionButton {

    private final String label;
    private final String iconName;
    private final boolean performInBackground;

    public ObsalioPushActionButton(String label, String iconName, boolean performInBackground) {
        this.label = label;
        this.iconName = iconName;
        this.performInBackground = performInBackground;
    }

    public String getLabel() {
        return label;
    }

    public String getIconName() {
        return iconName;
    }

    public boolean isPerformInBackground() {
        return performInBackground;
    }
}
