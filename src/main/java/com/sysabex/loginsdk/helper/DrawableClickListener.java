/*
 * Callback receiving one of four DrawablePosition sides: top, bottom, left or right.
 */
package com.sysabex.loginsdk.helper;

public interface DrawableClickListener {

	public static enum DrawablePosition {
		TOP,
		BOTTOM,
		LEFT,
		RIGHT
	};

	public void onClick(DrawablePosition target);
}
