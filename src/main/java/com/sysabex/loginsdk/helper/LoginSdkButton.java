/*
 * A button that picks its typeface once, at construction. It tries the font path stored on the
 * session first, as a full asset path. It then tries the lsdkCustomFont attribute from XML or the
 * default style, as a file name under assets/fonts, and finally the SDK's default font name string
 * under assets/fonts. The lookup is skipped in the layout editor. The one- and two-argument
 * constructors delegate down with lsdkButtonStyle as the default style attribute.
 */
package com.sysabex.loginsdk.helper;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.pojo.LoginSDKSession;

public class LoginSdkButton extends AppCompatButton{

    public LoginSdkButton(Context context) {
        this(context, null);
    }

    public LoginSdkButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.lsdkButtonStyle);
    }

    public LoginSdkButton(Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            setTypeface(context,attrs,defStyleAttr);
        }
    }

    private void setUserValues(){
        setTextColor(LoginSDKSession.getSession().getPageTextColor());
    }

    public void setTypeface(Context context,AttributeSet attrs, int defStyleAttr) {
        String customTypefacePath = LoginSDKSession.getSession().getTypefacePath();
        Typeface customTypeface =null;
        if (!TextUtils.isEmpty(customTypefacePath)) {
             customTypeface = TypefaceUtil.getTypeface(context, customTypefacePath, true);
        }

        if (null == customTypeface){
            customTypeface = TypefaceUtil.getTypeFace(context,attrs,defStyleAttr);
        }

        if (null == customTypeface){
            customTypeface = TypefaceUtil.getTypeface(context,context.getString(R.string.lsdk_font_sysabex_satura_demi),false);
        }

        // If all three lookups return null, the button keeps the typeface its theme gave it.
        if (null != customTypeface){
            setTypeface(customTypeface);
        }
    }
}
