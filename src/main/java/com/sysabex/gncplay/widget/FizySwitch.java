/*
 * A switch whose checked state the framework does not save or restore, and which can be set
 * silently. Its listener override remembers the current listener, so setCheckedWithoutListenerCall
 * can detach it, set the state and reattach it.
 */
package com.sysabex.gncplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.sysabex.gncplay.R;

public class FizySwitch extends SwitchCompat {

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public FizySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Disables both self-saving and saving through the parent, so the owner must set the state
        // again after recreation.
        setSaveEnabled(false);
        setSaveFromParentEnabled(false);
    }

    /**
     * Set the switch status without calling CompoundButton.OnCheckedChangeListener
     * and update the content description for the new status.
     */
    public void setCheckedWithoutListenerCall(boolean isChecked) {
        // super is used so the remembered listener field is not overwritten with null.
        super.setOnCheckedChangeListener(null);
        super.setChecked(isChecked);
        super.setOnCheckedChangeListener(checkedChangeListener);

        if (isChecked) {
            setContentDescription(getContext().getResources().getString(R.string.accessibility_switch_on_hint));
        }
        else{
            setContentDescription(getContext().getResources().getString(R.string.accessibility_switch_off_hint));
        }
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Remember the listener so it can be restored by setCheckedWithoutListenerCall
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
