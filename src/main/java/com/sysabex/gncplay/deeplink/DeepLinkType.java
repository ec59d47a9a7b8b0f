/*
 * Annotation type with no elements; without @Retention it defaults to class-file retention.
 */
package com.sysabex.gncplay.deeplink;

public @interface DeepLinkType {
}
