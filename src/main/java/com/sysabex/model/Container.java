package com.sysabex.model;

/**
 * The container a page of items belongs to, for example {"key":"hot_albums","name":"..."}.
 */
public class Container {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
