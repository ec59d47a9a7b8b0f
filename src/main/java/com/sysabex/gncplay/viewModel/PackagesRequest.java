package com.sysabex.gncplay.viewModel;

/**
 * What the packages pager is opened for: its type is the tab it opens on (0, the listening packages).
 */
public class PackagesRequest {

    private final int type;

    public PackagesRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
