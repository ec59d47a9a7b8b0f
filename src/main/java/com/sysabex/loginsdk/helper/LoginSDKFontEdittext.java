/*
 * EditText that, outside the layout preview, takes its typeface and its text and hint colors from
 * the shared login session when it is built. The typeface is tried in order: the session's
 * typeface path, then the view's attributes and default style, then a bundled font string
 * resource. Each later step runs only while no typeface has been found.
 */
package com.sysabex.loginsdk.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.pojo.LoginSDKSession;

public class LoginSDKFontEdittext extends AppCompatEditText {

    public LoginSDKFontEdittext(Context context) {
        this(context, null);
    }

    public LoginSDKFontEdittext(Context context, AttributeSet attrs) {
        // Passes the lsdkEditTextStyle theme attribute as the default style, so a theme can style
        // every instance inflated from XML.
        this(context, attrs, R.attr.lsdkEditTextStyle);

    }

    public LoginSDKFontEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout editor preview skips the session reads. At runtime the session object
        // returned by getSession() is used without a null check, so it must exist before the view
        // is inflated.
        if (!isInEditMode()) {
            setTypeface(context, attrs, defStyle);
            setUserValues();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void setUserValues() {
        LoginSDKSession session = LoginSDKSession.getSession();
        setTextColor(session.getPageTextColor());
        setHintTextColor(session.getHintTextColor());
    }

    public void setTypeface(Context context, AttributeSet attrs, int defStyle) {
        Typeface typeface = null;
        String typefacePath = LoginSDKSession.getSession().getTypefacePath();
        if (!TextUtils.isEmpty(typefacePath)) {
            typeface = TypefaceUtil.getTypeface(context, typefacePath, true);
        }
        if (typeface == null) {
            typeface = TypefaceUtil.getTypeFace(context, attrs, defStyle);
        }
        if (typeface == null) {
            typeface = TypefaceUtil.getTypeface(context, context.getString(R.string.lsdk_font_sysabex_satura_medium), false);
        }
        // When every source yields null, the inherited typeface stays unchanged.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
