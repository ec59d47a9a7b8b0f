package com.sysabex.model;

/**
 * Holder that cannot be instantiated; the private constructor blocks creation.
 */
public final class ResourceIds {
    private ResourceIds() {
        /* cannot be instantiated */
    }
}
