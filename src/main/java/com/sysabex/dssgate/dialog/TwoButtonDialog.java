/*
 * Adds a cancel button to ConfigurableDialog using the two-button layout. The cancel text and
 * listener are stored before show and applied in initViews after the parent's setup. applyStyle
 * styles the cancel button as the negative button after the positive one.
 */
package com.sysabex.dssgate.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sysabex.dssgate.AppResources;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;

public class TwoButtonDialog extends ConfigurableDialog {

	protected String cancelText;
	protected View.OnClickListener cancelClickListener;
    
	DGButton cancelButton;

	public TwoButtonDialog(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		super.initViews();
		cancelButton = (DGButton) findViewById(AppResources.Ids.buttonCancel);

		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}
		// As with the confirm button, a missing listener makes cancel only dismiss, and a supplied
		// listener must dismiss on its own.
		if (cancelClickListener == null) {
			cancelClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			};
		}
		cancelButton.setOnClickListener(cancelClickListener);
	}

	@Override
	protected int getLayoutRes() {
		return AppResources.layout.dg_layout_dialog_twobutton;
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	@Override
	protected void applyStyle(ThemeStyler styler) {
		super.applyStyle(styler);
		styler.styleNegativeButton(cancelButton);
	}
	
	public void setCancelClickListener(View.OnClickListener cancelClickListener) {
		this.cancelClickListener = cancelClickListener;
	}

	public static class TwoButtonDialogBuilder extends ConfigurableDialog.ConfigurableDialogBuilder {

		private String cancelText;
		private View.OnClickListener cancelClickListener;

		@Override
		public BaseOneButtonDialog build() {
			TwoButtonDialog dialog = new TwoButtonDialog(context);
			// applyTo sets the shared fields and throws if no context was set. The cancel fields
			// are copied afterwards because applyTo only knows ConfigurableDialog.
			super.applyTo(dialog);
			dialog.setCancelText(this.cancelText);
			dialog.setCancelClickListener(this.cancelClickListener);
			return dialog;
		}

		public TwoButtonDialogBuilder setCancelClickListener(View.OnClickListener cancelClickListener) {
			this.cancelClickListener = cancelClickListener;
			return this;
		}

		public TwoButtonDialogBuilder setCancelText(String cancelText) {
			this.cancelText = cancelText;
			return this;
		}

	}
}
