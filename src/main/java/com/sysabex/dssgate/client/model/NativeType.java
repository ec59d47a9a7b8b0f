package com.sysabex.dssgate.client.model;

/**
 * Platform of the client, sent with the authorize request.
 */
public enum NativeType {
    ANDROID
}
