/*
 * Final class with only a private constructor, so nothing outside can create or extend it.
 */
package com.sysabex.model.base;

public final class ResourceIds {

    private ResourceIds() {
    }
}
