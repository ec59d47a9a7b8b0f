package com.sysabex.dssgate.client.model;

/**
 * What the dispatcher was started for.
 */
public enum ActionType {
    LOGIN
}
