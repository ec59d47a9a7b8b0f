/*
 * Base for the themed dialogs. It applies the dialog theme, and on first show (onCreate) it sets
 * the layout from getLayoutRes, makes the window background transparent and turns off cancelling.
 * It then calls the subclass hooks initViews and applyStyle, in that order. Because these hooks
 * run only in onCreate, all configuration must be set before show().
 */
package com.sysabex.dssgate.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

import com.sysabex.dssgate.AppResources;
import com.sysabex.dssgate.util.ThemeStyler;

public abstract class BaseOneButtonDialog extends AppCompatDialog {

	public BaseOneButtonDialog(Context context) {
		super(context, AppResources.style.DGDialogTheme);
		setContentView(getLayoutRes());
	}

	@LayoutRes
	protected int getLayoutRes() {
		return AppResources.layout.dg_layout_dialog_onebutton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes());

		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		}

		setCancelable(false);
		setCanceledOnTouchOutside(false);

		initViews();
		applyStyle(new ThemeStyler(getContext()));
	}

	protected abstract void initViews();
	
	protected abstract void applyStyle(ThemeStyler styler);
}
