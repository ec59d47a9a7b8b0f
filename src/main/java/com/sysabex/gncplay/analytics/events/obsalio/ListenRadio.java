/*
 * Event record holding a radio channel and a Bluetooth type under keys "ea" and "eb". They are
 * filled by the two-argument constructor or the setters; the default constructor leaves both null.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class ListenRadio extends ObsalioEvent {

    private final static String EVENT_CODE = "udh";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ea")
    private String radioChannel;

    @SerializedName("eb")
    private String bluetoothType;

    public ListenRadio() {
    }

    /**
     * Channel comes first, then Bluetooth type; both are Strings, so the compiler cannot catch
     * swapped arguments.
     */
    public ListenRadio(String radioChannel, String bluetoothType) {
        this.radioChannel = radioChannel;
        this.bluetoothType = bluetoothType;
    }

    public void setBluetoothType(String bluetoothType) {
        this.bluetoothType = bluetoothType;
    }

    public void setRadioChannel(String radioChannel) {
        this.radioChannel = radioChannel;
    }

    @Override
    public String toString() {
        return "ListenRadio{" +
                "radioChannel='" + radioChannel + '\'' +
                "bluetoothType='" + bluetoothType + '\'' +
                '}';
    }
}
