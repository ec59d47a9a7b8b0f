/*
 * TextView counterpart of the edit text helper. Outside the layout preview it sets the session's
 * page text color, but no hint color, and picks a typeface by the same three-step fallback: the
 * session typeface path, then the attributes and default style, then a bundled font resource.
 */
package com.sysabex.loginsdk.helper;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.pojo.LoginSDKSession;

public class LoginSDKFontTextView extends AppCompatTextView {

    public LoginSDKFontTextView(Context context) {
        this(context, null);
    }

    public LoginSDKFontTextView(Context context, AttributeSet attrs) {
        // The default style comes from the lsdkTextViewStyle theme attribute.
        this(context, attrs, R.attr.lsdkTextViewStyle);
    }

    public LoginSDKFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            setTypeface(context, attrs, defStyle);
            setUserValues();
        }
    }

    private void setUserValues() {
        LoginSDKSession session = LoginSDKSession.getSession();
        setTextColor(session.getPageTextColor());
    }

    /**
     * Public overload of TextView.setTypeface. Calling it after construction reads the session
     * path again, so a path set later takes effect.
     */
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
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
