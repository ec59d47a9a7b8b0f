/*
 * Declares an annotation type with no elements, targets or retention policy.
 */
package com.sysabex.gncplay.view.fragment.mymusic.mylists;

public @interface PageMode {
}
