/*
 * Connects an artist detail screen's views to an ArtistDetailViewModel. setPlaylist stores the
 * model and observes it under local id 6. The model's six observable fields (like count, name,
 * alpha, follow state, image URL, radio availability) are registered under ids 0 to 5 while
 * bindings run. A change reported through onFieldChange sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the bits, rereads and re-registers only the fields
 * whose bits are set, and writes them to the image, follow toggle, two buttons and two texts. The
 * three listener classes forward clicks to the current model and are reused when the model is
 * swapped.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;
import app.album.ArtistDetailViewModel;
import app.album.BaseDetailViewModel;
import app.paging.BindingAdapters;
import app.binding.TextBindingAdapter;

public class ArtistDetailBinding extends PlaylistDetailBinding2  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 26 come from this table, and slots 0 to 6 are the views the bindings write
        // to, found by their layout tags. Together the two ranges fill exactly the 27 slots passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.fizyToolbar, 7);
        sViewsWithIds.put(AppResources.ViewIds.clDetail, 8);
        sViewsWithIds.put(AppResources.ViewIds.appBarLayout, 9);
        sViewsWithIds.put(AppResources.ViewIds.ctlDetail, 10);
        sViewsWithIds.put(AppResources.ViewIds.contentLayout, 11);
        sViewsWithIds.put(AppResources.ViewIds.gradientView, 12);
        sViewsWithIds.put(AppResources.ViewIds.fakeCoverView, 13);
        sViewsWithIds.put(AppResources.ViewIds.bottomContent, 14);
        sViewsWithIds.put(AppResources.ViewIds.playerBtnView, 15);
        sViewsWithIds.put(AppResources.ViewIds.artistMainScroller, 16);
        sViewsWithIds.put(AppResources.ViewIds.menuContainerLayout, 17);
        sViewsWithIds.put(AppResources.ViewIds.frPromoted, 18);
        sViewsWithIds.put(AppResources.ViewIds.frSongs, 19);
        sViewsWithIds.put(AppResources.ViewIds.frAlbums, 20);
        sViewsWithIds.put(AppResources.ViewIds.frSongRadios, 21);
        sViewsWithIds.put(AppResources.ViewIds.frVideos, 22);
        sViewsWithIds.put(AppResources.ViewIds.frAppersOnAlbums, 23);
        sViewsWithIds.put(AppResources.ViewIds.frRelatedArtists, 24);
        sViewsWithIds.put(AppResources.ViewIds.frSongLists, 25);
        sViewsWithIds.put(AppResources.ViewIds.frVideoLists, 26);
    }

    // views
    @NonNull
    private final FizyButton shuffleButton;
    // listeners
    private ViewClickListener mViewClickListener;
    /**
     * Each listener holder is created the first time a non-null model is bound, then kept and
     * repointed at whichever model is current.
     */
    private ButtonClickListener mButtonClickListener;
    private ContentClickListener mContentClickListener;

    /**
     * mapBindings walks the root once and fills a 27-slot array; the private constructor then
     * casts each slot to its view type.
     */
    public ArtistDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ArtistDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observable ids, 0 to 6, that this binding may register. A
        // slot holding a different view type than its cast throws ClassCastException here.
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[10]
            , (android.view.View) bindings[13]
            , (com.sysabex.gncplay.widget.FizyToolbar) bindings[7]
            , (com.sysabex.gncplay.ui.FizyCheckedTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[22]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (com.sysabex.gncplay.ui.PlayListShufflePlayButton) bindings[6]
            , (android.view.View) bindings[15]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[2]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            );
        // Removes the tags that let mapBindings find the bound views, now that the views are
        // resolved.
        this.image.setTag(null);
        this.checkedText.setTag(null);
        this.frameFirst.setTag(null);
        // shuffleButton is held only by this class, not passed to the superclass.
        this.shuffleButton = (com.sysabex.gncplay.widget.FizyButton) bindings[5];
        this.shuffleButton.setTag(null);
        this.shufflePlayButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // The first pass therefore runs as a full rebind, which is the only kind of pass that
        // writes the shuffle-play content description.
        invalidateAll();
    }
    // one bit per observed field; 0x80 requests a full rebind
    private long mDirtyFlags = -1L;

    /**
     * Overwrites rather than ORs the flags with 0x80. Pending bits are lost, but 0x80 is part of
     * every mask in executeBindings, so every branch runs anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * Any set bit means executeBindings has not yet consumed a change; that method resets the
     * flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 7 is accepted and forwarded to setPlaylist. An object that is not an
     * ArtistDetailViewModel throws ClassCastException, and any other id returns false without
     * changing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (7 == variableId) {
                setPlaylist((ArtistDetailViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaylist(@Nullable ArtistDetailViewModel Playlist) {
        // Moves the observer on local id 6 from the previous model to this one. Passing null only
        // drops the old observer.
        updateRegistration(6, Playlist);
        this.playlist = Playlist;
        synchronized(this) {
            // 0x40 is in every field mask, so a new model causes all six fields to be reread and
            // re-registered on the next pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Routes a change from local id N to its handler. A true result makes the base class schedule
     * a rebind, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLikeCountText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelNameText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelAlpha((ObservableFloat) object, fieldId);
            case 3 :
                return onChangeViewModelFollowState((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelImageUrl((androidx.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelRadioAvailable((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModel((ArtistDetailViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Like the four field handlers after it, this reacts only to field id 0, the id an observable
     * field reports when its value is set; other ids mark nothing. The bits run 0x1 like count,
     * 0x2 name, 0x4 alpha, 0x8 follow state, 0x10 image URL and 0x20 radio availability.
     */
    private boolean onChangeViewModelLikeCountText(androidx.databinding.ObservableField<String> viewModelLikeCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameText(androidx.databinding.ObservableField<String> viewModelNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlpha(ObservableFloat viewModelAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFollowState(ObservableInt viewModelFollowState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(androidx.databinding.ObservableField<String> viewModelImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRadioAvailable(ObservableBoolean viewModelRadioAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 is a whole-object change, treated like a model swap with bit 0x40. Changes to
     * single properties of the model are ignored here.
     */
    private boolean onChangeViewModel(ArtistDetailViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits for the next one. The locals' null, 0 and false defaults are what get
        // written when the model is null.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<String> viewModelNameText = null;
        android.view.View.OnClickListener viewModelOnShuffleClickJavaLangObjectAndroidViewViewComSysabexGncplayUiPlayListShufflePlayButton = null;
        androidx.databinding.ObservableField<String> viewModelLikeCountText = null;
        androidx.databinding.ObservableField<String> viewModelImageUrl = null;
        app.album.ArtistDetailViewModel viewModel = this.playlist;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelNameTextGet = null;
        android.view.View.OnClickListener viewModelOnFollowClickJavaLangObjectAndroidViewViewComSysabexGncplayUiFizyCheckedTextView = null;
        android.view.View.OnClickListener viewModelOnRadioClick = null;
        java.lang.String viewModelImageUrlGet = null;
        float viewModelAlphaGet = 0.0f;
        boolean viewModelRadioAvailableGet = false;
        androidx.databinding.ObservableFloat viewModelAlpha = null;
        int viewModelFollowStateGet = 0;
        java.lang.String viewModelLikeCountTextGet = null;
        androidx.databinding.ObservableInt viewModelFollowState = null;
        androidx.databinding.ObservableBoolean viewModelRadioAvailable = null;
        int viewModelPlaceholderResId = 0;

        if ((dirtyFlags & 0xffL) != 0) {


            // Listeners are refreshed only on a full rebind or a model swap. With a null model
            // they stay null, and the block below removes all three click listeners.
            if ((dirtyFlags & 0xc0L) != 0) {
                    if (viewModel != null) {
                        // read viewModelOnShuffleClick
                        if (mViewClickListener == null) {
                            mViewClickListener = new ViewClickListener();
                        }
                        viewModelOnShuffleClickJavaLangObjectAndroidViewViewComSysabexGncplayUiPlayListShufflePlayButton = mViewClickListener.setViewModel(viewModel);
                        // read viewModelOnRadioClick
                        if (mButtonClickListener == null) {
                            mButtonClickListener = new ButtonClickListener();
                        }
                        viewModelOnRadioClick = mButtonClickListener.setViewModel(viewModel);
                        // read viewModelOnFollowClick
                        if (mContentClickListener == null) {
                            mContentClickListener = new ContentClickListener();
                        }
                        viewModelOnFollowClickJavaLangObjectAndroidViewViewComSysabexGncplayUiFizyCheckedTextView = mContentClickListener.setViewModel(viewModel);
                    }
            }
            // Description and placeholder are plain getters and are not observed. They are reread
            // only together with an image URL change, a model swap or a full rebind.
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                        // read viewModel.placeholderResId
                        viewModelPlaceholderResId = viewModel.getPlaceholderResId();
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.imageUrl;
                    }


                    // Re-registering on every pass drops the previous model's imageUrl observer.
                    // When the model is null, nothing is observed under id 4.
                    updateRegistration(4, viewModelImageUrl);


                    if (viewModelImageUrl != null) {
                        // read viewModel.imageUrl.get()
                        viewModelImageUrlGet = viewModelImageUrl.get();
                    }
            }
            // Example: likeCountText.set(...) sets only 0x1. Then 0x1 & 0xc1 is non-zero while 0x1
            // & 0xc2 and the other masks are zero, so only the subtitle text is read and
            // rewritten.
            if ((dirtyFlags & 0xc1L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.likeCountText
                        viewModelLikeCountText = viewModel.likeCountText;
                    }
                    updateRegistration(0, viewModelLikeCountText);


                    if (viewModelLikeCountText != null) {
                        // read viewModel.likeCountText.get()
                        viewModelLikeCountTextGet = viewModelLikeCountText.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.nameText
                        viewModelNameText = viewModel.nameText;
                    }
                    updateRegistration(1, viewModelNameText);


                    if (viewModelNameText != null) {
                        // read viewModel.nameText.get()
                        viewModelNameTextGet = viewModelNameText.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.alpha
                        viewModelAlpha = viewModel.alpha;
                    }
                    updateRegistration(2, viewModelAlpha);


                    if (viewModelAlpha != null) {
                        // read viewModel.alpha.get()
                        viewModelAlphaGet = viewModelAlpha.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.followState
                        viewModelFollowState = viewModel.followState;
                    }
                    updateRegistration(3, viewModelFollowState);


                    if (viewModelFollowState != null) {
                        // read viewModel.followState.get()
                        viewModelFollowStateGet = viewModelFollowState.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.radioAvailable
                        viewModelRadioAvailable = viewModel.radioAvailable;
                    }
                    updateRegistration(5, viewModelRadioAvailable);


                    if (viewModelRadioAvailable != null) {
                        // read viewModel.radioAvailable.get()
                        viewModelRadioAvailableGet = viewModelRadioAvailable.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xd0L) != 0) {

            // Rebinds the cover even when only one of URL, placeholder or description triggered
            // the pass.
            BindingAdapters.bindCoverImageWithUrlTransform(this.image, viewModelImageUrlGet, viewModelPlaceholderResId, viewModelDescription);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The static helper turns the integer follow state into the toggle's icon; with a null
            // model it receives 0.
            BaseDetailViewModel.setIconState(this.checkedText, viewModelFollowStateGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Wiring: the follow toggle calls onFollowClick, shuffleButton calls onRadioClick, and
            // shufflePlayButton calls onShuffleClick.
            this.checkedText.setOnClickListener(viewModelOnFollowClickJavaLangObjectAndroidViewViewComSysabexGncplayUiFizyCheckedTextView);
            this.shuffleButton.setOnClickListener(viewModelOnRadioClick);
            this.shufflePlayButton.setOnClickListener(viewModelOnShuffleClickJavaLangObjectAndroidViewViewComSysabexGncplayUiPlayListShufflePlayButton);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The button is disabled whenever the model or its radioAvailable field is null, since
            // the local stays false.
            this.shuffleButton.setEnabled(viewModelRadioAvailableGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            if(getBuildSdkInt() >= 11) {
                    // With a null model or alpha field the value stays 0.0f, which makes the
                    // button fully transparent.
                    this.shuffleButton.setAlpha(viewModelAlphaGet);
            }
        }
        // Runs only on a full rebind. The label is the shuffle string resource lowercased with the
        // default locale, and it is not refreshed on model swaps.
        if ((dirtyFlags & 0x80L) != 0) {
            if(getBuildSdkInt() >= 4) {

                    this.shufflePlayButton.setContentDescription(this.shufflePlayButton.getResources().getString(AppResources.string.btn_shuffle_text).toLowerCase());
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // A null model or name field passes null to the text adapter.
            TextBindingAdapter.setText(this.titleText, viewModelNameTextGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextBindingAdapter.setText(this.subtitleText, viewModelLikeCountTextGet);
        }
    }
    // Listener Stub Implementations
    public static class ViewClickListener implements android.view.View.OnClickListener{
        private ArtistDetailViewModel value;
        /**
         * Returns null for a null model so the view gets no listener; otherwise it returns this
         * same reused instance, now pointing at the new model.
         */
        public ViewClickListener setViewModel(ArtistDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the model stored at the last bind.
            this.value.onShuffleClick(arg0); 
        }
    }
    public static class ButtonClickListener implements android.view.View.OnClickListener{
        private ArtistDetailViewModel value;
        public ButtonClickListener setViewModel(ArtistDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the model's radio handler, though the instance is set on shuffleButton.
            this.value.onRadioClick(arg0); 
        }
    }
    public static class ContentClickListener implements android.view.View.OnClickListener{
        private ArtistDetailViewModel value;
        public ContentClickListener setViewModel(ArtistDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the follow handler of the model stored at the last bind.
            this.value.onFollowClick(arg0); 
        }
    }
}
