/*
 * A one-button dialog whose header image, title, description, button text and button action come
 * from fields filled before showing. They are filled either through the public setters or by a
 * ConfigurableDialogBuilder subclass through applyTo. initViews runs from onCreate on first show:
 * it finds the views, tints backgrounds and text from the current DGTheme, and copies the
 * non-empty fields into the views. Subclasses choose the layout through getLayoutRes and provide
 * build() to pick the concrete dialog type.
 */
package com.sysabex.dssgate.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.sysabex.dssgate.AppResources;
import com.sysabex.dssgate.DGTheme;
import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.util.AppUtils;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.autofit.DGAutoFitTextView;

public abstract class ConfigurableDialog extends BaseOneButtonDialog {

	protected String title;
	protected String description;
	protected View.OnClickListener buttonClickListener;
	protected String buttonText;
	protected Context context;
	protected int headerImageRes;
	protected int extraResId;

	ImageView headerImage;
	DGAutoFitTextView titleText;
	DGAutoFitTextView descriptionText;
	DGButton confirmButton;
	RelativeLayout backgroundLayout;
	LinearLayout bottomLayout;

	public ConfigurableDialog(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		headerImage = (ImageView) findViewById(AppResources.Ids.imageViewHeader);
		titleText = (DGAutoFitTextView) findViewById(AppResources.Ids.textViewTitle);
		descriptionText = (DGAutoFitTextView) findViewById(AppResources.Ids.textViewDescription);
		confirmButton = (DGButton) findViewById(AppResources.Ids.buttonConfirm);
		backgroundLayout = (RelativeLayout) findViewById(AppResources.Ids.backgroundDialog);
		bottomLayout = (LinearLayout) findViewById(AppResources.Ids.linearLayoutBottom);

		headerImage.setImageResource(headerImageRes);

		final DGTheme theme = LoginSession.getInstance().getTheme(context);
		final int popupTopColor = theme.getPopUpTopColor();
		// SRC_ATOP keeps the drawable's shape and transparency but paints it in the theme's popup
		// top colour, so one background resource serves every theme.
		backgroundLayout.getBackground().setColorFilter(AppUtils.getColor(getContext(), popupTopColor),
				PorterDuff.Mode.SRC_ATOP);
		headerImage.getBackground().setColorFilter(AppUtils.getColor(getContext(), popupTopColor), PorterDuff.Mode.SRC_ATOP);
		titleText.setTextColor(AppUtils.getColor(getContext(), theme.getPopupTitleLabelColor()));
		descriptionText.setTextColor(AppUtils.getColor(getContext(), theme.getPopupDescriptionTextColor()));
		bottomLayout.setBackgroundColor(AppUtils.getColor(getContext(), theme.getPopUpBottomColor()));

		// A null or empty value leaves the text the layout defines rather than blanking the view.
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
		if (!TextUtils.isEmpty(description)) {
			descriptionText.setText(description);
		}
		if (!TextUtils.isEmpty(buttonText)) {
			confirmButton.setText(buttonText);
		}

		// With no listener the button only dismisses. A caller's listener replaces this behaviour
		// entirely, so it must dismiss the dialog itself if that is wanted.
		if (buttonClickListener == null) {
			buttonClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			};
		}
		confirmButton.setOnClickListener(buttonClickListener);
	}

	@Override
	@LayoutRes
	protected int getLayoutRes() {
		return AppResources.layout.dg_layout_dialog_onebutton;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void setHeaderImageRes(int headerImageRes) {
		this.headerImageRes = headerImageRes;
	}

	public void setExtraResId(int extraResId) {
		this.extraResId = extraResId;
	}

	public void setButtonClickListener(View.OnClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	protected void applyStyle(ThemeStyler styler) {
		styler.stylePositiveButton(confirmButton);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Collects the dialog settings in its own fields until build(). Its setters return
	 * ConfigurableDialogBuilder, so after one of them a chain can no longer reach setters added by
	 * a subclass.
	 */
	public abstract static class ConfigurableDialogBuilder {

		protected Context context;
		protected String title;
		protected String description;
		protected View.OnClickListener buttonClickListener;
		protected String buttonText;
		protected int headerImageRes;
		protected int extraResId;

		/**
		 * Copies every field, nulls included, onto the dialog and returns it without showing it.
		 * It throws IllegalArgumentException when setContext was never called.
		 */
		protected BaseOneButtonDialog applyTo(ConfigurableDialog dialog) {
			if (context != null) {
				dialog.setTitle(title);
				dialog.setDescription(description);
				dialog.setButtonText(buttonText);
				dialog.setHeaderImageRes(headerImageRes);
				dialog.setExtraResId(extraResId);
				dialog.setButtonClickListener(buttonClickListener);
				return dialog;
			} else {
				throw new IllegalArgumentException("Context cant be null!");
			}
		}

		/**
		 * Each subclass creates its own dialog type and passes it through applyTo.
		 */
		public abstract BaseOneButtonDialog build();

		public ConfigurableDialogBuilder setDescription(String description) {
			this.description = description;
			return this;
		}

		public ConfigurableDialogBuilder setButtonText(String buttonText) {
			this.buttonText = buttonText;
			return this;
		}

		public ConfigurableDialogBuilder setHeaderImageRes(@DrawableRes int res) {
			this.headerImageRes = res;
			return this;
		}

		public ConfigurableDialogBuilder setContext(Context context) {
			this.context = context;
			return this;
		}

		public ConfigurableDialogBuilder setButtonClickListener(View.OnClickListener listener) {
			this.buttonClickListener = listener;
			return this;
		}

		public ConfigurableDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

	}
}
