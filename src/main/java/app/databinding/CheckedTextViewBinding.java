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

/**
 * Binding for a checked row with icon, title, subtitle, animated border and progress bar, placed
 * between two guidelines. It declares no bindable variables.
 */
public abstract class CheckedTextViewBinding extends ViewDataBinding {
	
	@NonNull
	public final ImageView icon;
	@NonNull
	public final FizyTextView titleText;
	@NonNull
	public final AnimatedBorderView borderView;
	@NonNull
	public final Guideline guidelineStart;
	@NonNull
	public final Guideline guidelineEnd;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final FizyTextView subtitleText;

	protected CheckedTextViewBinding(final Object bindingComponent, final View root, final int localFieldCount
		, final ImageView icon
		, final FizyTextView titleText
		, final AnimatedBorderView borderView
		, final Guideline guidelineStart
		, final Guideline guidelineEnd
		, final ProgressBar progressBar
		, final ConstraintLayout rootLayout
		, final FizyTextView subtitleText
	) {
		super(bindingComponent, root, localFieldCount);
		this.icon = icon;
		this.titleText = titleText;
		this.borderView = borderView;
		this.guidelineStart = guidelineStart;
		this.guidelineEnd = guidelineEnd;
		this.progressBar = progressBar;
		this.rootLayout = rootLayout;
		this.subtitleText = subtitleText;
	}

	@NonNull
	public static CheckedTextViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
		// Delegates with the default component. If root is null, the inflated view gets no parent
		// layout params.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static CheckedTextViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
		// Inflates layout_checked_textview. The cast succeeds only while that layout generates
		// this binding class.
		return (CheckedTextViewBinding) inflateInternal(inflater, AppResources.layout.layout_checked_textview, root, attachToRoot, bindingComponent);
	}

}
