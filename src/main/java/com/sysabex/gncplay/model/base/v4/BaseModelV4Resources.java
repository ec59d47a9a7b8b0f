/*
 * Holds no members and cannot be instantiated.
 */
package com.sysabex.gncplay.model.base.v4;

public final class BaseModelV4Resources {

    private BaseModelV4Resources() {

    }
}
