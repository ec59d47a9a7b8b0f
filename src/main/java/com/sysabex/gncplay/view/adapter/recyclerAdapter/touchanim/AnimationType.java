/*
 * Declares an empty annotation type that carries no elements.
 */
package com.sysabex.gncplay.view.adapter.recyclerAdapter.touchanim;

public @interface AnimationType {
}
