/*
 * Builds a rounded button background from a color resource. The plain rounded GradientDrawable
 * shows at rest, and while pressed the same shape is drawn with a shadow drawable layered on top.
 * Both states are combined in one StateListDrawable.
 */
package com.sysabex.loginsdk.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.sysabex.loginsdk.R;

public class DrawableHelper {

	public static Drawable generateButtonSelectorDrawable(Context context, int mainColor) {

		Drawable main = createGradientDrawableFromColor(context, mainColor);

		Drawable withShadow = createLayerDrawableWithShadow(context, main);

		return generateSelectorFromDrawables(withShadow, main);
	}

	private static Drawable createGradientDrawableFromColor(Context context, int color) {
		GradientDrawable gradientDrawable = new GradientDrawable();

		gradientDrawable.setCornerRadius(context.getResources().getDimension(R.dimen.corner_radius));
		// The color is a resource id passed to getColor, so callers must pass R.color values, not
		// ARGB integers.
		gradientDrawable.setColor(context.getResources().getColor(color));
		return gradientDrawable;
	}

	private static Drawable createLayerDrawableWithShadow(Context context, Drawable main) {
		Drawable shadow = context.getResources().getDrawable(R.drawable.lsdk_button_shadow);

		Drawable layerDrawable = new LayerDrawable(new Drawable[] { main, shadow });

		return layerDrawable;
	}

	private static Drawable generateSelectorFromDrawables(Drawable layerDrawable, Drawable drawable) {
		StateListDrawable stateListDrawable = new StateListDrawable();

		// StateListDrawable uses the first matching entry: the plain shape needs focused, pressed
		// and selected all off, and the pressed entry shows the shadowed layer.
		stateListDrawable.addState(new int[] { -android.R.attr.state_focused, -android.R.attr.state_pressed, -android.R.attr.state_selected }, drawable);

		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, layerDrawable);

		return stateListDrawable;
	}
}
