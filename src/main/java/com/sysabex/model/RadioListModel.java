/*
 * Wraps a public radioList, which the empty constructor leaves null until something assigns it.
 */
package com.sysabex.model;

import java.util.ArrayList;

public class RadioListModel {

    public ArrayList<Radio> radioList;


    public RadioListModel() {

    }

}
