/*
 * Holds the header, root, list and title views of a radio section as public final fields. It also
 * holds two bindable models: a playlist carousel and a view-state model. A subclass passes in the
 * mapped views and writes both models. Only the carousel has a getter here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.PlaylistCarousel;
import app.album.ViewStateModel;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class RadioSectionBase extends ViewDataBinding {

    @NonNull
    public final LinearLayout llHeader;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyTextView tvPopularTitle;

    @Bindable
    protected PlaylistCarousel radioViewModel;
    @Bindable
    protected ViewStateModel sectionViewModel;

    protected RadioSectionBase(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llHeader
        , RelativeLayout rlRoot
        , RecyclerView recyclerView
        , FizyTextView tvPopularTitle
        ) {
        // The local field count sizes the observable slots that the subclass uses with
        // updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.llHeader = llHeader;
        this.rlRoot = rlRoot;
        this.recyclerView = recyclerView;
        this.tvPopularTitle = tvPopularTitle;
    }

    public PlaylistCarousel getRadioViewModel() {
        return radioViewModel;
    }
}
