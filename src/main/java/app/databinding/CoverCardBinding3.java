/*
 * Binds a FeaturedAlbumViewModel to a card with a cover image and three text views, and ties the
 * root layout's visibility to the view model's observable progressVisibility. Slot 1 watches the
 * view model itself with bit 0x2, and slot 0 watches its progressVisibility field with bit 0x1.
 * invalidateAll sets bit 0x4. executeBindings takes the flags under the lock, reads the display
 * data and the visibility, and writes only what the raised bits call for.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

import app.album.FeaturedAlbumViewModel;
import app.paging.BindingAdapters;
import app.binding.TextBindingAdapter;

public class CoverCardBinding3 extends ImageCoverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(AppResources.ViewIds.imageView5, 6);
    }

    /**
     * One handler is kept per binding and reused; it forwards card clicks to the current view
     * model.
     */
    public static class CoverClickHandler implements View.OnClickListener{
        private FeaturedAlbumViewModel item;
        public CoverClickHandler setItem(FeaturedAlbumViewModel item){
            this.item = item;
            // Returning null for a null view model leaves the card with no click listener.
            return this.item == null ? null : this;
        }

        @Override public void onClick(View v) {
            item.onClick(v);
        }

    }
    @NonNull
    private final CardView cardView;
    private CoverClickHandler clickHandler;
    @NonNull
    private final ConstraintLayout rootLayout;
    // Bit set of pending binding updates; -1 marks everything as dirty.
    private long dirtyFlags = -1L;

    public CoverCardBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven binding slots: 0 root layout, 1 card, 2 cover image, 3 to 5 the text views, 6 the
        // image found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private CoverCardBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable slots that onFieldChange handles.
        super(bindingComponent, root, 2
                , (FizyImageCoverView) bindings[2]
                , (AppCompatImageView) bindings[6]
                , (FizyTextView) bindings[4]
                , (FizyTextView) bindings[5]
                , (FizyTextView) bindings[3]
                );
        this.coverImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a whole-object change, field id 0, marks bit 0x2; individual property ids are ignored
     * here.
     */
    private boolean onChangeViewModel(FeaturedAlbumViewModel viewModel, int viewModelFieldId) {
        if (viewModelFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 holds viewModel.progressVisibility. A change sets 0x1 and only root visibility is
     * rebound.
     */
    private boolean onChangeViewModelProgressVisibility(ObservableInt viewModelProgressVisibility, int viewModelFieldId) {
        if (viewModelFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableInt viewModelProgressVisibility = null;
        int viewModelProgressVisibilityGet = 0;
        java.lang.String viewModelDescriptionGet = null;
        java.lang.String viewModelImageUrlGet = null;
        int viewModelDefaultIconRes = 0;
        // Read once, so the pass uses one view model even if setViewModel runs concurrently.
        FeaturedAlbumViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener clickHandlerBuild_onClick_inlinedClickHandlerBuildFunction = null;
        java.lang.String viewModelArtistNameGet = null;
        java.lang.String viewModelNameGet = null;
        java.lang.String viewModelSubtitleGet = null;

        // Mask 0x7 covers all three bits, since any of them can change the root visibility.
        if ((dirtyFlags & 0x7L) != 0) {
            // Display data is fetched only for 0x2 or 0x4; a lone progress change (0x1) skips it.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelDescriptionGet = viewModel.getDescription(); // the cover's description (album id)
                    viewModelNameGet = viewModel.getName(); // album name
                    CoverClickHandler clickHandlerBuild_inlinedClickHandler = clickHandler;
                    if (clickHandlerBuild_inlinedClickHandler == null) {
                        clickHandlerBuild_inlinedClickHandler = clickHandler = new CoverClickHandler();
                    }
                    clickHandlerBuild_onClick_inlinedClickHandlerBuildFunction = clickHandlerBuild_inlinedClickHandler.setItem(viewModel);
                    viewModelImageUrlGet = viewModel.getImageUrl();
                    viewModelArtistNameGet = viewModel.getArtistName(); // footer line
                    viewModelDefaultIconRes = viewModel.getDefaultIconRes();
                    viewModelSubtitleGet = viewModel.getSubtitle();
                }
            }
            // Runs for every raised bit, so slot 0 follows the progressVisibility of whichever
            // view model is current; a null view model clears the slot.
            if (viewModel != null) {
                viewModelProgressVisibility = viewModel.progressVisibility; // VISIBLE once a featured album is loaded
            }
            updateRegistration(0, viewModelProgressVisibility);


            if (viewModelProgressVisibility != null) {
                // With no view model or field the value stays 0, which is View.VISIBLE, so the
                // root is shown.
                viewModelProgressVisibilityGet = viewModelProgressVisibility.get();
            }
        }
        // Writes use the same mask as the reads, so these views are never set from values that
        // were skipped above.
        if ((dirtyFlags & 0x6L) != 0) {
            // The cover adapter receives the URL, the fallback icon resource and the description
            // string together.
            BindingAdapters.bindCoverViewWithTransform(this.coverImage, viewModelImageUrlGet, viewModelDefaultIconRes, viewModelDescriptionGet);
            this.cardView.setOnClickListener( clickHandlerBuild_onClick_inlinedClickHandlerBuildFunction);
            TextBindingAdapter.setText(this.titleText, viewModelNameGet);
            TextBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
            TextBindingAdapter.setText(this.footerText, viewModelArtistNameGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.rootLayout.setVisibility(viewModelProgressVisibilityGet);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
               if(dirtyFlags != 0) {
                 return true;
             }
         }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; bit 4 is inside both masks, so every view still
                // rebinds.
                dirtyFlags = 4;
        }
            requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the progress field and slot 1 the view model, as registered in executeBindings
        // and setViewModel.
        switch (localFieldId) {
            case 0
                        :
                    {
                    return onChangeViewModelProgressVisibility((ObservableInt) object, fieldId);
                }
            case 1
                        :
                    {
                    return onChangeViewModel((FeaturedAlbumViewModel) object, fieldId);
                }
        }
        return false;
    }

    @Override
            public boolean setVariable(int variableId, @Nullable Object variable) {
                boolean variableSet = true;
                // Variable id 7 is the only one accepted; any other id returns false.
                if (7 == variableId) {
                        setViewModel((FeaturedAlbumViewModel) variable);
                    }
            else {
                        variableSet = false;
                }
                return variableSet;
    }
    @Override
    public void setViewModel(@Nullable FeaturedAlbumViewModel ViewModel) {
        // Moves slot 1's listener to the new view model, or clears it for null.
        updateRegistration(1, ViewModel);
 
        this.viewModel = ViewModel;
        synchronized(this) {
                // Bit 0x2 re-reads all display data and, through mask 0x7, the root visibility
                // too.
                dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(7);
 
        super.requestRebind();
    }
}
