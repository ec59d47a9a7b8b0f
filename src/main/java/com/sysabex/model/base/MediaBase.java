/*
 * Abstract class with no members; subclasses inherit only the type.
 */
package com.sysabex.model.base;

public abstract class MediaBase {
}
