/*
 * Holds the drag handle, cover image and title views of a draggable row plus a bindable
 * carousel-item view model. No setter for that model is declared here, so filling it is left to a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.widget.FizyTextView;
import app.carousel.BaseCarouselItem;

public abstract class DragItemBinding extends ViewDataBinding {
	
	@NonNull
	public final ImageView dragHandle;
	@NonNull
	public final ImageView coverImage;
	@NonNull
	public final FizyTextView titleText;
	@Bindable
	protected BaseCarouselItem mViewModel;

	protected DragItemBinding(final Object bindingComponent, final View root, final int localFieldCount
		, final ImageView dragHandle
		, final ImageView coverImage
		, final FizyTextView titleText
	) {
		super(bindingComponent, root, localFieldCount);
		this.dragHandle = dragHandle;
		this.coverImage = coverImage;
		this.titleText = titleText;
	}

}
