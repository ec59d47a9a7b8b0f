package com.obsalio.mobile;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * A named pair of push buttons and the activity that handles them; the service knows the set by its
 * name.
 */
public class ObsalioPushActionButtonSet {

    private final String name;
    private final Class<? extends Activity> actionActivity;
    private final List<ObsalioPushActionButton> buttons;

    public ObsalioPushActionButtonSet(String name, Class<? extends Activity> actionActivity,
            ObsalioPushActionButton firstButton, ObsalioPushActionButton secondButton) {
        this.name = name;
        this.actionActivity = actionActivity;
        this.buttons = new ArrayList<>();
        buttons.add(firstButton);
        buttons.add(secondButton);
    }

    public String getName() {
        return name;
    }

    public Class<? extends Activity> getActionActivity() {
        return actionActivity;
    }

    public List<ObsalioPushActionButton> getButtons() {
        return buttons;
    }
}
