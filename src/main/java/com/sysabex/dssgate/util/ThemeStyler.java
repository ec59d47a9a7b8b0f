/*
 * Applies the session's DGTheme colors and icons to standard views. Each theme-based method
 * fetches the theme again from LoginSession, turns its resource IDs into colors or drawables
 * through the stored context, and sets them on the given view. A theme change therefore takes
 * effect on the next styling call. Buttons are tinted either by a color filter on their existing
 * background or by a rounded shape drawable, checkboxes get a two-state selector, and text input
 * layouts are colored partly through reflection on private fields.
 */
package com.sysabex.dssgate.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.DGTheme;
import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.R;

import java.lang.reflect.Field;

public class ThemeStyler {
    private Context context;

    public ThemeStyler(Fragment fragment) {
        // fragment.getContext() is null while the fragment is not attached, and the theme-based
        // methods then fail on the null context, so build this from an attached fragment.
        this.context = fragment.getContext();
    }

    public ThemeStyler(Context context) {
        this.context = context;
    }

    private int getColor(@ColorRes int resource) {
        // Context.getColor resolves a color resource and needs API 23 or higher.
        return  context.getColor(resource);
    }

    private Drawable getDrawable(@DrawableRes int resource) {
        return context.getDrawable(resource);
    }

    private Drawable createCheckedSelector(@DrawableRes int checkedIconRes,@DrawableRes int uncheckedIconRes){
        StateListDrawable checkBoxSelector = new StateListDrawable();
        checkBoxSelector.addState(new int[]{android.R.attr.state_checked}, getDrawable(checkedIconRes));
        // The negated attribute matches the unchecked state, so the selector shows checkedIconRes
        // when checked and uncheckedIconRes otherwise.
        checkBoxSelector.addState(new int[]{-android.R.attr.state_checked}, getDrawable(uncheckedIconRes));
        return checkBoxSelector;
    }

    public void styleNegativeButton(@NonNull Button button) {
        DGTheme theme = LoginSession.getInstance().getTheme(context);
        // SRC_ATOP paints the tint only where the existing background is drawn, keeping the
        // button's shape.
        button.getBackground().setColorFilter(AppUtils.getTintColor(context,theme.getNegativeButtonBackgroundColor()), PorterDuff.Mode.SRC_ATOP);
        button.setTextColor(getColor(theme.getNegativeButtonTextColor()));
    }

    public void applyBackground(@NonNull View rootLayout) {
        DGTheme theme = LoginSession.getInstance().getTheme(context);
        applyBackgroundColor(rootLayout, ContextCompat.getColor(context,theme.getBackgroundColor()));
    }

    public void styleDescriptionText(@NonNull TextView textView) {
        DGTheme theme = LoginSession.getInstance().getTheme(context);
        textView.setTextColor(getColor(theme.getDescriptionTextColor()));

    }

    public void applyBackgroundColor(@NonNull View rootLayout, int color) {
        rootLayout.setBackgroundColor(color);
    }

    public void stylePositiveButton(@NonNull Button button) {
        DGTheme theme = LoginSession.getInstance().getTheme(context);
        Drawable buttonBackground = button.getBackground();
        int buttonBackgroundColor = theme.getPositiveButtonBackgroundColor();
        int buttonTextColor = theme.getPositiveButtonTextColor();

        buttonBackground.setColorFilter(AppUtils.getTintColor(context,buttonBackgroundColor), PorterDuff.Mode.SRC_ATOP);
        button.setTextColor(getColor(buttonTextColor));
    }

    public void styleCheckBox(@NonNull CheckBox checkBox) {
        DGTheme theme = LoginSession.getInstance().getTheme(context);

        Drawable checkBoxSelector = createCheckedSelector(theme.getCheckBoxActiveIcon(),theme.getCheckBoxPassiveIcon());
        checkBox.setButtonDrawable(checkBoxSelector);
    }

    public void styleEditText(@NonNull EditText editText) {
        DGTheme theme = LoginSession.getInstance().getTheme(context);

        editText.setTextColor(getColor(theme.getDescriptionTextColor()));

        ColorStateList stateList = ColorStateList.valueOf(getColor(theme.getDescriptionTextColor()));
    }

    public void styleTitleText(@NonNull TextView textView) {
        DGTheme theme = LoginSession.getInstance().getTheme(context);

        textView.setTextColor(getColor(theme.getTitleLabelColor()));
    }

    public void styleRoundedButton(@NonNull AppCompatButton button,boolean transparent) {
        DGTheme theme = LoginSession.getInstance().getTheme(context);
        // mutate() gives this button its own copy of the shape state, so the color and stroke set
        // below do not leak into other views using dg_bg_rounded; the cast requires that resource
        // to be a shape drawable.
        GradientDrawable drawable = (GradientDrawable) getDrawable(R.drawable.dg_bg_rounded).mutate();

        int backgroundColor;
        int textColor;
        int backgroundBorderColor;
        if (transparent) {
            backgroundBorderColor = theme.getRoundedTransparentButtonBorderColor();
            textColor = theme.getRoundedTransparentButtonTextColor();
            // A transparent button shows only a border and text, in the theme's transparent-button
            // colors.
            backgroundColor = android.R.color.transparent;
        } else {
            textColor = theme.getRoundedFillButtonTextColor();
            // A filled button uses the fill color for its border too, so the stroke blends into
            // the fill.
            backgroundBorderColor = theme.getRoundedFillButtonBackgroundColor();
            backgroundColor = theme.getRoundedFillButtonBackgroundColor();
        }

        drawable.setColor(getColor(backgroundColor));
        // Stroke width is the dg_margin_ultra_tiny dimension, in pixels.
        drawable.setStroke(context.getResources().getDimensionPixelOffset(R.dimen.dg_margin_ultra_tiny),getColor(backgroundBorderColor));
        button.setBackgroundDrawable(drawable);
        button.setTextColor(getColor(textColor));
    }

    public void styleTextInputLayout(@NonNull TextInputLayout textInputLayout) {
        EditText editText = textInputLayout.getEditText();

        DGTheme theme = LoginSession.getInstance().getTheme(context);
        // The title label color is used for both the default and the focused colors set below.
        int color = getColor(theme.getTitleLabelColor());

        setTextInputColors(textInputLayout,color);

        // getEditText() is null when the layout holds no EditText child; in that case only the
        // layout colors change.
        if (editText!=null) {
            styleEditText(editText);
        }

    }

    private static void setTextInputColors(TextInputLayout textInputLayout,@ColorInt int primaryColor) {
        try {
            int[][] states;
            int[] colors;

            // The private fields are reached by reflection; if either is absent, the exception is
            // printed and the colors stay as they were.
            Field defaultColorField = TextInputLayout.class.getDeclaredField("mDefaultTextColor");
            defaultColorField.setAccessible(true);
            // A state spec holding only 0 matches any state, so this single-color list applies
            // whether or not the view is focused.
            states = new int[][]{new int[]{0}};
            colors = new int[]{primaryColor};
            ColorStateList defaultColorStateList = new ColorStateList(states, colors);
            defaultColorField.set(textInputLayout, defaultColorStateList);

            // Same for the focused text color
            Field focusedTextColorField = TextInputLayout.class.getDeclaredField("mFocusedTextColor");
            focusedTextColorField.setAccessible(true);
            states = new int[][]{new int[]{0}};
            colors = new int[]{primaryColor};
            ColorStateList focusedColorStateList = new ColorStateList(states, colors);
            focusedTextColorField.set(textInputLayout, focusedColorStateList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
