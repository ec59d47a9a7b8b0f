/*
 * Annotation with no members, kept in source and dropped from class files.
 */
package com.sysabex.model.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StreamCode {
}
