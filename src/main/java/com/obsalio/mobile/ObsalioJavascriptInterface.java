package com.obsalio.mobile;

/**
 * An object the app adds to rich push pages, and the name pages reach it by.
 */
public class ObsalioJavascriptInterface {

    private final Object object;
    private final String name;

    public ObsalioJavascriptInterface(Object object, String name) {
        this.object = object;
        this.name = name;
    }

    public Object getObject() {
        return object;
    }

    public String getName() {
        return name;
    }
}
