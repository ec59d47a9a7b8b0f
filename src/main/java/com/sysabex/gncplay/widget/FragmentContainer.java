/*
 * A frame layout pinned to one fixed id: the constructor sets it, and setId throws
 * IllegalArgumentException for any other value, so every instance shares that id.
 */
package com.sysabex.gncplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sysabex.gncplay.R;

public class FragmentContainer extends FrameLayout {

    public FragmentContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setId(R.id.do_not_use_constant_container_id);
    }

    @Override
    public void setId(int id) {
        // The constructor's own call passes this check.
        if (id == R.id.do_not_use_constant_container_id) {
            super.setId(id);
        }
        else {
            throw new IllegalArgumentException("You can't set an id to this view");
        }
    }
}
