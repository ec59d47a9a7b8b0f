package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of row_list_song_suggestion_like, the suggestion row of the liked-songs list.
 * MediaRestrictions.getSuggestionLayout hands the same list adapter either this layout or
 * row_list_song_suggestion, so the row has the views of row_list_song_suggestion and binds its item
 * as SongItemBinding does.
 */
public class RowListSongSuggestionLikeBinding extends SongItemBinding {

    public RowListSongSuggestionLikeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
