/*
 * Holds no members and cannot be instantiated.
 */
package com.sysabex.gncplay.login;

public final class LoginResources {
    private LoginResources() {
    }

}
