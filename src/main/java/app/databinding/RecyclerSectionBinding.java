/*
 * Abstract binding base for a section made of a button, a RecyclerView and a title, bound to a
 * RelatedArtistsList; subclasses implement setViewModel and fill in the protected viewModel field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.RelatedArtistsList;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class RecyclerSectionBinding extends ViewDataBinding {
    @NonNull
    public final FizyButton button;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final FizyTextView title;
    @Bindable
    protected RelatedArtistsList viewModel;

    protected RecyclerSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, FizyButton button, RecyclerView list, FizyTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.list = list;
        this.title = title;
    }

    @Nullable
    public RelatedArtistsList getViewModel() {
        // Returns whatever setViewModel last stored, or null if no view model has been set.
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable RelatedArtistsList viewModel);
}
