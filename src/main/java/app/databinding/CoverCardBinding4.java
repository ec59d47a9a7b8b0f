/*
 * Declares the view references and the bindable carousel item for a cover card. A concrete
 * subclass finds the six views and passes them to the constructor, which only stores them once the
 * base class is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

import app.carousel.BaseCarouselItem;

public abstract class CoverCardBinding4 extends ViewDataBinding {

    // variable names
    @Bindable
    protected BaseCarouselItem item;
    // Views
    @NonNull
    public final FizyImageCoverView coverImage;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final FizyTextView subtitleText;

    /**
     * Both text views share the FizyTextView type, so passing them in the wrong order compiles but
     * swaps title and subtitle.
     */
    protected CoverCardBinding4(Object _bindingComponent, View _root, int _localFieldCount
            , FizyImageCoverView coverImage
            , LinearLayout infoLayout
            , CardView cardView
            , ConstraintLayout rootLayout
            , FizyTextView titleText
            , FizyTextView subtitleText
    ) {
        // _localFieldCount tells the base class how many observer slots to reserve for subclass
        // registrations.
        super(_bindingComponent, _root, _localFieldCount);

        this.coverImage = coverImage;
        this.infoLayout = infoLayout;
        this.cardView = cardView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
