/*
 * A blocking progress dialog, set up fully in the constructor: it cannot be cancelled, its window
 * background is transparent and it uses the progress layout.
 */
package com.sysabex.dssgate.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AppCompatDialog;

import com.sysabex.dssgate.AppResources;

public class ProgressDialog2 extends AppCompatDialog {

	public ProgressDialog2(Context context) {
		super(context);
		configure();
	}

	private void configure() {
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		setContentView(AppResources.layout.dg_layout_progress);
	}

	
}
