/*
 * Holds the views of a checked-text layout: a check icon, checked and unchecked name texts, an
 * animated border, a progress bar and two guidelines inside a constraint layout root. Instances
 * are made by the static inflate methods from one fixed layout resource, and the protected
 * constructor stores each resolved view in a public final field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.ui.AnimatedBorderView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class CheckedTextViewBinding extends ViewDataBinding {
	
	@NonNull
	public final ImageView checkIView;
	@NonNull
	public final FizyTextView checkedNameTView;
	@NonNull
	public final AnimatedBorderView borderView;
	@NonNull
	public final Guideline guidelineStart;
	@NonNull
	public final Guideline guidelineEnd;
	@NonNull
	public final ProgressBar progressBar2;
	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final FizyTextView unCheckedNameTView;

	/**
	 * Stores each resolved view exactly as passed; localFieldCount goes to the base class for its
	 * observable slots.
	 */
	protected CheckedTextViewBinding(final Object bindingComponent, final View root, final int localFieldCount
		, final ImageView checkIView
		, final FizyTextView checkedNameTView
		, final AnimatedBorderView borderView
		, final Guideline guidelineStart
		, final Guideline guidelineEnd
		, final ProgressBar progressBar2
		, final ConstraintLayout rootLayout
		, final FizyTextView unCheckedNameTView
	) {
		super(bindingComponent, root, localFieldCount);
		this.checkIView = checkIView;
		this.checkedNameTView = checkedNameTView;
		this.borderView = borderView;
		this.guidelineStart = guidelineStart;
		this.guidelineEnd = guidelineEnd;
		this.progressBar2 = progressBar2;
		this.rootLayout = rootLayout;
		this.unCheckedNameTView = unCheckedNameTView;
	}

	@NonNull
	public static CheckedTextViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static CheckedTextViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
		return (CheckedTextViewBinding) inflateInternal(inflater, AppResources.layout.layout_checked_textview, root, attachToRoot, bindingComponent);
	}

}
