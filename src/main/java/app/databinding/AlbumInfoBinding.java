/*
 * Holds the icon, title, subtitle and container views of an album info row together with a
 * bindable view model, and leaves setting that model to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.widget.FizyTextView;
import app.paging.BindingAdapters;

public abstract class AlbumInfoBinding extends ViewDataBinding {
	
	@NonNull
	public final ImageView icon;
	@NonNull
	public final FizyTextView titleText;
	@NonNull
	public final RelativeLayout container;
	@NonNull
	public final FizyTextView subtitleText;
	/**
	 * Typed as BindingAdapters; protected so the subclass setter can store into it directly.
	 */
	@Bindable
	protected BindingAdapters mViewModel;

	protected AlbumInfoBinding(final Object bindingComponent, final View root, final int localFieldCount
		, final ImageView icon
		, final FizyTextView titleText
		, final RelativeLayout container
		, final FizyTextView subtitleText
	) {
		super(bindingComponent, root, localFieldCount);
		this.icon = icon;
		this.titleText = titleText;
		this.container = container;
		this.subtitleText = subtitleText;
	}

	/**
	 * The subclass implements this and decides how the model reaches the four views.
	 */
	public abstract void setViewModel(@Nullable final BindingAdapters viewModel);

}
