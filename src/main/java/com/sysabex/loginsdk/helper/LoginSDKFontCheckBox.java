/*
 * Checkbox that takes its text color and typeface from LoginSDKSession. Both are applied once in
 * the three-argument constructor, which the shorter constructors reach with the lsdkCheckBoxStyle
 * default attribute.
 */
package com.sysabex.loginsdk.helper;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.pojo.LoginSDKSession;

public class LoginSDKFontCheckBox extends AppCompatCheckBox {

	public LoginSDKFontCheckBox(final Context context) {
		this(context, null);
	}

	public LoginSDKFontCheckBox(final Context context, final AttributeSet attrs) {
		this(context, attrs, R.attr.lsdkCheckBoxStyle);
	}

	public LoginSDKFontCheckBox(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// Skipped in layout editor preview, so session values are not read there.
		if (!isInEditMode()) {
			setTypeface(context, attrs, defStyle);
			setUserValues();
		}
	}

	private void setUserValues() {
		setTextColor(LoginSDKSession.getSession().getPageTextColor());
	}

	/**
	 * Tries the session's typeface path first, then a font from the view's attributes or style,
	 * then the bundled satura medium font. If every lookup returns null, the default typeface
	 * stays.
	 */
	public void setTypeface(final Context context, final AttributeSet attrs, final int defStyle) {

		Typeface font = null;

		String userTypeFacePath = LoginSDKSession.getSession().getTypefacePath();

		if (!TextUtils.isEmpty(userTypeFacePath)) {
			font = TypefaceUtil.getTypeface(context, userTypeFacePath, true);
		}

		if (font == null) {
			font = TypefaceUtil.getTypeFace(context, attrs, defStyle);
		}

		if (font == null) {
			font = TypefaceUtil.getTypeface(context, context.getString(R.string.lsdk_font_sysabex_satura_medium), false);
		}

		if (font != null) {
			setTypeface(font);
		}
	}
}
