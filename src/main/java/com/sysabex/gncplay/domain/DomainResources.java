/*
 * Non-instantiable final class holding nothing but a private constructor.
 */
package com.sysabex.gncplay.domain;

public final class DomainResources {
    private DomainResources() {
        // Prevent instantiation
    }
}
