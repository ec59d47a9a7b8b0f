package com.obsalio.mobile;

import java.util.ArrayList;
import java.util.List;

/**
 * The push button sets an app saves to the service.
 */
public class ObsalioPushActionButtonSetList {

    private final List<ObsalioPushActionButtonSet> buttonSets = new ArrayList<>();

    public ObsalioPushActionButtonSetList add(ObsalioPushActionButtonSet set) {
        buttonSets.add(set);
        return this;
    }

    public List<ObsalioPushActionButtonSet> getButtonSets() {
        return buttonSets;
    }
}
