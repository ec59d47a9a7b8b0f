/*
 * Holds the views of a contact form: a text input, a toolbar, a title, two radio buttons, a radio
 * group, a scroll view and a submit button. Instances come from the static inflate methods, which
 * inflate one fixed layout resource. No bindable variables are declared here, so code works with
 * the view fields directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyEditText;
import com.sysabex.gncplay.widget.FizyRadioButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class ContactUsBinding extends ViewDataBinding {
	
	@NonNull
	public final FizyEditText searchInput;
	@NonNull
	public final FizyToolbar toolbar;
	@NonNull
	public final FizyRadioButton radioFirst;
	@NonNull
	public final FizyTextView titleText;
	@NonNull
	public final FizyRadioButton radioSecond;
	@NonNull
	public final RadioGroup radioGroup;
	@NonNull
	public final ScrollView scrollView;
	@NonNull
	public final FizyButton submitButton;

	/**
	 * Stores each view as passed; localFieldCount goes to the base class.
	 */
	protected ContactUsBinding(final Object bindingComponent, final View root, final int localFieldCount
		, final FizyEditText searchInput
		, final FizyToolbar toolbar
		, final FizyRadioButton radioFirst
		, final FizyTextView titleText
		, final FizyRadioButton radioSecond
		, final RadioGroup radioGroup
		, final ScrollView scrollView
		, final FizyButton submitButton
	) {
		super(bindingComponent, root, localFieldCount);
		this.searchInput = searchInput;
		this.toolbar = toolbar;
		this.radioFirst = radioFirst;
		this.titleText = titleText;
		this.radioSecond = radioSecond;
		this.radioGroup = radioGroup;
		this.scrollView = scrollView;
		this.submitButton = submitButton;
	}

	@NonNull
	public static ContactUsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ContactUsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
		return (ContactUsBinding) inflateInternal(inflater, AppResources.layout.fragment_contact_us_v2, root, attachToRoot, bindingComponent);
	}

}
