/*
 * Bottom navigation view that can switch off the item shifting effect by reaching into its menu
 * view with reflection. disableShiftingMode acts on the menu view's current children, so it should
 * be called after the menu items exist.
 */
package com.sysabex.gncplay.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class FizyBottomNavigation extends BottomNavigationView {

    public FizyBottomNavigation(Context context) {
        super(context);
    }

    public FizyBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FizyBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("RestrictedApi")
    public void disableShiftingMode() {
        // The first child is taken as the menu view; its private shifting field is cleared, then
        // each item is made non-shifting and re-checked with its own state so it redraws. Any
        // failure, such as an absent field, is caught and printed, leaving earlier steps applied.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                // set once again checked value, so view will be updated
                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
