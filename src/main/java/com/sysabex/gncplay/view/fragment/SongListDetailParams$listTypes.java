/*
 * Declares an empty annotation type that has no members and no retention policy.
 */
package com.sysabex.gncplay.view.fragment;

public @interface SongListDetailParams$listTypes {

}
